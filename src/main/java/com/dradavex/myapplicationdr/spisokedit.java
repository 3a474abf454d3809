/*
 * Lets the user edit one route record from the add1 table, picked by an id passed in the launching
 * Intent, and writes it back through DatabaseHelper1.updateRecord or removes it through
 * deleteRecord. onCreate first reads the theme from the them table. It then totals the pay and
 * fuel columns of the marshryt rows linked to the record and fills the town fields, the date
 * range, the note button and two spinners from the record. When the tagach or polypric tables hold
 * too few rows, or the stafka or GSM settings hold "nothing", it offers to open settings. The
 * loaded values stay in fields so the back arrow, system back and the save paths can tell an
 * untouched record from an edited one. Each successful write or delete starts MainActivity, except
 * the inf button, which opens spisok.
 */
package com.dradavex.myapplicationdr;

import adapter.EditTextLinesLimiter;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import setting.GSMactivity;
import setting.PrefFragment;
import setting.Stafka;

public class spisokedit extends AppCompatActivity {
    /**
     * Set by the date-order check in save(), upd() and the menu save: true when the end date is
     * before the start date, which skips the write. In upd() and the menu save it keeps its
     * previous value when a date is empty.
     */
    Boolean datee = false;
    TextView prebView;
    EditText town2Edit, town1Edit;

    /**
     * Values loaded from the matched add1 row: town1, town2, data1 (stored as yyyy-MM-dd), data2
     * and prim1, plus column 5 twice, as tagaches and taaf. tagaches follows the tag spinner,
     * while taaf keeps the loaded value for the unchanged check. formateDate holds data1 as
     * dd/MM/yyyy. them1 is "true" for the light theme and "false" for the dark one.
     */
    String taaf, content, town1, town2, formateDate, data1, data2, tagaches, rowId, zp, GSMMarch, them1, prim, GSM1, prim1;
    Spinner tagSpinner;
    /**
     * Row id of the record being edited, parsed from the Intent extra in onCreate and passed to
     * every update and delete call in this class.
     */
    private Long id = null;
    String save;
    /**
     * polp follows the second spinner, while poli keeps the loaded column 6 value. pyst and nag
     * hold columns 1 and 2 of the last stafka row, and pyst1 and nag1 those of the last GSM row.
     */
    String polp, polypName, selectedId, idSpisp, helpId, pyst1, nag1, pyst, nag, poli;
    /**
     * Screen values read at the moment of a save or back press. town12 and town22 are the towns,
     * date12 and date22 the dd/MM/yyyy start and end texts, and GSMadd the displayed fuel total.
     */
    String town12, town22, date12, date22, GSMadd;
    private SQLiteDatabase mDb;
    private DatabaseHelper1 mDBHelper;
    /**
     * tagIndex and polypIndex are the spinner positions of the stored values. counterTa and
     * counterPop count tagach and polypric rows from position 1 onward, so a table with a single
     * row gives zero.
     */
    int tagIndex = 0, polypIndex = 0, counterTa = 0, counterPop = 0;
    Boolean taga = false, prov = false, polpa = false;
    String nom, zp1, zpp;
    /**
     * Running totals of marshryt columns 6 and 7 for this record, built in onCreate and shown as
     * grouped text.
     */
    double sum = 0, sumGSM = 0;
    /**
     * date11 and date21 are the parsed start and end dates used for the order check; firstDate and
     * secondDate are set by the date pickers.
     */
    Date date11, date21;
    Date firstDate, secondDate;
    /**
     * Russian locale used when formatting the dates chosen in the pickers.
     */
    Locale myLocale;

