/*
 * Lets the user fill in a route record (two town names, a date range, a row chosen from the tagach
 * table, a polypric value and a note) and inserts it into the add1 table of the local SQLite
 * database. onCreate opens the database, reads the theme flag from the them table, styles every
 * view for light or dark mode, and checks the settings tables, offering a jump to the right
 * settings screen when something is missing. The two spinner listeners keep tagaches and polp in
 * step with the current selections, and the save menu item and inf read those fields. Both save
 * paths run the same checks, marking empty fields with a red frame and rejecting a start date
 * after the end date. On success they insert a row and go to MainActivity or to spisok.
 */
package com.dradavex.myapplicationdr;

import adapter.EditTextLinesLimiter;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import setting.GSMactivity;
import setting.PrefFragment;
import setting.Stafka;

public class addactivity extends AppCompatActivity{
    /**
     * Start date in yyyy-MM-dd form. The range picker's Ok button in contingcalen sets it, and
     * each save path sets it again from the start date text, so the value stored in column date1
     * and sent as the date1 extra always comes from the visible text.
     */
    String formateDate ;
    /**
     * Number of tagach rows after the first, counted in onCreate; chetchik1 is the same count for
     * polypric. Either one at zero opens dialogre.
     */
    int               chetchik;
    int               chetchik1;
    String nom;
    String pop1;
    /**
     * Local midnight of the picked start and end days, set by the picker callbacks. Neither save
     * path reads them.
     */
    Date firstDate;
    Date secondDate;
    Locale myLocale;
    String content;
    /**
     * Frame around the date area: it turns red (edittextram) when the start date is empty on save
     * and is cleared whenever a picker is opened.
     */
    TextView dateBackgroundView;
    EditText town1Edit;
    EditText town2Edit;
    /**
     * pyst and nag hold columns 1 and 2 of the last stafka row, and pyst1 and nag1 the same
     * columns of the last GSM row. The text "nothing" in either column of a pair triggers staf or
     * dialogGSM.
     */
    String   pyst;
    String   pyst1;
    String   nag;
    String   nag1;
    String         spid;
    /**
     * Column 1 of the tagach row matched to the spinner selection. The save paths treat the text
     * "Нажмите, чтобы выбрать запись" as no choice.
     */
    String    tagaches;
    String town1;
    String town2;
    String date1;
    String date2;
    /**
     * Column 0 and column 1 of the polypric row matched to the second spinner. polp is stored with
     * the record, and polypricId goes to spisok as the "togach" extra.
     */
    String polypricId;
    String polp;
    String               mspid;
    /**
     * Column 0 of the matched tagach row; the lookup compares it with the spinner's selected id.
     */
    String tagachId;
    /**
     * mtagaches, mtown1, mtown2, mdata1, mdata2 and mpolp take columns 5, 1, 2, 3, 4 and 6 of each
     * add1 row while the save paths search for the row just inserted.
     */
    String  mtagaches;
    String  mtown1;
    String mtown2;
    String mdata1;
    String mdata2;
    String mpolp;
    /**
     * Column 0 of the add1 row found after an insert. If no row matches, it holds the last row
     * visited by the scan.
     */
    String id;
    Date date11;
    String prim;
    Date date21;
    /**
     * Set to true when a save finds the start date empty. Nothing here clears it.
     */
    Boolean cr1=false;
    Boolean cr2=false;
    Spinner       tagSpinner;

   /**
    * Theme flag read from column 1 of the last row of the them table: "true" selects the light
    * styling and "false" the dark one. Every themed branch in this class compares against these
    * two strings.
    */
   String            them;
    /**
     * Writable database opened once in onCreate and shared by every query, spinner adapter and
     * insert in this class.
     */
    private SQLiteDatabase      mDb;
    private DatabaseHelper1 mDBHelper;


