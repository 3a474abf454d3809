/*
 * Shows the activity_setting layout in an AppCompat activity, choosing a light or dark style from
 * the last row of the them table in the DatabaseHelper1 database; back returns to MainActivity,
 * and the helper is closed on destroy.
 */
package setting;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dradavex.myapplicationdr.DatabaseHelper1;
import com.dradavex.myapplicationdr.MainActivity;
import com.dradavex.myapplicationdr.R;

import java.io.IOException;

public class Setting extends AppCompatActivity {
    private SQLiteDatabase mDb;
    private DatabaseHelper1 mDBHelper;
    String them;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDBHelper = new DatabaseHelper1(this);
        try {
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }

        mDb = mDBHelper.getWritableDatabase();
        Cursor cursor = mDb.rawQuery("SELECT * FROM them",null);
        // Keeps column 1 of the last row, the most recently stored flag.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            them = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();
        // "true" picks AppTheme and "false" DarkTheme1; setTheme runs before setContentView so the
        // layout inflates with the chosen style.
        if (them.equals("true")) {
            setTheme(R.style.AppTheme);

        }
        if (them.equals("false")) {
            setTheme(R.style.DarkTheme1);
        }
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDBHelper.close();
    }
}
