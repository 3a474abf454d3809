/*
 * Edits two stored values from the GSM table in two single-line fields and writes them back on
 * save. onCreate applies the theme from the them table, loads the second and third columns of the
 * last GSM row returned into pys and gry, and fills the fields, or shows hints when pys is
 * "nothing". Text watchers keep gravity and input filters in step with what is typed. The save
 * item inserts a new GSM row only when both fields are filled, then opens PrefFragment. The up
 * button and back reread the table and compare it with the fields: they leave at once when nothing
 * changed, and otherwise ask through showWarningDialog, whose "Да" also opens PrefFragment.
 */
package setting;

import adapter.DecimalDigitsInputFilter;
import adapter.EditTextLinesLimiter;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dradavex.myapplicationdr.DatabaseHelper1;
import com.dradavex.myapplicationdr.R;

import java.io.IOException;

public class GSMactivity extends AppCompatActivity {
    /**
     * pysView and gryView are the same views as the local editText and editText1 in onCreate,
     * looked up again by id.
     */
    TextView pysView;
    TextView gryView;
    /**
     * pys and gry hold the stored values from the table, while pyst and grysh hold what the fields
     * contained at the last check or save.
     */
    String pys;
    String gry;
    String pyst;
    String grysh;
    private SQLiteDatabase mDb;

    private DatabaseHelper1 mDBHelper;
    /**
     * Set during a single up or back check so that the comparison is skipped once the screen has
     * already been left.
     */
    Boolean skipCheck=false;
    String them;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDBHelper = new DatabaseHelper1(this);

        try {
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }

        // Создаем соединение
        mDb = mDBHelper.getWritableDatabase();

        // Same theme lookup as other screens: the second column of the last row returned wins, and
        // it must run before super.onCreate.
        Cursor c1 = mDb.rawQuery("SELECT * FROM them", null);
        c1.moveToFirst();


        while (!c1.isAfterLast()) {

            them= c1.getString(1);
            c1.moveToNext();

        }
        c1.close();
        if (them.equals("true"))setTheme(R.style.AppTheme);
        if (them.equals("false"))
        {
            setTheme(R.style.DarkTheme1);
            Window window = getWindow();
            View view = window.getDecorView();
            view.setBackgroundColor(Color.BLACK);
            window.setNavigationBarColor(Color.parseColor("#333337"));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_s_mactivity);



