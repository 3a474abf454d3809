/*
 * Edits or deletes one saved route row. onCreate reads the theme flag from table them, then finds
 * the marshryt row whose column 0 equals the "id12" extra and fills the two town fields, the
 * distance field and the load spinner. Saving checks the fields, reads the latest rates from
 * stafka and GSM, computes the fare and fuel fee, groups them and the distance with spaces, and
 * writes them through DatabaseHelper1.updateRoute. Deleting asks for confirmation first, then
 * calls DatabaseHelper1.deleteRoute. The up arrow, back, a successful save and a delete all open
 * spisok with recordId as "id2555" and the incoming "sav2" value as "save".
 */
package com.dradavex.myapplicationdr;

import adapter.DecimalDigitsInputFilter;
import adapter.EditTextLinesLimiter;

import android.content.ContentValues;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;

public class editroute extends AppCompatActivity {


    /**
     * Helper and writable database used by onCreate and the save branch; onDestroy closes the
     * helper.
     */
    private DatabaseHelper1 mDBHelper;
    private SQLiteDatabase mDb;
    /**
     * Column 0 of the edited marshryt row, parsed from the "id12" extra; it is the key passed to
     * updateRoute and deleteRoute.
     */
    private Long id = null;
    private Long idadd1 = null;
    EditText text1;
    String mspidd;
    EditText text;
    TextView odometerView;
    /**
     * town1, town2, nagr and km hold the row read at start, and mtown1, mtown2 and mspidd hold the
     * field text at save time. pyst/nag and pystGSM/nagGSM hold the empty and loaded rates as
     * strings and stay "0" until a rate row is read. them1 is "true" for the light theme and
     * "false" for the dark one.
     */
    String town1, town2, nagr, km, pyst = "0", nag = "0", mtown1, mtown2, item1,id1,recordId, save,them1,pystGSM = "0",nagGSM = "0",rowId;
    Bundle arguments;
    /**
     * Spinner index to preselect: 0 when the stored load is "Пустой", otherwise 1.
     */
    int loadPosition;
    /**
     * Computed on each save; as fields they keep their last values between saves in the same
     * activity.
     */
    double fareAmount,gsmFee;
    /**
     * Length of a distance that has no decimal point, used by the grouping on save.
     */
    int strochka;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The database must be prepared by updateDataBase before any query; an IOException becomes
        // an Error, so the activity cannot start without it.
        mDBHelper = new DatabaseHelper1(this);

        try {
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }

        mDb = mDBHelper.getWritableDatabase();


        // Only the last row's column 1 ends up in them1.
        Cursor mCursor = mDb.rawQuery("SELECT * FROM them", null);
        mCursor.moveToFirst();
        while (!mCursor.isAfterLast()) {

            them1 = mCursor.getString(1);
            mCursor.moveToNext();
        }
        mCursor.close();

        /* установка страницы */
        if (them1.equals("true")) {
            setTheme(R.style.AppTheme);
        }
        if (them1.equals("false")) {
            setTheme(R.style.DarkTheme1);
            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
            getWindow().setNavigationBarColor(Color.parseColor("#333337"));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);

        odometerView = findViewById(R.id.spidometr);
        Spinner spinner = findViewById(R.id.spinner);
        if (them1.equals("false")) {
            spinner.setBackgroundResource(R.color.hit2);
        }

        // The row key arrives as a string and is turned into the Long id below.
        arguments = getIntent().getExtras();
        if (arguments != null) {
            id1 = arguments.getString("id12");
        }
        System.out.println("route " + id1);
        id = Long.valueOf(id1);


        mDBHelper.close();
        mDBHelper = new DatabaseHelper1(this);

        try {
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }


        mDb = mDBHelper.getWritableDatabase();

        Toolbar toolbar = findViewById(R.id.toolbar_item1);
        text = findViewById(R.id.textView);
        text.setGravity(Gravity.CENTER);
        text1 = findViewById(R.id.textView1);
        text1.setGravity(Gravity.CENTER);
        odometerView.setGravity(Gravity.CENTER);

        text.addTextChangedListener(new EditTextLinesLimiter(text, 1));
        text1.addTextChangedListener(new EditTextLinesLimiter(text1, 1));

