/*
 * Shows the same trip rows as ViewCursorAdapter: route, start and end dates, GSMadd litres, and a
 * bold zpp sum. It uses the activity_main_delete layout, which adds a checkbox. For each row,
 * bindView opens the database helper, converts the start date from year-month-day to
 * day/month/year, and takes the theme from the last row of the them table. It then closes the
 * helper and gives the checkbox and both text views the same white or dark background.
 */
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dradavex.myapplicationdr.DatabaseHelper1;
import com.dradavex.myapplicationdr.R;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewCursorAdapterDelete extends CursorAdapter {
    private LayoutInflater cursorInflater;
    TextView textView;
    private DatabaseHelper1 mDBHelper;
    private SQLiteDatabase mDb;
    /**
     * Refers to the checkbox in the row bound most recently. Only its background is set here, not
     * its checked state.
     */
    CheckBox checkBox;

    public ViewCursorAdapterDelete(Context context, Cursor cursor, int flag){
        super(context, cursor, flag);
        //Для чтения layout activity_main_delete.xml
        cursorInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    //Связаны поля в листе с полями в бд
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // открываем подключение
        mDBHelper = new DatabaseHelper1(context);
        try {
            // updateDataBase runs before the database is opened; an IOException is rethrown as an
            // unchecked Error.
            mDBHelper.updateDataBase();
        } catch (IOException mIOException) {
            throw new Error("UnableToUpdateDatabase");
        }
        mDb = mDBHelper.getWritableDatabase();
        checkBox=view.findViewById(R.id.check);
        textView = view.findViewById(R.id.textView_main);
        TextView textView1 = view.findViewById(R.id.textView_main1);

        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

        String data1 = null;
        try {
            // The stored year-month-day string is reformatted as day/month/year. On a
            // ParseException, data1 stays null and the row shows "null" for the start date.
            Date date = myFormat.parse(cursor.getString(cursor.getColumnIndex("date1")));
            SimpleDateFormat myFormat1 = new SimpleDateFormat("dd/MM/yyyy");
            data1 = myFormat1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The zpp sum is read before the them query so that every value from the row cursor is in
        // hand before the helper is closed.
        String m1 = cursor.getString(cursor.getColumnIndex("zpp"));

        Cursor cursor1 = mDb.rawQuery("SELECT * FROM them", null);
        cursor1.moveToFirst();
        //Определние переменной theme c каким значением true или false
        String theme = null;
        // Each row overwrites theme, so the last row of them decides the colors.
        while (!cursor1.isAfterLast()) {
            theme = cursor1.getString(1);
            cursor1.moveToNext();

        }
        cursor1.close();
        mDBHelper.close();
        //Смена цвета данных в зависимости от айди темы.
        //Для темы "ярк"
        if (theme.equals("true")) {
            checkBox.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView1.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        //Для темы "темная"
        if (theme.equals("false")) {
            checkBox.setBackgroundColor(Color.parseColor("#383838"));
            textView.setBackgroundColor(Color.parseColor("#383838"));
            textView1.setBackgroundColor(Color.parseColor("#383838"));

        }

        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Adding the Spanned to a String keeps only its text, so textView1 shows plain characters.
        Spanned rub = Html.fromHtml("Рублей");
        textView.setTextSize(20);
        // Three lines: "town1 - town2", start and end dates, then the GSMadd litres.
        textView.setText(cursor.getString(cursor.getColumnIndex("town1")) + " - " + cursor.getString(cursor.getColumnIndex("town2")) + " \n    " + data1 + " - " + cursor.getString(cursor.getColumnIndex("date2"))+" \n    "+cursor.getString(cursor.getColumnIndex("GSMadd"))+ " Л.");
        textView1.setTextSize(20);
        textView1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView1.setTypeface(null, Typeface.BOLD);
        textView1.setText(m1 +"   "+ rub);
    }

    //Вывод листаута
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates the layout with the checkbox, not attached to the parent, because the list adds
        // the row itself.
        return cursorInflater.inflate(R.layout.activity_main_delete, parent, false);
    }
}
