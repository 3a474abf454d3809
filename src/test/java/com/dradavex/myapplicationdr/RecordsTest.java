/*
 * Tests the record screens end to end under Robolectric against the app's SQLite database. The
 * screens covered are the main list, adding, editing and deleting records, their route legs and
 * the date pickers. Each test seeds tables through TestDb or the helpers at the bottom, builds an
 * activity, and acts on its views, menu items and dialogs. It then checks stored rows, shown text,
 * toasts and the next started intent. Clicks post dialogs, fragments and activity starts to the
 * main looper, so the helpers run the looper until idle before reading results.
 */
package com.dradavex.myapplicationdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialDatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.TimeZone;

import setting.PrefFragment;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Test
    public void mainStoresThemeListsRecordsAndOpensScreens() {
        // Opened through the helper rather than TestDb.withTheme, so no theme is stored until
        // MainActivity writes one.
        SQLiteDatabase db = new DatabaseHelper1(RuntimeEnvironment.getApplication()).getWritableDatabase();
        TestDb.record(db, "Казань", "Москва", "2026-03-05", "07/03/2026");
        long early = TestDb.record(db, "Тверь", "Омск", "2026-03-01", "03/03/2026");
        // Only the earlier record gets a wage and fuel value; the other shows "0 Л." below.
        db.execSQL("UPDATE add1 SET zpp = '3 125.00', GSMadd = '45.50' WHERE _id = " + early);

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        assertEquals("true", DatabaseUtils.stringForQuery(db, "SELECT themm FROM them", null));
        assertEquals("Перед использованием приложения заполните данные в настройках", message());

        ListView list = main.findViewById(R.id.Listview_records);
        shadowOf(list).populateItems();
        // The record with the earlier start date comes first although it was inserted second, and
        // its ISO date1 "2026-03-01" is shown as 01/03/2026.
        assertEquals(2, list.getCount());
        assertEquals("Тверь - Омск \n    01/03/2026 - 03/03/2026 \n    45.50 Л.", text(list, 0, R.id.textView_main));
        assertEquals("3 125.00   Рублей", text(list, 0, R.id.textView_main1));
        assertEquals("Казань - Москва \n    05/03/2026 - 07/03/2026 \n    0 Л.", text(list, 1, R.id.textView_main));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.new_item));
        assertEquals(addactivity.class.getName(), next(main).getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.set));
        assertEquals(PrefFragment.class.getName(), next(main).getComponent().getClassName());

        // A tap on row 0 opens spisokedit and passes that row's id as the string extra idspisp1.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent edit = next(main);
        assertEquals(spisokedit.class.getName(), edit.getComponent().getClassName());
        assertEquals(String.valueOf(early), edit.getStringExtra("idspisp1"));
        // The long click is called through the listener, because a performed long click is not
        // used here.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertEquals(Delete.class.getName(), next(main).getComponent().getClassName());
        // Back from the delete screen, a tap opens the editor again.
        screen.pause().stop().restart().start().resume();
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertEquals(spisokedit.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void mainFirstRunTakesTheLightThemeWhenTheNightModeIsUndefined() {
        SQLiteDatabase db = new DatabaseHelper1(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class);
        // Clears the night bits of the configuration before setup, leaving the night mode
        // undefined; the first run must then store "true".
        screen.get().getResources().getConfiguration().uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        screen.setup();
        assertEquals("true", DatabaseUtils.stringForQuery(db, "SELECT themm FROM them", null));
    }

    @Test
    public void addSavesFilledFormWithStartDateAsIso() {
        // Seeds a tractor and a semi-trailer, so the spinners can select row 1 past the
        // placeholder.
        SQLiteDatabase db = settings();
        addactivity add = filledForm();
        add.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        try (Cursor c = db.rawQuery("SELECT town1, town2, date1, date2, tagaches, polp, prim, zpp FROM add1", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            String[] row = new String[8];
            for (int i = 0; i < 8; i++) row[i] = c.getString(i);
            // date1 is stored in ISO form while date2 keeps the typed text; the spinner picks go
            // to tagaches and polp, and zpp starts at "0".
            assertEquals("Казань|Москва|2026-03-01|05/03/2026|А123ВС|ПП 45|заметка|0", String.join("|", row));
        }
        assertEquals(MainActivity.class.getName(), next(add).getComponent().getClassName());
    }

    @Test
    public void addRefusesEmptyTownAndStartAfterEnd() {
        SQLiteDatabase db = settings();
        addactivity add = filledForm();
        ((TextView) add.findViewById(R.id.textView1)).setText("");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals("Не все поля заполнены", ShadowToast.getTextOfLatestToast());

        ((TextView) add.findViewById(R.id.textView1)).setText("Москва");
        ((TextView) add.findViewById(R.id.textView7)).setText("06/03/2026");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals("Ошибка, неправильно введена дата", ShadowToast.getTextOfLatestToast());
        // Neither refused save writes a row or starts a screen.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "add1"));
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void addInfSavesAndOpensSpisokForNewRecord() {
        SQLiteDatabase db = settings();
        // An older record already exists, so the new record's id is found by its town and date
        // below instead of being the only row.
        TestDb.record(db, "Тверь", "Омск", "2026-02-01", "03/02/2026");
        addactivity add = filledForm();
        add.findViewById(R.id.dopinf).performClick();
        String id = DatabaseUtils.stringForQuery(db, "SELECT _id FROM add1 WHERE town1 = 'Казань' AND date1 = '2026-03-01'", null);
        Intent spisok = next(add);
        assertEquals(spisok.class.getName(), spisok.getComponent().getClassName());
        // spisok receives the new record's id as the string extra "id".
        assertEquals(id, spisok.getStringExtra("id"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void addDateButtonShowsWholeImageAndOpensPicker() {
        settings();
        addactivity add = filledForm();
        ImageButton dates = add.findViewById(R.id.imageButtondouble);
        assertTrue(dates.getDrawable().getIntrinsicWidth() <= dates.getWidth());
        dates.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The range picker is shown as a fragment tagged DATE_PICKER.
        assertTrue(add.getSupportFragmentManager().findFragmentByTag("DATE_PICKER") instanceof MaterialDatePicker);
    }

    @Test
    public void addWarnsWhenNoTractorOrSemiTrailerIsSet() {
        // Only the placeholder rows exist in tagach and polypric, so the screen asks to open the
        // settings.
        TestDb.withTheme("true");
        addactivity add = Robolectric.buildActivity(addactivity.class).setup().get();
        assertEquals("Вы не заполнили данные в настройках. Перейти на страницу заполнения?", message());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PrefFragment.class.getName(), next(add).getComponent().getClassName());
    }

    @Test
    public void spisokeditShowsSumsSavesAndDeletes() {
        SQLiteDatabase db = settings();
        long id = TestDb.record(db, "Казань", "Москва", "2026-03-01", "05/03/2026");
        leg(db, id, "3 125.00", "120.25");
        leg(db, id, "1 000.50", "30.00");
        // This leg belongs to the next id, so it is left out of the sums below.
        leg(db, id + 1, "999.00", "99.00");
        spisokedit edit = Robolectric.buildActivity(spisokedit.class,
                new Intent().putExtra("idspisp1", String.valueOf(id))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Казань", text(edit, R.id.textView));
        assertEquals("Москва", text(edit, R.id.textView1));
        assertEquals("01/03/2026", text(edit, R.id.textView7));
        assertEquals("05/03/2026", text(edit, R.id.textView5));
        assertEquals("заметка", text(edit, R.id.editTextTextPersonName));
        // Sums of this record's legs: 3 125.00 + 1 000.50 = 4 125.50 and 120.25 + 30.00 = 150.25,
        // shown with a space between thousands.
        assertEquals("4 125.50", text(edit, R.id.textView9));
        assertEquals("150.25", text(edit, R.id.gsmsum));

        ((TextView) edit.findViewById(R.id.textView1)).setText("Самара");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // Saving writes the changed town, keeps date1 in ISO form and stores both sums in zpp and
        // GSMadd.
        assertEquals("Самара|2026-03-01|А123ВС|4 125.50|150.25", DatabaseUtils.stringForQuery(db,
                "SELECT town2 || '|' || date1 || '|' || tagaches || '|' || zpp || '|' || GSMadd FROM add1", null));
        assertEquals(MainActivity.class.getName(), next(edit).getComponent().getClassName());

        edit.onOptionsItemSelected(new RoboMenuItem(R.id.delete_item));
        assertEquals("Вы уверены, что хотите удалить данную запись?", message());
        click(DialogInterface.BUTTON_POSITIVE);
        // Confirming the delete dialog removes the record from add1.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "add1"));
    }

    @Test
    public void spisokeditChecksTheTownsOnScreenAndLeavesOnce() {
        SQLiteDatabase db = settings();
        spisokedit edit = edit(TestDb.record(db, "Казань", "Москва", "2026-03-01", "05/03/2026"));
        // With nothing changed, the up arrow and back each go straight to MainActivity, and the
        // null checks prove that only one screen is started each time.
        up(edit);
        assertEquals(MainActivity.class.getName(), next(edit).getComponent().getClassName());
        assertNull(next(edit));
        edit.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(edit).getComponent().getClassName());
        assertNull(next(edit));
        ((TextView) edit.findViewById(R.id.textView1)).setText("Самара");
        // A changed town makes back ask first; the negative answer still leaves for MainActivity.
        edit.onBackPressed();
        assertEquals("Изменить запись?", message());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainActivity.class.getName(), next(edit).getComponent().getClassName());
        assertNull(next(edit));

        // A town stored empty and filled in on screen counts as filled.
        edit = edit(TestDb.record(db, "", "Москва", "2026-03-01", "05/03/2026"));
        ((TextView) edit.findViewById(R.id.textView)).setText("Казань");
        up(edit);
        // The town stored empty but typed on screen passes the check, so the question dialog
        // appears instead of the fields toast, for up and for back alike.
        assertEquals("Изменить запись?", message());
        ShadowDialog.getLatestDialog().dismiss();
        edit.onBackPressed();
        assertEquals("Изменить запись?", message());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedDatesKeepTheirDayInAZoneBehindUtc() throws ReflectiveOperationException {
        TimeZone zone = TimeZone.getDefault();
        // New York lies behind UTC, so a UTC midnight converted to local time would fall on the
        // previous day; the shown dates must keep the picked day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            SQLiteDatabase db = settings();
            addactivity add = filledForm();
            // Picking without days confirms the range already shown, which must come back
            // unchanged.
            pick(add);
            assertEquals("01/03/2026|05/03/2026", text(add, R.id.textView7) + "|" + text(add, R.id.textView5));
            ((TextView) add.findViewById(R.id.textView7)).setText("");
            // After clearing the start date, a new range is picked and shown in the dd/MM/yyyy
            // form.
            pick(add, "2026-03-10", "2026-03-12");
            assertEquals("10/03/2026|12/03/2026", text(add, R.id.textView7) + "|" + text(add, R.id.textView5));

            // The same checks run on spisokedit, which opens its own picker on the stored range.
            spisokedit edit = edit(TestDb.record(db, "Казань", "Москва", "2026-03-01", "05/03/2026"));
            pick(edit);
            assertEquals("01/03/2026|05/03/2026", text(edit, R.id.textView7) + "|" + text(edit, R.id.textView5));
            ((TextView) edit.findViewById(R.id.textView7)).setText("");
            pick(edit, "2026-04-01", "2026-04-02");
            assertEquals("01/04/2026|02/04/2026", text(edit, R.id.textView7) + "|" + text(edit, R.id.textView5));
        } finally {
            // Restores the default zone, so later tests are not run in New York time.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void deleteRemovesTickedRecordsOnly() {
        SQLiteDatabase db = TestDb.withTheme("true");
        long first = TestDb.record(db, "Казань", "Москва", "2026-03-01", "05/03/2026");
        TestDb.record(db, "Тверь", "Омск", "2026-03-07", "09/03/2026");
        Delete delete = Robolectric.buildActivity(Delete.class).setup().get();
        // With no rows ticked, the menu only shows a toast and opens no dialog.
        delete.onOptionsItemSelected(new RoboMenuItem(R.id.delete_item));
        assertEquals("Нет выбранных записей", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ListView list = delete.findViewById(R.id.Listview_records);
        shadowOf(list).populateItems();
        // Row 1 is ticked and then unticked, so only row 0, the first record, stays ticked.
        for (int pos : new int[] {1, 1, 0}) {
            list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
        }
        delete.onOptionsItemSelected(new RoboMenuItem(R.id.delete_item));
        // Nothing is deleted until the dialog is confirmed.
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "add1"));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Тверь", DatabaseUtils.stringForQuery(db, "SELECT group_concat(town1) FROM add1", null));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "add1", "_id = " + first));
    }

    @Test
    public void editActivityShowsRecordAndInfSavesAndOpensSpisok() {
        SQLiteDatabase db = TestDb.withTheme("true");
        TestDb.record(db, "Тверь", "Омск", "2026-02-01", "03/02/2026");
        long id = TestDb.record(db, "Казань", "Москва", "2026-03-01", "05/03/2026");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra("id12", String.valueOf(id))).setup().get();
        assertEquals("Казань", text(edit, R.id.textView));
        assertEquals("Москва", text(edit, R.id.textView1));
        assertEquals("01/03/2026", text(edit, R.id.textView7));
        assertEquals("05/03/2026", text(edit, R.id.textView5));

        // Both saves keep the columns that this screen does not show.
        String saved = "SELECT town1 || '|' || date1 || '|' || date2 || '|' || tagaches || '|' || polp || '|' || prim"
                + " FROM add1 WHERE _id = " + id;
        ((TextView) edit.findViewById(R.id.textView)).setText("Тула");
        ((TextView) edit.findViewById(R.id.spidometr)).setText("1");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // The first save changes only town1 and keeps the dates, vehicles and note that this
        // screen does not show.
        assertEquals("Тула|2026-03-01|05/03/2026|А123ВС|ПП 45|заметка", DatabaseUtils.stringForQuery(db, saved, null));
        assertEquals(MainActivity.class.getName(), next(edit).getComponent().getClassName());
        ((TextView) edit.findViewById(R.id.textView)).setText("Самара");
        edit.findViewById(R.id.dopinf).performClick();
        assertEquals("Самара|2026-03-01|05/03/2026|А123ВС|ПП 45|заметка", DatabaseUtils.stringForQuery(db, saved, null));
        Intent spisok = next(edit);
        assertEquals(spisok.class.getName(), spisok.getComponent().getClassName());
        // The dopinf save passes the record id to spisok as the long extra recordId, unlike the
        // string id that addactivity sends.
        assertEquals(id, spisok.getLongExtra("recordId", -1));

        // No record has this id, so both date fields stay empty and each picker opens on today.
        edit = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra("id12", String.valueOf(id + 1))).setup().get();
        // Taken when the test runs, since a missing record leaves the pickers on the current date.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        edit.calendar1(edit.findViewById(R.id.imageButtondouble));
        assertEquals(today, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getDayOfMonth());
        edit.calendar2(edit.findViewById(R.id.imageButtondouble));
        assertEquals(today, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getDayOfMonth());
    }

    /** The database with a theme, a tractor and a semi-trailer (rows after the spinners' placeholder). */
    private static SQLiteDatabase settings() {
        // The inserted rows follow the placeholder row, which is why filledForm selects position 1
        // in each spinner.
        SQLiteDatabase db = TestDb.withTheme("true");
        db.execSQL("INSERT INTO tagach (nomer) VALUES ('А123ВС')");
        db.execSQL("INSERT INTO polypric (polyp) VALUES ('ПП 45')");
        return db;
    }

    private static spisokedit edit(long id) {
        spisokedit edit = Robolectric.buildActivity(spisokedit.class,
                new Intent().putExtra("idspisp1", String.valueOf(id))).setup().get();
        // Runs the main looper until idle so the work posted while the screen was created finishes
        // before the test reads fields.
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    /** Taps the toolbar's up arrow. */
    private static void up(Activity a) {
        Toolbar bar = a.findViewById(R.id.toolbar_item);
        // The up arrow is an ImageButton child of the toolbar, so every such child is clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
    }

    /** Taps the date button, picks the given days (yyyy-MM-dd) if any, else keeps the shown range, and confirms. */
    private static void pick(AppCompatActivity a, String... days) throws ReflectiveOperationException {
        a.findViewById(R.id.imageButtondouble).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) a.getSupportFragmentManager().findFragmentByTag("DATE_PICKER");
        // The picker's selection is held in its private dateSelector field, which is reached
        // through reflection to select days without touching the calendar views.
        Field selector = MaterialDatePicker.class.getDeclaredField("dateSelector");
        selector.setAccessible(true);
        for (String day : days) {
            // The range picker gives each day as its midnight in UTC.
            ((DateSelector<?>) selector.get(picker)).select(LocalDate.parse(day).toEpochDay() * 86_400_000L);
        }
        // Confirming through the dialog's own button runs the activity's positive listener as a
        // real tap would.
        picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static addactivity filledForm() {
        addactivity add = Robolectric.buildActivity(addactivity.class).setup().get();
        ((TextView) add.findViewById(R.id.textView)).setText("Казань");
        ((TextView) add.findViewById(R.id.textView1)).setText("Москва");
        ((TextView) add.findViewById(R.id.textView7)).setText("01/03/2026");
        ((TextView) add.findViewById(R.id.textView5)).setText("05/03/2026");
        ((TextView) add.findViewById(R.id.editTextTextPersonName)).setText("заметка");
        ((Spinner) add.findViewById(R.id.tegach)).setSelection(1);
        ((Spinner) add.findViewById(R.id.polypr)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    private static void leg(SQLiteDatabase db, long record, String zp, String gsm) {
        ContentValues cv = new ContentValues();
        cv.put("idadd1", String.valueOf(record));
        cv.put("zp", zp);
        cv.put("GSMMarch", gsm);
        // Only the record link and the two sums are set; the other leg columns are left to the
        // table.
        db.insert("marshryt", null, cv);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(ListView list, int pos, int id) {
        // getChildAt reads laid-out rows only, so the list has to be populated first.
        return ((TextView) list.getChildAt(pos).findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes one started intent off the queue and returns null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads the standard message view of the latest dialog, which holds the dialog's message
        // text.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
