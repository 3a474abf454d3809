/*
 * Lets the user edit or delete one row of the add1 table, chosen by the row id passed in the
 * "id12" extra. onCreate prepares the database through DatabaseHelper1 and reads the them table to
 * choose the date picker style. It then fills two town fields and two date fields from the
 * matching row, keeping that row's other columns in fields. The two calendar handlers rewrite the
 * date fields as dd/MM/yyyy through pickers. The save menu item and the inf handler read the
 * fields back, convert the first date to yyyy-MM-dd and call DatabaseHelper1.updateRecord, while
 * the delete item asks for confirmation before DatabaseHelper1.deleteRecord; after a successful
 * write the screen starts MainActivity or spisok.
 */
package com.dradavex.myapplicationdr;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditActivity extends AppCompatActivity {
    /**
     * The last date chosen in the first picker (year, month, day) and in the second picker (the
     * date fields), with the month 1-based; they are written by the picker callbacks and read only
     * inside those callbacks.
     */
    int year, month, day, dateYear, dateMonth, dateDay;
    private DatabaseHelper1 mDBHelper;
    private SQLiteDatabase mDb;
    /**
     * Working strings. rowId, town1, town2, data1 and data2 hold the add1 row being examined.
     * town12, town22, date12, date22 and spid2 hold field text read at save time. id1 is the raw
     * extra and them1 is the picker-style flag. Only them1 has an explicit initializer, though as
     * fields all of them start null.
     */
    String rowId, spid2, town1, town2, town12, date12, town22, date22, data1, data2, id1, them1 = null;
    // The record's columns this screen does not show; saving writes them back as read.
    String tagaches = "-", polp = "-", zpp = "0", prim = "0", GSMadd = "0";
    /**
     * The row id parsed from id1 in onCreate; every update and delete in this class targets this
     * value.
     */
    private Long id = null;
    Bundle arguments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.example);
        arguments = getIntent().getExtras();
        if (arguments != null) {
            // The caller must put the row id as a decimal String under "id12"; Long.valueOf below
            // parses it.
            id1 = arguments.getString("id12");
        }
        System.out.println("iddddddddddddd " + id1);
        id = Long.valueOf(id1);
        mDBHelper = new DatabaseHelper1(this);
        // updateDataBase runs before the first getWritableDatabase call, and an IOException from
        // it is rethrown as an Error, so the activity does not start without the database.
        try {
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        mDb = mDBHelper.getWritableDatabase();
        // Every row of them is visited and its column 1 overwrites them1 each time, so them1 ends
        // as the last row's value, or stays null when the table is empty. The value is also shown
        // in a toast.
        Cursor cur = mDb.rawQuery("SELECT * FROM them", null);
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            them1 = cur.getString(1);
            cur.moveToNext();
        }
        cur.close();
        Toast.makeText(getApplicationContext(), them1, Toast.LENGTH_SHORT).show();
        Toolbar mToolbar = findViewById(R.id.toolbar_item);
        mToolbar.setBackgroundColor(Color.parseColor("#00008B"));
        mToolbar.setTitle("Редактирование");
        mToolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        getSupportActionBar();
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Drawable upArrow = Drawable.createFromPath("#FFFFFF");
        actionBar.setHomeAsUpIndicator(upArrow);

        // Up navigation starts MainActivity; this activity is not finished here.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // add1 is scanned row by row, comparing column 0 as text with the id, so id 42 matches the
        // row whose first column reads "42". Columns 1 to 4 are copied into fields for every row
        // visited, so without a match the fields end holding the last row's values and no view is
        // filled.
        Cursor cur1 = mDb.rawQuery("SELECT * FROM add1", null);
        String dataBaseId = String.valueOf(id);
        cur1.moveToFirst();
        while (!cur1.isAfterLast()) {
            rowId = cur1.getString(0);
            town1 = cur1.getString(1);
            town2 = cur1.getString(2);
            data1 = cur1.getString(3);
            data2 = cur1.getString(4);
            if (rowId.equals(dataBaseId)) {
                // Column 3 (date1) is stored as yyyy-MM-dd and shown as dd/MM/yyyy, the same pattern
                // that calendar1 and the save path parse. Column 4 (date2) is shown exactly as stored.
                SimpleDateFormat imp = new SimpleDateFormat("yyyy-MM-dd");
                // If data1 does not parse as yyyy-MM-dd, formattedDate stays null and the date
                // field is shown empty; a stored YYYY-03-07 shows as 07/03/YYYY.
                String formattedDate = null;
                try {
                    Date dataa = imp.parse(data1);
                    SimpleDateFormat seu = new SimpleDateFormat("dd/MM/yyyy");
                    formattedDate = seu.format(dataa);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                TextView date = findViewById(R.id.textView7);
                date.setText(formattedDate);
                TextView date1 = findViewById(R.id.textView5);
                date1.setText(data2);

                EditText town11 = findViewById(R.id.textView);
                town11.setText(town1);
                EditText town21 = findViewById(R.id.textView1);
                town21.setText(town2);
                // Only the matched row's columns 5 to 9 replace the defaults, and the break stops
                // the scan so later rows cannot overwrite the copied values.
                tagaches = cur1.getString(5);
                polp = cur1.getString(6);
                zpp = cur1.getString(7);
                prim = cur1.getString(8);
                GSMadd = cur1.getString(9);
                break;
            }
            cur1.moveToNext();
        }
        cur1.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the helper that mDb came from; the menu handlers and upd open and close their own
        // helpers.
        mDBHelper.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // menu_edit supplies the save and delete_item entries handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A new helper is built for every menu selection, and the save and delete paths use and
        // close it.
        SQLiteOpenHelper helper = new DatabaseHelper1(this);
        switch (item.getItemId()) {
            case R.id.save:
                TextView town11 = findViewById(R.id.textView);
                town12 = town11.getText().toString();
                TextView town21 = findViewById(R.id.textView1);
                town22 = town21.getText().toString();
                TextView sp = findViewById(R.id.spidometr);
                spid2 = sp.getText().toString();
                TextView date = findViewById(R.id.textView7);
                date12 = date.getText().toString();
                TextView date1 = findViewById(R.id.textView5);
                date22 = date1.getText().toString();
                // All five fields, spidometr included, must be non-empty; otherwise nothing is
                // written and a toast says that not every field is filled.
                if ((!town12.equals("")) && (!town22.equals("")) && (!spid2.equals("")) && (!date12.equals("")) && (!date22.equals(""))) {
                    SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
                    String date3;
                    // The first date goes back to storage form, so 31/12/YYYY becomes YYYY-12-31,
                    // and text that does not parse sends null for that column. date22 is written
                    // exactly as displayed.
                    try {
                        Date d = f.parse(date12);
                        SimpleDateFormat newDate = new SimpleDateFormat("yyyy-MM-dd");
                        date3 = newDate.format(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        date3 = null;
                    }
                    // An SQLException from the update is caught and dropped, which leaves the user
                    // on this screen with no message.
                    try {
                        SQLiteDatabase db = helper.getReadableDatabase();
                        DatabaseHelper1.updateRecord(db, id, town12, town22, date3, date22, tagaches, polp, zpp, prim, GSMadd);
                        Intent intent = new Intent(EditActivity.this, MainActivity.class);
                        startActivity(intent);
                    } catch (SQLException e) {
                    }
                } else {
                    Toast.makeText(this, "Не все поля заполнены", Toast.LENGTH_SHORT).show();
                }
                // Runs after both the write branch and the empty-field branch, closing this
                // selection's helper.
                helper.close();
                return true;
            case R.id.delete_item:
                // The helper is handed to the dialog still open; deleteEntry closes it after a
                // confirmed delete.
                try {
                    showDeleteAllDataDialog(helper, id);
                } catch (SQLException e1) {
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a cancellable confirmation dialog in which only the positive button deletes. Inside
     * this method the parameter named DatabaseHelper1 shadows the class of that name, so
     * deleteEntry receives the helper that was passed in.
     */
    private void showDeleteAllDataDialog(final SQLiteOpenHelper DatabaseHelper1, final long
            id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Установим заголовок
        builder.setTitle("Внимание");

        // Установим сообщение
        builder.setMessage("Вы уверены, что хотите удалить данную запись?");

        // Теперь укажем, что произойдёт при нажатии на кнопку “Да”. Для этого
        // добавим кнопку на наш диалог с помощью метода
        // setPositiveButton(String text, DialogInterface.OnClickListener listener):
        builder.setCancelable(true);
        builder.setPositiveButton("Да",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteEntry(DatabaseHelper1, id);
                    }

                });

        // Установим другую кнопку, чтобы отказаться:
        builder.setNegativeButton("Отмена",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // И, наконец, метод show() создаст диалоговое окно и отобразит его
        // на экране:
        builder.show();
    }

    /**
     * Opens a date picker seeded from the first date field and writes the picked day back into
     * that field as dd/MM/yyyy.
     */
    public void calendar1(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha));
        TextView date = findViewById(R.id.textView7);
        String exist = date.getText().toString();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date date2 = new Date();
        try {
            // A field that holds no parseable dd/MM/yyyy value leaves date2 at today, where the
            // picker then opens.
            date2 = formatter.parse(exist);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar c = Calendar.getInstance();
        c.setTime(date2);
        // them1 must be non-null here. The value "true" selects the dialog built with
        // R.style.TimePickerTheme, and any other value selects the default dialog; both branches
        // share the same listener body.
        if (them1.equals("true")) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,R.style.TimePickerTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year1,
                                      int monthOfYear, int dayOfMonth) {
                    TextView date = findViewById(R.id.textView7);
                    year = year1;
                    // DatePicker months are 0-based, so monthOfYear 8 gives month 9.
                    month = monthOfYear + 1;
                    day = dayOfMonth;
                    // The if chain is not exclusive: each matching test calls setText and later
                    // tests overwrite earlier ones, so the last match decides the zero padding.
                    // Day 5 with monthOfYear 8 matches only the test on dayOfMonth < 10 and
                    // monthOfYear < 9, giving 05/09/ plus the year. Day 15 with monthOfYear 10
                    // matches only day > 10 and month > 9, giving 15/11/ plus the year.
                    if (day >= 10 & monthOfYear < 9) {
                        date.setText(dayOfMonth + "/0" + month + "/" + year1);
                    }
                    if (day == 10 & month == 10) {
                        date.setText(dayOfMonth + "/" + month + "/" + year1);
                    }
                    if (day == 10 & (month > 10)) {
                        date.setText(dayOfMonth + "/" + month + "/" + year1);
                    }
                    if (day < 10 & month == 10) {
                        date.setText("0" + dayOfMonth + "/" + month + "/" + year1);
                    }
                    if (day < 10 & (month < 9)) {
                        date.setText("0" + dayOfMonth + "/0" + month + "/" + year1);
                    }
                    if (day > 10 & month > 9) {
                        date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year1);
                    }
                    if (dayOfMonth < 10 & monthOfYear < 9) {
                        date.setText("0" + dayOfMonth + "/0" + month + "/" + year1);
                    }
                    if (dayOfMonth < 10 & monthOfYear > 9) {
                        date.setText("0" + dayOfMonth + "/" + month + "/" + year1);
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } else {
            // Same formatting as the themed branch, shown in the default dialog style.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year1,
                                      int monthOfYear, int dayOfMonth) {
                    TextView date = findViewById(R.id.textView7);
                    year = year1;
                    month = monthOfYear + 1;
                    day = dayOfMonth;
                    if (day >= 10 & monthOfYear < 9) {
                        date.setText(dayOfMonth + "/0" + month + "/" + year1);
                    }
                    if (day == 10 & month == 10) {
                        date.setText(dayOfMonth + "/" + month + "/" + year1);
                    }
                    if (day == 10 & (month > 10)) {
                        date.setText(dayOfMonth + "/" + month + "/" + year1);
                    }
                    if (day < 10 & month == 10) {
                        date.setText("0" + dayOfMonth + "/" + month + "/" + year1);
                    }
                    if (day < 10 & (month < 9)) {
                        date.setText("0" + dayOfMonth + "/0" + month + "/" + year1);
                    }
                    if (day > 10 & month > 9) {
                        date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year1);
                    }
                    if (dayOfMonth < 10 & monthOfYear < 9) {
                        date.setText("0" + dayOfMonth + "/0" + month + "/" + year1);
                    }
                    if (dayOfMonth < 10 & monthOfYear > 9) {
                        date.setText("0" + dayOfMonth + "/" + month + "/" + year1);
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();

        }
    }

    public void calendar2(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha));
        // Sets the process-wide default locale to ru_RU and pushes it into the base context's
        // resources before the picker is built, so the dialog and any later SimpleDateFormat made
        // without a locale follow it.
        Locale locale = new Locale("ru", "RU");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        TextView date = findViewById(R.id.textView5);
        // This field holds date2 as it was stored, so text not in dd/MM/yyyy leaves the picker on
        // today.
        String exist = date.getText().toString();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date date2 = new Date();
        try {
            date2 = formatter.parse(exist);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar c = Calendar.getInstance();
        c.setTime(date2);
        // Makes the same style choice as calendar1, but keeps the result in dateYear, dateMonth
        // and dateDay and writes it to the second date field.
        if (them1.equals("true")) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,R.style.TimePickerTheme,new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year1,
                                      int monthOfYear, int dayOfMonth) {
                    TextView date = findViewById(R.id.textView5);
                    dateYear = year1;
                    dateMonth = monthOfYear + 1;
                    dateDay = dayOfMonth;
                    // The padding rules match calendar1: day 3 with monthOfYear 9 matches only the
                    // test on day < 10 and month == 10, which shows 03/10/ plus the year.
                    if (dateDay >= 10 & monthOfYear < 9) {
                        date.setText(dayOfMonth + "/0" + dateMonth + "/" + year1);
                    }
                    if (dateDay == 10 & (dateMonth > 10)) {
                        date.setText(dayOfMonth + "/" + dateMonth + "/" + year1);
                    }
                    if (dateDay == 10 & dateMonth == 10) {
                        date.setText(dayOfMonth + "/" + dateMonth + "/" + year1);
                    }
                    if (dateDay < 10 & dateMonth == 10) {
                        date.setText("0" + dayOfMonth + "/" + dateMonth + "/" + year1);
                    }
                    if (dateDay < 10 & (dateMonth < 9)) {
                        date.setText("0" + dayOfMonth + "/0" + dateMonth + "/" + year1);
                    }
                    if (dateDay > 10 & dateMonth > 9) {
                        date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year1);
                    }
                    if (dayOfMonth < 10 & monthOfYear < 9) {
                        date.setText("0" + dayOfMonth + "/0" + dateMonth + "/" + year1);
                    }
                    if (dayOfMonth < 10 & monthOfYear > 9) {
                        date.setText("0" + dayOfMonth + "/" + dateMonth + "/" + year1);
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                                  datePickerDialog.show();
        } else{
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year1,
                                      int monthOfYear, int dayOfMonth) {
                    TextView date = findViewById(R.id.textView5);
                    dateYear = year1;
                    dateMonth = monthOfYear + 1;
                    dateDay = dayOfMonth;
                    if (dateDay >= 10 & monthOfYear < 9) {
                        date.setText(dayOfMonth + "/0" + dateMonth + "/" + year1);
                    }
                    if (dateDay == 10 & (dateMonth > 10)) {
                        date.setText(dayOfMonth + "/" + dateMonth + "/" + year1);
                    }
                    if (dateDay == 10 & dateMonth == 10) {
                        date.setText(dayOfMonth + "/" + dateMonth + "/" + year1);
                    }
                    if (dateDay < 10 & dateMonth == 10) {
                        date.setText("0" + dayOfMonth + "/" + dateMonth + "/" + year1);
                    }
                    if (dateDay < 10 & (dateMonth < 9)) {
                        date.setText("0" + dayOfMonth + "/0" + dateMonth + "/" + year1);
                    }
                    if (dateDay > 10 & dateMonth > 9) {
                        date.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year1);
                    }
                    if (dayOfMonth < 10 & monthOfYear < 9) {
                        date.setText("0" + dayOfMonth + "/0" + dateMonth + "/" + year1);
                    }
                    if (dayOfMonth < 10 & monthOfYear > 9) {
                        date.setText("0" + dayOfMonth + "/" + dateMonth + "/" + year1);
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
    }

    private void deleteEntry(SQLiteOpenHelper helper, Long id) {
        // Deletes by the id captured when the dialog was built, closes the helper, returns to
        // MainActivity and confirms with a toast; the helper is not usable after this call.
        SQLiteDatabase db = helper.getReadableDatabase();
        DatabaseHelper1.deleteRecord(db, id);
        helper.close();
        Intent intent = new Intent(EditActivity.this, MainActivity.class);
        startActivity(intent);
        Toast.makeText(this, "Запись удалена", Toast.LENGTH_SHORT).show();
    }

    /**
     * A click handler with the same press animation as the calendar handlers; the work is done in
     * upd.
     */
    public void inf(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha));
        upd();
    }

    /**
     * Performs the same write as the save menu item, with two differences. The spidometr field is
     * neither read nor required, since spid2 is set to "0". Success opens spisok for this row
     * instead of MainActivity. Empty fields, date conversion and a swallowed SQLException behave
     * as in save.
     */
    private void upd() {
        SQLiteOpenHelper helper = new DatabaseHelper1(this);
        TextView town11 = findViewById(R.id.textView);
        town12 = town11.getText().toString();
        TextView town21 = findViewById(R.id.textView1);
        town22 = town21.getText().toString();
        spid2 = "0";
        TextView date = findViewById(R.id.textView7);
        date12 = date.getText().toString();
        TextView date1 = findViewById(R.id.textView5);
        date22 = date1.getText().toString();
        if ((!town12.equals("")) && (!town22.equals("")) && (!date12.equals("")) && (!date22.equals(""))) {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
            String date3;
            try {
                Date d = f.parse(date12);
                SimpleDateFormat newDate = new SimpleDateFormat("yyyy-MM-dd");
                date3 = newDate.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
                date3 = null;
            }
            try {
                SQLiteDatabase db = helper.getReadableDatabase();
                DatabaseHelper1.updateRecord(db, id, town12, town22, date3, date22, tagaches, polp, zpp, prim, GSMadd);
                Intent intent = new Intent(EditActivity.this, spisok.class);
                // spisok receives the row id as a Long under "recordId", not as the String form
                // that this activity reads from "id12".
                intent.putExtra("recordId", id);
                startActivity(intent);
            } catch (SQLException e) {
            }
        } else {
            Toast.makeText(this, "Не все поля заполнены", Toast.LENGTH_SHORT).show();
        }
        // Closes the helper on both the write path and the empty-field path.
        helper.close();
    }
}
