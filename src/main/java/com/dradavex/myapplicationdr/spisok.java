/*
 * Shows the route rows whose idadd1 matches an id passed in the launching intent, and links this
 * list to the other route screens. Before the layout is set, onCreate reads a theme flag from the
 * them table and applies a light or dark theme. It then collects intent extras and opens a cursor
 * on marshryt that feeds a ViewCursorAdapter2 list. A short press opens editroute for one row, and
 * a long press opens Deleterout for the whole list. The up button and back open spisokedit, and
 * the add menu item opens Route. The fields perex and listId are shared by the click handlers.
 */
package com.dradavex.myapplicationdr;

import adapter.ViewCursorAdapter2;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;

public class spisok extends AppCompatActivity {
    /**
     * Query result behind the list adapter; it is opened in onCreate and closed only in onDestroy.
     */
    private Cursor cursor;
    ViewCursorAdapter2 listAdapter1;
    private SQLiteDatabase mDb;
    private DatabaseHelper1 mDBHelper;
    String them;
    String them1;
    Bundle arguments;
    Bundle arguments1;
    String id;
    String town1;
    String town2;
    String spid;
    String save;
    String idper;
    String listId;
    String id5k;
    String date1;
    String date2;
    String recordId;
    String idd;
    String ifd;
    /**
     * Lets short presses through; a long press sets it to false and onResume sets it back to true.
     */
    Boolean perex = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDBHelper = new DatabaseHelper1(this);
        // The database is updated before any connection opens. An IOException becomes an Error,
        // which ends the activity instead of letting it run without data.
        try {
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        mDb = mDBHelper.getWritableDatabase();
        // The loop keeps overwriting them, so the second column of the last row returned decides
        // the theme.
        Cursor c1 = mDb.rawQuery("SELECT * FROM them", null);
        c1.moveToFirst();
        while (!c1.isAfterLast()) {
            them = c1.getString(1);
            c1.moveToNext();
        }
        c1.close();
        // setTheme has to run before super.onCreate and setContentView so the views inflate with
        // it. A value other than "true" or "false" keeps the theme declared for the activity.
        if (them.equals("true"))
            setTheme(R.style.AppTheme);
        if (them.equals("false")) {
            setTheme(R.style.DarkTheme1);
            Window window = getWindow();
            View view = window.getDecorView();
            view.setBackgroundColor(Color.BLACK);
            window.setNavigationBarColor(Color.parseColor("#333337"));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spisok);
        arguments = getIntent().getExtras();
        // Any extra that is missing leaves its field null; the id field in particular is tested
        // for null later.
        if (arguments != null) {
            them1 = arguments.getString("togach");
            id = arguments.getString("id");
            town1 = arguments.getString("town1");
            town2 = arguments.getString("town2");
            spid = arguments.getString("spid");
            save = arguments.getString("save");
            date1 = arguments.getString("date1");
            date2 = arguments.getString("date2");
        }
        System.out.println("save " + save);
        // String.valueOf turns a missing extra into the text "null", never Java null. So the
        // checks below compare with "null", and recordId and listId are never null after this
        // point.
        recordId = String.valueOf(getIntent().getSerializableExtra("recordId"));
        listId = String.valueOf(getIntent().getSerializableExtra("id2555"));
        System.out.println("id4 " + recordId);
        System.out.println("id5 " + listId);
        System.out.println("id " + id);


        if (!recordId.equals("null")) {
            idper = recordId;
        }
        if (!listId.equals("null")) {
            id5k = listId;
        }
        ListView lv = findViewById(R.id.mobile_list);
        // Without an id2555 extra the list falls back to recordId. If both are missing, the query
        // looks for the literal text "null".
        if (listId.equals("null")) {
            listId = recordId;
        }
        // The cursor stays open until onDestroy because the adapter reads its rows from it.
        cursor = mDb.rawQuery("SELECT * FROM marshryt WHERE idadd1=?", new String[]{listId});
        listAdapter1 = new ViewCursorAdapter2(this, cursor, 0);

        lv.setAdapter(listAdapter1);
        // A long press sends the whole list id to Deleterout, not the pressed row, and clears
        // perex until this screen resumes, so short presses do not also open editroute.
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                Intent intent = new Intent(spisok.this, Deleterout.class);
                intent.putExtra("deleteed", listId);
                perex = false;
                startActivity(intent);
                return true;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The id parameter hides the field id; it is the adapter's id for the pressed row,
            // sent as text under "id12" with the save flag under "sav2".
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (perex) {
                    String iddd = String.valueOf(id);
                    Intent intent = new Intent(spisok.this, editroute.class);
                    intent.putExtra("id12", iddd);
                    intent.putExtra("sav2", save);
                    System.out.println("iddddddddddddd " + iddd);
                    startActivity(intent);
                }
            }

        });
        TextView texti = findViewById(R.id.textviewundermarsh);
        Toolbar toolbar = findViewById(R.id.toolbar_item1);
        // The toolbar and the strip under it are styled per theme after inflation, because
        // setTheme does not change these set colours.
        if (them.equals("true")) {
            texti.setBackgroundResource(0);
            toolbar.setBackgroundColor(Color.parseColor("#00008B"));
        }
        if (them.equals("false")) {

            toolbar.setBackgroundColor(Color.parseColor("#00000000"));
            texti.setBackgroundResource(R.drawable.polosochkadark);
        }
        toolbar.setTitle("Маршрут");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        getSupportActionBar();
        setSupportActionBar(toolbar);
        // The action bar now wraps the toolbar, which is why its up button reaches the navigation
        // listener below.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setHomeAsUpIndicator(
                Drawable.createFromPath("#FFFFFF"));

        // The up arrow does not close this screen; it opens spisokedit and passes on an id for the
        // list along with save.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(spisok.this, spisokedit.class);


                if (!listId.equals("null")) {
                    intent.putExtra("help5633", listId);

                    intent.putExtra("idspisp1", listId);
                    intent.putExtra("sav", save);
                }
                // A later put with the same key replaces an earlier one, so the last branch that
                // runs decides idspisp1. A recordId extra overrides listId here, and an id extra
                // from the intent overrides it in the next branch.
                if (!recordId.equals("null")) {
                    // This also rewrites the listId field, so later long presses and the add item
                    // use recordId from then on.
                    listId = recordId;
                    intent.putExtra("idspisp1", listId);
                    intent.putExtra("sav", save);
                }
                if (id != null) {
                    // listId is set to recordId here too, but the extra carries the id value; for
                    // example, id "7" and recordId "3" send "7".
                    listId = recordId;
                    intent.putExtra("idspisp1", id);
                    intent.putExtra("sav", save);
                }
                startActivity(intent);


            }


        });
    }

    /**
     * Runs again when this screen returns from Deleterout or any other screen, so short presses
     * work again after a long press.
     */
    @Override
    protected void onResume() {
        super.onResume();
        perex = true;
    }

    @Override
    protected void onDestroy() {
        // Closing the cursor after super.onDestroy is safe to order this way because the list no
        // longer draws.
        super.onDestroy();
        cursor.close();
        mDBHelper.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this screen; it starts spisokedit with the
        // same extras as the up button.
        Intent intent = new Intent(spisok.this, spisokedit.class);


        if (!listId.equals("null")) {
            intent.putExtra("help5633", listId);

            intent.putExtra("idspisp1", listId);
            intent.putExtra("sav", save);
        }
        if (!recordId.equals("null")) {
            listId = recordId;
            intent.putExtra("idspisp1", listId);
            intent.putExtra("sav", save);
        }
        if (id != null) {
            listId = recordId;
            intent.putExtra("idspisp1", id);
            intent.putExtra("sav", save);
        }
        startActivity(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        if (id == R.id.add) {

            Intent intent = new Intent(this, Route.class);
            // The local int id hides the field, hence this.id. All three branches write the same
            // keys, so the last one that runs decides them: recordId when a recordId extra came,
            // else listId.
            if (this.id != null) {
                listId = this.id;
                System.out.println("id----2.0  " + listId);
                intent.putExtra("id25671", listId);
                intent.putExtra("id2567", listId);
                intent.putExtra("sav3", save);
            }
            // listId is never null after onCreate, so this branch runs on every add press and
            // always sets help56. After an id extra, listId already holds that id here.
            if (listId != null) {
                System.out.println("id5----2.0  " + listId);
                intent.putExtra("help56", listId);
                intent.putExtra("id25671", listId);
                intent.putExtra("id2567", listId);
                intent.putExtra("sav3", save);
            }
            if (!recordId.equals("null")) {
                listId = recordId;
                System.out.println("id4----2.0  " + listId);
                intent.putExtra("id25671", listId);
                intent.putExtra("id2567", listId);
                intent.putExtra("sav3", save);
            }


            startActivity(intent);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }
}
