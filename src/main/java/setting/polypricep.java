/*
 * Runs the tagach list screen over the semi-trailer table by overriding its hooks: the table,
 * title, row adapter, column and update and delete calls.
 */
package setting;

import adapter.ViewCursorAdapter4;

import android.database.Cursor;
import android.widget.CursorAdapter;

import com.dradavex.myapplicationdr.DatabaseHelper1;

/**
 * The list of semi-trailers (table polypric, column polyp): the tagach screen over another table.
 */
public class polypricep extends tagach {

    @Override
    String table() { return "polypric"; }

    @Override
    String title() { return "Полуприцепы"; }

    @Override
    CursorAdapter adapter(Cursor cursor) { return new ViewCursorAdapter4(this, cursor, 0); }

    @Override
    void update(long id, String name) { DatabaseHelper1.updatepoly(mDb, id, name); }

    @Override
    void delete(long id) { DatabaseHelper1.deletepoly(mDb, id); }

    /**
     * This is the column that the add dialog in tagach fills when it inserts a new row here.
     */
    @Override
    String column() { return "polyp"; }
}
