/*
 * Robolectric tests drive the route-leg screens against the app's real database, which TestDb
 * seeds for each test with a light theme and one record. Legs are marshryt rows tied to a record
 * through idadd1. Each screen is started with the intent extras that the previous screen sends,
 * and the intents it starts are read back from the shadow queue to check where it navigates.
 * Saving a leg must write its pay (zp) and fuel (GSMMarch) from the stafka and GSM rates, and add
 * both to the record's zpp and GSMadd totals in add1. All amounts are compared as stored text,
 * with thousands grouped by spaces.
 */
package com.dradavex.myapplicationdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The route legs of a record: the list (spisok), adding (Route), editing (editroute), deleting (Deleterout). */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    private SQLiteDatabase db;
    /**
     * _id of the add1 record that the legs belong to; its pay and fuel totals start at "0".
     */
    private long rec;

    @Before
    public void setUp() {
        db = TestDb.withTheme("true");
        rec = TestDb.record(db, "Москва", "Тула", "2026-03-01", "05/03/2026");
    }

    @Test
    public void spisokListsTheRecordsLegsAndOpensTheirScreens() {
        // A second record with a leg of its own, so a count of 2 proves that the list shows only
        // legs whose idadd1 is rec.
        long other = TestDb.record(db, "Омск", "Тюмень", "2026-03-02", "06/03/2026");
        long a = leg(rec, "250");
        leg(rec, "1 300");
        leg(other, "400");
        ActivityController<spisok> c = Robolectric.buildActivity(spisok.class,
                new Intent().putExtra("id2555", "" + rec).putExtra("save", "1")).setup();
        spisok s = c.get();
        ListView lv = s.findViewById(R.id.mobile_list);
        shadowOf(lv).populateItems();
        assertEquals(2, lv.getCount());
        // Rows show the stored kol and GSMMarch text unchanged, so the grouped "1 300" comes back
        // with its space.
        assertEquals("Москва - Тула \nПустой - 250 Км  \n3.00 Л. ", rowText(lv, 0));
        assertEquals("Москва - Тула \nПустой - 1 300 Км  \n3.00 Л. ", rowText(lv, 1));

        // A tap passes the leg's own _id (its list item id) as id12, not the record's id.
        lv.performItemClick(lv.getChildAt(0), 0, lv.getItemIdAtPosition(0));
        Intent next = opened(s, editroute.class);
        assertEquals("" + a, next.getStringExtra("id12"));
        assertEquals("1", next.getStringExtra("sav2"));

        // The long press is given the leg's id, yet the delete screen is opened for the whole
        // record: the extra carries rec.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, a);
        assertEquals("" + rec, opened(s, Deleterout.class).getStringExtra("deleteed"));
        c.pause().resume(); // back on this screen, a tap opens the leg again
        lv.performItemClick(lv.getChildAt(0), 0, lv.getItemIdAtPosition(0));
        assertEquals("" + a, opened(s, editroute.class).getStringExtra("id12"));

        // Opened by id2555 alone: the up arrow, back and add all pass that id on.
        Toolbar bar = s.findViewById(R.id.toolbar_item1);
        // The navigation arrow is the toolbar's only ImageButton; clicking it must open spisokedit
        // with the record id.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        assertEquals("" + rec, opened(s, spisokedit.class).getStringExtra("idspisp1"));
        s.onBackPressed();
        assertEquals("" + rec, opened(s, spisokedit.class).getStringExtra("idspisp1"));
        // Route receives rec under two extras, help56 and id2567.
        s.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        Intent add = opened(s, Route.class);
        assertEquals("" + rec, add.getStringExtra("help56"));
        assertEquals("" + rec, add.getStringExtra("id2567"));
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, a);
        assertEquals("" + rec, opened(s, Deleterout.class).getStringExtra("deleteed"));
    }

    @Test
    @Config(qualifiers = "ru")
    public void routeStoresTheLegAndAddsPayAndFuelToTheRecord() {
        rates();
        Route r = route();
        // Saving with every field blank must only show the toast and write no row.
        r.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals("Не все поля заполнены", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "marshryt"));

        // 1250 km empty: pay 1250 × 12.5 = 15 625.00, fuel 1250 × 30 / 100 = 375.00; kol is stored
        // grouped as "1 250".
        long a = saveLeg(route(), "1250", 0);
        assertEquals("" + rec, get("marshryt", a, "idadd1"));
        assertEquals("Москва|Тула|Пустой|1 250|15 625.00|375.00", row(a));
        // The record started at "0", so its totals equal the first leg's amounts.
        assertEquals("15 625.00|375.00", totals());

        // Loaded, 1000.5 km: pay × 20 = 20 010.00, fuel × 40 / 100 = 400.20; the ".5" of kol is
        // kept after the grouped integer part.
        long b = saveLeg(route(), "1000.5", 1);
        assertEquals("Москва|Тула|Загруженный|1 000.5|20 010.00|400.20", row(b));
        // Totals accumulate: 15 625 + 20 010 = 35 635.00 and 375 + 400.20 = 775.20.
        assertEquals("35 635.00|775.20", totals());

        // Without fuel rates the fuel is 0; without any rates the leg is still saved, pay 0.
        db.execSQL("DELETE FROM GSM");
        // Pay still comes from stafka: 100 × 12.5 = 1 250.00.
        assertEquals("Москва|Тула|Пустой|100|1 250.00|0.00", row(saveLeg(route(), "100", 0)));
        db.execSQL("DELETE FROM stafka");
        // A kol below 1000 gets no separator.
        assertEquals("Москва|Тула|Пустой|7|0.00|0.00", row(saveLeg(route(), "7", 0)));
    }

    @Test
    public void editrouteRecomputesTheLegAndDeletesIt() {
        rates();
        // The leg is inserted directly with a grouped kol; the edit field must show it without the
        // space.
        long a = leg(rec, "1 250");
        editroute e = start(editroute.class, new Intent().putExtra("id12", "" + a).putExtra("sav2", "1"));
        EditText km = e.findViewById(R.id.spidometr);
        assertEquals("1250", km.getText().toString());
        // A lone point is no number, so save must refuse it just like an empty field.
        km.setText(".");
        e.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals("Не все поля заполнены", ShadowToast.getTextOfLatestToast());

        km.setText("2000");
        ((Spinner) e.findViewById(R.id.spinner)).setSelection(1);
        // Runs the spinner's pending selection callback so the loaded state applies before the
        // save.
        idle();
        e.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // 2000 km loaded: 2000 × 20 = 40 000.00 pay and 2000 × 40 / 100 = 800.00 fuel; the same
        // row is overwritten, not a new one added.
        assertEquals("Москва|Тула|Загруженный|2 000|40 000.00|800.00", row(a));
        // The screen was given only the leg id, yet it returns to spisok with the record's id.
        assertEquals("" + rec, opened(e, spisok.class).getStringExtra("id2555"));

        // Delete asks first; the row goes only after the positive button in confirm().
        e.onOptionsItemSelected(new RoboMenuItem(R.id.delete_item));
        confirm();
        // get returns null when no row matches, so this proves the leg was removed.
        assertNull(get("marshryt", a, "kol"));
        assertEquals("Запись удалена", ShadowToast.getTextOfLatestToast());

        // No pay rates and fuel rates never set ("nothing"): saved with pay and fuel 0.
        db.execSQL("DELETE FROM stafka");
        // With stafka empty, the inserted 'nothing' pair becomes the only GSM row.
        db.execSQL("INSERT INTO GSM (pystgsm, grygsm) VALUES ('nothing', 'nothing')");
        long b = leg(rec, "1 250");
        e = start(editroute.class, new Intent().putExtra("id12", "" + b).putExtra("sav2", "1"));
        // Saving without changes recomputes from the current rates, so both amounts become 0.00.
        e.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals("Москва|Тула|Пустой|1 250|0.00|0.00", row(b));
    }

    @Test
    public void deleteroutDeletesTheTickedLegsAfterConfirmation() {
        // Legs with kol 1, 2 and 3, expected at list positions 0, 1 and 2.
        leg(rec, "1");
        long b = leg(rec, "2");
        leg(rec, "3");
        Deleterout d = start(Deleterout.class, new Intent().putExtra("deleteed", "" + rec));
        // With nothing ticked, delete only shows a toast: no dialog and no row removed.
        d.onOptionsItemSelected(new RoboMenuItem(R.id.delete_item));
        assertEquals("Нет выбранных записей", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "marshryt"));

        ListView lv = d.findViewById(R.id.mobile_list);
        shadowOf(lv).populateItems();
        // A tap toggles a tick: position 1 is tapped twice and ends unticked, so only positions 0
        // and 2 stay ticked.
        for (int pos : new int[] {0, 1, 1, 2}) {
            lv.performItemClick(lv.getChildAt(pos), pos, lv.getItemIdAtPosition(pos));
        }
        d.onOptionsItemSelected(new RoboMenuItem(R.id.delete_item));
        confirm();
        // Only the leg with kol "2" survives.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "marshryt"));
        assertEquals("2", get("marshryt", b, "kol"));
        assertEquals("Данные удалены", ShadowToast.getTextOfLatestToast());
        // After deleting, the screen opens spisok for the record exactly once and finishes itself.
        assertEquals("" + rec, opened(d, spisok.class).getStringExtra("id2555"));
        assertNull(shadowOf(d).getNextStartedActivity());
        assertTrue(d.isFinishing());
    }

    @Test
    public void amountsAreGroupedInThrees() {
        rates();
        // 1 234 567 × 12.5 = 15 432 087.50 pay and 1 234 567 × 30 / 100 = 370 370.10 fuel, each
        // grouped by threes before the point.
        long a = saveLeg(route(), "1234567", 0);
        assertEquals("Москва|Тула|Пустой|1 234 567|15 432 087.50|370 370.10", row(a));
        // 8 km gives 100.00 and 2.40, with no separators.
        long b = saveLeg(route(), "8", 0);
        assertEquals("Москва|Тула|Пустой|8|100.00|2.40", row(b));
        // Record totals are grouped too: 15 432 087.50 + 100 = 15 432 187.50 and 370 370.10 + 2.40
        // = 370 372.50.
        assertEquals("15 432 187.50|370 372.50", totals());

        editroute e = start(editroute.class, new Intent().putExtra("id12", "" + b).putExtra("sav2", "1"));
        ((EditText) e.findViewById(R.id.spidometr)).setText("123456.5");
        // 123456.5 × 12.5 = 1 543 206.25 and × 30 / 100 = 37 036.95; kol keeps its ".5" after "123
        // 456".
        e.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals("Москва|Тула|Пустой|123 456.5|1 543 206.25|37 036.95", row(b));
    }

    /**
     * Inserts a leg directly, bypassing Route, with fixed towns, the empty load state, pay 100.00
     * and fuel 3.00; kol is stored exactly as given. Returns the new _id.
     */
    private long leg(long record, String kol) {
        ContentValues cv = new ContentValues();
        cv.put("idadd1", "" + record);
        cv.put("town1", "Москва");
        cv.put("town2", "Тула");
        cv.put("nagr", "Пустой");
        cv.put("kol", kol);
        cv.put("zp", "100.00");
        cv.put("GSMMarch", "3.00");
        return db.insert("marshryt", null, cv);
    }

    /** Pay 12.5 empty, 20 loaded; fuel 30 empty, 40 loaded (per 100). */
    private void rates() {
        db.execSQL("INSERT INTO stafka (pyst, grysh) VALUES ('12.5', '20')");
        db.execSQL("INSERT INTO GSM (pystgsm, grygsm) VALUES ('30', '40')");
    }

    /** Route as spisok's menu item "add" opens it for the record. */
    private Route route() {
        spisok s = start(spisok.class, new Intent().putExtra("id2555", "" + rec).putExtra("save", "1"));
        s.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        // Starting Route from the very intent that spisok sent gives it the same extras the app
        // would pass.
        return start(Route.class, shadowOf(s).getNextStartedActivity());
    }

    /** Fills Route's fields, picks the load state (0 empty, 1 loaded), saves; returns the new leg's id. */
    private long saveLeg(Route r, String km, int load) {
        ((EditText) r.findViewById(R.id.textView)).setText("Москва");
        ((EditText) r.findViewById(R.id.textView1)).setText("Тула");
        ((EditText) r.findViewById(R.id.spidometr)).setText(km);
        ((Spinner) r.findViewById(R.id.spinner)).setSelection(load);
        // Spinner selection is delivered through the main looper; idling applies it before the
        // save reads it.
        idle();
        r.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // Relies on the newest row having the largest _id; if the save was refused, this returns
        // the previous leg's id.
        return DatabaseUtils.longForQuery(db, "SELECT max(_id) FROM marshryt", null);
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup() takes the screen through create, start and resume, so its views and menu
        // handlers are ready.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent opened(Activity a, Class<?> screen) {
        // Takes the next intent off the shadow queue, so each call checks a different start; if
        // nothing was started, the component lookup throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work that the button click posts finish before the assertions run.
        idle();
    }

    private static String rowText(ListView lv, int pos) {
        // Uses the laid-out child, so populateItems must have run first.
        View row = lv.getChildAt(pos);
        return ((TextView) row.findViewById(R.id.textView_main)).getText().toString();
    }

    private String get(String table, long id, String column) {
        // Returns null when the row is missing; the tests use this to assert deletion.
        try (Cursor c = db.rawQuery("SELECT " + column + " FROM " + table + " WHERE _id=?", new String[] {"" + id})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private String row(long leg) {
        // Six leg columns joined with '|'; in SQLite a NULL column makes the whole result NULL.
        return DatabaseUtils.stringForQuery(db,
                "SELECT town1||'|'||town2||'|'||nagr||'|'||kol||'|'||zp||'|'||GSMMarch FROM marshryt WHERE _id=" + leg, null);
    }

    private String totals() {
        // The record's running totals of pay (zpp) and fuel (GSMadd).
        return DatabaseUtils.stringForQuery(db, "SELECT zpp||'|'||GSMadd FROM add1 WHERE _id=" + rec, null);
    }
}