    /**
     * Order matters here: the theme is read from the database and applied before super.onCreate
     * and setContentView, so the inflated views use it. Only after that are views looked up, the
     * record loaded and listeners attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // updateDataBase runs before any database is opened; an IOException from it is rethrown as
        // an Error, which ends the activity start.
        mDBHelper = new DatabaseHelper1(this);
        try {
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        // mDb serves only the reads in onCreate; every update and delete elsewhere opens its own
        // DatabaseHelper1 instance.
        mDb = mDBHelper.getWritableDatabase();

        // Every row of them is read and each overwrites them1, so the last row's column 1 decides
        // the theme.
        Cursor c1 = mDb.rawQuery("SELECT * FROM them", null);
        c1.moveToFirst();
        while (!c1.isAfterLast()) {
            them1 = c1.getString(1);
            c1.moveToNext();
        }
        c1.close();

        if (them1.equals("true")) {
            setTheme(R.style.AppTheme);}
        if (them1.equals("false")) {
            setTheme(R.style.DarkTheme1);
            // The dark theme also paints the window background black and the navigation bar dark
            // grey.
            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
            getWindow().setNavigationBarColor(Color.parseColor("#333337"));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.example);
        prebView = findViewById(R.id.preb);
        TextView prDate = findViewById(R.id.textView8pr1);
        TextView goDate = findViewById(R.id.textView3);
        TextView otch3 = findViewById(R.id.polyp);
        TextView ota = findViewById(R.id.textView13);
        town2Edit = findViewById(R.id.textView1);
        // Town fields start left-aligned for the empty state; the text watchers at the end of
        // onCreate switch them to centred once they hold text.
        town2Edit.setGravity(Gravity.LEFT);
        TextView dopinf = findViewById(R.id.textView8);
        tagSpinner = findViewById(R.id.tegach);
        Button dopinf2 = findViewById(R.id.editTextTextPersonName);
        Spinner polyp = findViewById(R.id.polypr);
        TextView tDate = findViewById(R.id.preb);
        TextView zpView = findViewById(R.id.zp);
        TextView gsm = findViewById(R.id.textView3112);
        TextView pust = findViewById(R.id.gsmtextview);
        TextView tagachh = findViewById(R.id.march);
        TextView pch = findViewById(R.id.textView11);
        Button textdopinf1 = findViewById(R.id.dopinf);
        TextView zpp1 = findViewById(R.id.textView82zgmpr);
        TextView ceno = findViewById(R.id.textView82zgm);
        TextView prDate1 = findViewById(R.id.textView8pr);
        town1Edit = findViewById(R.id.textView);
        town1Edit.setGravity(Gravity.LEFT);
        TextView ceno1 = findViewById(R.id.gsmsum);
        TextView zpp2 = findViewById(R.id.textView82z);
        TextView zpp3 = findViewById(R.id.textView82zg);
        TextView zpp4 = findViewById(R.id.textView31154);
        TextView zpp5 = findViewById(R.id.textView311);
        // The light theme gives the info boxes the rounded-corner drawable and tints the town
        // field underlines blue. The dark branch below uses striped drawables, coloured spinner
        // backgrounds and a different date button image.
        if (them1.equals("true")) {
            zpp1.setBackgroundResource(R.drawable.krugliye_ugli);
            prDate1.setBackgroundResource(R.drawable.krugliye_ugli);
            ceno.setBackgroundResource(R.drawable.krugliye_ugli);
            zpp3.setBackgroundResource(R.drawable.krugliye_ugli);
            zpp2.setBackgroundResource(R.drawable.krugliye_ugli);
            zpp4.setBackgroundResource(0);
            prDate.setBackgroundResource(R.drawable.krugrand);
            gsm.setBackgroundResource(R.drawable.krugliye_ugli);
            zpp5.setBackgroundResource(R.drawable.krugliye_ugli);
            town1Edit.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN);
            town2Edit.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN);
            ImageButton imgDoubl = findViewById(R.id.imageButtondouble);
            imgDoubl.setImageResource(R.mipmap.calend_foreground);
        }
        if (them1.equals("false")) {
            zpp1.setBackgroundResource(R.drawable.polosochkadark);
            prDate1.setBackgroundResource(R.drawable.polosochkadark);
            ceno.setBackgroundResource(R.drawable.polosochkadark);
            zpp3.setBackgroundResource(R.drawable.polosochkadark);
            zpp2.setBackgroundResource(R.drawable.polosochkadark);
            zpp4.setBackgroundResource(R.drawable.polosochkadark);
            prDate.setBackgroundResource(R.drawable.krugrounddark);
            gsm.setBackgroundResource(R.drawable.polosochkadark);
            zpp5.setBackgroundResource(R.drawable.polosochkadark);
            tagSpinner.setBackgroundResource(R.color.hit2);
            polyp.setBackgroundResource(R.color.hit2);
            dopinf2.setBackgroundResource(R.color.proz);
            ImageView imgDoubl = findViewById(R.id.imageButtondouble);
            imgDoubl.setBackgroundResource(R.mipmap.savcoll);
        }
        ArrayList<String> tagec = new ArrayList<String>();
        ArrayList<String> polTi = new ArrayList<String>();
        ArrayList<String> tagTi = new ArrayList<String>();
        ArrayList<String> polTi1 = new ArrayList<String>();
        // String.valueOf turns a missing extra into the text "null", which is what the checks
        // below compare against. idspisp1 wins over help5633 when both are present.
        idSpisp = String.valueOf(getIntent().getSerializableExtra("idspisp1"));
        helpId = String.valueOf(getIntent().getSerializableExtra("help5633"));
        save = String.valueOf(getIntent().getSerializableExtra("sav"));

        System.out.println("sav " + save);
        if (!idSpisp.equals("null")) {
            selectedId = idSpisp;
        } else if (!helpId.equals("null")) {
            selectedId = helpId;

        }
        // The chosen id text becomes the record key for every later query and write in this
        // activity.
        id = Long.valueOf(selectedId);
        Toolbar toolbar = findViewById(R.id.toolbar_item);
        if (them1.equals("true")) {
            toolbar.setBackgroundColor(Color.parseColor("#00008B"));
        }
        if (them1.equals("false")) {
            toolbar.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // The toolbar title is fixed; its background is dark blue in the light theme and
        // transparent in the dark one.
        toolbar.setTitle("Редактирование");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        getSupportActionBar();
        setSupportActionBar(toolbar);
        String[] sp = new String[1];
        System.out.println("id7 " + String.valueOf(id));
        sp[0] = String.valueOf(id);
        myLocale = new Locale("ru", "RU");
        // The id is passed as a bind argument, so only marshryt rows whose idadd1 equals this
        // record's id are summed.
        Cursor cam = mDb.rawQuery("SELECT * FROM marshryt WHERE idadd1=?", sp);
        cam.moveToFirst();
        while (!cam.isAfterLast()) {
            // Whitespace is stripped before parsing, so a value stored with space group
            // separators, such as "1 234.50", parses as 1234.5.
            zp = cam.getString(6);
            double sm = Double.parseDouble(zp.replaceAll("\\s+", ""));
            sum += sm;
            GSMMarch = cam.getString(7);
            double sm1 = Double.parseDouble(GSMMarch.replaceAll("\\s+", ""));
            sumGSM += sm1;
            cam.moveToNext();
        }
        cam.close();
        // %.2f follows the default locale, which may use a comma as the decimal mark. Replacing
        // commas with dots gives the grouping code below a fixed "." to search for.
        String suma = String.format("%.2f", sum);
        suma = suma.replace(",", ".");
        TextView summa = findViewById(R.id.textView9);
        summa.setTextSize(50);
        // Split the integer part into groups of three digits separated by spaces
        int position = suma.indexOf(".");
        // Worked example: in "1234567.89" the dot is at 7. The first split gives "1234 567.89",
        // and position 4 allows one loop pass. That pass finds the space at 4, steps back to 1 and
        // inserts there, giving "1 234 567.89". Text with the dot at 3 or less, meaning a value
        // under 1000, is left as it is.
        if (position > 3) {
            suma = suma.substring(0, position - 3) + " " + suma.substring(position - 3);
            position = position - 3;
            int space = position / 3;
            for (int i = 0; i < space; i++) {
                position = suma.indexOf(" ");
                position = position - 3;
                // The loop stops when no full group of three remains before the leftmost space.
                // For "123 456 789.00" it breaks at position 0 instead of adding a leading space.
                if (position <= 0) {
                    break;
                } else {
                    suma = suma.substring(0, position) + " " + suma.substring(position);
                }
            }
        }
        System.out.println("summa " + suma);
        summa.setText(suma);


        // The fuel total gets the same two-decimal formatting and space grouping as the pay total
        // above.
        String sumaGSM = String.format("%.2f", sumGSM);
        sumaGSM = sumaGSM.replace(",", ".");
        TextView ced1 = findViewById(R.id.gsmsum);
        ced1.setTextSize(50);
        int position1 = sumaGSM.indexOf(".");
        if (position1 > 3) {
            sumaGSM = sumaGSM.substring(0, position1 - 3) + " " + sumaGSM.substring(position1 - 3);
            position1 = position1 - 3;
            int space1 = position1 / 3;
            for (int i = 0; i < space1; i++) {
                position1 = sumaGSM.indexOf(" ");
                position1 = position1 - 3;
                if (position1 <= 0) {
                    break;
                } else {
                    sumaGSM = sumaGSM.substring(0, position1) + " " + sumaGSM.substring(position1);
                }
            }
        }
        ced1.setText(sumaGSM);
        // Each add1 row is read in turn and its columns copied into the fields. The loop breaks at
        // the row whose column 0 equals the id, so afterwards those fields hold that row, or the
        // last row when none matched.
        Cursor pika = mDb.rawQuery("SELECT * FROM add1", null);
        String idl = String.valueOf(id);
        pika.moveToFirst();
        while (!pika.isAfterLast()) {
            rowId = pika.getString(0);
            town1 = pika.getString(1);
            town2 = pika.getString(2);
            data1 = pika.getString(3);
            data2 = pika.getString(4);
            tagaches = pika.getString(5);
            taaf = pika.getString(5);
            polp = pika.getString(6);
            poli = pika.getString(6);
            zp1 = pika.getString(7);
            prim1 = pika.getString(8);
            GSM1 = pika.getString(9);
            if (rowId.equals(idl)) {
                // The stored start date is yyyy-MM-dd, but it is shown and later compared as
                // dd/MM/yyyy, so formateDate keeps the converted form. On a parse failure
                // formateDate stays as it was.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date  d = simpleDateFormat.parse(data1);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String  fecha = sdf.format(d);
                    formateDate = fecha;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Starting at position 1 leaves out the first tagach row. The list gets the
                // remaining rows, and taga records whether the stored tag is among them.
                Cursor tag = mDb.rawQuery("SELECT * FROM tagach", null);
                tag.moveToPosition(1);
                while (!tag.isAfterLast()) {
                    nom = tag.getString(1);
                    tagec.add(nom);
                    if (nom.equals(tagaches)) {
                        taga = true;
                    }
                    tag.moveToNext();
                }
                tag.close();

                if (taga) {
                    Cursor tag2 = mDb.rawQuery("SELECT * FROM tagach", null);
                    // tagIndex counts the rows passed before the match, starting at position 1, so
                    // it equals the match's index in tagec. A match at cursor position 3 gives
                    // index 2.
                    tag2.moveToPosition(1);
                    while (!tag2.isAfterLast()) {
                        nom = tag2.getString(1);
                        if (nom.equals(tagaches)) {
                            break;
                        }
                        tag2.moveToNext();
                        tagIndex++;
                    }
                    tag2.close();

                    Spinner spin = findViewById(R.id.tegach);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tagec);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin.setAdapter(adapter);
                    spin.setSelection(tagIndex);
                    spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            // Each selection copies the item text into tagaches, which is the tag
                            // the save paths write.
                            tagaches = spin.getSelectedItem().toString();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }
                    });
                } else {
                    // When the stored tag is not found from row 1 onward, the full table including
                    // row 0 is listed and position 0 is selected, so the spinner opens on row 0's
                    // text.
                    Cursor tag77 = mDb.rawQuery("SELECT * FROM tagach", null);
                    tag77.moveToFirst();
                    while (!tag77.isAfterLast()) {
                        nom = tag77.getString(1);
                        tagTi.add(nom);
                        tag77.moveToNext();
                    }
                    tag77.close();

                    Spinner spin = findViewById(R.id.tegach);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tagTi);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin.setAdapter(adapter);
                    spin.setSelection(0);
                    spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            // Selecting an item here resets the spinner background for the theme,
                            // clearing the highlight the save paths set while the placeholder tag
                            // is chosen.
                            if (them1.equals("true")) {
                                tagSpinner.setBackgroundResource(R.color.hit3);
                            }
                            if (them1.equals("false")) {
                                tagSpinner.setBackgroundResource(R.color.hit2);
                            }
                            tagaches = spin.getSelectedItem().toString();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }
                    });
                }
                // Same pattern as the tag spinner: rows from position 1 are listed, polpa marks
                // whether the stored column 6 value is among them, and polypIndex counts the rows
                // before the match.
                Cursor cursor = mDb.rawQuery("SELECT * FROM polypric", null);
                cursor.moveToPosition(1);
                while (!cursor.isAfterLast()) {
                    polypName = cursor.getString(1);
                    polTi.add(polypName);
                    if (polypName.equals(polp)) {
                        polpa = true;
                    }
                    cursor.moveToNext();
                }
                cursor.close();

                if (polpa) {
                    Cursor cursor2 = mDb.rawQuery("SELECT * FROM polypric", null);
                    cursor2.moveToPosition(1);
                    while (!cursor2.isAfterLast()) {
                        polypName = cursor2.getString(1);
                        if (polypName.equals(polp)) {
                            break;
                        }
                        cursor2.moveToNext();
                        polypIndex++;
                    }
                    cursor2.close();

                    Spinner spin2 = findViewById(R.id.polypr);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, polTi);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin2.setAdapter(adapter);
                    spin2.setSelection(polypIndex);
                    spin2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            polp = spin2.getSelectedItem().toString();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }
                    });
                } else {
                    // The stored value was not found, so the full polypric list is shown with row
                    // 0 selected.
                    Cursor poly777 = mDb.rawQuery("SELECT * FROM polypric", null);
                    poly777.moveToFirst();
                    while (!poly777.isAfterLast()) {
                        polypName = poly777.getString(1);
                        polTi1.add(polypName);
                        poly777.moveToNext();
                    }
                    poly777.close();

                    Spinner spin2 = findViewById(R.id.polypr);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, polTi1);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spin2.setAdapter(adapter);
                    spin2.setSelection(0);
                    spin2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            polp = spin2.getSelectedItem().toString();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {

                        }
                    });
                }
                // The start date is shown in its dd/MM/yyyy conversion, while the end date is
                // shown exactly as stored.
                TextView textdata77 = findViewById(R.id.textView7);
                textdata77.setText(formateDate);
                TextView textdata55 = findViewById(R.id.textView5);
                textdata55.setText(data2);

                EditText tourTextView = findViewById(R.id.textView);
                tourTextView.setText(town1);
                tourTextView.setGravity(Gravity.CENTER);

                EditText tourTextView2 = findViewById(R.id.textView1);
                tourTextView2.setText(town2);
                tourTextView2.setGravity(Gravity.CENTER);

                Button textdopinf = findViewById(R.id.editTextTextPersonName);
                // The note is shown as a button's text. diia edits it, and the save paths read it
                // back from this button.
                textdopinf.setText(prim1);
                // Stops the scan so that the fields keep this row's values.
                break;
            }
            pika.moveToNext();
        }
        pika.close();
        // Counts the rows after the first in both tables. Each count must be at least 1, or the
        // settings prompt below appears.
        Cursor tag = mDb.rawQuery("SELECT * FROM tagach", null);
        tag.moveToPosition(1);
        while (!tag.isAfterLast()) {
            counterTa++;
            tag.moveToNext();
        }
        tag.close();
        Cursor cursor = mDb.rawQuery("SELECT * FROM polypric", null);
        cursor.moveToPosition(1);
        while (!cursor.isAfterLast()) {
            counterPop++;
            cursor.moveToNext();
        }
        cursor.close();
        // As with them, the last row of stafka and of GSM decides pyst and nag, and pyst1 and
        // nag1.
        Cursor myCur6 = mDb.rawQuery("SELECT * FROM stafka", null);
        myCur6.moveToFirst();
        while (!myCur6.isAfterLast()) {
            pyst = myCur6.getString(1);
            nag = myCur6.getString(2);
            myCur6.moveToNext();

        }
        myCur6.close();
        Cursor myCur9 = mDb.rawQuery("SELECT * FROM GSM", null);
        myCur9.moveToFirst();
        while (!myCur9.isAfterLast()) {
            pyst1 = myCur9.getString(1);
            nag1 = myCur9.getString(2);
            myCur9.moveToNext();
        }
        myCur9.close();
        System.out.println("1 " + tagIndex + " 2 " + polypIndex);
        // At most one prompt appears. Missing tag or polypric rows come first, then a "nothing"
        // rate in stafka, then a "nothing" value in GSM.
        if ((counterTa < 1) || (counterPop < 1)) {
            dialogre();
        } else {
            if (((pyst.equals("nothing")) || (nag.equals("nothing")))) {
                staf();
            } else {
                if ((pyst1.equals("nothing")) || (nag1.equals("nothing"))) {
                    dialogGSM();
                }
            }
        }
        // This helper is captured by the navigation listener below for its write.
        DatabaseHelper1 databaseHelper1 = new DatabaseHelper1(this);
        final ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setHomeAsUpIndicator(Drawable.createFromPath("#FFFFFF"));
        // Back arrow: an empty town or date shows a toast and stays on this screen. With "sav"
        // equal to "1", the save-or-delete dialog opens. Otherwise an unchanged record is written
        // back and MainActivity opened, while any change asks for confirmation through dalig1.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                town12 = ((TextView) findViewById(R.id.textView)).getText().toString();
                town22 = ((TextView) findViewById(R.id.textView1)).getText().toString();
                date12 = ((TextView) findViewById(R.id.textView7)).getText().toString();
                date22 = ((TextView) findViewById(R.id.textView5)).getText().toString();

                System.out.println(town12+"-"+town1);
                System.out.println(tagaches+"-"+taaf);
                System.out.println(polp+"-"+ poli);

                // The date texts are read from the text views, which hold dd/MM/yyyy strings set
                // from the record or the pickers.
                if ((town12.equals(""))||(town22.equals(""))||(date12.equals(""))||(date22.equals(""))){
                    td();

                } else {if (save.equals("1")) {
                    dalig();

                } else {
                    prim = ((TextView) findViewById(R.id.editTextTextPersonName)).getText().toString();
                    zpp = ((TextView) findViewById(R.id.textView9)).getText().toString();
                    GSMadd = ((TextView) findViewById(R.id.gsmsum)).getText().toString();

                    // The placeholder tag text is treated as unchanged by copying it into taaf, so
                    // it alone does not trigger the confirmation dialog.
                    if (tagaches.equals("Нажмите, чтобы выбрать запись")){
                        taaf=tagaches;
                    }

                // All seven compared values must equal their loaded originals. The start date is
                // compared in dd/MM/yyyy form against formateDate, and the note against prim1.
                if ((town12.equals(town1)) && (town22.equals(town2)) && (date12.equals(formateDate)) && (date22.equals(data2))
                            && (prim1.equals(prim)) && (tagaches.equals(taaf)) && (polp.equals(poli))) {
                        // The start date is turned back into yyyy-MM-dd for storage; the end date
                        // is written in the form shown.
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                        Date d = null;
                        String fecha1=null;
                        try {
                            d = format.parse(date12);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            fecha1 = sdf.format(d);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    try {
                        SQLiteDatabase db = databaseHelper1.getReadableDatabase();
                        // The pay and fuel totals are written as their displayed grouped text,
                        // such as "1 234 567.89". An SQLException is swallowed before
                        // startActivity runs, so the user stays on this screen.
                        DatabaseHelper1.updateRecord(db, id, town12, town22, fecha1, date22,tagaches, polp, zpp, prim, GSMadd);
                        Intent intent = new Intent(spisokedit.this, MainActivity.class);
                        startActivity(intent);
                    } catch (SQLException ignored) {
                    }
                    } else {
                        dalig1();
                    }
                }}
            }
        });

        // Each edit recentres non-empty text. setBackgroundResource(0) removes the background
        // entirely, which also drops the red frame set by a failed save.
        town1Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                TextView tourTextView = findViewById(R.id.textView);
                if (tourTextView.getText().toString().equals("")) {
                    town1Edit.setGravity(Gravity.LEFT);
                } else {
                    town1Edit.setGravity(Gravity.CENTER);
                }
                town1Edit.setBackgroundResource(0);
            }
        });
        // Same behaviour for the second town field.
        town2Edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                TextView tourTextView = findViewById(R.id.textView1);
                if (tourTextView.getText().toString().equals("")) {
                    town2Edit.setGravity(Gravity.LEFT);
                } else {
                    town2Edit.setGravity(Gravity.CENTER);
                }
                town2Edit.setBackgroundResource(0);
            }
        });
    }

    /**
     * Shown from onCreate when the GSM settings hold "nothing". "Да" opens GSMactivity and "Нет"
     * returns to MainActivity; because the dialog is cancelable, it can also be dismissed with
     * neither.
     */
    private void dialogGSM() {
        AlertDialog.Builder builder1;
        if (them1.equals("true")) {
            builder1 = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        } else {
            builder1 = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
        }
        builder1.setTitle("Предупреждение");
        builder1.setMessage("Вы не заполнили ГСМ в настройках. Перейти на страницу заполнения?");
        builder1.setCancelable(true);
        builder1.setPositiveButton("Да", (dialog, id) -> redactorGSM());
        builder1.setNegativeButton("Нет", (dialog, id) -> exitet());
        builder1.show();
    }

