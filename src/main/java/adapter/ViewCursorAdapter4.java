/*
 * Shows the polyp column as a one-line list in listout3 rows, colored white or dark according to
 * the last row of the them table. A row equal to the placeholder prompt text becomes a bold,
 * centered title. Other rows are drawn left-aligned in normal weight with two leading spaces.
 */
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dradavex.myapplicationdr.DatabaseHelper1;
import com.dradavex.myapplicationdr.R;

import java.io.IOException;

public class ViewCursorAdapter4 extends CursorAdapter {
    private LayoutInflater cursorInflater;
    TextView textView;
    private DatabaseHelper1 mDBHelper;
    private SQLiteDatabase mDb;

    public ViewCursorAdapter4(Context context, Cursor cursor, int flag){
        super(context, cursor, flag);
        //Для чтения layout listout3.xml
        cursorInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    //Связаны поля в листе с полями в бд
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // открываем подключение
        mDBHelper = new DatabaseHelper1(context);
        try {
            // An IOException from updateDataBase becomes an Error, so binding stops before the
            // database is opened.
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        mDb = mDBHelper.getWritableDatabase();
        textView = view.findViewById(R.id.textView_main);
        //Вывод всего текста
        textView.setTextSize(22);
        Cursor cursor1 = mDb.rawQuery("SELECT * FROM them", null);
        cursor1.moveToFirst();
        //Определние переменной theme c каким значением true или false
        String theme = null;
        // Only the last row's column 1 remains in theme after the loop.
        while (!cursor1.isAfterLast()) {
            theme = cursor1.getString(1);
            cursor1.moveToNext();

        }
        cursor1.close();
        mDBHelper.close();
        //Смена цвета данных в зависимости от айди темы.
        //Для темы "ярк"
        if (theme.equals("true")) {
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        //Для темы "темная"
        if (theme.equals("false")) {
            textView.setBackgroundColor(Color.parseColor("#383838"));

        }
        //Строка-заглушка выводится как заголовок списка
        String polyp;
        // The value is compared by content with the placeholder to choose the title style or the
        // item style.
        polyp = cursor.getString(cursor.getColumnIndex("polyp")).concat("");
        String spin = "Нажмите, чтобы выбрать запись";
        // Each branch sets gravity and typeface explicitly so reused views do not keep the other
        // branch's style.
        if (polyp.equals(spin)) {
            textView.setText("Мой список");
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setText("  " + polyp);
            textView.setGravity(Gravity.START);
            textView.setTypeface(null, Typeface.NORMAL);
        }
    }

    //Вывод листаута
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates listout3, the same layout ViewCursorAdapter3 uses, without attaching it.
        return cursorInflater.inflate(R.layout.listout3, parent, false);
    }
}
