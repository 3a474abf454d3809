/*
 * Gives tests the app's own database through DatabaseHelper1 and inserts the rows that screens
 * read: a theme flag and a record with empty totals. openDatabases reads the framework's hidden
 * list of active connections by reflection and counts those still open.
 */
package com.dradavex.myapplicationdr;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

/** Test helper: the app's database as DatabaseHelper1 copies it from the asset, and rows in it. */
public final class TestDb {
    private TestDb() {}

    /** Opens the database and stores the theme flag ("true" light, "false" dark) as the screens read it. */
    public static SQLiteDatabase withTheme(String them) {
        SQLiteDatabase db = new DatabaseHelper1(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("themm", them);
        // Each call appends a row rather than replacing one; SettingsTest adds a later "false" row
        // and expects the dark theme, so the newest row decides.
        db.insert("them", null, cv);
        return db;
    }

    /** Adds a record (add1) with no pay or fuel yet; date1 is yyyy-MM-dd, date2 dd/MM/yyyy. */
    public static long record(SQLiteDatabase db, String town1, String town2, String date1, String date2) {
        ContentValues cv = new ContentValues();
        cv.put("town1", town1);
        cv.put("town2", town2);
        cv.put("date1", date1);
        cv.put("date2", date2);
        cv.put("tagaches", "А123ВС");
        cv.put("polp", "ПП 45");
        // zpp and GSMadd start at "0" so that leg saves add onto them; RouteTest's totals rely on
        // this.
        cv.put("zpp", "0");
        cv.put("prim", "заметка");
        cv.put("GSMadd", "0");
        return db.insert("add1", null, cv);
    }

    /** How many database connections are open now, as the framework's own list of them counts. */
    public static int openDatabases() {
        try {
            // getActiveDatabases is a hidden static method, reached only after setAccessible; it
            // is static, so it is invoked on null.
            Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
            active.setAccessible(true);
            int open = 0;
            // Only entries that report isOpen are counted.
            for (Object d : (List<?>) active.invoke(null)) if (((SQLiteDatabase) d).isOpen()) open++;
            return open;
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, which fails the calling test with no
            // checked exception to declare.
            throw new AssertionError(e);
        }
    }
}