        TextView textsn = findViewById(R.id.textView3121);
        TextView textcn = findViewById(R.id.textView32);
        TextView edtt = findViewById(R.id.textView31154);
        // The light theme gets rounded labels and a blue tint on the three inputs; the dark theme
        // gets striped label backgrounds and a transparent toolbar.
        if (them1.equals("true")) {
            edtt.setBackgroundResource(0);
            textsn.setBackgroundResource(R.drawable.krugliye_ugli);
            textcn.setBackgroundResource(R.drawable.krugliye_ugli);
            text.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN);
            text1.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN);
            odometerView.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN);
            toolbar.setBackgroundColor(Color.parseColor("#00008B"));
        }

        if (them1.equals("false")) {
            edtt.setBackgroundResource(R.drawable.polosochkadark);
            textsn.setBackgroundResource(R.drawable.polosochkadark);
            textcn.setBackgroundResource(R.drawable.polosochkadark);
            toolbar.setBackgroundColor(Color.parseColor("#00000000"));
        }

        toolbar.setTitle("Редактирование");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        getSupportActionBar();
        // String.valueOf turns a missing "sav2" extra into the text "null"; the value is only
        // passed on to spisok as "save".
        save = String.valueOf(getIntent().getSerializableExtra("sav2"));
        System.out.println("               2    " + save);


        /* Получение переменных из бд */
        Cursor cursor = mDb.rawQuery("SELECT * FROM marshryt", null);
        // Column 0 is read as a string, so the key is compared as text.
        String str = String.valueOf(id);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // The fields are assigned before the match test, so if no row matches they keep the
            // last row's values, including recordId and nagr.
            rowId = cursor.getString(0);
            recordId = cursor.getString(1);
            town1 = cursor.getString(2);
            town2 = cursor.getString(3);
            nagr = cursor.getString(4);
            km = cursor.getString(5);
            if (rowId.equals(str) ) {
                TextView textView = findViewById(R.id.textView);
                textView.setText(town1);
                TextView textView1 = findViewById(R.id.textView1);
                textView1.setText(town2);
                // Saved distances carry thousand-separator spaces (see distance below), so they are
                // stripped to get a number the field and parseDouble accept, e.g. "12 345" becomes
                // "12345".
                String km1 = km.replaceAll("\\s+","");
                EditText textView2 = findViewById(R.id.spidometr);
                textView2.setText(km1);
                // The odometer watcher is added further down, so this setText does not trigger it;
                // the decimal filter is therefore set here directly when the stored distance has a
                // point.
                if(km1.contains(".")){
                odometerView.setFilters(new InputFilter[]{
                        new DecimalDigitsInputFilter(3)
                });
                }
                // Stopping here leaves the matched row's values in town1, town2, nagr, km and
                // recordId.
                break;
            }
            cursor.moveToNext();
        }
        cursor.close();

        /* установка переключателя */
        if (nagr.equals("Пустой")) {
            loadPosition = 0;
        } else {
            loadPosition = 1;
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar.setHomeAsUpIndicator(Drawable.createFromPath("#FFFFFF"));

        // The up arrow returns to the list with the same extras as back, without saving.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(editroute.this, spisok.class);
                i.putExtra("id2555", recordId);
                i.putExtra("save", save);
                startActivity(i);
            }
        });

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.zag, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        // item1 is filled only by the listener below, from the selected item's text; save compares
        // it with "Пустой" to pick the rate pair.
        spinner.setSelection(loadPosition);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                item1 = (String) parent.getItemAtPosition(selectedItemPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        text1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // An empty field is left-aligned and a filled one centered. Clearing the
                // background removes the red frame that a failed save puts on empty fields, so the
                // frame disappears on the first edit.
                String str = ((TextView) findViewById(R.id.textView1)).getText().toString();
                if (str.equals("")) {
                    text1.setGravity(Gravity.LEFT);
                } else {
                    text1.setGravity(Gravity.CENTER);
                }
                text1.setBackgroundResource(0);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        text.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String str = ((TextView) findViewById(R.id.textView)).getText().toString();
                if (str.equals("")) {
                    text.setGravity(Gravity.LEFT);
                } else {
                    text.setGravity(Gravity.CENTER);
                }
                text.setBackgroundResource(0);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        /* Ограничение на ввод после разделителя */
        odometerView.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String str = ((TextView) findViewById(R.id.spidometr)).getText().toString();
                if (str.equals("")) {
                    odometerView.setGravity(Gravity.LEFT);
                } else {
                    odometerView.setGravity(Gravity.CENTER);
                }

                // setFilters replaces all filters, so exactly one applies at a time: up to three
                // digits after a point once the text has one, otherwise a limit of 18 characters.
                String strnap = String.valueOf(s);

                if(strnap.contains(".")){
                    odometerView.setFilters(new InputFilter[]{
                    new DecimalDigitsInputFilter(3)
                    });
                }
                else{
                    odometerView.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(18)
                });
                }
                System.out.println("s "+ s);
                odometerView.setBackgroundResource(0);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }



    @Override
    public void onBackPressed() {
        // Opens the list with the same extras as the up arrow instead of only closing this screen.
        Intent i = new Intent(editroute.this, spisok.class);
        i.putExtra("id2555", recordId);
        i.putExtra("save", save);
        startActivity(i);
        return;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper that onCreate opened.
        mDBHelper.close();
    }

    /*Toolbar меню редактирования*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A separate helper serves the update and the delete. It is closed after the save branch,
        // and for delete by deleteEntry once the user confirms.
        SQLiteOpenHelper databaseHelper = new DatabaseHelper1(this);
        switch (item.getItemId()) {
            case R.id.save:
                mtown1 = ((TextView) findViewById(R.id.textView)).getText().toString();
                mtown2 = ((TextView) findViewById(R.id.textView1)).getText().toString();
                mspidd = ((TextView) findViewById(R.id.spidometr)).getText().toString();
                // Each empty field gets its own red frame; a distance of only "." counts as empty,
                // because parseDouble would reject it.
                if (mtown1.equals("")) {
                    text.setBackgroundResource(R.drawable.edittextram);
                }
                if (mtown2.equals("")) {
                    text1.setBackgroundResource(R.drawable.edittextram);
                }
                if (mspidd.equals("") || mspidd.equals(".")) {
                    odometerView.setBackgroundResource(R.drawable.edittextram);
                }
                // All checks share one condition, so one toast is shown however many fields are
                // empty.
                if (mtown1.equals("") || mtown2.equals("") || mspidd.equals("") || mspidd.equals(".") || item1.equals("")) {
                    Toast toast = Toast.makeText(this, "Не все поля заполнены", Toast.LENGTH_SHORT);
                    toast.show();

                } else {

                    // Only the last row of stafka counts: column 1 is the rate for an empty trip,
                    // column 2 for a loaded one. The GSM table is read the same way. With no row
                    // the rates stay 0.
                    Cursor cursor = mDb.rawQuery("SELECT * FROM stafka", null);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        pyst = cursor.getString(1);
                        nag = cursor.getString(2);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    ///////////////----GSM---///////////
                    Cursor cursorGsm = mDb.rawQuery("SELECT * FROM GSM", null);
                    cursorGsm.moveToFirst();
                    while (!cursorGsm.isAfterLast()) {
                        pystGSM = cursorGsm.getString(1);
                        nagGSM = cursorGsm.getString(2);
                        cursorGsm.moveToNext();
                    }
                    cursorGsm.close();
                    try {
                        if (item1.equals("Пустой")) {

                            // Example: 250 km empty, with pyst "10" and pystGSM "8", gives fareAmount =
                            // 250 × 10 = 2500 and gsmFee = 250 / 100 × 8 = 20, so the GSM rates are
                            // per 100 km.
                            double mspidd1 = Double.parseDouble(mspidd);
                            fareAmount = mspidd1 * Double.parseDouble(pyst);
                            gsmFee = (mspidd1/100)*Double.parseDouble(pystGSM);
                        } else {

                            double mspidd1 = Double.parseDouble(mspidd);
                            fareAmount = mspidd1 * Double.parseDouble(nag);
                            gsmFee = (mspidd1/100)*Double.parseDouble(nagGSM);
                        }
                    } catch (NumberFormatException e) {
                        // Rates not set yet ("nothing") are no number: fareAmount and gsmFee keep their
                        // previous values, as in Route, and saving goes on.
                        System.out.println("not a number" + e);
                    }
                    ////разделитель тысяч

                    String payment1;
                    String gsmPayment;

                    // String.format uses the default locale, which may write a comma as the
                    // decimal mark; turning it into a point lets indexOf find it. Example: 2500
                    // gives "2500.00", pointPosition 4, then "2 500.00".
                    payment1 = String.format("%.2f", fareAmount);
                    payment1 = payment1.replace(",", ".");
                    int pointPosition = payment1.indexOf(".");

                    String ap = String.valueOf(pointPosition);
                    System.out.println("po1 " + ap);

                    // Groups the integer part in threes. Example "1234567.50": pointPosition = 7 gives
                    // "1234 567.50"; then the first space at 4 gives pike 1, which gives "1 234
                    // 567.50"; the next pike is below 1, so the loop stops. Three or fewer integer
                    // digits stay as they are.
                    if (pointPosition > 3) {
                        payment1 = payment1.substring(0, pointPosition - 3) + " " + payment1.substring(pointPosition - 3);
                        // st bounds the passes; each pass puts a space three characters before the
                        // current first space, until fewer than four digits remain in front.
                        int st = pointPosition / 3;
                        for (int i = 0; i < st; i++) {
                            int pike = payment1.indexOf(" ") - 3;
                            if (pike <= 0) {
                                break;
                            } else {
                                payment1 = payment1.substring(0, pike) + " " + payment1.substring(pike);
                            }

                        }
                    }
                    ////////GSM////////////
                    gsmPayment = String.format("%.2f", gsmFee);
                    gsmPayment = gsmPayment.replace(",", ".");
                    int gsmPointPosition = gsmPayment.indexOf(".");

                    if (gsmPointPosition > 3) {
                        gsmPayment = gsmPayment.substring(0, gsmPointPosition - 3) + " " + gsmPayment.substring(gsmPointPosition - 3);
                        int sttt = gsmPointPosition / 3;
                        for (int i = 0; i < sttt; i++) {
                            int pike = gsmPayment.indexOf(" ") - 3;
                            if (pike <= 0) {
                                break;
                            } else {
                                gsmPayment = gsmPayment.substring(0, pike) + " " + gsmPayment.substring(pike);
                            }

                        }
                    }
                    //////////////GSM/ENd/////////
                    //////////distance
                    String distance = String.valueOf(mspidd);
                    int distancePointPosition = distance.indexOf(".");

                    if (distancePointPosition > 3) {
                        distance = distance.substring(0, distancePointPosition - 3) + " " + distance.substring(distancePointPosition - 3);
                        int st = distancePointPosition / 3;
                        for (int i = 0; i < st; i++) {
                            int pike = distance.indexOf(" ") - 3;
                            if (pike <= 0) {
                                break;
                            } else {
                                distance = distance.substring(0, pike) + " " + distance.substring(pike);
                            }
                        }
                    }
                    // Without a point the whole length is used. Example: "12345" has strochka 5
                    // and becomes "12 345"; the next pike is 2 − 3 = −1, so the loop stops.
                    if (distancePointPosition == -1) {
                        strochka = distance.length();
                        if (strochka>3) {
                            distance = distance.substring(0, strochka - 3) + " " + distance.substring(strochka - 3);
                            int mstr = strochka / 3;
                            for (int i = 0; i < mstr; i++) {
                                int pike = distance.indexOf(" ") - 3;
                                if (pike <= 0) {
                                    break;
                                } else {
                                    distance = distance.substring(0, pike) + " " + distance.substring(pike);
                                }

                            }

                        }
                    }
                    //////////distance/End


                    try {
                        // recordId is column 1 of the edited row and is used both for the update and as
                        // "id2555" for the list screen.
                        idadd1 = Long.valueOf(recordId);

                        SQLiteDatabase db = databaseHelper.getReadableDatabase();
                        // The row with key id gets the new towns, load, grouped distance, fare and
                        // fee. The list opens only if no SQLException is thrown; otherwise the
                        // screen stays as it is.
                        DatabaseHelper1.updateRoute(db, id , idadd1,mtown1, mtown2, item1, distance, payment1,gsmPayment);
                        Intent i = new Intent(editroute.this, spisok.class);
                        i.putExtra("id2555", recordId);
                        i.putExtra("save", save);
                        startActivity(i);
                    } catch (SQLException e) {

                    }

                }
                databaseHelper.close();
                // The event is consumed whether or not validation passed.
                return true;
            // Nothing is deleted until the user confirms in the dialog.
            case R.id.delete_item:
                try {
                    showDeleteAllDataDialog(databaseHelper, id);

                } catch (SQLException e) {

                }
                return true;
        }


        // Other items, such as the home button, are handled by the superclass.
        return super.onOptionsItemSelected(item);
    }

    /* Вывод сообщение при удалении данных */
    private void showDeleteAllDataDialog(final SQLiteOpenHelper databaseHelper, final long id) {
        // The dialog style follows the theme: any value other than "true" gets the dark overlay.
        AlertDialog.Builder builder = null;
        if (them1.equals("true")) {
            builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        } else {
            builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
        }
        builder.setTitle("Предупреждение");
        builder.setMessage("Вы уверены, что хотите удалить данную запись?");
        builder.setCancelable(true);

        // Only "Да" deletes; the lambda's id1 is the clicked button, and the row key comes from
        // the method parameter id.
        builder.setPositiveButton("Да",
                (dialog, id1) -> deleteEntry(databaseHelper, id)
        );

        // Cancel, back or a tap outside the dialog closes it without deleting.
        builder.setNegativeButton("Отмена",
                (dialog, id1) -> dialog.dismiss());

        AlertDialog alert = builder.create();
        alert.show();
    }

    /* Удаление в базе данных*/
    private void deleteEntry(SQLiteOpenHelper databaseHelper, Long id) {

        // After the delete the helper is closed and the list opens for recordId, the value read in
        // onCreate from column 1 of the deleted row.
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        DatabaseHelper1.deleteRoute(db, id);
        databaseHelper.close();
        Intent i = new Intent(editroute.this, spisok.class);
        i.putExtra("id2555", recordId);
        i.putExtra("save", save);
        startActivity(i);
        // The toast uses this activity's context and is shown after the list activity has been
        // started.
        Toast toast = Toast.makeText(this, "Запись удалена", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Passes straight to SQLiteDatabase.insert; the result is the new row id or -1.
     */
    public long insert(String table, String nullColumnHack, ContentValues cv) {
        return mDb.insert(table, nullColumnHack, cv);
    }

}