        TextView editText = findViewById(R.id.spidometr);
        pysView = findViewById(R.id.spidometr);
        gryView = findViewById(R.id.spidometr1);
        TextView editText1 = findViewById(R.id.spidometr1);
        // ограничение на количество строчек вводимого текста
        editText.addTextChangedListener(new EditTextLinesLimiter((EditText) editText, 1));
        editText1.addTextChangedListener(new EditTextLinesLimiter((EditText) editText1, 1));
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        TextView panel1 = findViewById(R.id.textView8);
        TextView panel2 = findViewById(R.id.text344);
        if (them.equals("true")){
            // The light theme tints the existing field backgrounds with SRC_IN; the dark theme
            // leaves them as they are.
            pysView.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN);
            gryView.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN);
            panel1.setBackgroundResource(R.drawable.krugliye_ugli);
            panel2.setBackgroundResource(0);
            toolbar.setBackgroundColor(Color.parseColor("#00008B"));}
        if (them.equals("false")){

            panel2.setBackgroundResource(R.drawable.polosochkadark);
            toolbar.setBackgroundColor(Color.parseColor("#00000000"));
            panel1.setBackgroundResource(R.drawable.polosochkadark);
        }
        toolbar.setTitle("ГСМ");
        getSupportActionBar();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setHomeAsUpIndicator(
                Drawable.createFromPath("#FFFFFF"));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextView editText = findViewById(R.id.spidometr);
                pyst = editText.getText().toString();
                TextView editText1 = findViewById(R.id.spidometr1);
                grysh = editText1.getText().toString();
                // The table is read again on each press so that the comparison uses what is stored
                // now, not what onCreate loaded.
                Cursor cursor = mDb.rawQuery("SELECT * FROM GSM", null);

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    pys = cursor.getString(1);

                    gry = cursor.getString(2);

                    cursor.moveToNext();

                }
                cursor.close();
                // A first field typed into while nothing is stored for it asks before leaving,
                // whatever the second field holds.
                if ((pys.equals("nothing") & !pyst.equals(""))) {
                    showWarningDialog();
                    return;
                }


                skipCheck=false;
                // Only when both stored values are "nothing" and both fields are empty does it
                // leave without asking. skipCheck then skips the comparison below for this press only.
                if ((pys.equals("nothing") & (pyst.equals("") )) &&((gry.equals("nothing") & (grysh.equals("") )))){

                    Intent intent = new Intent(GSMactivity.this, PrefFragment.class);
                    startActivity(intent);
                    finish();

                    // finish() does not stop this method, so the flag is what prevents the
                    // comparison from starting PrefFragment a second time.
                    skipCheck=true;
                }
                if (!skipCheck){
                    // Leaving without a prompt needs both fields to equal the stored text exactly.
                    // Any other difference, including a cleared field, shows showWarningDialog().
                    if (pyst.equals(pys) && (grysh.equals(gry))) {

                        Intent intent = new Intent(GSMactivity.this, PrefFragment.class);
                        startActivity(intent);
                        finish();
                    } else {
                        showWarningDialog();
                    }
                }
            }


        });





        // Initial load: pys and gry end up with the last row the query returns; "nothing" in pys
        // means no saved value.
        Cursor cursor = mDb.rawQuery("SELECT * FROM GSM", null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            pys = cursor.getString(1);

            gry = cursor.getString(2);

            cursor.moveToNext();

        }
        cursor.close();
        // Only pys is tested, so when pys is "nothing" both fields get hints and left gravity,
        // even if gry holds a value.
        if (pys.equals("nothing")) {
            TextView edit = findViewById(R.id.spidometr);
            edit.setGravity(Gravity.LEFT);
            edit.setHint("Введите количество ");
            TextView edit1 = findViewById(R.id.spidometr1);
            edit1.setGravity(Gravity.LEFT);
            edit1.setHint("Введите количество ");
        } else {
            // Stored values are shown centred. A value with a dot gets DecimalDigitsInputFilter(1)
            // as its only filter, for example "12.5" but not "12".
            editText.setGravity(Gravity.CENTER);
            editText.setText(pys);
            editText1.setGravity(Gravity.CENTER);
            editText1.setText(gry);
            if (pys.contains(".")) {
                editText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
            }
            if (gry.contains(".")) {
                editText1.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
            }
        }


        // The watchers are added after setText, so filling in the stored values does not trigger
        // them.
        pysView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(final Editable s) {
                // This is the same view as pysView, so an empty field is left aligned like a hint
                // and any text is centred.
                TextView editText = findViewById(R.id.spidometr);
                if (editText.getText().toString().equals("")) {
                    pysView.setGravity(Gravity.LEFT);
                } else {
                    pysView.setGravity(Gravity.CENTER);

                }

                String liner = String.valueOf(s);

                // setFilters replaces the whole array, so this LengthFilter(15) is overwritten
                // straight away. The result is DecimalDigitsInputFilter(1) once the text has a
                // dot, for example "12.", and otherwise LengthFilter(13).
                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(15);
                pysView.setFilters(filterArray);
                if (liner.contains(".")) {
                    pysView.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
                } else {
                    pysView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                }
                // Removing the background also clears the frame that a failed save put on an empty
                // field.
                pysView.setBackgroundResource(0);
            }
        });
        gryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Same handling as the first field, applied to gryView and its text.
                TextView editText1 = findViewById(R.id.spidometr1);
                if (editText1.getText().toString().equals("")) {
                    gryView.setGravity(Gravity.LEFT);
                } else {
                    gryView.setGravity(Gravity.CENTER);

                }

                String liner = String.valueOf(s);

                InputFilter[] filterArray = new InputFilter[1];
                filterArray[0] = new InputFilter.LengthFilter(15);
                gryView.setFilters(filterArray);
                if (liner.contains(".")) {
                    gryView.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
                } else {
                    gryView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                }
                gryView.setBackgroundResource(0);
            }
        });
    }

    /**
     * The dialog style follows the theme; any value other than "true" gets the dark style. Because
     * the dialog is cancelable, back or a tap outside just closes it.
     */
    private void showWarningDialog() {
        AlertDialog.Builder ad;
        if (them.equals("true"))
        {
            ad = new AlertDialog.Builder(this,  R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);}
        else
        {ad = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);}
        ad.setTitle("Предупреждение");  // заголовок
        ad.setMessage("Изменения не сохранятся, вы уверены, что хотите вернуться?"); // сообщение
        ad.setCancelable(true);
        ad.setPositiveButton(
                "Да",
                (dialog, id) -> openPrefs()
        );
        ad.setNegativeButton(
                "Нет",
                (dialog, id) -> dismissDialog()
        );

        ad.show();
    }

    /**
     * Left empty because an AlertDialog button closes its dialog by itself, so "Нет" only returns
     * to editing.
     */
    private void dismissDialog() {
    }

    /**
     * Leaving without saving: the fields are not written, and finish() removes this screen once
     * PrefFragment starts.
     */
    private void openPrefs() {
        {
            Intent intent = new Intent(GSMactivity.this, PrefFragment.class);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        DatabaseHelper1 sqlDB = new DatabaseHelper1(this);

        int id = item.getItemId();
        if (id == R.id.save) {

            TextView editText = findViewById(R.id.spidometr);
            pyst = editText.getText().toString();
            TextView editText1 = findViewById(R.id.spidometr1);
            grysh = editText1.getText().toString();
            // Empty fields get the edittextram frame, and typing in the field removes it through
            // the watcher.
            if (pyst.equals("")) {
                pysView.setBackgroundResource(R.drawable.edittextram);

            }
            if (grysh.equals("")) {
                gryView.setBackgroundResource(R.drawable.edittextram);

            }
            // Both fields must be non-empty. Each save adds a new row instead of changing one, and
            // later reads take the last row the query returns.
            if (!pyst.equals("") && !(grysh.equals(""))) {

                ContentValues values= new ContentValues();

                values.put("pystgsm", pyst);
                values.put("grygsm", grysh);

                insert("GSM", null, values);

                Intent intent = new Intent(GSMactivity.this, PrefFragment.class);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, "Не все поля заполнены", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * super is not called; back follows exactly the same ask-or-leave rules as the toolbar's up
     * button.
     */
    @Override
    public void onBackPressed() {
        TextView editText = findViewById(R.id.spidometr);
        pyst = editText.getText().toString();
        TextView editText1 = findViewById(R.id.spidometr1);
        grysh = editText1.getText().toString();
        Cursor cursor = mDb.rawQuery("SELECT * FROM GSM", null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            pys = cursor.getString(1);

            gry = cursor.getString(2);

            cursor.moveToNext();

        }
        cursor.close();
        if ((pys.equals("nothing") & !pyst.equals(""))) {
            showWarningDialog();
            return;
        }


        skipCheck=false;
        if ((pys.equals("nothing") & (pyst.equals("") )) &&((gry.equals("nothing") & (grysh.equals("") )))){

            Intent intent = new Intent(GSMactivity.this, PrefFragment.class);
            startActivity(intent);
            finish();

            skipCheck=true;
        }
        if (!skipCheck){
            if (pyst.equals(pys) && (grysh.equals(gry))) {

                Intent intent = new Intent(GSMactivity.this, PrefFragment.class);
                startActivity(intent);
                finish();
            } else {
                showWarningDialog();
            }
        }
    }


    /**
     * Thin wrapper on SQLiteDatabase.insert; it returns the new row id, or -1 if the insert fails,
     * and the save handler ignores it.
     */
    public long insert(String TABLE_NAME, String nullColumnHack, ContentValues values) {

        return mDb.insert(TABLE_NAME, nullColumnHack, values);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the helper also closes mDb, since that connection came from it.
        mDBHelper.close();
    }
}
