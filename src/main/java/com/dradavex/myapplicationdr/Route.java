/*
 * Shows a form for one route leg (from town, to town, distance, and an empty or loaded choice from
 * a spinner) that belongs to a parent row in table add1. On the save menu item it stores the leg
 * and adds its cost to that parent. onCreate opens the database through DatabaseHelper1, reads the
 * theme flag from table them, resolves the parent id from the launching intent, and wires
 * listeners that centre text and clear error frames. Saving validates the fields, reads rates from
 * stafka and GSM, and computes pay and fuel cost. It then groups the numbers with spaces, inserts
 * a marshryt row, rewrites the add1 row with the new totals and returns to spisok.
 */
package com.dradavex.myapplicationdr;

import adapter.DecimalDigitsInputFilter;
import adapter.EditTextLinesLimiter;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;

public class Route extends AppCompatActivity {
    /**
     * Connection opened in onCreate and used by the queries there and in onOptionsItemSelected,
     * and by insert; mDBHelper owns it and is closed in onDestroy.
     */
    private SQLiteDatabase mDb;
    private DatabaseHelper1 mDBHelper;
    EditText text1;
    EditText text;
    TextView odometerView;
    /**
     * Parent record id as a Long, parsed from recordId just before updateRecord.
     */
    Long id = null;
    /**
     * Text of the current spinner choice; set only by the selection listener and compared with
     * "Пустой" when the leg is priced.
     */
    String item1;
    String tagaches;
    String zarpl;
    String prim;
    String pyst;
    String pystGSM = "0";
    String town1;
    String town2;
    String spidd;
    String routeId;

    String polp;

    String town11;
    String town22;
    String date1;
    String date2;
    /**
     * Value of the sav3 extra, handed back unchanged as the save extra whenever this screen opens
     * spisok.
     */
    String save;

    String nag;
    String nagGSM = "0";


    /**
     * Pay for this leg: distance times the per-unit rate. It is a field, so when a rate cannot be
     * parsed it keeps the value from an earlier save.
     */
    double fareAmount;
    /**
     * Fuel cost for this leg: distance divided by 100 times the fuel rate, so the GSM rates are
     * per 100 distance units.
     */
    double gsmFee;

    /**
     * Id of the add1 row this leg belongs to; written to marshryt.idadd1 and sent back to spisok
     * as id2555.
     */
    String recordId;

    int strochka;

    String[] data = {"Пустой", "Загруженный"};

    String sourceId;
    String id4;


    /**
     * Set once the odometer text contains a point; nothing in this class sets it back to false.
     */
    Boolean tochka = false;
    String spid;
    String GSMadd;

    /**
     * Theme flag from table them: "true" selects the light style, "false" the dark one.
     */
    String them;

