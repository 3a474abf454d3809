/*
 * Shows a themed list over one SQLite table of plate numbers, where every table-specific value or
 * call comes from a small overridable hook. onCreate prepares the database, reads the stored theme
 * before inflating, sets up the toolbar and sends taps to the name dialog and long presses to the
 * delete dialog. Both dialogs write through mDb and the hooks, then call refresh, which queries
 * the table again and puts the new cursor into the kept adapter. Back and the up arrow both lead
 * to PrefFragment.
 */
package setting;

import adapter.EditTextLinesLimiter;
import adapter.ViewCursorAdapter3;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dradavex.myapplicationdr.DatabaseHelper1;
import com.dradavex.myapplicationdr.R;

import java.io.IOException;

/**
 * The list of tractors (table tagach, column nomer): add from the menu, rename by a tap, delete by
 * a long press. The first row is the spinners' placeholder and is neither renamed nor deleted.
 * polypricep runs the same screen over polypric.
 */
public class tagach extends AppCompatActivity {
    /**
     * Text of the placeholder row; both list listeners compare column 1 of the tapped row against
     * it and ignore a match.
     */
    static final String SPIN = "Нажмите, чтобы выбрать запись";
    /**
     * Opened once in onCreate and shared by refresh, both dialogs and the update and delete hooks,
     * so it must be set before refresh first runs.
     */
    SQLiteDatabase mDb;
    private DatabaseHelper1 mDBHelper;
    /**
     * Holds the stored theme string, "true" or "false", which picks the activity theme, toolbar
     * colour and dialog style. onCreate calls equals on it, so the them table must hold at least
     * one row.
     */
    String them;
    ListView listView;

    /**
     * Hooks overridden by polypricep; every query, insert, row view and title goes through them,
     * so a subclass switches the table, adapter and column together.
     */
    String table() { return "tagach"; }
    String title() { return "Тягачи"; }
    CursorAdapter adapter(Cursor cursor) { return new ViewCursorAdapter3(this, cursor, 0); }
    void update(long id, String name) { DatabaseHelper1.updatetagach(mDb, id, name); }
    void delete(long id) { DatabaseHelper1.deletetagach(mDb, id); }
    String column() { return "nomer"; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDBHelper = new DatabaseHelper1(this);
        // The database is prepared before it is opened; an IOException is rethrown as an Error, so
        // the screen never continues without it.
        try {
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        mDb = mDBHelper.getWritableDatabase();
        // The theme is column 1 of the last row of them, set before super.onCreate.
        Cursor cursor = mDb.rawQuery("SELECT * FROM them", null);
        cursor.moveToFirst();
        // All rows are walked, so the value kept is the one from the last row. A value other than
        // "true" or "false" sets no theme here.
        while (!cursor.isAfterLast()) {
            them = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();
        if (them.equals("true")) setTheme(R.style.AppThemeblue);
        if (them.equals("false")) { setTheme(R.style.DarkTheme1dark); getWindow().getDecorView().setBackgroundColor(Color.BLACK); }
        // setTheme has to come before super.onCreate and setContentView, or the chosen theme would
        // not apply to the views inflated below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tagach);

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        // Only "true" gets an opaque bar colour; any other value gets a fully transparent one,
        // since the first byte of #00000000 is the alpha.
        toolbar.setBackgroundColor(Color.parseColor(them.equals("true") ? "#00008B" : "#00000000"));
        toolbar.setTitle(title());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Sends the arrow through onBackPressed, so both ways out start PrefFragment.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        listView = findViewById(R.id.Listview_records);
        listView.setOnItemClickListener((parent, view, pos, id) -> {
            // The row id the adapter reports is passed on, so the dialog renames that row instead
            // of adding one.
            String name = ((Cursor) parent.getItemAtPosition(pos)).getString(1);
            if (!name.equals(SPIN)) showNameDialog(id, name);
        });
        listView.setOnItemLongClickListener((parent, view, pos, id) -> {
            if (!((Cursor) parent.getItemAtPosition(pos)).getString(1).equals(SPIN)) showDeleteDialog(id);
            // Returning true consumes the long press, so it is not also delivered as a click.
            return true;
        });
        refresh();
    }

    /** Shows the table anew; after the first time the adapter is kept and its old cursor closed. */
    void refresh() {
        Cursor cursor = mDb.rawQuery("SELECT * FROM " + table(), null);
        CursorAdapter shown = (CursorAdapter) listView.getAdapter();
        // On the first call from onCreate the list has no adapter yet. Later calls pass each new
        // cursor to changeCursor, and no cursor is closed in this method itself.
        if (shown == null) listView.setAdapter(adapter(cursor));
        else shown.changeCursor(cursor);
    }

    private AlertDialog.Builder builder() {
        // The dialog overlay follows the stored theme; any value other than "true" gets the dark
        // overlay.
        return new AlertDialog.Builder(this, them.equals("true")
                ? R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background
                : R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
    }

    /** Adds an entry when id is -1, else renames entry id. */
    void showNameDialog(long id, String name) {
        AlertDialog.Builder builder = builder();
        builder.setTitle(id < 0 ? "Добавление" : "Редактирование");
        final EditText input = new EditText(this);
        input.addTextChangedListener(new EditTextLinesLimiter(input, 1));
        input.setHint("Введите номер");
        input.setText(name);
        builder.setView(input);
        builder.setPositiveButton("Ок", (dialog, which) -> {
            String typed = input.getText().toString();
            // Only an empty field is refused; whitespace passes. Returning still closes the
            // dialog, since AlertDialog buttons dismiss after their listener runs, and nothing is
            // written.
            if (typed.equals("")) {
                Toast.makeText(this, "Не все поля заполнены", Toast.LENGTH_SHORT).show();
                return;
            }
            // The id -1 from the add menu means insert. The new row gets only the hook's column,
            // and the other columns are left to the table.
            if (id < 0) {
                ContentValues cv = new ContentValues();
                cv.put(column(), typed);
                mDb.insert(table(), null, cv);
            } else update(id, typed);
            // Called after both the insert and the update, so the list shows the change at once.
            refresh();
        });
        builder.setNegativeButton("Отмена", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    void showDeleteDialog(long id) {
        AlertDialog.Builder builder = builder();
        builder.setTitle("Внимание");
        builder.setMessage("Вы уверены, что хотите удалить данную запись?");
        builder.setPositiveButton("Да", (dialog, which) -> {
            // Deletes by the row id handed over from the long press, then queries the table again
            // so the row disappears.
            delete(id);
            refresh();
        });
        builder.setNegativeButton("Отмена", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add) {
            // The id -1 and an empty name open the dialog in add mode with an empty field.
            showNameDialog(-1, "");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Starts PrefFragment anew and finishes this screen, whichever way back was taken.
        startActivity(new Intent(this, PrefFragment.class));
        finish();
    }
}