    private void redactorGSM() {
        Intent intent = new Intent(this, GSMactivity.class);
        startActivity(intent);
    }

    /**
     * Same as dialogGSM but for the stafka rate, opening Stafka on "Да".
     */
    private void staf() {
        AlertDialog.Builder builder1;
        if (them1.equals("true")) {
            builder1 = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        } else {
            builder1 = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
        }
        builder1.setTitle("Предупреждение");
        builder1.setMessage("Вы не заполнили ставку в настройках. Перейти на страницу заполнения?");
        builder1.setCancelable(true);
        builder1.setPositiveButton("Да", (dialog, id) -> redactorStafka());
        builder1.setNegativeButton("Нет", (dialog, id) -> exitet());
        builder1.show();
    }

    private void redactorStafka() {
        Intent intent = new Intent(this, Stafka.class);
        startActivity(intent);
    }

    /**
     * Shown when tagach or polypric has no rows beyond the first. "Да" opens PrefFragment and
     * "Отмена" goes to MainActivity.
     */
    private void dialogre() {
        AlertDialog.Builder builder1;
        if (them1.equals("true")) {
            builder1 = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        } else {
            builder1 = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
        }
        builder1.setTitle("Предупреждение");
        builder1.setMessage("Вы не заполнили данные в настройках. Перейти на страницу заполнения?");
        builder1.setCancelable(true);
        builder1.setPositiveButton("Да", (dialog, id) -> redactor());
        builder1.setNegativeButton("Отмена", (dialog, id) -> exitet());
        builder1.show();
    }

