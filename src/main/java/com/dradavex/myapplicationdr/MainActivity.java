package com.dradavex.myapplicationdr;

import adapter.ViewCursorAdapter;
import adapter.ViewCursorAdapterDelete;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;

import setting.PrefFragment;
import setting.Stafka;

// Класс с заметками
public class MainActivity extends AppCompatActivity {
    int id1;
    // Курсор для запроса из базы
    private Cursor cursor;
    private SQLiteDatabase mDb;
    private DatabaseHelper1 mDBHelper;
    // Адаптер для вывода данных
    ViewCursorAdapter listAdapter;
    ViewCursorAdapterDelete listAdapterDelete;
    // Разрешает переход к редактированию по обычному нажатию
    Boolean perex=true;
    SharedPreferences prefs = null;
    String them;
    @Override
    // В начале жизненного цикла активити
    protected void onCreate(Bundle savedInstanceState) {
        mDBHelper = new DatabaseHelper1(this);
        // Проверка БД на наличие или создание
        try {
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            // Any IOException while preparing the database becomes an Error, so the activity stops
            // instead of running without data.
            throw new Error("UnableToUpdateDatabase");
        }
        mDb = mDBHelper.getWritableDatabase();
        // Every row of "them" is read and only the last row's second column is kept. An empty
        // table leaves them null, which triggers the first-run branch below.
        Cursor cursor = mDb.rawQuery("SELECT * FROM them", null);
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            them = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();

        // Проверяем на включение тёмной темы
        if (them==null){
            // This is the first launch with no stored theme. The flag is taken from the system
            // night mode and saved, so later launches reuse it instead of following the system.
            // An undefined night mode counts as the light theme.
            ContentValues cv = new ContentValues();
            // Masking uiMode keeps only the night-mode bits, so the switch sees just YES, NO or
            // UNDEFINED.
            int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightMode) {
                case Configuration.UI_MODE_NIGHT_YES:
                    setTheme(R.style.DarkTheme1dark);
                    // The stored flag is inverted to what the name suggests: "false" means the
                    // dark theme and "true" means the light blue theme.
                    them = "false";
                    cv.put("themm", them);
                    insert("them", null, cv);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    setTheme(R.style.AppThemeblue);
                    them = "true";
                    cv.put("themm", them);
                    insert("them", null, cv);
                break;
            }
        }
        else{
            if (them.equals("true")){
                setTheme(R.style.AppThemeblue);
            }
            if (them.equals("false")){
                setTheme(R.style.DarkTheme1dark);
                // The dark theme also paints the window background black and the navigation bar
                // grey, on top of the style.
                View view = this.getWindow().getDecorView();
                view.setBackgroundColor(Color.BLACK);
                getWindow().setNavigationBarColor(Color.parseColor("#333333"));
            }
        }

        // The theme has to be set before super.onCreate and setContentView, so that the style
        // chosen above applies to the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences("com.dradavex.myapplicationdr", MODE_PRIVATE);

        // Присвоение переменных
        Toolbar toolbar = findViewById(R.id.toolbar_main);
        ListView listView = findViewById(R.id.Listview_records);
        TextView text34View = findViewById(R.id.text34);

        // Изменяем интерфейс под нужную тему
        if (them.equals("true")){
            // Toolbar and header styling follows the same "true"/"false" flag as the theme.
            text34View.setBackgroundResource(0);
            toolbar.setBackgroundColor(Color.parseColor("#00008B"));
        }
        if (them.equals("false")){
            text34View.setBackgroundResource(R.drawable.polosochkadark);
            toolbar.setBackgroundColor(Color.parseColor("#00000000"));
        }



        // Название toolbar
        toolbar.setTitle("Мои записи");
        // Ставим toolbar
        setSupportActionBar(toolbar);

        // Запрос на выборку всех данных из таблицы и помещаем её в курсор
        cursor = mDb.rawQuery("SELECT * FROM add1 ORDER BY date1 ASC", null);

        // Создание и заполнение адаптера
        listAdapter = new ViewCursorAdapter(this, cursor, 0);

        // При долгом нажатие происходит переход на другое активити
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                Intent test = new Intent(MainActivity.this, Delete.class);
                // Short clicks stop opening the editor until this screen resumes.
                perex=false;
                startActivity(test);
                // Returning true consumes the long press, so the short-click listener does not
                // also fire for it.
                return true;
            }
        });
        // При нажатие происходит переход на другое активити
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                if (perex) {
                    // The id is the row id the cursor adapter reports for the tapped item. It is
                    // passed to the editor as a string.
                    String idspis = String.valueOf(id);
                    Intent pl=new Intent(MainActivity.this, spisokedit.class);
                    pl.putExtra("idspisp1", idspis);
                    System.out.println("iddddddddddddd "+idspis);
                    startActivity(pl);
                }

            }
        });

        // Присвоение адаптеру объекта ListView
        listView.setAdapter(listAdapter);

    }
    @Override
    protected void onResume(){
        super.onResume();
        perex=true;
        // A missing "firstrun" key counts as true, so the warning is shown once per fresh install
        // or cleared preferences.
        if (prefs.getBoolean("firstrun", true)) {
            onCreateDialog1();
            // commit writes synchronously, so the flag is stored before this method returns.
            prefs.edit().putBoolean("firstrun", false).commit();
        }
    }
    public Dialog onCreateDialog1() {
        AlertDialog.Builder builder;
        if (them.equals("true")){
            builder = new AlertDialog.Builder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background);
        }
        else{
            builder = new AlertDialog.Builder(MainActivity.this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK);
        }
        builder.setTitle("Предупреждение");
        builder.setMessage("Перед использованием приложения заполните данные в настройках");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();

        return dialog;
    }
    // Если нажата назад
    @Override
    public void onBackPressed() {
        // finishAffinity closes every activity in the task, so Back leaves the app instead of
        // returning to earlier screens.
        this.finishAffinity();
    }
    // Меню toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Для начального отображения пунктов в меню (Добавить запись)
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    // Для пунктов в меню
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Переключатель для выбора пунктов в тулбаре
        switch (item.getItemId()){

            // При нажатие происходит переход на другое активити
            case R.id.new_item:
                Intent intent = new Intent(MainActivity.this, addactivity.class);
                startActivity(intent);
                return true;
            // Every menu item other than new_item opens the settings screen.
            default: {
                Intent start = new Intent(MainActivity.this, PrefFragment.class);
                startActivity(start);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // Переход на другое активити
    public void stafka(View view) {
        Intent intent = new Intent(MainActivity.this, Stafka.class);
        startActivity(intent);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        // Returns the new row id, or -1 if SQLite rejects the insert.
        return mDb.insert(table,nullColumnHack,values);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cursor.close();
        mDBHelper.close();
    }






}
