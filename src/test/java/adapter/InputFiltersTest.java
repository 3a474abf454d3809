/*
 * Checks the input filters through the screens that use them, under Robolectric. One test types
 * into Route's distance field character by character and checks which edits the decimal filter
 * keeps. The other opens the note dialog of addactivity, appends lines, and checks both the dialog
 * text and the text copied back to the note button after the positive button.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dradavex.myapplicationdr.R;
import com.dradavex.myapplicationdr.Route;
import com.dradavex.myapplicationdr.TestDb;
import com.dradavex.myapplicationdr.addactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The input filters through the fields that use them. */
@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

    @Test
    public void routeDistanceKeepsThreeDecimals() {
        // Stores a theme row first, because the screens read the theme while being created.
        TestDb.withTheme("true");
        Route r = Robolectric.buildActivity(Route.class, new Intent().putExtra("help56", "1")).setup().get();
        EditText km = r.findViewById(R.id.spidometr);
        // Each character goes in as a separate insert, so the filter judges every step; the final
        // "6" would make four decimals and is refused.
        for (char c : "12.3456".toCharArray()) {
            km.getText().insert(km.length(), "" + c);
        }
        assertEquals("12.345", km.getText().toString());
        // A digit in front of the point leaves three decimals, so it is accepted.
        km.getText().insert(0, "9");
        assertEquals("912.345", km.getText().toString());
        // Inserting at index 4 would give "912.5345", with four digits after the point, so the
        // text stays unchanged.
        km.getText().insert(4, "5");
        assertEquals("912.345", km.getText().toString());
    }

    /** Route's town fields are single-line, so the limiter only bites on the two-line note of a new record. */
    @Test
    public void noteKeepsTwoLines() {
        TestDb.withTheme("true");
        addactivity a = Robolectric.buildActivity(addactivity.class).setup().get();
        Button note = a.findViewById(R.id.editTextTextPersonName);
        note.performClick();
        // The click posts the dialog to the main looper, so the looper is run until idle before
        // the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // AlertDialog puts a view given by setView inside its custom container, so the EditText is
        // that container's first child.
        EditText input = (EditText) ((ViewGroup) d.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        input.getText().append("раз");
        input.getText().append("\nдва");
        // A third line would exceed the limit, so this append is refused and two lines remain.
        input.getText().append("\nтри");
        assertEquals("раз\nдва", input.getText().toString());
        // The positive button copies the dialog's text to the note button, which is checked after
        // the looper runs.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("раз\nдва", note.getText().toString());
    }
}
