/*
 * Builds a settings screen on the legacy PreferenceActivity whose light or dark look comes from
 * the last row of the them table in a SQLite database opened through DatabaseHelper1. onCreate
 * reads that flag to pick a theme before the window is built. onPostCreate reopens the database,
 * reads the stafka, GSM, tagach and polypric tables, inflates the preference list, adds a toolbar
 * and marks entries whose data is missing with a tinted icon. Each entry and the back button open
 * another activity and finish this one, while flipping the switch stores a new flag row and
 * restarts the screen so the new theme applies.
 */
package setting;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dradavex.myapplicationdr.DatabaseHelper1;
import com.dradavex.myapplicationdr.MainActivity;
import com.dradavex.myapplicationdr.R;

import java.io.IOException;

public class PrefFragment extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    SharedPreferences sp;
    String nom,pop1,pys,pysGSM;
    /**
     * Row counts of tagach and polypric starting at their second row; zero marks the matching
     * preference entry as empty.
     */
    int chetchik,chetchik1;
    /**
     * Theme flag as stored text: "true" selects the light styles, "false" the dark ones.
     */
    String them;
    /**
     * Writable database used by the queries, by insert and by saveTheme.
     */
    private SQLiteDatabase mDb;
    private DatabaseHelper1 mDBHelper;

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        mDBHelper = new DatabaseHelper1(this);
        try {
            // Lets the helper bring its database up to date before any query; an IOException ends
            // the app with an Error instead of showing a screen without data.
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }

        mDb = mDBHelper.getWritableDatabase();
        Cursor cursor = mDb.rawQuery("SELECT * FROM them",null);
        // Walks every row and keeps column 1 of the last one, so the most recently inserted flag
        // (see saveTheme) wins.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            them = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();
        // The theme must be set before super.onCreate and setContentView so the window and layout
        // are built with it; a value other than "true" or "false" leaves the default theme.
        if (them.equals("true")) {
            setTheme(R.style.AppThemesetting);

        }
        if (them.equals("false")) {
            setTheme(R.style.PreferenceScreen);
            // The dark branch also paints the window's decor view black behind the preference
            // list.
            View view = PrefFragment.this.getWindow().getDecorView();
            view.setBackgroundColor(Color.BLACK);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

    }

    @Override
    public void onPostCreate( Bundle savedInstanceState)  {
        // Replaces the helper and database opened in onCreate with fresh ones; from here on mDb is
        // the one insert writes to, and onDestroy closes this helper.
        mDBHelper.close();
        mDBHelper = new DatabaseHelper1(this);
        try {
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }

        mDb = mDBHelper.getWritableDatabase();
        Cursor cursor = mDb.rawQuery("SELECT * FROM them",null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            them = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();
        final Cursor cursor2 = mDb.rawQuery("SELECT * FROM stafka",null);
        cursor2.moveToFirst();
        while (!cursor2.isAfterLast()) {
            pys = cursor2.getString(1);
            cursor2.moveToNext();
        }
        cursor2.close();
        Cursor cursorGSM = mDb.rawQuery("SELECT * FROM GSM",null);
        cursorGSM.moveToFirst();
        while (!cursorGSM.isAfterLast()) {
            pysGSM = cursorGSM.getString(1);
            cursorGSM.moveToNext();
        }
        cursorGSM.close();
        Cursor cursor4 = mDb.rawQuery("SELECT * FROM tagach", null);
        // Starts at the second row, so the first row is never counted: with 3 rows chetchik
        // becomes 2, and with 0 or 1 rows the cursor lands past the end and the loop does not run.
        cursor4.moveToPosition(1);
        while (!cursor4.isAfterLast()) {
            nom = cursor4.getString(1);
            chetchik++;
            cursor4.moveToNext();
        }
        cursor4.close();
        Cursor cursor5 = mDb.rawQuery("SELECT * FROM polypric", null);
        // Same scheme as tagach: chetchik1 counts polypric rows after the first, and pop1 keeps
        // column 1 of the last row.
        cursor5.moveToPosition(1);
        while (!cursor5.isAfterLast()) {
            pop1 = cursor5.getString(1);
            chetchik1++;
            cursor5.moveToNext();
        }
        cursor5.close();
        super.onPostCreate(savedInstanceState);
        // The preference list is inflated only after all tables are read, so the icon checks below
        // see the final values.
        addPreferencesFromResource(R.xml.pref);

        // Climbs three parents up from the preference list to reach the LinearLayout that holds
        // it; the cast depends on the list being nested exactly that way.
        LinearLayout root = (LinearLayout)findViewById(android.R.id.list).getParent().getParent().getParent();
        // Inflated with attachToRoot false so it can be added at index 0 below, above the list.
        Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toolbar, root, false);
        TextView t = findViewById(R.id.textsetting);
        // Light theme clears the text's background and gives the toolbar a solid color; dark theme
        // uses the polosochkadark drawable and a fully transparent toolbar.
        if(them.equals("true")){
            t.setBackgroundResource(0);
            bar.setBackgroundColor(Color.parseColor("#00008B"));

        }
        if(them.equals("false")) {
            t.setBackgroundResource(R.drawable.polosochkadark);
            bar.setBackgroundColor(Color.parseColor("#00000000"));
        }
        bar.setTitle("Настройки");
        root.addView(bar, 0); // insert at top
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
           public void onClick(View view) {
                Intent intent = new Intent(PrefFragment.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        final Preference myPref = getPreferenceManager().findPreference("myButton");

        // "nothing" in the latest stafka row marks this entry as unset: it gets the voslk2 icon,
        // tinted black on the light theme and white on the dark one; SRC_IN keeps the drawable's
        // shape and replaces its colors.
        if (pys.equals("nothing")) {
            myPref.setIcon(R.drawable.voslk2);
            if (them.equals ( "true" )) {
                Drawable drawable = myPref.getIcon ();
                if (drawable != null) {
                    drawable.setColorFilter ( Color.parseColor ( "#000000" ), PorterDuff.Mode.SRC_IN );
                    myPref.setIcon ( drawable );
                }
            } else {
                Drawable drawable = myPref.getIcon ();
                if (drawable != null) {
                    drawable.setColorFilter ( Color.parseColor ( "#ffffff" ), PorterDuff.Mode.SRC_IN );
                    myPref.setIcon ( drawable );
                }
            }

        }
        if (myPref != null) {
            // Opens Stafka and finishes this screen; returning true marks the click as handled.
            myPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(PrefFragment.this, Stafka.class);
                    startActivity(intent);
                    finish();

                    return true;
                }
            });
        }
        final Preference myPrefGSM = getPreferenceManager().findPreference("GSM");

        // Same marking for the GSM entry, driven by the latest row of the GSM table.
        if (pysGSM.equals("nothing")) {
            myPrefGSM.setIcon(R.drawable.voslk2);
            if (them.equals ( "true" )) {
                Drawable drawable = myPrefGSM.getIcon ();
                if (drawable != null) {
                    drawable.setColorFilter ( Color.parseColor ( "#000000" ), PorterDuff.Mode.SRC_IN );
                    myPrefGSM.setIcon ( drawable );
                }
            } else {
                Drawable drawable = myPrefGSM.getIcon ();
                if (drawable != null) {
                    drawable.setColorFilter ( Color.parseColor ( "#ffffff" ), PorterDuff.Mode.SRC_IN );
                    myPrefGSM.setIcon ( drawable );
                }
            }

        }
        if (myPrefGSM != null) {
            myPrefGSM.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(PrefFragment.this, GSMactivity.class);
                    startActivity(intent);
                    finish();

                    return true;
                }
            });
        }
        final Preference myPref1 = getPreferenceManager().findPreference("tag1");

        // Marked when tagach has no row beyond its first, that is chetchik is 0.
        if (chetchik<1) {
            myPref1.setIcon(R.drawable.voslk2);
            if (them.equals ( "true" )) {
                Drawable drawable = myPref1.getIcon ();
                    if (drawable != null) {
                        drawable.setColorFilter ( Color.parseColor ( "#000000" ), PorterDuff.Mode.SRC_IN );
                        myPref1.setIcon ( drawable );
                    }
            } else {
                Drawable drawable = myPref1.getIcon ();
                if (drawable != null) {
                    drawable.setColorFilter ( Color.parseColor ( "#ffffff" ), PorterDuff.Mode.SRC_IN );
                    myPref1.setIcon ( drawable );
                }
            }
        }
       if (myPref1 != null) {
            myPref1.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(PrefFragment.this, tagach.class);
                    startActivity(intent);
                    finish();
                    return true;
                }
            });
        }
        final Preference myPref2 = getPreferenceManager().findPreference("pol");

        // Marked when polypric has no row beyond its first.
        if(chetchik1<1){
            myPref2.setIcon(R.drawable.voslk2);
            if (them.equals ( "true" )) {
                Drawable drawable = myPref2.getIcon ();
                if (drawable != null) {
                    drawable.setColorFilter ( Color.parseColor ( "#000000" ), PorterDuff.Mode.SRC_IN );
                    myPref2.setIcon ( drawable );
                }
            } else {
                Drawable drawable = myPref2.getIcon ();
                if (drawable != null) {
                    drawable.setColorFilter ( Color.parseColor ( "#ffffff" ), PorterDuff.Mode.SRC_IN );
                    myPref2.setIcon ( drawable );
                }
            }
        }
        if(myPref2!= null) {
            myPref2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(PrefFragment.this, polypricep.class);
                    startActivity(intent);
                    finish();
                    return true;
                }
            });
        }

        // The switch is on for the dark theme: "true" unchecks it, any other value checks it.
        SwitchPreference switchPreference = (SwitchPreference) findPreference("switch");
        if(them.equals ( "true" )){
            switchPreference.setChecked(false);
        }
        else{
            switchPreference.setChecked(true);
        }
        switchPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SwitchPreference switchPreference =(SwitchPreference)preference;
               // The change listener runs before the new value is applied, so isChecked still
               // returns the old state; storing that gives the inverse of the new state, which
               // matches the mapping above: switching on from light (old false) stores "false",
               // the dark flag.
               boolean switchValue = switchPreference.isChecked();
               them = String.valueOf(switchValue);
                saveTheme ();
                return true;
            }

        });
    }
    /**
     * Appends a row rather than updating one, since every reader keeps the last row; then starts a
     * new instance and finishes this one so onCreate applies the new theme.
     */
    private void saveTheme() {
        ContentValues cv = new ContentValues();
        cv.put("themm", them);
        insert("them", null, cv);
        startActivity(new Intent ( PrefFragment.this,PrefFragment.class));
        finish();

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key){
        // Opens a new instance of this screen on any shared-preference change, without finishing
        // the current one.
        startActivity(new Intent ( PrefFragment.this,PrefFragment.class));

    }
    @Override
    public void onBackPressed() {
        // Back goes to MainActivity explicitly and finishes this screen, rather than returning to
        // whatever launched it.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Thin wrapper over SQLiteDatabase.insert on mDb; returns the new row id, or -1 if the insert
     * fails.
     */
    public long insert(String table, String nullColumnHack, ContentValues values){
        return mDb.insert(table, nullColumnHack, values);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper created in onPostCreate once the activity is torn down.
        mDBHelper.close();
    }
}