    /**
     * Decline action shared by the three settings prompts.
     */
    private void exitet() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private void redactor() {
        Intent intent = new Intent(this, PrefFragment.class);
        startActivity(intent);
    }

    /**
     * Shown by the back handlers when a town or date is empty; nothing is written.
     */
    private void td() {
        Toast toast = Toast.makeText(this, "Не все поля заполнены", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Confirmation for an edited record, reached from the back handlers. "Да" runs save() with its
     * checks, and "Отмена" runs delitet, which writes the loaded values back.
     */
    private void dalig1() {
        AlertDialog.Builder builder1;
        if (them1.equals("true")) {
            builder1 = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        } else {
            builder1 = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
        }
        builder1.setTitle("Предупреждение");
        builder1.setMessage("Изменить запись?");
        builder1.setCancelable(true);
// Setting Positive "Yes" Button
        builder1.setPositiveButton("Да", (dialog, id) -> save());
        builder1.setNegativeButton("Отмена", (dialog, id) -> delitet());
// Showing Alert Dialog
        builder1.show();
    }

    /**
     * Writes back the loaded towns, the stored yyyy-MM-dd start date, the end date, the note, taaf
     * and poli as they stand now. The pay and fuel totals, however, come from the current display.
     * It then opens MainActivity.
     */
    private void delitet() {
        DatabaseHelper1 databaseHelper1 = new DatabaseHelper1(this);
        zpp = ((TextView) findViewById(R.id.textView9)).getText().toString();
        GSMadd = ((TextView) findViewById(R.id.gsmsum)).getText().toString();
        try {
            SQLiteDatabase db = databaseHelper1.getReadableDatabase();
            DatabaseHelper1.updateRecord(db, id, town1, town2, data1, data2, taaf, poli, zpp, prim1, GSMadd);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } catch (SQLException ignored) {
        }
    }

    /**
     * Used when the Intent extra "sav" is "1". "Да" saves with validation, while "Отмена" deletes
     * the record through delitet2.
     */
    private void dalig() {
        AlertDialog.Builder builder1;
        if (them1.equals("true")) {
            builder1 = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        } else {
            builder1 = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
        }
        builder1.setTitle("Предупреждение");
        builder1.setMessage("Сохранить запись?");
        builder1.setCancelable(true);
        builder1.setPositiveButton("Да", (dialog, id) -> save());
        builder1.setNegativeButton("Отмена", (dialog, id) -> delitet2());
        builder1.show();
    }

    /**
     * Deletes the record by id with no toast and returns to MainActivity.
     */
    private void delitet2() {
        DatabaseHelper1 databaseHelper1 = new DatabaseHelper1(this);
        deleteEntry1(databaseHelper1, id);
    }

    /**
     * Reads every field from the screen and refuses the write when the end date precedes the start
     * date or when a town, a date or the tag is missing. Empty towns get a red frame, and a
     * placeholder tag recolours the spinner. A valid record is written with its start date as
     * yyyy-MM-dd, and the user is sent to MainActivity.
     */
    private void save() {
        DatabaseHelper1 databaseHelper1 = new DatabaseHelper1(this);
        town12 = ((TextView) findViewById(R.id.textView)).getText().toString();
        town22 = ((TextView) findViewById(R.id.textView1)).getText().toString();
        date12 = ((TextView) findViewById(R.id.textView7)).getText().toString();
        date22 = ((TextView) findViewById(R.id.textView5)).getText().toString();
        zpp = ((TextView) findViewById(R.id.textView9)).getText().toString();
        prim = ((TextView) findViewById(R.id.editTextTextPersonName)).getText().toString();
        GSMadd = ((TextView) findViewById(R.id.gsmsum)).getText().toString();
        // Both texts are parsed as dd/MM/yyyy; a parse failure only prints the stack trace.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            date11 = format.parse(date12);
            date21 = format.parse(date22);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Equal dates pass, so a one-day range is valid; only an end date before the start sets
        // datee.
        if (!(date11.before(date21) || (date11.equals(date21)))) {
            Toast.makeText(this, "Ошибка, неправильно введена дата", Toast.LENGTH_SHORT).show();
            datee = true;
        } else {
            datee = false;
        }
        if (town12.equals("")) {
            town1Edit.setBackgroundResource(R.drawable.edittextram);
        }
        if (town22.equals("")) {
            town2Edit.setBackgroundResource(R.drawable.edittextram);
        }
        // The placeholder text means no tag was chosen; its spinner drawable depends on the theme.
        if (tagaches.equals("Нажмите, чтобы выбрать запись")) {
            if (them1.equals("true")) {
                tagSpinner.setBackgroundResource(R.drawable.spin);
            } else {
                tagSpinner.setBackgroundResource(R.drawable.spin2);
            }
        } else {
            prov = true;
        }
        // When datee is true nothing is written; the date toast above is the only feedback.
        if (datee) {

        } else {
            // All four texts must be non-empty and a real tag chosen; the polypric value is not
            // checked.
            if (!(town12.equals("")) && !(town22.equals("")) && !(date12.equals("")) && !(date22.equals(""))
                    && !(tagaches.equals("Нажмите, чтобы выбрать запись"))) {
                Date d = null;
                SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                String fecha = null;

                try {
                    d = format1.parse(date12);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    fecha = sdf.format(d);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                try {
                    SQLiteDatabase db = databaseHelper1.getReadableDatabase();
                    DatabaseHelper1.updateRecord(db, id, town12, town22, fecha, date22, tagaches, polp, zpp, prim, GSMadd);
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } catch (SQLException ignored) {
                }
            } else {
                Toast.makeText(this, "Не все поля заполнены", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Mirrors the toolbar back arrow: same empty check, same "sav" handling and same
     * unchanged-record shortcut, so changes to one should be matched in the other.
     * super.onBackPressed is never called, so this screen is left only through the activities it
     * starts.
     */
    @Override
    public void onBackPressed()
    {
        town12 = ((TextView) findViewById(R.id.textView)).getText().toString();
        town22 = ((TextView) findViewById(R.id.textView1)).getText().toString();
        date12 = ((TextView) findViewById(R.id.textView7)).getText().toString();
        date22 = ((TextView) findViewById(R.id.textView5)).getText().toString();
        if ((town12.equals(""))||(town22.equals(""))||(date12.equals(""))||(date22.equals(""))){
            td();
        } else {if (save.equals("1")) {
            dalig();

        } else {
            DatabaseHelper1 databaseHelper1 = new DatabaseHelper1(this);
            prim = ((TextView) findViewById(R.id.editTextTextPersonName)).getText().toString();
            zpp = ((TextView) findViewById(R.id.textView9)).getText().toString();
            GSMadd = ((TextView) findViewById(R.id.gsmsum)).getText().toString();
            if (tagaches.equals("Нажмите, чтобы выбрать запись")){
                taaf=tagaches;
            }

            if ((town12.equals(town1)) && (town22.equals(town2)) && (date12.equals(formateDate)) && (date22.equals(data2))
                    && (prim1.equals(prim)) && (tagaches.equals(taaf)) && (polp.equals(poli))) {
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                Date d = null;
                String fecha1=null;
                try {
                    d = format.parse(date12);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    fecha1 = sdf.format(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    SQLiteDatabase db = databaseHelper1.getReadableDatabase();
                    DatabaseHelper1.updateRecord(db, id, town12, town22, fecha1, date22,tagaches, polp, zpp, prim, GSMadd);
                    Intent intent = new Intent(spisokedit.this, MainActivity.class);
                    startActivity(intent);
                } catch (SQLException ignored) {
                }
            } else {
                dalig1();
            }
        }}
    }

    /**
     * Inflates menu_edit; the handler below reacts to its delete_item and save ids.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Delete asks for confirmation first. Save repeats save()'s validation, but checks for empty
     * dates before comparing them and frames an empty start date in red. It returns true for save,
     * while other items, delete included, fall through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        DatabaseHelper1 databaseHelper1 = new DatabaseHelper1(this);
        int id1 = item.getItemId();
        //При нажатии на кнопку удалить
        if (id1 == R.id.delete_item) {
            try {
                showDeleteAllDataDialog(databaseHelper1, id);

            } catch (SQLException ignored) {

            }

        } else if (id1 == R.id.save) {
            town12 = ((TextView) findViewById(R.id.textView)).getText().toString();
            town22 = ((TextView) findViewById(R.id.textView1)).getText().toString();
            date12 = ((TextView) findViewById(R.id.textView7)).getText().toString();
            date22 = ((TextView) findViewById(R.id.textView5)).getText().toString();
            zpp = ((TextView) findViewById(R.id.textView9)).getText().toString();
            prim = ((TextView) findViewById(R.id.editTextTextPersonName)).getText().toString();
            GSMadd = ((TextView) findViewById(R.id.gsmsum)).getText().toString();
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            try {
                date11 = format.parse(date12);
                date21 = format.parse(date22);
            } catch (ParseException e) {
                e.printStackTrace();
            }
                // An empty start date frames the preb view in red; opening either date picker
                // clears that frame.
                if (date12.equals("")) {
                prebView.setBackgroundResource(R.drawable.edittextram);
            }
            // Order is checked only when both dates are present; otherwise datee keeps the value
            // left by the previous attempt.
            if (!(date12.equals("") == true || date22.equals("") == true)) {
                if (!(date11.before(date21) || (date11.equals(date21)))) {
                    Toast.makeText(this, "Ошибка, неправильно введена дата", Toast.LENGTH_SHORT).show();
                    datee = true;
                } else {
                    datee = false;
                }
            }
            if (town12.equals("")) {
                town1Edit.setBackgroundResource(R.drawable.edittextram);
            }
            if (town22.equals("")) {
                town2Edit.setBackgroundResource(R.drawable.edittextram);
            }
            // Same tag check as in save(): the placeholder blocks the write and highlights the
            // spinner.
            if (tagaches.equals("Нажмите, чтобы выбрать запись")) {
                if (them1.equals("true")) {
                    tagSpinner.setBackgroundResource(R.drawable.spin);
                } else {
                    tagSpinner.setBackgroundResource(R.drawable.spin2);
                }
            } else {
                prov = true;
            }
            if (datee) {

            } else {
                if (!(town12.equals("")) && !(town22.equals("")) && !(date12.equals("")) && !(date22.equals("")) &&
                        !(tagaches.equals("Нажмите, чтобы выбрать запись"))) {
                    Date d = null;
                    SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                    String fecha = null;

                    try {
                        d = format1.parse(date12);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        fecha = sdf.format(d);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        SQLiteDatabase db = databaseHelper1.getReadableDatabase();
                        // Writes with the start date converted to yyyy-MM-dd and the totals as
                        // displayed text, then returns to MainActivity.
                        DatabaseHelper1.updateRecord(db, id, town12, town22, fecha, date22, tagaches, polp, zpp, prim, GSMadd);
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    } catch (SQLException ignored) {
                    }
                } else {
                    Toast.makeText(this, "Не все поля заполнены", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Показывает всплывающее диалоговое окно для удаления записи
    private void showDeleteAllDataDialog(final SQLiteOpenHelper databaseHelper1,
                                         final Long recordId) {
        // Themed like the other dialogs. "Да" deletes recordId and returns to MainActivity with a
        // toast, while "Отмена" only dismisses the dialog.
        AlertDialog.Builder builder;
        if (them1.equals("true")) {
            builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        } else {
            builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
        }
        builder.setTitle("Предупреждение");
        builder.setMessage("Вы уверены, что хотите удалить данную запись?");
        builder.setCancelable(true);
        builder.setPositiveButton("Да",
                (dialog, id) -> {
                    deleteEntry(databaseHelper1, recordId);
                });
        builder.setNegativeButton("Отмена",
                (dialog, id) -> dialog.dismiss());

        builder.show();

    }

    /**
     * Public with a single View argument, the form Android uses for onClick handlers named in a
     * layout; it only forwards to upd.
     */
    public void inf(View view) {
        upd();
    }

    /**
     * Same validation and write as save(), but afterwards it opens spisok instead of MainActivity,
     * passing the record id as "recordId" and the incoming "sav" value as "save".
     */
    private void upd() {
        DatabaseHelper1 databaseHelper1 = new DatabaseHelper1(this);
        town12 = ((TextView) findViewById(R.id.textView)).getText().toString();
        town22 = ((TextView) findViewById(R.id.textView1)).getText().toString();
        date12 = ((TextView) findViewById(R.id.textView7)).getText().toString();
        date22 = ((TextView) findViewById(R.id.textView5)).getText().toString();
        zpp = ((TextView) findViewById(R.id.textView9)).getText().toString();
        prim = ((TextView) findViewById(R.id.editTextTextPersonName)).getText().toString();
        GSMadd = ((TextView) findViewById(R.id.gsmsum)).getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            date11 = format.parse(date12);
            date21 = format.parse(date22);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty start date frames the date area in red, as in the menu save.
        if (date12.equals("")) {
            prebView.setBackgroundResource(R.drawable.edittextram);
        }
        // The order test runs only when both dates are present.
        if (!(date12.equals("") == true || date22.equals("") == true)) {
            if (!(date11.before(date21) || (date11.equals(date21)))) {
                Toast.makeText(this, "Ошибка, неправильно введена дата", Toast.LENGTH_SHORT).show();
                datee = true;
            } else {
                datee = false;
            }
        }
        if (town12.equals("")) {
            town1Edit.setBackgroundResource(R.drawable.edittextram);
        }
        if (town22.equals("")) {
            town2Edit.setBackgroundResource(R.drawable.edittextram);
        }
        // A placeholder tag blocks the write and recolours the spinner for the theme.
        if (tagaches.equals("Нажмите, чтобы выбрать запись")) {
            if (them1.equals("true")) {
                tagSpinner.setBackgroundResource(R.drawable.spin);
            } else {
                tagSpinner.setBackgroundResource(R.drawable.spin2);
            }
        } else {
            prov = true;
        }
        if (datee) {

        } else {
            if (!(town12.equals("")) && !(town22.equals("")) && !(date12.equals("")) && !(date22.equals("")) &&
                    !(tagaches.equals("Нажмите, чтобы выбрать запись"))) {
                Date d = null;
                SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                String fecha = null;
                try {
                    d = format1.parse(date12);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    fecha = sdf.format(d);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                try {
                    SQLiteDatabase db = databaseHelper1.getReadableDatabase();
                    DatabaseHelper1.updateRecord(db, id, town12, town22, fecha, date22, tagaches, polp, zpp, prim, GSMadd);
                    Intent intent = new Intent(this, spisok.class);
                    intent.putExtra("recordId", id);
                    intent.putExtra("save", save);
                    startActivity(intent);
                } catch (SQLException ignored) {
                }
            } else {
                Toast.makeText(this, "Не все поля заполнены", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Удаляет запись из базы данных.
    private void deleteEntry(SQLiteOpenHelper databaseHelper1, Long recordId) {
        // Deletes by row id, then starts MainActivity and shows the "Запись удалена" toast.
        DatabaseHelper1.deleteRecord(databaseHelper1.getReadableDatabase(), recordId);
        Intent intent = new Intent(spisokedit.this, MainActivity.class);
        startActivity(intent);
        Toast toast = Toast.makeText(spisokedit.this, "Запись удалена", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Silent variant used by delitet2 when the user declines to keep a record opened with "sav"
     * equal to "1".
     */
    private void deleteEntry1(SQLiteOpenHelper databaseHelper1, Long recordId) {
        DatabaseHelper1.deleteRecord(databaseHelper1.getReadableDatabase(), recordId);
        Intent intent = new Intent(spisokedit.this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * An empty start date opens a blank range picker; otherwise the picker opens on the range
     * already shown.
     */
    public void calendar1(View view) {
        TextView tourTextView = findViewById(R.id.textView7);
        if (tourTextView.getText().toString().equals("")) {
            startingcalen();
        } else {
            contingcalen();
        }
    }

    private void startingcalen() {
        // Clears the red frame on the date area, then builds a Material range picker themed to
        // match.
        prebView.setBackgroundResource(0);
        final TextView textdata77 = findViewById(R.id.textView7);
        final TextView textdata55 = findViewById(R.id.textView5);
        MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
        if (them1.equals("true")) {
            builder.setTheme(R.style.MaterialCalendarThemelight);
        } else {
            builder.setTheme(R.style.MaterialCalendarThemeNight);
        }
        final MaterialDatePicker<Pair<Long, Long>> materialDatePicker = builder.build();
        materialDatePicker.addOnPositiveButtonClickListener(
                (MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>>)
                        selection -> {
                            Long date1 = selection.first;
                            Long date2 = selection.second;
                            TimeZone timeZoneUTC = TimeZone.getDefault();
                            // getOffset gives the local offset at this moment, and it is negated
                            // here. At UTC+3 that is -10 800 000 ms, so the picker's UTC midnight
                            // becomes 00:00 local time of the picked day in firstDate and
                            // secondDate.
                            int offsetFromUTC = timeZoneUTC.getOffset(new Date().getTime()) * -1;
                            firstDate = new Date(date1 + offsetFromUTC);
                            secondDate = new Date(date2 + offsetFromUTC);
                            SimpleDateFormat simpleFormat = new SimpleDateFormat("dd/MM/yyyy", myLocale);
                            // The displayed text is formatted from the raw picker values, not from
                            // firstDate or secondDate, in UTC, where they name the picked days.
                            simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            String start = simpleFormat.format(new Date(date1));
                            content = simpleFormat.format(new Date(date2));
                            textdata77.setText(start);
                            textdata55.setText(content);
                        });
        // The positive-button listener above runs only when the user confirms a range; dismissing
        // the picker leaves the shown dates unchanged.
        materialDatePicker.show(getSupportFragmentManager(),
                "DATE_PICKER");
    }

    /**
     * Reopens the picker on the shown range. The dd/MM/yyyy texts are parsed in UTC so they turn
     * into the UTC-midnight millisecond values the picker uses for its selection.
     */
    private void contingcalen() {
        prebView.setBackgroundResource(0);
        final TextView textdata77 = findViewById(R.id.textView7);
        final TextView textdata55 = findViewById(R.id.textView5);
        String data1 = ((TextView) findViewById(R.id.textView7)).getText().toString();
        String data2 = ((TextView) findViewById(R.id.textView5)).getText().toString();
        long startMillis = 0;
        // If a text fails to parse, its zero default leaves that end of the preselection at the
        // epoch start.
        long endMillis = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            final Date d1 = dateFormat.parse(data1);
            final Date d2 = dateFormat.parse(data2);
            startMillis = d1.getTime();
            endMillis = d2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Pair<Long, Long> pair = Pair.create(startMillis, endMillis);
        MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
        if (them1.equals("true")) {
            builder.setTheme(R.style.MaterialCalendarThemelight);
        } else {
            builder.setTheme(R.style.MaterialCalendarThemeNight);
        }
        // Preselects the parsed range so the picker opens on the dates currently displayed.
        builder.setSelection(pair);
        final MaterialDatePicker<Pair<Long, Long>> materialDatePicker = builder.build();
        materialDatePicker.addOnPositiveButtonClickListener(
                (MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>>)
                        selection -> {
                            Long date1 = selection.first;
                            Long date2 = selection.second;
                            TimeZone timeZoneUTC = TimeZone.getDefault();
                            int offsetFromUTC = timeZoneUTC.getOffset(new Date().getTime()) * -1;
                            firstDate = new Date(date1 + offsetFromUTC);
                            secondDate = new Date(date2 + offsetFromUTC);
                            SimpleDateFormat simpleFormat1 = new SimpleDateFormat("yyyy-MM-dd", myLocale);
                            // firstDate is formatted in the default time zone, where it is local
                            // midnight, so formateDate receives the picked start day as
                            // yyyy-MM-dd.
                            formateDate = simpleFormat1.format(firstDate);
                            System.out.println(date1);

                            SimpleDateFormat simpleFormat = new SimpleDateFormat("dd/MM/yyyy", myLocale);
                            // The text views get the same UTC formatting of the raw picker values
                            // as in startingcalen.
                            simpleFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            String start = simpleFormat.format(new Date(date1));
                            content = simpleFormat.format(new Date(date2));

                            textdata77.setText(start);
                            textdata55.setText(content);
                        });
        materialDatePicker.show(getSupportFragmentManager(),
                "DATE_PICKER");
    }

    /**
     * Edits the note in a dialog preloaded with the button's current text. The two branches differ
     * only in dialog theme and in the text colour set after "Ок": black for the light theme, white
     * for the dark one.
     */
    public void diia(View view) {
        final Button textdopinf22 = findViewById(R.id.editTextTextPersonName);
        if (them1.equals("true")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
            builder.setTitle("Редактирование");
            final EditText input = new EditText(this);
            String text1 = ((TextView) findViewById(R.id.editTextTextPersonName)).getText().toString();
            builder.setView(input);
            // An EditTextLinesLimiter built with the input and the argument 2 watches the text as
            // it is typed.
            input.addTextChangedListener(new EditTextLinesLimiter(input, 2));
            input.setHint("Введите примечание");
            input.setText(text1);
            builder.setPositiveButton("Ок", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // prim and the button text both take the new note. The save paths read the
                    // button text again, so the button's text is what gets stored.
                    prim = input.getText().toString();
                    textdopinf22.setText(prim);
                    textdopinf22.setTextColor(Color.parseColor("#000000"));

                }
            });
            // "Отмена" leaves both prim and the button unchanged.
            builder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
            builder.setTitle("Редактирование");
            final EditText input = new EditText(this);
            String text1 = ((TextView) findViewById(R.id.editTextTextPersonName)).getText().toString();
            builder.setView(input);
            // Same limiter and preloaded text as the light-theme branch above.
            input.addTextChangedListener(new EditTextLinesLimiter(input, 2));
            input.setHint("Введите примечание");
            input.setText(text1);
            builder.setPositiveButton("Ок", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    prim = input.getText().toString();
                    textdopinf22.setText(prim);
                    // White text keeps the note readable on the dark theme's button background.
                    textdopinf22.setTextColor(Color.parseColor("#ffffff"));

                }
            });
            builder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }
    }
}