    String[] mobileArray = {"Рейс"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // updateDataBase runs before anything else. An IOException is turned into an Error, which
        // ends onCreate before any query runs.
        mDBHelper = new DatabaseHelper1(this);
        //Проверяем наличие БД и создаем в случае её отсутствия
        try {
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        // Получаем БД для дальнейшей работы
        mDb = mDBHelper.getWritableDatabase();

        // Only the last row's value survives the loop, so with several rows the newest one decides
        // the theme.
        Cursor cursor1 = mDb.rawQuery("SELECT * FROM them", null);
        cursor1.moveToFirst();
        while (!cursor1.isAfterLast()) {
             them= cursor1.getString(1);
            cursor1.moveToNext();
        }
        cursor1.close();

        // setTheme is called before super.onCreate and setContentView so the layout is inflated
        // with the chosen theme. In dark mode the decor view is also painted black.
        if (them.equals("true")){
            setTheme(R.style.AppTheme);
        }
        if (them.equals("false")){
            setTheme(R.style.DarkTheme1);
            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        }

        super.onCreate(savedInstanceState);



        this.setContentView(R.layout.example);


        dateBackgroundView = findViewById(R.id.preb);
        TextView textres1111pr=findViewById(R.id.textView8pr1);

         town2Edit = findViewById(R.id.textView1);
        town2Edit.setGravity(Gravity.LEFT);
        tagSpinner=findViewById(R.id.tegach);
        Button textdopinf22 = findViewById(R.id.editTextTextPersonName);
        Spinner textpolr= findViewById(R.id.polypr);
        TextView textres11pr1 = findViewById(R.id.textView3112);
        TextView textres1r = findViewById(R.id.textView82zgmpr);
        TextView textres1rq = findViewById(R.id.textView82zgm);
        TextView textres1trr = findViewById(R.id.textView8pr);
         town1Edit = findViewById(R.id.textView);
        town1Edit.setGravity(Gravity.LEFT);
         TextView textres2 = findViewById(R.id.gsmsum);
        final TextView textres11p = findViewById(R.id.textView82z);
        TextView textres1tt = findViewById(R.id.textView82zg);
        TextView textres11pr = findViewById(R.id.textView311);
        final TextView textres11prr = findViewById(R.id.textView31154);
        // Light mode gives the labels rounded-corner backgrounds and tints the underline of both
        // town fields. Dark mode uses stripe drawables and the hit2 colour for both spinners, and
        // swaps the calendar button image.
        if (them.equals("true")){
            textres1r.setBackgroundResource(R.drawable.krugliye_ugli);
            textres1trr.setBackgroundResource(R.drawable.krugliye_ugli);
            textres1rq.setBackgroundResource(R.drawable.krugliye_ugli);
            textres1tt.setBackgroundResource(R.drawable.krugliye_ugli);
            textres11p.setBackgroundResource(R.drawable.krugliye_ugli);
            textres11prr.setBackgroundResource(0);
            textres1111pr.setBackgroundResource(R.drawable.krugrand);
            textres11pr1.setBackgroundResource(R.drawable.krugliye_ugli);
            textres11pr.setBackgroundResource(R.drawable.krugliye_ugli);
            town1Edit.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN);
            town2Edit.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN);
            ImageButton imgDoubl = findViewById(R.id.imageButtondouble);
            imgDoubl.setImageResource(R.mipmap.calend_foreground);
        }

        if (them.equals("false")){
            textres1r.setBackgroundResource(R.drawable.polosochkadark);
            textres1trr.setBackgroundResource(R.drawable.polosochkadark);
            textres1rq.setBackgroundResource(R.drawable.polosochkadark);
            textres1tt.setBackgroundResource(R.drawable.polosochkadark);
            textres11p.setBackgroundResource(R.drawable.polosochkadark);
            textres11prr.setBackgroundResource(R.drawable.polosochkadark);
            textres1111pr.setBackgroundResource(R.drawable.krugrounddark);
            textres11pr1.setBackgroundResource(R.drawable.polosochkadark);
            textres11pr.setBackgroundResource(R.drawable.polosochkadark);
            tagSpinner.setBackgroundResource(R.color.hit2);
            textpolr.setBackgroundResource(R.color.hit2);
            textdopinf22.setBackgroundResource(R.color.proz);
            ImageView imgDoubl = findViewById(R.id.imageButtondouble);
            imgDoubl.setBackgroundResource(R.mipmap.savcoll);
        }

        // Each town field gets an EditTextLinesLimiter built with 1. The note dialog's input in
        // diia is built with 2.
        town1Edit.addTextChangedListener(new EditTextLinesLimiter(town1Edit, 1));
        town2Edit.addTextChangedListener(new EditTextLinesLimiter(town2Edit, 1));
        int color2 = getResources().getColor(R.color.hit);
        TextView textres3 = findViewById(R.id.textView9);
        // Both result labels start with the same prompt, which asks the user to fill in the route
        // before anything is calculated, in the hit colour at 18sp.
        String text = "Для подсчета заполните маршрут";
        textres3.setText(text);
        textres3.setTextColor(color2);
        textres3.setTextSize(18);
        String text2 = "Для подсчета заполните маршрут";
        textres2.setText(text2);
        textres2.setTextColor(color2);
        textres2.setTextSize(18);

