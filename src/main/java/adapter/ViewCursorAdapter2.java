/*
 * Shows route records in listout2 rows. For each row, bindView opens the database helper, reads
 * the them table for the theme flag, and closes the helper. It then centers both text views and
 * colors them white or dark. The first view lists towns, the nagr value with a kilometre count,
 * and the GSMMarch litres; the second shows the zp sum in bold.
 */
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dradavex.myapplicationdr.DatabaseHelper1;
import com.dradavex.myapplicationdr.R;

import java.io.IOException;

public class ViewCursorAdapter2 extends CursorAdapter {
    private LayoutInflater cursorInflater;
    /**
     * Reassigned in each bindView, so after binding it points to the last row's view.
     */
    TextView textView;
    private DatabaseHelper1 mDBHelper;
    private SQLiteDatabase mDb;

    public ViewCursorAdapter2(Context context, Cursor cursor, int flag){
        super(context, cursor, flag);
        //Для чтения layout listout2.xml
        cursorInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    //Связаны поля в листе с полями в бд
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        mDBHelper = new DatabaseHelper1(context);
        try {
            // Any IOException from updateDataBase is rethrown as an Error and ends binding before
            // the database is opened.
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        mDb = mDBHelper.getWritableDatabase();
        textView = view.findViewById(R.id.textView_main);
        TextView textView1 = view.findViewById(R.id.textView_main1);
        //Вывод всего текста
        textView.setTextSize(20);
        textView1.setTextSize(20);
        Cursor cursor1 = mDb.rawQuery("SELECT * FROM them", null);
        cursor1.moveToFirst();
        //Определние переменной theme c каким значением true или false
        String theme = null;
        // Column 1 of the last row in them wins when the table holds several rows.
        while (!cursor1.isAfterLast()) {
            theme = cursor1.getString(1);
            cursor1.moveToNext();
        }
        cursor1.close();
        mDBHelper.close();
        // Выравнивание по центру
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        //Смена цвета данных в зависимости от айди темы.
        //Для темы "ярк"
        if (theme.equals("true")) {
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView1.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        //Для темы "темная"
        if (theme.equals("false")) {
            textView.setBackgroundColor(Color.parseColor("#383838"));
            textView1.setBackgroundColor(Color.parseColor("#383838"));
        }
        //Полужирный заголовок
        textView1.setTypeface(null, Typeface.BOLD);
        //Отрисовка укороченного листа-маршрут
        textView.setText( cursor.getString(cursor.getColumnIndex("town1")) + " - " +cursor.getString(cursor.getColumnIndex("town2")) + " \n" +cursor.getString(cursor.getColumnIndex("nagr"))+" - "+cursor.getString(cursor.getColumnIndex("kol"))+" Км  \n"+cursor.getString(cursor.getColumnIndex("GSMMarch")) + " Л. ");
        // Reads zp by column name and appends a currency word; a null value would show as "null".
        textView1.setText(cursor.getString(cursor.getColumnIndex("zp")) +" Руб");
    }

    //Вывод листаута
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list attaches the returned row itself.
        return cursorInflater.inflate(R.layout.listout2, parent, false);
    }
}
