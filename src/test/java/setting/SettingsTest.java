/*
 * Robolectric tests run each settings screen against the TestDb database, starting in the light
 * theme. They check what each screen writes to its table (stafka, GSM, tagach, polypric, them),
 * which screen it opens next and when it asks for confirmation, reading tables back as
 * space-joined rows. polypricep is passed wherever a tagach is expected, so the same helpers drive
 * both list screens.
 */
package setting;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dradavex.myapplicationdr.MainActivity;
import com.dradavex.myapplicationdr.R;
import com.dradavex.myapplicationdr.TestDb;
import com.dradavex.myapplicationdr.addactivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screens (PrefFragment, Stafka, GSMactivity, tagach, polypricep, Setting) and Setti. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Text of the first row in tagach and polypric, a row that no tap or long press may edit or
     * delete.
     */
    private static final String SPIN = "Нажмите, чтобы выбрать запись";
    /**
     * Toast shown when a save or add is refused because a field is blank.
     */
    private static final String EMPTY = "Не все поля заполнены";
    private SQLiteDatabase db;

    @Before
    public void lightTheme() {
        db = TestDb.withTheme("true");
    }

    @Test
    public void prefFragmentMarksUnsetEntriesOpensTheirScreensAndSwitchesTheme() {
        String[] keys = {"myButton", "GSM", "tag1", "pol"};
        Class<?>[] screens = {Stafka.class, GSMactivity.class, tagach.class, polypricep.class};
        PreferenceActivity prefs = open(PrefFragment.class);
        // List positions 0 to 3 are the four entries in the order of keys; an icon marks an entry
        // whose table holds no value yet.
        for (int i = 0; i < keys.length; i++) {
            assertNotNull(keys[i], prefs.findPreference(keys[i]).getIcon());
            prefs.getListView().performItemClick(null, i, i);
            assertEquals(screens[i].getName(), next(prefs));
        }
        prefs.getListView().performItemClick(null, 4, 4); // the dark theme switch, off -> on
        // Switching appends a "false" row to them and restarts PrefFragment.
        assertEquals("false", last("them"));
        assertEquals(PrefFragment.class.getName(), next(prefs));

        // Once each table holds a real value, the marks disappear.
        db.insert("stafka", null, values("pyst", "12", "grysh", "15"));
        db.insert("GSM", null, values("pystgsm", "30", "grygsm", "35"));
        db.insert("tagach", null, values("nomer", "А123ВС"));
        db.insert("polypric", null, values("polyp", "ПП 45"));
        prefs = open(PrefFragment.class);
        for (String key : keys) assertNull(key, prefs.findPreference(key).getIcon());
        prefs.getListView().performItemClick(null, 4, 4); // on -> off
        assertEquals("true", last("them"));
        assertEquals(PrefFragment.class.getName(), next(prefs));
        assertTrue(prefs.isFinishing()); // the reopened screen replaces this one
    }

    @Test
    public void stafkaSavesBothRatesAndAsksBeforeLeavingWithChanges() {
        rates(Stafka.class, "stafka");
    }

    @Test
    public void gsmSavesBothRatesAndAsksBeforeLeavingWithChanges() {
        rates(GSMactivity.class, "GSM");
    }

    /** Both screens run the same rules over their own table. */
    private void rates(Class<? extends Activity> screen, String table) {
        Activity a = open(screen);
        a.onBackPressed(); // nothing stored, nothing typed: leaves at once
        assertEquals(PrefFragment.class.getName(), next(a));
        assertTrue(a.isFinishing());
        // spidometr fills the table's first rate column and spidometr1 the second, as the stored
        // "12 15.5" shows.
        field(a, R.id.spidometr1).setText("15.5");
        a.onBackPressed(); // typed after that leave: still asks
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // With one field blank, save only shows the toast: no new row and no navigation.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
        // The one row counted is the table's "nothing nothing" row.
        assertEquals(1, rows(table).size());
        assertNull(next(a));
        field(a, R.id.spidometr).setText("12");
        a.onBackPressed();
        // The up arrow asks for confirmation just as back does.
        navigate(a);
        assertEquals(3, ShadowDialog.getShownDialogs().size()); // one dialog for each
        // Save appends a new row after "nothing nothing" rather than overwriting it, then returns
        // to PrefFragment.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        assertEquals(Arrays.asList("nothing nothing", "12 15.5"), rows(table));
        assertEquals(PrefFragment.class.getName(), next(a));

        // Reopened, the screen fills its fields from the newest row and leaves without asking
        // while nothing has changed.
        a = open(screen);
        assertEquals("15.5", field(a, R.id.spidometr1).getText().toString());
        a.onBackPressed();
        assertEquals(PrefFragment.class.getName(), next(a));
        navigate(a);
        assertEquals(PrefFragment.class.getName(), next(a));
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        field(a, R.id.spidometr1).setText("16");
        a.onBackPressed();
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        navigate(a);
        assertEquals(5, ShadowDialog.getShownDialogs().size());
        // While the dialog is up, no screen has been started.
        assertNull(next(a));
        press(BUTTON_POSITIVE); // "Да": leaves without saving
        assertEquals(PrefFragment.class.getName(), next(a));
        assertEquals("12 15.5", rows(table).get(1));
    }

    @Test
    public void decimalFieldsKeepTheirDigitsAfterThePoint() {
        EditText stafka = field(open(Stafka.class), R.id.spidometr);
        type(stafka, "12.345");
        // Stafka's spidometr keeps two decimals, so the third digit typed is dropped.
        assertEquals("12.34", stafka.getText().toString());
        EditText gsm = field(open(GSMactivity.class), R.id.spidometr1);
        type(gsm, "7.56");
        // GSMactivity's spidometr1 keeps one decimal.
        assertEquals("7.5", gsm.getText().toString());
    }

    @Test
    public void tagachAddsRenamesAndDeletesButNeverThePlaceholder() {
        tagach a = open(tagach.class);
        // Neither a tap nor a long press on the placeholder row opens a dialog.
        tap(a, 0, false);
        tap(a, 0, true);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        name(a, null, "");
        assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(SPIN), rows("tagach"));
        name(a, null, "А123ВС");
        assertEquals(Arrays.asList(SPIN, "А123ВС"), rows("tagach"));
        assertEquals("А123ВС", row(a, 1));
        // A tap renames in place: the row keeps its position and the table keeps two rows.
        name(a, 1, "В777ОР");
        assertEquals(Arrays.asList(SPIN, "В777ОР"), rows("tagach"));
        assertEquals("В777ОР", row(a, 1));
        // A long press deletes after confirmation, and the list shrinks back to the placeholder
        // alone.
        tap(a, 1, true);
        press(BUTTON_POSITIVE); // "Да"
        assertEquals(Arrays.asList(SPIN), rows("tagach"));
        assertEquals(1, list(a).getCount());
    }

    @Test
    public void polypricepKeepsSemiTrailersInPolypric() {
        // A tagach entry is added first so that addactivity's tegach spinner has a real entry to
        // show.
        name(open(tagach.class), null, "А123ВС");
        polypricep a = open(polypricep.class);
        // The same add dialog stores into polypric, not tagach.
        name(a, null, "ПП 45");
        assertEquals(Arrays.asList(SPIN, "ПП 45"), rows("polypric"));
        Activity add = open(addactivity.class);
        assertEquals("А123ВС", spinner(add, R.id.tegach));
        assertEquals("ПП 45", spinner(add, R.id.polypr));
        name(a, 1, "ПП 46");
        assertEquals(Arrays.asList(SPIN, "ПП 46"), rows("polypric"));
        tap(a, 1, true);
        press(BUTTON_POSITIVE);
        assertEquals(Arrays.asList(SPIN), rows("polypric"));
        // Renaming and deleting in polypric leave tagach untouched.
        assertEquals(Arrays.asList(SPIN, "А123ВС"), rows("tagach"));
    }

    @Test
    public void settingAndSettiOpenInTheStoredTheme() {
        Setting setting = open(Setting.class);
        // primary returns the resolved colorPrimary, and these two values tell the light theme
        // from the dark one.
        assertEquals(0xFF00008B, primary(setting));
        // Setti ignores the stored theme (reported), so only its light start is checked.
        assertEquals(0xFF00008B, primary(open(com.dradavex.myapplicationdr.Setti.class)));
        setting.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(setting));
        assertTrue(setting.isFinishing());
        // A newer "false" row switches screens opened afterwards to the dark colours.
        TestDb.withTheme("false");
        assertEquals(0xFF8C9EFF, primary(open(Setting.class)));
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Started with no extras; setup() brings the screen to the resumed state.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen the activity started last, or null. */
    private static String next(Activity a) {
        // Takes the intent off the queue, so each call sees only the starts made since the
        // previous call.
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static EditText field(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Types as a user does, one character at a time at the end. */
    private static void type(EditText field, String text) {
        // Inserting one character at a time makes any per-keystroke input rule act as it would for
        // real typing, which setText would not.
        for (char c : text.toCharArray()) field.getText().insert(field.length(), String.valueOf(c));
    }

    private static void navigate(Activity a) {
        Toolbar bar = a.findViewById(R.id.toolbar_main);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Clicks the toolbar's navigation button, its only ImageButton.
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the work that the click posts, such as the dialog's listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds (row null, from the menu) or renames (a tap on the row) an entry through the dialog. */
    private static void name(tagach a, Integer row, String name) {
        if (row == null) a.onOptionsItemSelected(new RoboMenuItem(R.id.add));
        else tap(a, row, false);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The add and rename dialogs are expected to have a custom view whose first child is the
        // EditText.
        EditText input = (EditText) ((ViewGroup) d.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // On rename, the field must start out with the row's current text.
        if (row != null) assertEquals(row(a, row), input.getText().toString()); // filled
        input.setText(name);
        press(BUTTON_POSITIVE); // "Ок"
    }

    private static void tap(tagach a, int pos, boolean longPress) {
        ListView list = list(a);
        // populateItems lays out the rows so that getChildAt returns views.
        shadowOf(list).populateItems();
        long id = list.getItemIdAtPosition(pos);
        // The long-press listener is called directly with the row's position and id.
        if (longPress) list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos), pos, id);
        else list.performItemClick(list.getChildAt(pos), pos, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.Listview_records);
    }

    /** The text a list row shows. */
    private static String row(tagach a, int pos) {
        ListView list = list(a);
        // Builds the row view anew from the adapter, whatever is laid out; trimming ignores spaces
        // around the shown text.
        TextView text = list.getAdapter().getView(pos, null, list).findViewById(R.id.textView_main);
        return text.getText().toString().trim();
    }

    private static String spinner(Activity a, int id) {
        Spinner s = a.findViewById(id);
        // Reads the spinner's last item, which these tests expect to be the newest entry.
        return ((TextView) s.getAdapter().getView(s.getCount() - 1, null, s)).getText().toString();
    }

    private static int primary(Activity a) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed so that data holds the ARGB colour.
        a.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    /** Each row of the table, its columns after _id joined by a space. */
    private List<String> rows(String table) {
        List<String> rows = new ArrayList<>();
        // Column 0 is taken as _id and skipped; rows come ordered by _id, which is insertion order
        // here.
        try (Cursor c = db.rawQuery("SELECT * FROM " + table + " ORDER BY _id", null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder(c.getString(1));
                for (int i = 2; i < c.getColumnCount(); i++) row.append(' ').append(c.getString(i));
                rows.add(row.toString());
            }
        }
        return rows;
    }

    private String last(String table) {
        List<String> rows = rows(table);
        // Throws if the table is empty.
        return rows.get(rows.size() - 1);
    }

    private static ContentValues values(String... pairs) {
        ContentValues cv = new ContentValues();
        // Arguments alternate column and value; an odd count throws.
        for (int i = 0; i < pairs.length; i += 2) cv.put(pairs[i], pairs[i + 1]);
        return cv;
    }
}
