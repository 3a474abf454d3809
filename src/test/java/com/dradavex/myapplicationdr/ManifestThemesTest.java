/*
 * Smoke-tests the screens under Robolectric in both stored themes. One test opens every activity
 * with the extras its callers pass and fails only if creation throws. The other binds the first
 * list row of each list screen, checks its background colour for the theme, and checks that
 * binding leaves the count of open databases unchanged. withRecordAndLeg seeds a record with one
 * route leg so screens that look up ids find rows, and open turns key and value pairs into intent
 * extras.
 */
package com.dradavex.myapplicationdr;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import setting.GSMactivity;
import setting.PrefFragment;
import setting.Setting;
import setting.Stafka;
import setting.polypricep;
import setting.tagach;

/** Every screen of the manifest in the light and the dark theme. */
@RunWith(RobolectricTestRunner.class)
public class ManifestThemesTest {

    @Test
    public void everyActivityOfTheManifestOpensInBothThemes() {
        // record[0] is the add1 id and record[1] is the marshryt leg id; only editroute takes the
        // leg id.
        String[] record = withRecordAndLeg();
        String r = record[0];
        // Each screen with the extras its callers pass.
        Object[][] screens = {
                {MainActivity.class}, {addactivity.class}, {spisokedit.class, "idspisp1", r},
                {spisok.class, "id2555", r, "save", "1"},
                {Route.class, "id2567", r, "id25671", r, "help56", r, "sav3", "1"},
                {editroute.class, "id12", record[1], "sav2", "1"}, {Delete.class},
                {Deleterout.class, "deleteed", r}, {EditActivity.class, "id12", r}, {Setti.class},
                {PrefFragment.class}, {Stafka.class}, {GSMactivity.class}, {Setting.class},
                {tagach.class}, {polypricep.class}};
        // The theme is stored before each round, so every screen created in that round reads it.
        for (String theme : new String[] {"true", "false"}) {
            TestDb.withTheme(theme);
            for (Object[] screen : screens) open(screen);
        }
    }

    @Test
    public void listRowsTakeTheThemeColour() {
        String r = withRecordAndLeg()[0];
        // ViewCursorAdapter, ViewCursorAdapterDelete, ViewCursorAdapter2, ViewCursorAdapter2Delete,
        // ViewCursorAdapter3 and ViewCursorAdapter4, each on the screen that shows it.
        Object[][] screens = {{MainActivity.class}, {Delete.class}, {spisok.class, "id2555", r},
                {Deleterout.class, "deleteed", r}, {tagach.class}, {polypricep.class}};
        for (String theme : new String[] {"true", "false"}) {
            TestDb.withTheme(theme);
            for (Object[] screen : screens) {
                Activity a = open(screen);
                // spisok and Deleterout show their rows in mobile_list; the other screens use
                // Listview_records.
                ListView list = a.findViewById(screen[0] == spisok.class || screen[0] == Deleterout.class
                        ? R.id.mobile_list : R.id.Listview_records);
                // Counted after the screen is open, so only the row bindings below are measured.
                int open = TestDb.openDatabases();
                ColorDrawable row = (ColorDrawable) list.getAdapter().getView(0, null, list)
                        .findViewById(R.id.textView_main).getBackground();
                // Each theme expects its own opaque background; the message names the screen and
                // theme when it fails.
                assertEquals(screen[0] + " " + theme, theme.equals("true") ? 0xFFFFFFFF : 0xFF383838, row.getColor());
                // A second binding, so a connection left open by each bind would raise the count
                // checked next.
                list.getAdapter().getView(0, null, list);
                // Binding a row reads the theme and leaves no connection open behind it.
                assertEquals(screen[0] + " " + theme, open, TestDb.openDatabases());
            }
        }
    }

    /** A record with one route leg; returns their ids as the callers pass them. */
    private static String[] withRecordAndLeg() {
        SQLiteDatabase db = TestDb.withTheme("true");
        long record = TestDb.record(db, "Москва", "Тверь", "2026-03-01", "05/03/2026");
        ContentValues leg = new ContentValues();
        // The leg points at its record through idadd1, stored as a string.
        leg.put("idadd1", String.valueOf(record));
        leg.put("town1", "Москва");
        leg.put("town2", "Тверь");
        leg.put("nagr", "Пустой");
        leg.put("kol", "180");
        leg.put("zp", "0");
        leg.put("GSMMarch", "0");
        // db.insert returns the new leg's row id, or -1 if the insert failed.
        return new String[] {String.valueOf(record), String.valueOf(db.insert("marshryt", null, leg))};
    }

    /** Starts screen[0] with the extras screen[1..] (key, value pairs). */
    @SuppressWarnings("unchecked")
    private static Activity open(Object[] screen) {
        Class<? extends Activity> c = (Class<? extends Activity>) screen[0];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        // Pairs are read from index 1 in steps of two, so screen must have an odd length or the
        // value lookup runs past the end.
        for (int i = 1; i < screen.length; i += 2) intent.putExtra((String) screen[i], (String) screen[i + 1]);
        // setup drives the activity through create, start and resume, so onCreate's database and
        // theme reads run here.
        return Robolectric.buildActivity(c, intent).setup().get();
    }
}