        // Starting at position 1 skips the first row, so chetchik ends as the row count minus one,
        // never below zero. With 3 rows it is 2. With 1 row, position 1 is already after the last
        // row and the count stays 0, which opens dialogre. The same counting is done for polypric.
        Cursor cursorp = mDb.rawQuery("SELECT * FROM tagach", null);
        cursorp.moveToPosition(1);
        while (!cursorp.isAfterLast()) {
            nom = cursorp.getString(1);
            chetchik++;
            cursorp.moveToNext();
        }
        cursorp.close();

        Cursor cursorp11 = mDb.rawQuery("SELECT * FROM polypric", null);
        cursorp11.moveToPosition(1);
        while (!cursorp11.isAfterLast()) {
            pop1 = cursorp11.getString(1);
            chetchik1++;
            cursorp11.moveToNext();
        }
        cursorp11.close();
        // Only the last row of stafka and of GSM is kept. Their columns 1 and 2 feed the "nothing"
        // checks below.
        Cursor cursorp1111 = mDb.rawQuery("SELECT * FROM stafka", null);
        cursorp1111.moveToFirst();
        while (!cursorp1111.isAfterLast()) {
            pyst = cursorp1111.getString(1);

            nag = cursorp1111.getString(2);
            cursorp1111.moveToNext();

        }
        cursorp1111.close();
        Cursor cursorgsm = mDb.rawQuery("SELECT * FROM GSM", null);
        cursorgsm.moveToFirst();
        while (!cursorgsm.isAfterLast()) {
            pyst1 = cursorgsm.getString(1);

            nag1 = cursorgsm.getString(2);
            cursorgsm.moveToNext();

        }
        cursorgsm.close();
        // At most one warning dialog opens, in this order: missing tagach or polypric rows first,
        // then the stafka rate, then GSM.
        if(chetchik<1||chetchik1<1){
            dialogre();
        }
        else if(pyst.equals("nothing")||nag.equals("nothing")) {
           staf();
        } else  if  (pyst1.equals("nothing")||nag1.equals("nothing")){
            dialogGSM();
        }

        // Light mode gets a solid blue toolbar and dark mode a transparent one. The toolbar is
        // installed as the support action bar, and its up arrow is enabled.
        Toolbar toolbar_item_toolbar = findViewById(R.id.toolbar_item);
        if (them.equals("true")){
            toolbar_item_toolbar.setBackgroundColor(Color.parseColor("#00008B"));
        }
        if (them.equals("false")){
            toolbar_item_toolbar.setBackgroundColor(Color.parseColor("#00000000"));
        }

        toolbar_item_toolbar.setTitle("Редактирование");
        toolbar_item_toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        getSupportActionBar();
        setSupportActionBar(toolbar_item_toolbar);

