/*
 * Ships a prebuilt SQLite file from the app assets and gives callers static helpers that update or
 * delete rows in the add1, marshryt, tagach and polypric tables. The constructor copies the asset
 * when no file exists at DB_PATH + DB_NAME, then opens the database, which lets SQLiteOpenHelper
 * run onUpgrade and raise mNeedUpdate. Callers must then call updateDataBase, which replaces the
 * file with a fresh asset copy only when that flag is set. The static methods take an already open
 * SQLiteDatabase and match rows by _id.
 */
package com.dradavex.myapplicationdr;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper1 extends SQLiteOpenHelper {

    /**
     * Empty until a constructor runs. Each new instance sets it to the app data directory plus
     * "/databases/", and because it is static every instance shares that value.
     */
    private static String DB_PATH = "";

    /**
     * Raising this above the version stored in the device file makes onUpgrade set mNeedUpdate, so
     * the next updateDataBase swaps in the asset copy and drops rows saved in the old file.
     */
    private static final int DB_VERSION = 24;
    private static String DB_NAME = "blokno2tphone.db";

    private SQLiteDatabase mDataBase;
    private final Context mContext;
    private boolean mNeedUpdate = false;

    public DatabaseHelper1(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        this.mContext = context;
        // The copy runs before getReadableDatabase so that the file opened here is the asset copy
        // and not an empty database built through onCreate.
        copyDataBase();
        this.getReadableDatabase();
    }

    /**
     * Example: the stored file is at version 23 and DB_VERSION is 24. The constructor's open runs
     * onUpgrade and sets the flag, so here the file is deleted and copied again, and the flag is
     * cleared, which makes a second call do nothing.
     */
    public void updateDataBase() throws IOException {
        if (mNeedUpdate) {
            File dbFile = new File(DB_PATH + DB_NAME);
            if (dbFile.exists())
                dbFile.delete();
            copyDataBase();
            mNeedUpdate = false;
        }
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    private void copyDataBase() {
        if (!checkDataBase()) {
            // Opening and then closing once makes SQLiteOpenHelper create the databases directory,
            // so the FileOutputStream in copyDBFile can open the path. The close releases the file
            // before it is overwritten.
            this.getReadableDatabase();
            this.close();
            try {
                copyDBFile();
            } catch (IOException mIOException) {
                // A failed copy becomes an Error, so the constructor does not return normally.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private void copyDBFile() throws IOException {
        InputStream mInput = mContext.getAssets().open(DB_NAME);
        OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // Copies in chunks of 1024 bytes and stops when read returns 0 or -1 at the end of the
        // asset.
        while ((mLength = mInput.read(mBuffer)) > 0)
            mOutput.write(mBuffer, 0, mLength);
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    public boolean openDataBase() throws SQLException {
        // The handle is kept in mDataBase so that close() releases it together with the helper.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }


    @Override
    public synchronized void close() {
        if (mDataBase != null) mDataBase.close();
        super.close();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    public static void updateRecord(SQLiteDatabase sqLiteDatabase,Long idfirst , String town1 , String town2 ,String date1 ,String date2 ,String tagaches,String polp, String zpps , String prims, String GSMadds) {
        ContentValues values = new ContentValues();
        values.put("town1", town1);
        values.put("town2", town2);
        values.put("date1", date1);
        values.put("date2", date2);
        values.put("tagaches", tagaches);
        values.put("polp", polp);
        values.put("zpp", zpps);
        values.put("prim", prims);
        values.put("GSMadd", GSMadds);
        // idfirst must not be null, because Long.toString unboxes it. Parameters go to differently
        // named columns, e.g. zpps to zpp.
        sqLiteDatabase.update("add1",values,"_id = ?",new String[] { Long.toString(idfirst) });
    }


    /**
     * Writes seven columns on the marshryt row whose _id equals id. idadd1 is the add1 record the
     * route belongs to, which is the value Deleterout filters on. nagruz and kilometr go to the
     * columns nagr and kol.
     */
    public static void updateRoute(SQLiteDatabase sqLiteDatabase, Long id ,Long idadd1, String town1, String town2, String nagruz, String kilometr, String zp, String GSMMarch) {
        ContentValues values = new ContentValues();
        values.put("idadd1", idadd1);
        values.put("town1", town1);
        values.put("town2", town2);
        values.put("nagr", nagruz);
        values.put("kol", kilometr);
        values.put("zp", zp);
        values.put("GSMMarch" , GSMMarch);
        sqLiteDatabase.update("marshryt",values,"_id = ?",new String[] { Long.toString(id) });
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only records that an update is needed. The file swap waits for updateDataBase, because
        // the database is open while this callback runs.
        if (newVersion > oldVersion)
            mNeedUpdate = true;
    }

    /**
     * Removes the add1 row whose _id equals idfirst, and an absent id deletes nothing. The delete
     * helpers below work the same way on marshryt, tagach and polypric.
     */
    public static void deleteRecord(SQLiteDatabase sqLiteDatabase,Long idfirst) {
        sqLiteDatabase.delete("add1", "_id=?",new String[] { Long.toString(idfirst) });
    }
    public static void deleteRoute(SQLiteDatabase sqLiteDatabase,Long id) {
        sqLiteDatabase.delete("marshryt", "_id=?",new String[] { Long.toString(id) });
    }
    public static void deletetagach(SQLiteDatabase sqLiteDatabase,Long idfirst) {
        sqLiteDatabase.delete("tagach", "_id=?",new String[] { Long.toString(idfirst) });
    }
    /**
     * Changes only the nomer column of the tagach row. updatepoly does the same for polyp in
     * polypric.
     */
    public static void updatetagach(SQLiteDatabase sqLiteDatabase,Long idfirst , String nomer) {
        ContentValues values = new ContentValues();
        values.put("nomer", nomer);
        sqLiteDatabase.update("tagach",values,"_id = ?",new String[] { Long.toString(idfirst) });
    }
    public static void updatepoly(SQLiteDatabase sqLiteDatabase, Long idfirst , String polyp) {
        ContentValues values = new ContentValues();
        values.put("polyp", polyp);
        sqLiteDatabase.update("polypric",values,"_id = ?",new String[] { Long.toString(idfirst) });
    }
    public static void deletepoly(SQLiteDatabase sqLiteDatabase,Long idfirst) {
        sqLiteDatabase.delete("polypric", "_id=?",new String[] { Long.toString(idfirst) });
    }

}
