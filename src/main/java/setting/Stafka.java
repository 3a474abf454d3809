/*
 * Lets the user view and edit two numeric values kept in the stafka table, then save them or
 * leave. onCreate reads the theme flag from the them table before the layout is inflated. It then
 * fills both fields from the last stafka row, or shows hints when that row holds "nothing", and
 * attaches watchers that swap input filters as the user types. Saving from the menu appends a row,
 * so the row the cursor loops read last is taken as the current value. Leaving by the toolbar
 * arrow or the back key compares the fields with that row and asks before discarding edits; each
 * exit shown opens PrefFragment and finishes this activity.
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
import android.view.MenuItem;
import android.view.View;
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

public class Stafka extends AppCompatActivity {

    /**
     * Opened in onCreate and shared by every query and insert here; closed through mDBHelper in
     * onDestroy.
     */
    private SQLiteDatabase mDb;
    private DatabaseHelper1 mDBHelper ;
    TextView firstField; TextView secondField;
    /**
     * The typed values are read from the two fields at the moment of leaving or saving. The saved
     * values come from the last stafka row and are reloaded on each leave attempt.
     */
    String typedFirst;String savedFirst; String typedSecond; String savedSecond;
    /**
     * themeFlag holds column 1 of the last them row. Only "true" and "false" choose a theme or
     * colours.
     */
    Boolean skipCheck = false; String themeFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDBHelper  = new DatabaseHelper1(this);
        try {
            // An IOException here is rethrown as an Error, so the activity cannot start without
            // the database.
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        mDb = mDBHelper .getWritableDatabase();
        // Each row overwrites themeFlag, so only the last row's value is used.
        Cursor cursor = mDb.rawQuery("SELECT * FROM them",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            themeFlag = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();
        // setTheme runs before super.onCreate and setContentView so that the inflated views pick
        // up the chosen style.
        if(themeFlag.equals("true")) setTheme(R.style.AppThemeblue);
        if(themeFlag.equals("false")) { setTheme(R.style.DarkTheme1dark); getWindow().getDecorView().setBackgroundColor(Color.BLACK); getWindow().setNavigationBarColor(Color.parseColor("#333337")); }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stafka);

        TextView pyst = findViewById(R.id.spidometr);
        firstField = findViewById(R.id.spidometr); secondField = findViewById(R.id.spidometr1);
        TextView grysh = findViewById(R.id.spidometr1);

        // The casts require both layout views to be EditText instances.
        pyst.addTextChangedListener(new EditTextLinesLimiter((EditText) pyst, 1));
        grysh.addTextChangedListener(new EditTextLinesLimiter((EditText) grysh, 1));

        Toolbar toolbar = findViewById(R.id.toolbar_main);

        TextView polosochka1 = findViewById(R.id.textView8);
        TextView polosochka2 = findViewById(R.id.text344);

        if (themeFlag.equals("true")) {
            firstField.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN); secondField.getBackground().setColorFilter(Color.parseColor("#11119c"), PorterDuff.Mode.SRC_IN);
            toolbar.setBackgroundColor(Color.parseColor("#00008B")); polosochka1.setBackgroundResource(R.drawable.krugliye_ugli);polosochka2.setBackgroundResource(0);}
        // In the dark theme both divider views get the same drawable, while the blue theme clears
        // the second one.
        if (themeFlag.equals("false")) {toolbar.setBackgroundColor(Color.parseColor("#00000000")); polosochka1.setBackgroundResource(R.drawable.polosochkadark);polosochka2.setBackgroundResource(R.drawable.polosochkadark);}
        toolbar.setTitle("Ставка");
        getSupportActionBar();
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setHomeAsUpIndicator(Drawable.createFromPath("#FFFFFF"));

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            typedFirst = ((TextView) findViewById(R.id.spidometr)).getText().toString();
            typedSecond = ((TextView) findViewById(R.id.spidometr1)).getText().toString();
            Cursor cursor = mDb.rawQuery("SELECT * FROM stafka", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                savedFirst = cursor.getString(1);
                savedSecond = cursor.getString(2);
                cursor.moveToNext();
            }
            cursor.close();
            if (savedFirst.equals("nothing") & !typedFirst.equals("")) { showWarningDialog(); return; }
            skipCheck = false;
            // Because & binds tighter than &&, this reads as (first saved empty and typed empty)
            // && (second saved empty and typed empty).
            if (savedFirst.equals("nothing") & typedFirst.equals("") && savedSecond.equals("nothing") & typedSecond.equals("")) {
                startActivity(new Intent(Stafka.this, PrefFragment.class));
                finish();
                // skipCheck bypasses the comparison below for this press only.
                skipCheck = true;
            }
            if (!skipCheck) {
                // Example: a saved row of 10 and 20 with typed 10 and 20 leaves at once, while
                // typed 11 and 20 opens the warning.
                if(typedFirst.equals(savedFirst) && typedSecond.equals(savedSecond))  {
                    Intent intent = new Intent(Stafka.this, PrefFragment.class);
                    startActivity(intent);
                    finish();
                }
                else { showWarningDialog(); }
            }
        }
    });

        // This uses the same last-row rule as the theme read. Every row replaces savedFirst and
        // savedSecond.
        Cursor cursorStafka = mDb.rawQuery("SELECT * FROM stafka",null);
        cursorStafka.moveToFirst();
        while (!cursorStafka.isAfterLast()) {
            savedFirst = cursorStafka.getString(1);
            savedSecond = cursorStafka.getString(2);
            cursorStafka.moveToNext();
        }
        cursorStafka.close();

        if(savedFirst.equals("nothing")) {

            TextView ss = findViewById(R.id.spidometr);ss.setGravity(Gravity.LEFT);ss.setHint("Введите количество "); TextView sq = findViewById(R.id.spidometr1);sq.setGravity(Gravity.LEFT);sq.setHint("Введите количество ");
        }

        else {
            // setText runs before the watchers below are attached, so they do not fire here. That
            // is why the decimal filter is applied directly a few lines down.
            TextView s = findViewById(R.id.spidometr);s.setText(savedFirst); s.setGravity(Gravity.CENTER);
            TextView m = findViewById(R.id.spidometr1);m.setGravity(Gravity.CENTER);m.setText(savedSecond);

            // Each field gets the decimal filter when its saved value has a point.
            if (savedFirst.contains(".")) pyst.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)});
            if (savedSecond.contains(".")) grysh.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)});
        }

        // After every edit, the field is left-aligned when empty and centred otherwise.
        firstField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(((TextView)  findViewById(R.id.spidometr)).getText().toString().equals("")){firstField.setGravity(Gravity.LEFT);}
                else {firstField.setGravity(Gravity.CENTER);}
                String typed = String.valueOf(s);
                InputFilter[] FilterArray = new InputFilter[1];
                // The 22-character limit is replaced at once by one of the two filters below, so
                // only that second filter stays on the field.
                FilterArray[0] = new InputFilter.LengthFilter(22);
                firstField.setFilters(FilterArray);
                int intCounts = 18;

                // Example: "12.5" gets a filter with 2 as its argument, while "125" gets an
                // 18-character limit. Deleting the point switches back to the length limit on the
                // next edit.
                if (typed.contains(".")) firstField.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)});
                else {
                    InputFilter[] intFilterArray = new InputFilter[1];
                    intFilterArray[0] = new InputFilter.LengthFilter(intCounts);
                    firstField.setFilters(intFilterArray);
                }
                // Clears the error background that a save with an empty field puts on this field.
                firstField.setBackgroundResource(0);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // Mirrors the first field's watcher for the second field, with the same filter choice and
        // background reset.
        secondField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(((TextView)  findViewById(R.id.spidometr1)).getText().toString().equals("")){secondField.setGravity(Gravity.LEFT);}
                else {secondField.setGravity(Gravity.CENTER);}
                String typed = String.valueOf(s);
                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(22);
                secondField.setFilters(FilterArray);

                int intCounts1 = 18;
                if (typed.contains(".")) secondField.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)});
                else {
                    InputFilter[] intFilterArray1 = new InputFilter[1];
                    intFilterArray1[0] = new InputFilter.LengthFilter(intCounts1);
                    secondField.setFilters(intFilterArray1);
                }
                secondField.setBackgroundResource(0);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
    }

    /**
     * The dialog style follows themeFlag, and any value other than "true" gets the dark style.
     * Choosing yes discards the edits through openPrefs.
     */
    private void showWarningDialog() {
        AlertDialog.Builder builder;
        if(themeFlag.equals("true")) builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        else builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
        builder.setTitle("Предупреждение");
        builder.setMessage("Изменения не сохранятся, вы уверены, что хотите вернуться?");
        // Cancelable, so tapping outside or pressing back closes the dialog and keeps the user on
        // this screen.
        builder.setCancelable(true);
        builder.setPositiveButton("Да", (dialog, id) -> openPrefs());
        // dismissDialog does nothing. The builder's buttons close the dialog by themselves, so
        // "no" just returns to editing.
        builder.setNegativeButton("Нет", (dialog, id) -> dismissDialog());
        builder.show();
    }

    private void openPrefs() {
        Intent openprefs = new Intent(this, PrefFragment.class);
        startActivity(openprefs);
        finish();
    }

    private void dismissDialog() {
    }

    /**
     * Applies the same three-way leave check as the toolbar arrow and never calls super. Back
     * therefore always goes through this check and never closes the activity directly.
     */
    @Override
    public void onBackPressed() {
        typedFirst = ((TextView) findViewById(R.id.spidometr)).getText().toString();
        typedSecond = ((TextView) findViewById(R.id.spidometr1)).getText().toString();
        Cursor cursor = mDb.rawQuery("SELECT * FROM stafka", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            savedFirst = cursor.getString(1);
            savedSecond = cursor.getString(2);
            cursor.moveToNext();
        }
        cursor.close();
        // Unlike &&, the & operator evaluates both sides, but the result is the same: a first
        // value typed while nothing is saved always triggers the warning.
        if (savedFirst.equals("nothing") & !typedFirst.equals("")) { showWarningDialog(); return; }
        skipCheck = false;
        // Example: saved "nothing" with the first field empty but the second filled fails this
        // test. It then reaches the comparison, "" differs from "nothing", and the warning
        // appears.
        if (savedFirst.equals("nothing") & typedFirst.equals("") && savedSecond.equals("nothing") & typedSecond.equals("")) {
            startActivity(new Intent(Stafka.this, PrefFragment.class));
            finish();
            skipCheck = true;
        }
        if (!skipCheck) {
            if(typedFirst.equals(savedFirst) && typedSecond.equals(savedSecond))  {
                Intent intent = new Intent(Stafka.this, PrefFragment.class);
                startActivity(intent);
                finish();
            }
            else { showWarningDialog(); }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        DatabaseHelper1 mDatabaseHelper = new DatabaseHelper1(this);
        switch (item.getItemId()) {
            case R.id.save:

                typedFirst = ((TextView) findViewById(R.id.spidometr)).getText().toString();
                typedSecond = ((TextView) findViewById(R.id.spidometr1)).getText().toString();

                // Each empty field gets the edittextram background, which the field's watcher
                // clears on the next edit.
                if(typedFirst.equals("") ) firstField.setBackgroundResource(R.drawable.edittextram );
                if(typedSecond.equals("") ) secondField.setBackgroundResource(R.drawable.edittextram );

                // Saves only when both fields are non-empty. It inserts a new row with columns
                // pyst and grysh rather than updating one, then opens PrefFragment.
                if(!typedFirst.equals("") && !typedSecond.equals("")) {

                    ContentValues cv = new ContentValues();
                    cv.put("pyst", typedFirst); cv.put("grysh", typedSecond);
                    insert("stafka", null, cv);
                    Intent intent = new Intent(Stafka.this, PrefFragment.class);
                    startActivity(intent);
                    finish();

                }
                else Toast.makeText(this, "Не все поля заполнены" , Toast.LENGTH_SHORT).show();
                // Other menu items fall through to the default case. The save item reports itself
                // handled by returning true, even when validation failed.
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Delegates to SQLiteDatabase.insert, which returns the new row id or -1 on failure. The
     * result is ignored at the call site above.
     */
    public long insert(String table, String nullColumnHack, ContentValues cv) {
        return mDb.insert(table, nullColumnHack, cv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the helper also closes mDb, so no query may run after this.
        mDBHelper.close();
    }

}