          ActionBar actionBar=getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setHomeAsUpIndicator(Drawable.createFromPath("#FFFFFF"));
        //Нажатие на кнопку навигации
        toolbar_item_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(

                        addactivity.this, MainActivity.class

                );
                startActivity(intent);
            }
        });

        // c1 is left open because the SimpleCursorAdapter reads the spinner rows from it while the
        // spinner is shown. The adapter shows the nomer column.
        final Cursor c1 = mDb.rawQuery("SELECT * FROM tagach", null);
         myLocale=new Locale("ru", "RU");
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,

                android.R.layout.simple_spinner_item,
                c1, new String[]{"nomer"}, new int[]{android.R.id.text1});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinner = findViewById(R.id.tegach);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);

        // On each selection the spinner background is reset to the normal colour, which clears the
        // red frame left by a failed save. The matching tagach row is then looked up.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override

            public void onItemSelected(

                    AdapterView<?> parent,
                    View itemSelected, int selectedItemPosition, long selectedId)
            {

                if (them.equals("true")){
                    tagSpinner.setBackgroundResource(R.color.hit3);
                }
                if (them.equals("false")){
                    tagSpinner.setBackgroundResource(R.color.hit2);

                }
                // The adapter reports the row id as selectedId. The loop compares it, as text,
                // with column 0 of each tagach row and stops at the first match. With no match,
                // tagachId and tagaches keep the values of the last row.
                Cursor cursortaga = mDb.rawQuery("SELECT * FROM tagach", null);

               final String lineid = String.valueOf(selectedId);

                for (cursortaga.moveToFirst(); ! cursortaga.isAfterLast(); cursortaga.moveToNext()) {

                    tagachId = cursortaga.getString(0);
                    tagaches = cursortaga.getString(1);

                    if (tagachId.equals(lineid)) {
                        break;
                    }

                }
                cursortaga.close();

                System.out.println("spinner " + selectedId);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // dPClub stays open for its adapter, just like c1, and the spinner shows the polyp column.
        final Cursor dPClub = mDb.rawQuery("SELECT * FROM polypric", null);
        SimpleCursorAdapter dDPCAdapter = new SimpleCursorAdapter(this,
                android.R.layout.simple_spinner_item,
                dPClub, new String[]{"polyp"}, new int[]{android.R.id.text1});
        dDPCAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinner_currents2 = findViewById(R.id.polypr);
        spinner_currents2.setAdapter(dDPCAdapter);
        spinner_currents2.setSelection(0);

        spinner_currents2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override

            public void onItemSelected(

                    AdapterView<?> parent,
                    View itemSelected, int selectedItemPosition, long selectedId)
            {

                // Same lookup for polypric: polypricId gets column 0 and polp column 1 of the matched
                // row, or of the last row when none matches. polp is stored with the record, and
                // polypricId is sent as the "togach" extra.
                Cursor cursor21 = mDb.rawQuery("SELECT * FROM polypric", null);

                String lineid = String.valueOf(selectedId);
                for (cursor21.moveToFirst(); ! cursor21.isAfterLast(); cursor21.moveToNext()) {

                    polypricId = cursor21.getString(0);
                    polp = cursor21.getString(1);

                    if (polypricId.equals(lineid)) {
                        break;
                    }

                }
                cursor21.close();

                System.out.println("spinner " + selectedId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        town1Edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

                // This is the same view as town1Edit. Empty text stays left-aligned and any text
                // is centred. Every edit clears the red frame left by a failed save.
                TextView textres1 = findViewById(R.id.textView);

                if(textres1.getText().toString().equals("")){
                    town1Edit.setGravity(Gravity.LEFT);
                }
                else {
                    town1Edit.setGravity(Gravity.CENTER);
                }
                town1Edit.setBackgroundResource(0);


            }

            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override    public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        town2Edit.addTextChangedListener(new TextWatcher() {


            @Override
            public void afterTextChanged(Editable editable) {
                // Same handling for town2Edit: left when empty, centred otherwise, frame
                // cleared on each edit.
                TextView textres = findViewById(R.id.textView1);
                if(textres.getText().toString().equals("")){
                    town2Edit.setGravity(Gravity.LEFT);
                }else {
                    town2Edit.setGravity(Gravity.CENTER);
                }
                town2Edit.setBackgroundResource(0);
            }

            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override    public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });




    }




    Boolean datee=false;
    Boolean prov=false;

    /**
     * Warns that the GSM settings are empty. Yes opens GSMactivity and No goes back to
     * MainActivity. Because the dialog can be cancelled, dismissing it leaves the user on this
     * screen.
     */
    private void dialogGSM() {
        AlertDialog.Builder builder ;
        if (them.equals("true")) {
             builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        } else {
            builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
        }
        builder.setTitle("Предупреждение");
        builder.setMessage("Вы не заполнили ГСМ в настройках. Перейти на страницу заполнения?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Да",
                (dialog, id) -> redactorGSM());

        builder.setNegativeButton(
                "Нет",
                (dialog, id) -> exitet());

        builder.show();
    }

    /**
     * Opens GSMactivity on top of this screen, which is not finished.
     */
    private void redactorGSM (){
        Intent intentgsm=new Intent(
                addactivity.this, GSMactivity.class
        );

        startActivity(intentgsm);
    }




    /**
     * Same dialog as dialogGSM for an empty stafka rate: Yes opens Stafka and No opens
     * MainActivity.
     */
    private void staf() {
        AlertDialog.Builder builder; if (them.equals("true")){
            builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        }else {
            builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
        }
        builder.setTitle("Предупреждение");
        builder.setMessage("Вы не заполнили ставку в настройках. Перейти на страницу заполнения?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Да",
                (dialog, id) -> redactorStafka());

        builder.setNegativeButton(
                "Нет",
                (dialog, id) -> exitet());

        builder.show();
    }
    private void redactorStafka (){
        Intent intentst=new Intent(
                addactivity.this, Stafka.class
        );

        startActivity(intentst);
    }
    /**
     * Shown when tagach or polypric has no rows after the first. Yes opens PrefFragment and Отмена
     * opens MainActivity.
     */
    private void dialogre() {
        AlertDialog.Builder builder;
        if (them.equals("true")){
            builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        }else {
            builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
        }
        builder.setTitle("Предупреждение");
        builder.setMessage("Вы не заполнили данные в настройках. Перейти на страницу заполнения?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Да",
                (dialog, id) ->redactor());

        builder.setNegativeButton(
                "Отмена",
                (dialog, id) -> exitet());
        builder.show();

    }

    /**
     * Target of every negative dialog button. It starts MainActivity and leaves this activity
     * unfinished.
     */
    private void exitet() {

        Intent intentic=new Intent(
                addactivity.this, MainActivity.class
        );

        startActivity(intentic);

    }

    /**
     * Starts PrefFragment by class through an Intent, like the other settings screens.
     */
    private void redactor() {
        Intent intent=new Intent(
                addactivity.this, PrefFragment.class
        );


        startActivity(intent);


    }
    /**
     * super is not called, so back never finishes this activity; it only starts MainActivity on
     * top.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(
                addactivity.this, MainActivity.class
        );


        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // menu_save supplies the save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_save, menu);

        return super.onCreateOptionsMenu(menu);
    }




    /**
     * Only the save item is handled here. It runs the same validation and insert as inf but
     * afterwards returns to MainActivity instead of opening spisok.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
// Обработка выбора пунктов меню приложения
        switch (item.getItemId()) {
            case R.id.save:


                // Every value is re-read from the views at save time. prim comes from the note
                // button's text, so whatever diia last put on the button is what gets saved.
                town1=((TextView) findViewById(R.id.textView)).getText().toString();
                town2=((TextView) findViewById(R.id.textView1)).getText().toString();
                date1= ((TextView) findViewById(R.id.textView7)).getText().toString();
                date2= ((TextView) findViewById(R.id.textView5)).getText().toString();
                prim=((TextView) findViewById(R.id.editTextTextPersonName)).getText().toString();
                SimpleDateFormat simpl = new SimpleDateFormat("dd/MM/yyyy");


                // An empty or unparsable date throws here and only prints the trace, so date11 and
                // date21 keep whatever the previous parse left. The later comparison runs only
                // when both texts are non-empty.
                try {
                    date11 = simpl.parse(date1);
                    date21 = simpl.parse(date2);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // An empty start date draws the red frame on the date area. The frame stays until
                // a picker is opened.
                if(date1.equals("")){

                    dateBackgroundView.setBackgroundResource(R.drawable.edittextram);
                    cr1=true;
                }

                // datee changes only when both dates are present. Otherwise it keeps the result of
                // the previous check, and that result decides whether the field checks below run.
                if(!date1.equals("")&&!date2.equals("")){
                    if(date11.after(date21)){
                        Toast.makeText(this, "Ошибка, неправильно введена дата", Toast.LENGTH_SHORT).show();
                        datee=true;
                    }else {
                        datee=false;
                    }
                }
                // Each empty town field gets the red edittextram frame, and its text watcher
                // clears the frame on the next edit. A tagach still on the prompt text gets the
                // theme's spin frame.
                if(datee==false) {

                    if (town1.equals("")) {
                        town1Edit.setBackgroundResource(R.drawable.edittextram);
                    }
                    if (town2.equals("")) {
                        town2Edit.setBackgroundResource(R.drawable.edittextram);
                    }

                    if (tagaches.equals("Нажмите, чтобы выбрать запись")) {


                        if (them.equals("true")) {
                            tagSpinner.setBackgroundResource(R.drawable.spin);
                        } else {
                            tagSpinner.setBackgroundResource(R.drawable.spin2);
                        }


                    } else {
                        prov=true;
                    }
                }

                if(datee==false){

                    // The insert happens only when both towns, both dates and a real tagach choice
                    // are present. Otherwise a short "not all fields filled" toast appears and the
                    // red frames stay.
                    if(!town1.equals("")&&!town2.equals("")&&!date1.equals("")&&!date2.equals("")&&!tagaches.equals("Нажмите, чтобы выбрать запись")) {



                        // The start date is stored in yyyy-MM-dd form, so 05/03/yyyy becomes
                        // yyyy-03-05. The end date is stored as the dd/MM/yyyy text it was shown
                        // as.
                        SimpleDateFormat sdfg = new SimpleDateFormat("dd/MM/yyyy");
                        Date datecalend = null;
                        try {
                            datecalend = sdfg.parse(date1);
                            sdfg = new SimpleDateFormat("yyyy-MM-dd");
                            formateDate = sdfg.format(datecalend);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        // zpp and GSMadd always start as "0" for a new record, and polp comes from
                        // the polypric spinner's lookup.
                        ContentValues values = new ContentValues();


                        values.put("town1", town1);
                        values.put("town2", town2);
                        values.put("date1", formateDate);
                        values.put("date2", date2);
                        values.put("tagaches", tagaches);
                        values.put("polp", polp);
                        values.put("zpp", "0");
                        values.put("prim", prim);
                        values.put("GSMadd", "0");

                        // The result of the insert (the new row id) is ignored; the row is found
                        // again by the scan below.
                        insert("add1", null, values);
                        // Scans from the first row and stops at the first row whose six columns
                        // equal the values just saved. If an identical older record exists, id
                        // names that one and not the new row.
                        final Cursor cursor11 = mDb.rawQuery("SELECT * FROM add1", null);

                        for (cursor11.moveToFirst(); !cursor11.isAfterLast(); cursor11.moveToNext()) {
                            id = cursor11.getString(0);
                            mtown1 = cursor11.getString(1);
                            mtown2 = cursor11.getString(2);
                            mdata1 = cursor11.getString(3);
                            mdata2 = cursor11.getString(4);
                            mtagaches = cursor11.getString(5);
                            mpolp = cursor11.getString(6);


                            if (mtown1.equals(town1) && mtown2.equals(town2) && mdata2.equals(date2) && mdata1.equals(formateDate) && mtagaches.equals(tagaches) && mpolp.equals(polp)) {
                                System.out.println("id----- " + id);
                                break;
                            }
                        }

                        cursor11.close();

                        // After a successful save the user lands on MainActivity, and this
                        // activity is not finished.
                        Intent intent = new Intent(
                                addactivity.this, MainActivity.class
                        );


                        startActivity(intent);
                    }else {
                        Toast.makeText(this, "Не все поля заполнены", Toast.LENGTH_SHORT).show();
                    }
                }

                // Returning true marks the save item as handled. Any other item falls through to
                // the superclass.
                return true;
        }

        return super.onOptionsItemSelected(item);
    }










    /**
     * Thin wrapper over SQLiteDatabase.insert that returns its row id, or -1 when the insert
     * fails.
     */
    public long insert(String table, String nullColumnHack, ContentValues values)
    {
        return mDb.insert(table, nullColumnHack, values);
    }

    /**
     * Save-and-continue handler for the clicked view. It plays the alpha animation on it, repeats
     * the validation of the save menu item and, on success, inserts the record and opens spisok
     * for it.
     */
    public void inf(View inf){
        inf.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha));

        town1=((TextView) findViewById(R.id.textView)).getText().toString();
        town2=((TextView) findViewById(R.id.textView1)).getText().toString();
        date1= ((TextView) findViewById(R.id.textView7)).getText().toString();
        date2= ((TextView) findViewById(R.id.textView5)).getText().toString();
        prim=((TextView) findViewById(R.id.editTextTextPersonName)).getText().toString();
        SimpleDateFormat simpl = new SimpleDateFormat("dd/MM/yyyy");


        try {
            date11 = simpl.parse(date1);
            date21 = simpl.parse(date2);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Unlike the save menu item, an empty start date here only draws the frame and does not
        // set cr1.
        if(date1.equals("")){

            dateBackgroundView.setBackgroundResource(R.drawable.edittextram);
        }

        if(!date1.equals("")&&!date2.equals("")){
            if(date11.after(date21)){

                Toast.makeText(this, "Ошибка, неправильно введена дата", Toast.LENGTH_SHORT).show();
                datee=true;
            }else {
                datee=false;
            }
        }
        if(datee==false) {

            if (town1.equals("")) {
                town1Edit.setBackgroundResource(R.drawable.edittextram);
            }
            if (town2.equals("")) {
                town2Edit.setBackgroundResource(R.drawable.edittextram);
            }

            if (tagaches.equals("Нажмите, чтобы выбрать запись")) {


                if (them.equals("true")) {
                    tagSpinner.setBackgroundResource(R.drawable.spin);
                } else {
                    tagSpinner.setBackgroundResource(R.drawable.spin2);
                }

            } else {
                prov=true;
            }
        }

        if(datee==false){

            if(!town1.equals("")&&!town2.equals("")&&!date1.equals("")&&!date2.equals("")&&!tagaches.equals("Нажмите, чтобы выбрать запись")) {



                SimpleDateFormat sdfg = new SimpleDateFormat("dd/MM/yyyy");
                Date datecalend = null;
                try {
                    datecalend = sdfg.parse(date1);
                    sdfg = new SimpleDateFormat("yyyy-MM-dd");
                    formateDate = sdfg.format(datecalend);

                } catch (ParseException e) {
                    e.printStackTrace();
                }


                ContentValues values = new ContentValues();


                values.put("town1", town1);
                values.put("town2", town2);
                values.put("date1", formateDate);
                values.put("date2", date2);
                values.put("tagaches", tagaches);
                values.put("polp", polp);
                values.put("zpp", "0");
                values.put("prim", prim);
                values.put("GSMadd", "0");

                insert("add1", null, values);
                // Same lookup as in the save path, but from the newest row, so the row just
                // inserted wins over an identical older one.
                final Cursor cursor11 = mDb.rawQuery("SELECT * FROM add1", null);

                for (cursor11.moveToLast(); !cursor11.isBeforeFirst(); cursor11.moveToPrevious()) {
                     id = cursor11.getString(0);
                    mtown1 = cursor11.getString(1);
                    mtown2 = cursor11.getString(2);
                    mdata1 = cursor11.getString(3);
                    mdata2 = cursor11.getString(4);
                    mtagaches = cursor11.getString(5);
                    mpolp = cursor11.getString(6);


                    if (mtown1.equals(town1) && mtown2.equals(town2) && mdata2.equals(date2) && mdata1.equals(formateDate) && mtagaches.equals(tagaches) && mpolp.equals(polp)) {
                        System.out.println("id----- " + id);
                        break;
                    }
                }

                cursor11.close();

                // Unlike the save menu item, this path opens spisok with the found id, the route,
                // the dates, polypricId, and "save" set to "1".
                Intent intent = new Intent(this, spisok.class);

                intent.putExtra("id", id);
                intent.putExtra("town1", town1);
                intent.putExtra("town2", town2);
                intent.putExtra("save", "1");
                intent.putExtra("togach", polypricId);
                intent.putExtra("date1", formateDate);
                intent.putExtra("date2", date2);
                startActivity(intent);
            }else {
                Toast.makeText(this, "Не все поля заполнены", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * An empty start date opens a blank range picker. Otherwise the picker opens with the
     * currently shown range preselected.
     */
    public void calendar1(View calendar){

        String datastr=((TextView) findViewById(R.id.textView7)).getText().toString();
        if(datastr.equals("")){
            startingcalen();
        }else {
            contingcalen();
        }

    }
    /**
     * Reopens the range picker with the current dates preselected and clears the date frame first.
     */
    private void contingcalen(){
        dateBackgroundView.setBackgroundResource(0);

        TextView textViewFrom=findViewById(R.id.textView7);
        TextView textViewTo=findViewById(R.id.textView5);
        String datastr=((TextView) findViewById(R.id.textView7)).getText().toString();
        String dataena=((TextView) findViewById(R.id.textView5)).getText().toString();
        // If either text fails to parse, the trace is printed and the preselection falls back to 0
        // for that end.
        long datastrin = 0;
        long dataenain = 0;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            // Parsing in UTC gives midnight-UTC milliseconds, the form MaterialDatePicker uses for
            // its selection, so the preselected days match the shown texts.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date1 = formatter.parse(datastr);
            Date date2 = formatter.parse(dataena);
             datastrin = date1.getTime();
             dataenain = date2.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

     // Pair of start and end milliseconds handed to setSelection as the initial range.
     Pair pair = Pair.create(datastrin, dataenain);

        MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.dateRangePicker();
        if (them.equals("true")){
            builder.setTheme(R.style.MaterialCalendarThemelight);
        }else {
            builder.setTheme(R.style.MaterialCalendarThemeNight);
        }
        builder.setSelection(pair);


        // Now use the Builder to build the dialog
        MaterialDatePicker picker = builder.build();


        // On Ok the picker returns a Pair of UTC-midnight milliseconds for the start and end days.
        picker.addOnPositiveButtonClickListener(
                (MaterialPickerOnPositiveButtonClickListener<Object>) selection -> {
                    Pair<Long, Long> dateRange = (Pair <Long, Long>) selection;
                    //Assign raw output to MaterialDatePicker variables
                    Long startDate = dateRange.first;
                    Long endDate = dateRange.second;


                    // Shift from UTC to the local time zone
                    int userTimeZoneOffset = TimeZone.getDefault().getOffset(new Date().getTime())*-1;
                    // The offset is negated before adding. At UTC+3 it is -10800000 ms, so UTC
                    // midnight minus 3 hours is local midnight of the picked day. It uses the
                    // offset in force now, not on the picked day.
                    firstDate = new Date(startDate + userTimeZoneOffset);
                    secondDate = new Date(endDate + userTimeZoneOffset);
                    // formateDate is formatted in the default time zone from firstDate, so it
                    // names the picked start day. A later save recomputes it from the visible text
                    // anyway.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",myLocale);
                     formateDate=sdf.format(firstDate);
                    System.out.println(startDate);

                    //Formatting the output
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("dd/MM/yyyy",myLocale);
                    // The visible start and end texts come from the raw picker values, not from
                    // firstDate and secondDate, in UTC, where they name the picked days. Save
                    // parses these texts later, so their dd/MM/yyyy form must stay.
                    simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String startText = simpleFormat.format(new Date(startDate));
                    content = simpleFormat.format(new Date(endDate));

                    textViewFrom.setText(startText);
                    textViewTo.setText(content);




                });
        picker.show(getSupportFragmentManager(), "DATE_PICKER");
    }


    /**
     * Opens the range picker with no preselection, clearing the date frame first. On Ok it fills
     * both date texts the same way as contingcalen but does not set formateDate.
     */
    private void startingcalen(){
        dateBackgroundView.setBackgroundResource(0);

        TextView textViewFrom=findViewById(R.id.textView7);
        TextView textViewTo=findViewById(R.id.textView5);
        MaterialDatePicker.Builder builder = MaterialDatePicker.Builder.dateRangePicker();

        if (them.equals("true")){
            builder.setTheme(R.style.MaterialCalendarThemelight);
        }else {
            builder.setTheme(R.style.MaterialCalendarThemeNight);
        }
        // Now use the Builder to build the dialog
        MaterialDatePicker picker = builder.build();


        picker.addOnPositiveButtonClickListener(
                (MaterialPickerOnPositiveButtonClickListener<Object>) selection -> {
                    Pair<Long, Long> dateRange = (Pair<Long, Long>) selection;
                    //Assign raw output to MaterialDatePicker variables
                    Long startDate = dateRange.first;
                    Long endDate = dateRange.second;

                    // Shift from UTC to the local time zone
                    int userTimeZoneOffset = TimeZone.getDefault().getOffset(new Date().getTime())*-1;
                    // Same shift to local midnight as in contingcalen; the visible texts below
                    // still come from the raw UTC values.
                    firstDate = new Date(startDate + userTimeZoneOffset);
                    secondDate = new Date(endDate + userTimeZoneOffset);

                    //Formatting the output
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("dd/MM/yyyy",myLocale);
                    simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String startText = simpleFormat.format(new Date(startDate));
                    content = simpleFormat.format(new Date(endDate));

                    textViewFrom.setText(startText);
                    textViewTo.setText(content);



                });
        picker.show(getSupportFragmentManager(), "DATE_PICKER");
    }


    /**
     * Edits the note in a dialog: the input is prefilled with the note button's current text, and
     * Ok writes the new text back to the button. The light and dark branches differ only in dialog
     * style and text colour.
     */
    public void diia(View v){
        Button textdopinf22 = findViewById(R.id.editTextTextPersonName);


        if (them.equals("true")) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);

            builder1.setTitle("Редактирование");
            // The input is built fresh for each dialog, so a cancelled edit leaves no trace. The
            // button keeps its old text.
            final EditText input = new EditText(this);
            String prov = ((TextView) findViewById(R.id.editTextTextPersonName)).getText().toString();
            builder1.setView(input);
            // The input gets an EditTextLinesLimiter built with 2, where the town fields use 1.
            input.addTextChangedListener(new EditTextLinesLimiter(input, 2));
            input.setHint("Введите примечание");
            input.setText(prov);
            builder1.setPositiveButton(
                    "Ок",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            // prim is set here, but both save paths read the button text again, so
                            // the button text is what counts. Light mode draws it in black.
                            prim = input.getText().toString();
                            textdopinf22.setText(prim);

                            textdopinf22.setTextColor(Color.parseColor("#000000"));
                        }
                    });

            builder1.setNegativeButton(
                    "Отмена",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            // Cancel only closes the dialog, so the button text and prim stay as
                            // they were.
                            return;
                        }
                    });
            builder1.show();
        }else {

            // Dark-mode copy of the same dialog, with a dark style and white text on the button
            // after Ok.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);

           builder1.setTitle("Редактирование");
            final EditText input = new EditText(this);
            String prov = ((TextView) findViewById(R.id.editTextTextPersonName)).getText().toString();
            builder1.setView(input);
            input.addTextChangedListener(new EditTextLinesLimiter(input, 2));
            input.setHint("Введите примечание");
            input.setText(prov);
            builder1.setPositiveButton(
                    "Ок",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            prim = input.getText().toString();
                            textdopinf22.setText(prim);

                            textdopinf22.setTextColor(Color.parseColor("#ffffff"));
                        }
                    });

            builder1.setNegativeButton(
                    "Отмена",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            return;
                        }
                    });
            builder1.show();
        }

    }
}