    /**
     * Order matters here: the theme flag is read and setTheme applied before super.onCreate and
     * setContentView, because a theme set after the views are inflated would not style them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mDBHelper = new DatabaseHelper1(this);
        try {
            // updateDataBase runs before the database is opened; an IOException stops the activity
            // with an Error.
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        mDb = mDBHelper.getWritableDatabase();


        // Each row overwrites them, so after the loop it holds column 1 of the last row.
        Cursor cursorthem2 = mDb.rawQuery("SELECT * FROM them", null);
        cursorthem2.moveToFirst();
        while (!cursorthem2.isAfterLast()) {


            them = cursorthem2.getString(1);


            cursorthem2.moveToNext();
        }
        cursorthem2.close();

        if (them.equals("true")) {
            setTheme(R.style.AppTheme); //style color
        }
        if (them.equals("false")) {
            setTheme(R.style.DarkTheme1); //style color
            // The dark theme also paints the window black and the navigation bar dark grey.
            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
            getWindow().setNavigationBarColor(Color.parseColor("#333337"));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);


        odometerView = findViewById(R.id.spidometr);
        // Reads the odometer text as inflated from the layout, before the user can type; it is
        // used only to pick the decimal filter below.
        String number = odometerView.getText().toString();
        Toolbar myToolbar = findViewById(R.id.toolbar_item1);

        //Spinner programmatically.................................................................
        Spinner spinner = findViewById(R.id.spinner);
        if (them.equals("false")) {
            spinner.setBackgroundResource(R.color.hit2);
        }
        //.........................................................................................

    //Id file in folder 'Spisok' to change:
        Intent intent = getIntent();
        // String.valueOf turns a missing extra into the text "null", so the checks below compare
        // against that string rather than against null.
        sourceId = String.valueOf(intent.getSerializableExtra("id2567")); //Get id from spisok when click list item

        //Get parameters to accept them if pushed button Back to spisok:
        Intent st = getIntent();
        save = String.valueOf(st.getSerializableExtra("sav3"));
        System.out.println("              " + save);

        //File id for add in database when its not changing:
        Intent intent2 = getIntent();
        routeId = String.valueOf(intent2.getSerializableExtra("help56"));

        // The list's id wins: routeId takes sourceId when help56 is missing or id2567 is present.
        // For example, help56="7" with no id2567 keeps "7", while id2567="12" gives "12" whatever
        // help56 holds.
        if (routeId.equals("null") || !sourceId.equals("null")){
            routeId = sourceId;
        } else System.out.println("dintwork " + routeId);

        System.out.println(routeId);
        recordId = routeId;

        //Limit decimal digits of the odometer value
        if (number.contains(".")) {
            // Replaces any filters with a DecimalDigitsInputFilter of 3 when the initial text
            // already has a point.
            odometerView.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3)});
        }


        System.out.println("if " + recordId);

        // The helper is closed, rebuilt and updated again, and mDb is reassigned; every later
        // query and insert uses this second connection.
        mDBHelper.close();
        mDBHelper = new DatabaseHelper1(this);
        try {
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        mDb = mDBHelper.getWritableDatabase();

        //Set EditTexts:..........................................................
        text = findViewById(R.id.textView);
        text1 = findViewById(R.id.textView1);
        odometerView = findViewById(R.id.spidometr);


        text.addTextChangedListener(new EditTextLinesLimiter(text, 1));
        text.setGravity(Gravity.LEFT);

        text1.addTextChangedListener(new EditTextLinesLimiter(text1, 1));

        odometerView.setGravity(Gravity.LEFT);
        //.......................................................................
        TextView textok = findViewById(R.id.textView3121);

        TextView texto = findViewById(R.id.textView32);


        TextView texti = findViewById(R.id.textView31154);
        // Light theme: rounded backgrounds on two labels, none on the third, and the three inputs'
        // default backgrounds tinted the same blue.
        if (them.equals("true")) {
            textok.setBackgroundResource(R.drawable.krugliye_ugli);
            texto.setBackgroundResource(R.drawable.krugliye_ugli);
            texti.setBackgroundResource(0);

            text.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN);
            text1.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN);
            odometerView.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN);
            myToolbar.setBackgroundColor(Color.parseColor("#00008B"));
        }

        if (them.equals("false")) {
            texti.setBackgroundResource(R.drawable.polosochkadark);
            textok.setBackgroundResource(R.drawable.polosochkadark);
            texto.setBackgroundResource(R.drawable.polosochkadark);
            // The dark theme leaves the toolbar fully transparent.
            myToolbar.setBackgroundColor(Color.parseColor("#00000000"));
        }

        myToolbar.setTitle("Редактирование");
        myToolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));

        getSupportActionBar();
        // setSupportActionBar has to come before the getSupportActionBar call below, which
        // otherwise would not return this toolbar.
        setSupportActionBar(myToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); //Стрелка на Toolbar
        }

        Drawable upArrow = Drawable.createFromPath("#FFFFFF");
        actionBar.setHomeAsUpIndicator(upArrow);

        // The toolbar's up arrow opens spisok with the parent id and the save value, the same as
        // onBackPressed.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(Route.this, spisok.class); //Запуск другой активности
                intent.putExtra("id2555", recordId);
                intent.putExtra("save", save);
                startActivity(intent);

            }
        });

        // Spinner choices come from the zag array resource; the selected text becomes item1.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.zag, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            //Выбрали текст в Spinner:
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                item1 = (String) parent.getItemAtPosition(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Each input's watcher centres non-empty text and left-aligns an empty field. It also
        // removes the background, so a red frame set by a failed save disappears as soon as the
        // user edits.
        text1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s)
            {

                TextView townToField = findViewById(R.id.textView1);

                //Меняем расположение текста в текст боксе
                if(townToField.getText().toString().equals("")) {
                    text1.setGravity(Gravity.LEFT);
                }
                else {text1.setGravity(Gravity.CENTER);}


                    text1.setBackgroundResource(0);
            }
            });

        // Same behaviour for the from-town field.
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s)
            {
                TextView townFromField = findViewById(R.id.textView);

                        if(townFromField.getText().toString().equals("")) {
                            text.setGravity(Gravity.LEFT);
                        }
                        else {
                        text.setGravity(Gravity.CENTER);
                }

                    text.setBackgroundResource(0);
            }
        });

        // Besides alignment, the odometer watcher swaps input filters on every change.
        odometerView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                TextView odometrField = findViewById(R.id.spidometr);

                if (odometrField.getText().toString().equals("")) {
                    odometerView.setGravity(Gravity.LEFT);
                } else {
                    odometerView.setGravity(Gravity.CENTER);
                }

                //Limit odometer input length
                String number = String.valueOf(s);
                int len = s.length();
                InputFilter[] filters = new InputFilter[1];
                // setFilters replaces the whole array, so both branches below overwrite this
                // 22-character limit straight away.
                filters[0] = new InputFilter.LengthFilter(22);
                odometerView.setFilters(filters);

                    if (number.contains(".")) {
                        // Once a point is present, the decimal filter with argument 3 replaces the
                        // length limit.
                        odometerView.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3)});
                        tochka = true;
                    } else {
                        // Without a point the field is capped at 18 characters.
                        odometerView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                    }

                odometerView.setBackgroundResource(0);
            }
        });


    }

    /**
     * super.onBackPressed is not called, so Back starts spisok with the parent id and save value
     * instead of just finishing this screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(Route.this, spisok.class);
        intent.putExtra("id2555", recordId);
        intent.putExtra("save", save);
        startActivity(intent);
    }


    /**
     * Closes the helper created last in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDBHelper.close();
    }

    /**
     * Inflates menu_save, which supplies the R.id.save item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_save, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // A separate helper used for the final updateRecord; the save branch closes it on both the
        // validation-failure and the success path.
        DatabaseHelper1 myDBHelper = new DatabaseHelper1(this);

        if (item.getItemId() == R.id.save) {


            TextView town1View = findViewById(R.id.textView);
            town1 = town1View.getText().toString();
            TextView town2View = findViewById(R.id.textView1);
            town2 = town2View.getText().toString();
            spidd = odometerView.getText().toString();


            // Each empty field gets the edittextram frame; its watcher removes the frame on the
            // next edit.
            if (town1.equals("")) {
                text.setBackgroundResource(R.drawable.edittextram);
            }
            if (town2.equals("")) {
                text1.setBackgroundResource(R.drawable.edittextram);
            }

            // A lone point is rejected because it cannot be parsed as a distance.
            if (spidd.equals("") || spidd.equals(".")) {
                odometerView.setBackgroundResource(R.drawable.edittextram);
            }


            // Any empty field stops the save with a toast, and nothing is written.
            if (town1.equals("")|| town2.equals("") || spidd.equals("") || spidd.equals(".") || item1.equals("") ){
                Toast.makeText(this, "Не все поля заполнены", Toast.LENGTH_SHORT).show();
                myDBHelper.close();

            }else {

                // Only the last row is kept: column 1 is the rate for an empty run ("Пустой"),
                // column 2 the rate for a loaded one. The GSM table is read the same way for fuel;
                // with no GSM row the fuel rates stay 0.
                Cursor cursorStafka = mDb.rawQuery("SELECT * FROM stafka", null);
                cursorStafka.moveToFirst();
                while (!cursorStafka.isAfterLast()) {

                    pyst = cursorStafka.getString(1);

                    nag = cursorStafka.getString(2);

                    System.out.println("peest " + pyst);
                    cursorStafka.moveToNext();
                }
                cursorStafka.close();

                Cursor cursorGsm = mDb.rawQuery("SELECT * FROM GSM", null);
                cursorGsm.moveToFirst();
                while (!cursorGsm.isAfterLast()) {

                    pystGSM = cursorGsm.getString(1);

                    nagGSM = cursorGsm.getString(2);


                    cursorGsm.moveToNext();
                }
                cursorGsm.close();

                // Without stafka rates the pay is 0; gsmFee keeps whatever it held before. The leg
                // is saved either way.
                if (pyst == null || nag == null) {

                    fareAmount = 0;

                } else {


                    // Only "Пустой" uses the empty-run rates; any other spinner text uses the
                    // loaded ones. For example, distance 150, rate 10 and fuel rate 8 give
                    // fareAmount 150*10=1500 and gsmFee 150/100*8=12.
                    if (item1.equals("Пустой")) {
                        try {
                            fareAmount = Double.parseDouble(spidd) * Double.parseDouble(pyst);
                            gsmFee = Double.parseDouble(spidd) / 100 * Double.parseDouble(pystGSM);

                        } catch (NumberFormatException e) {
                            // A parse failure leaves fareAmount and gsmFee at their previous
                            // values, and the save continues with them.
                            System.out.println("not a number" + e);
                        }

                    } else {
                        try {


                            fareAmount = Double.parseDouble(spidd) * Double.parseDouble(nag);
                            gsmFee = Double.parseDouble(spidd) / 100 * Double.parseDouble(nagGSM);

                        } catch (NumberFormatException e) {
                            System.out.println("not a number" + e);
                        }
                    }
                }

                    //Payment formating for all languages:
                    String pattern = "%.2f";
                    // %.2f follows the default locale, which may use a comma; replacing it with a
                    // point lets indexOf(".") and the later parseDouble work.
                    String zp1 = String.format(pattern, fareAmount);
                    zp1 = zp1.replace(",", ".");

                    int pointPosition = zp1.indexOf(".");
                    //Formating parameter zp (zarplata / payment).
                    String insertString = " ";
                    int threeCharactersCounter = 3;
                    String payment1 = "";


                    // Groups digits in threes with spaces: the first space goes three places left
                    // of the point, then each pass adds one three places left of the leftmost
                    // space. For example, "1234567.50" becomes "1234 567.50", then "1 234 567.50",
                    // then charPosition -2 stops the loop. The check is > 0, so "123456.00"
                    // becomes "123 456.00" without a leading space.
                    if (pointPosition > 3) {
                        payment1 = zp1.substring(0, pointPosition - threeCharactersCounter) + insertString + zp1.substring(pointPosition - threeCharactersCounter);

                        for (int i = 0; i < pointPosition / 3; i++) {
                            int charPosition = payment1.indexOf(" ") - 3;
                            if (charPosition > 0) {
                                payment1 = payment1.substring(0, charPosition) + insertString + payment1.substring(charPosition);
                            } else break;
                        }
                    } else {
                        payment1 = zp1;
                    }

            // Formating parameter GSM..........................................
                    //GSM formating for all languages:
                    pattern = "%.2f";
                    String gsmPlus = String.format(pattern, gsmFee);
                    gsmPlus = gsmPlus.replace(",", ".");

                    int gsmPointPosition = gsmPlus.indexOf(".");
                    //Formating parameter gsmPayment.
                    String gsmPayment = "";

                    // Same grouping for the fuel cost, e.g. "1500.00" becomes "1 500.00".
                    if (gsmPointPosition > 3) {
                        gsmPayment = gsmPlus.substring(0, gsmPointPosition - threeCharactersCounter) + insertString + gsmPlus.substring(gsmPointPosition - threeCharactersCounter);

                        for (int i = 0; i < gsmPointPosition / 3; i++) {
                            int charPosition = gsmPayment.indexOf(" ") - 3;
                            if (charPosition > 0) {
                                gsmPayment = gsmPayment.substring(0, charPosition) + insertString + gsmPayment.substring(charPosition);
                            } else break;
                        }
                    } else {
                        gsmPayment = gsmPlus;

                    }

            //Formating parameter odometer/probeg............................
                    int distancePointPosition = spidd.indexOf(".");
                    //Formating parameter odometer/probeg.
                    String distance = "";

                    // The distance is grouped from the user's own text, so its decimals stay as
                    // typed. A distance with three or fewer digits before the point, or with no
                    // point, is copied unchanged here.
                    if (distancePointPosition > 3) {
                        distance = spidd.substring(0, distancePointPosition - threeCharactersCounter) + insertString + spidd.substring(distancePointPosition - threeCharactersCounter);

                        for (int i = 0; i < distancePointPosition / 3; i++) {
                            int charPosition = distance.indexOf(" ") - 3;
                            if (charPosition > 0) {
                                distance = distance.substring(0, charPosition) + insertString + distance.substring(charPosition);
                            } else break;
                        }
                    } else {
                        distance = spidd;

                    }

                    //Formating parameter odometer/probeg without point................
                    System.out.println("pointPosition1 " + distancePointPosition);

                    // With no point, indexOf gave -1 and the block above copied spidd unchanged,
                    // so whole numbers are grouped here from the right end instead. For example,
                    // "12345678" becomes "12345 678", then "12 345 678".
                    if (distancePointPosition == -1) {
                        //12345678 берем 3 справа ставим пробел 12 345 678 5/3 берем 3 справа
                        strochka = spidd.length();

                        if (strochka > 3) {
                            distance = spidd.substring(0, strochka - 3) + " " + spidd.substring(strochka - 3);

                            for (int i = 0; i < strochka / 3; i++) {

                                int charPosition = distance.indexOf(" ") - 3;
                                if (charPosition > 0) {

                                    distance = distance.substring(0, charPosition) + " " + distance.substring(charPosition);
                                } else break;

                            }
                        }
                    }


                        ContentValues cv;
                        cv = new ContentValues();

                        // idadd1 links the new marshryt row to its parent add1 row; distance, pay
                        // and fuel are stored as the grouped strings, not as numbers.
                        cv.put("idadd1", recordId);
                        cv.put("town1", town1);
                        cv.put("town2", town2);
                        cv.put("nagr", item1);
                        cv.put("kol", distance);
                        cv.put("zp", payment1);
                        cv.put("GSMMarch", gsmPayment);

                        // The leg is inserted before the add1 totals are read or computed.
                        insert("marshryt", null, cv); //insert information on database


                //Сложить данные из полей Zarpl и Payment из другого файла
                //.................................................................................................................................
                Cursor cursor2 = mDb.rawQuery("SELECT * FROM add1 WHERE _id=?", new String[]{recordId});
                // Columns 1 to 9 of the add1 row are read by position; if several rows matched,
                // the last one would win.
                cursor2.moveToFirst();
                while (!cursor2.isAfterLast()) {
                    town11 = cursor2.getString(1);
                    town22 = cursor2.getString(2);
                    date1 = cursor2.getString(3);
                    date2 = cursor2.getString(4);
                    tagaches = cursor2.getString(5);
                    polp = cursor2.getString(6);
                    zarpl = cursor2.getString(7);
                    prim = cursor2.getString(8);
                    GSMadd = cursor2.getString(9);
                    cursor2.moveToNext();
                }
                cursor2.close();

                        // Stored totals contain grouping spaces, so all whitespace is stripped
                        // before parsing. For example, "1 234.50" plus "1 500.00" gives 2734.5,
                        // formatted as "2734.50".
                        String payTotal = String.format(pattern, Double.parseDouble(zarpl.replaceAll("\\s+", "")) + Double.parseDouble(payment1.replaceAll("\\s+", "")));
                        payTotal = payTotal.replace(",", ".");

                        int payTotalPointPosition = payTotal.indexOf(".");
                        //Формирую контейнер для зарплаты

                        String groupedPayTotal = zarpl;

                        // Grouped the same way as the leg's pay, turning "2734.50" from that
                        // example into "2 734.50".
                        if (payTotalPointPosition > 3) {
                            groupedPayTotal = payTotal.substring(0, payTotalPointPosition - threeCharactersCounter) + insertString + payTotal.substring(payTotalPointPosition - threeCharactersCounter);
                            for (int i = 0; i < payTotalPointPosition / 3; i++) {

                                int charPosition = groupedPayTotal.indexOf(" ") - 3;
                                if (charPosition > 0) {

                                    groupedPayTotal = groupedPayTotal.substring(0, charPosition) + " " + groupedPayTotal.substring(charPosition);
                                } else break;

                            }

                        } else {
                            groupedPayTotal = payTotal;
                        }
                        //------------------------------------------------------------------------------------------------------------------

                        //ГСМ из add1 + ГСМ маршрута............................................
                        // The fuel total in add1 grows by this leg's fuel cost, handled like the
                        // pay total above.
                        String gsmTotal = String.format(pattern, Double.parseDouble(GSMadd.replaceAll("\\s+", "")) + Double.parseDouble(gsmPayment.replaceAll("\\s+", "")));
                        gsmTotal = gsmTotal.replace(",", ".");

                        int gsmTotalPointPosition = gsmTotal.indexOf(".");

                        String groupedGsmTotal = GSMadd;

                        if (gsmTotalPointPosition > 3) {
                            groupedGsmTotal = gsmTotal.substring(0, gsmTotalPointPosition - threeCharactersCounter) + insertString + gsmTotal.substring(gsmTotalPointPosition - threeCharactersCounter);
                            for (int i = 0; i < gsmTotalPointPosition / 3; i++) {

                                int charPosition = groupedGsmTotal.indexOf(" ") - 3;
                                if (charPosition > 0) {

                                    groupedGsmTotal = groupedGsmTotal.substring(0, charPosition) + " " + groupedGsmTotal.substring(charPosition);
                                } else break;

                            }

                        } else {
                            groupedGsmTotal = gsmTotal;

                        }
                        //-------------------------------------------------------------------------------------------------------------------------------------------------------------

                        try {
                            // recordId is parsed as a number here. updateRecord rewrites the add1
                            // row with every column read above, changing only the pay and fuel
                            // totals.
                            id = Long.valueOf(recordId);
                            System.out.println("zpppp " + groupedPayTotal);
                            SQLiteDatabase database = myDBHelper.getReadableDatabase();
                            DatabaseHelper1.updateRecord(database, id, town11,town22,date1,date2,tagaches,polp,groupedPayTotal,prim,groupedGsmTotal);

                            //Переход по открытию новой активности списка, проходами можно делать разные переходы из одной активити
                            Intent intent = new Intent(Route.this, spisok.class); //Запуск другой активности
                            intent.putExtra("id2555", recordId);
                            intent.putExtra("save", save);
                            // After the update the screen opens spisok with the parent id and the
                            // save value.
                            startActivity(intent);
                        } catch (SQLException e) {


                        }
                    //------------------------------------------------------------------------------------------------------------------------------------------------------------------

                myDBHelper.close();
                // Returning true marks the save item as handled.
                return true;
            }
        }
        // Other menu items get the default handling.
        return super.onOptionsItemSelected(item);
    }

    // Insert a row into the given table
    public long insert(String table, String nullColumnHack, ContentValues values){
        // SQLiteDatabase.insert returns the new row id, or -1 on error; the call above ignores the
        // result.
        return mDb.insert(table, nullColumnHack, values);
    }
}
