/*
 * Lists every add1 record sorted by date1 and lets the user tick several of them and delete them
 * after confirming. onCreate prepares the database through DatabaseHelper1, reads a theme flag
 * from table them, and applies the theme before super.onCreate. It then binds the list to a cursor
 * that stays open until onDestroy. Taps toggle a row's checkbox and its id in arrayList. The
 * menu's delete item runs deletedates, whose confirm dialog deletes each ticked id and returns to
 * MainActivity.
 */
package com.dradavex.myapplicationdr;

import adapter.ViewCursorAdapterDelete;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.ArrayList;

public class Delete extends AppCompatActivity {

    Bundle arguments;
    Long idfirst;
    private Cursor cursor;
    private SQLiteDatabase mDb;
    CheckBox checkBox;
    int id1;
    String them;
    ViewCursorAdapterDelete  listAdapter;
    /**
     * Holds the ticked row ids as decimal strings. Because the entries are strings, remove(String)
     * matches by value and not by list index.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    SharedPreferences prefs = null;
    private DatabaseHelper1 mDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mDBHelper = new DatabaseHelper1(this);
        try {
            // This must follow the constructor, which is where onUpgrade may have set the flag
            // that this call reads.
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        mDb = mDBHelper.getWritableDatabase();
        Cursor cursor1 =  mDb.rawQuery("SELECT * FROM them", null);
        cursor1.moveToFirst();
        // them ends up holding column 1 of the last row of table them.
        while (!cursor1.isAfterLast()) {
            them = cursor1.getString(1);
            cursor1.moveToNext();
        }
        cursor1.close();
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        // Values other than "true" and "false" keep the manifest theme and skip the toolbar
        // colours below.
        if (them.equals("true")){
            this.setTheme(R.style.AppThemeblue);
        }

        if(them.equals("false")){
            this.setTheme(R.style.DarkTheme1dark);
            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
            getWindow().setNavigationBarColor(Color.parseColor("#333333"));
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.delete);
        prefs = getSharedPreferences("com.dradavex.myapplicationdr", MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        ListView listView = findViewById(R.id.Listview_records);
        TextView polosochka = findViewById(R.id.textView31154);

            if(them.equals("true")){
                polosochka.setBackgroundResource(0);
                toolbar.setBackgroundColor(Color.parseColor("#00008B"));
            }

            if(them.equals("false")){
                toolbar.setBackgroundColor(Color.parseColor("#00000000"));
                polosochka.setBackgroundResource(R.drawable.polosochkadark);
            }
        toolbar.setTitle("Редактирование");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
            actionBar.setHomeAsUpIndicator(Drawable.createFromPath("#FFFFFF"));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Выход/переход на другой экран
                Intent intent = new Intent(Delete.this, MainActivity.class);
                startActivity(intent);
            }
        });
        // The adapter reads from this cursor for as long as the screen lives, so the cursor is
        // closed only in onDestroy.
        cursor = mDb.rawQuery("SELECT * FROM add1 ORDER BY date1 ASC", null);
        listAdapter = new ViewCursorAdapterDelete(this, cursor, 0);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkBox = view.findViewById(R.id.check);
                // The checkbox state decides membership. Example: the first tap on id 7 gives
                // ["7"] and ticks the box, and a second tap unticks it and leaves [].
                if (!checkBox.isChecked()){
                    arrayList.add(String.valueOf(id));
                    checkBox.setChecked(true);
                }
                else {
                    checkBox.setChecked(false);
                    arrayList.remove(String.valueOf(id));
                }
                System.out.println(arrayList);
            }
        });


    }
    @Override
    public void onBackPressed() {
        // Back starts MainActivity instead of the default behaviour.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_for_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        new DatabaseHelper1(this).close();
        // Only delete_item is handled here, and every item is still passed on to super.
        switch (item.getItemId()) {
            case R.id.delete_item:
               deletedates();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void deletedates(){
        // With nothing ticked, only a toast is shown and no dialog opens.
        if (arrayList.size() == 0 ) {
            Toast.makeText(getApplicationContext(), "Нет выбранных записей", Toast.LENGTH_SHORT).show();
        }else {
            AlertDialog.Builder builder;
            // The dialog style follows the theme flag, and any value other than "true" gets the
            // dark overlay.
            if(them.equals("true")) {
                builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
            }
            else builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
            builder.setTitle("Внимание");
            builder.setMessage("Вы уверены, что хотите удалить данную запись?");
            builder.setCancelable(true);
            builder.setPositiveButton( "Да", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A separate helper is used for the deletions and is closed once all ticked
                    // ids are processed.
                    DatabaseHelper1 helper = new DatabaseHelper1(Delete.this);
                    for (int i = 0; i < arrayList.size(); i++){
                        // Each entry came from String.valueOf(long), so it parses back to the same
                        // _id.
                        Long idfirst = Long.valueOf(arrayList.get(i));
                        deleteEntry(helper, idfirst);
                    }
                    helper.close();
                    // Leaves for MainActivity only after every delete has run, then shows the
                    // confirmation toast.
                    Intent intent = new Intent(Delete.this, MainActivity.class);
                    startActivity(intent);

                    toast();
                }
            });
            builder.setNegativeButton("Отмена",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Cancel only closes the dialog, so the ticked ids stay in arrayList
                            // for another try.
                            dialog.dismiss();
                        }
                    });

            // Теперь вызываем создание объекта и его отображение
            builder.show();
        }

    }




    private void toast(){
        Toast toast = Toast.makeText(this, "Данные удалены", Toast.LENGTH_SHORT);
        toast.show();
    }
    /**
     * Takes a database from the given helper and removes the add1 row with that _id through
     * DatabaseHelper1.deleteRecord.
     */
    private void deleteEntry(SQLiteOpenHelper sqLiteOpenHelper,Long idfirst){
        SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getReadableDatabase();
        DatabaseHelper1.deleteRecord(sqLiteDatabase,idfirst);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the list cursor first, then the helper that owns
        // the database.
        cursor.close();
        mDBHelper.close();
    }
}
