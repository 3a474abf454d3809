/*
 * Lists the marshryt routes whose idadd1 matches the record id passed in the intent, and lets the
 * user tick several and delete them after confirming. onCreate prepares the database through
 * DatabaseHelper1, reads the theme flag from table them, applies it before super.onCreate, and
 * reads several intent extras. The list cursor stays open until onDestroy. Taps toggle ids in
 * arrayList. The menu's delete item runs deletedates, whose confirm dialog deletes each ticked
 * route. The toolbar button, back and a finished delete all reopen spisok with recordId and finish
 * this screen.
 */
package com.dradavex.myapplicationdr;

import adapter.ViewCursorAdapter2Delete;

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

public class Deleterout extends AppCompatActivity {

    Bundle arguments;
    String recordId = null;
    Long idfirst;
    private Cursor cursor;
    private SQLiteDatabase mDb;
    CheckBox checkBox;
    int id1;
    /**
     * them is the theme flag read from table them. save, id5 and id3 hold intent extras converted
     * to strings, so a missing extra becomes the text "null".
     */
    String them,save,id5,id3;
    ViewCursorAdapter2Delete listAdapter;
    ArrayList<String> arrayList = new ArrayList<>();
    SharedPreferences prefs = null;
    private DatabaseHelper1 mDBHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDBHelper = new DatabaseHelper1(this);
        try {
            // This must follow the constructor, which is where onUpgrade may have set the update
            // flag.
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        mDb = mDBHelper.getWritableDatabase();
        Cursor cursor2 =  mDb.rawQuery("SELECT * FROM them", null);
        cursor2.moveToFirst();
        // them ends up holding column 1 of the last row of table them.
        while (!cursor2.isAfterLast()) {

            them = cursor2.getString(1);

            cursor2.moveToNext();
        }
        cursor2.close();
        // The theme is set before super.onCreate so the inflated layout uses it. Values other than
        // "true" and "false" keep the manifest theme.
        if (them.equals("true")){
            this.setTheme(R.style.AppThemeblue);
        }

        if(them.equals("false")){
            this.setTheme(R.style.DarkTheme1dark);
            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
            getWindow().setNavigationBarColor(Color.parseColor("#333333"));
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_spisok);
        arguments = getIntent().getExtras();
        // recordId stays null when the intent has no extras. It is the bind value for the idadd1
        // query below, so callers must supply "deleteed".
        if(arguments!=null)
            recordId = arguments.getString("deleteed");
        // String.valueOf turns an absent extra into "null", which the test below compares against
        // as text.
        id3 = String.valueOf(getIntent().getSerializableExtra("id2567"));
        save = String.valueOf(getIntent().getSerializableExtra("sav3"));
        id5 = String.valueOf(getIntent().getSerializableExtra("help56"));
        // id5 keeps help56 only when help56 is present and id2567 is absent. Example: help56 "4"
        // with no id2567 keeps "4", while with both present id5 becomes the id2567 value.
        if(!id5.equals("null") && id3.equals("null")){
            System.out.println("dintwork " + id5);
        }else {
            id5 = id3;
        }
        prefs = getSharedPreferences("com.dradavex.myapplicationdr", MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar_item1);
        ListView listView = findViewById(R.id.mobile_list);
        TextView polosochka = findViewById(R.id.textviewundermarsh);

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
                Intent intent = new Intent(Deleterout.this, spisok.class);
                // spisok receives recordId under both keys so it can reopen the same route list.
                intent.putExtra("id2555", recordId);
                intent.putExtra("save", recordId);
                startActivity(intent);
                finish();
            }
        });
        // The cursor feeds the adapter for the screen's whole life and is closed in onDestroy.
        cursor = mDb.rawQuery("SELECT * FROM marshryt WHERE idadd1=?", new String[] {  recordId });
        listAdapter = new ViewCursorAdapter2Delete(this, cursor, 0);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkBox = view.findViewById(R.id.check);
                // The checkbox state decides membership. Tapping the same row twice adds its id
                // and then removes it by string value.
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
        Intent intent = new Intent(this, spisok.class);
        // Mirrors the toolbar button, and this screen leaves the back stack.
        intent.putExtra("id2555", recordId);
        intent.putExtra("save", recordId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Runs after super.onDestroy and closes the list cursor, then the helper.
        super.onDestroy();
        cursor.close();
        mDBHelper.close();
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
        switch (item.getItemId()) {
            // Only delete_item is handled, and every item still goes on to super.
            case R.id.delete_item:
                deletedates();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void deletedates(){
        // This helper is captured by the Yes listener, which closes it after deleting.
        DatabaseHelper1 helper = new DatabaseHelper1(this);
        // With nothing ticked, a toast replaces the dialog.
        if (arrayList.size() == 0 ) {
            Toast.makeText(getApplicationContext(), "Нет выбранных записей", Toast.LENGTH_SHORT).show();
        }else {
            AlertDialog.Builder builder;
            // The dialog style follows the theme flag, and any value other than "true" uses the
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
                    for (int i = 0; i < arrayList.size(); i++){
                        // Ids were stored with String.valueOf(long), so each one parses back to
                        // the route's _id.
                        Long idfirst = Long.valueOf(arrayList.get(i));
                        deleteEntry(helper, idfirst);
                    }
                    helper.close();

                    // The toast is shown before this screen finishes.
                    toast();
                    // The list is reopened once, after all ticked rows are gone, with recordId.
                    Intent intent = new Intent(Deleterout.this, spisok.class);
                    intent.putExtra("id2555", recordId);
                    intent.putExtra("save", recordId);
                    startActivity(intent);
                    finish();
                }
            });
            builder.setNegativeButton("Отмена",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Cancel keeps the current selection for another attempt.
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
     * Takes a database from the helper and removes the marshryt row with that _id through
     * DatabaseHelper1.deleteRoute.
     */
    private void deleteEntry(SQLiteOpenHelper sqLiteOpenHelper,Long idfirst){
        SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getReadableDatabase();
        DatabaseHelper1.deleteRoute(sqLiteDatabase,idfirst);
    }
}
