package com.example.aani.quotes.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file shipped in assets as data.sqlite, which is copied into the app's
 * database directory.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "data.sqlite";

    private SQLiteDatabase db;

    private Context context;

    private String DB_PATH;

    public static final String TABLE_NAME = "FavouriteTable";



    public DatabaseHelper(Context context) {
        // The version is 1 and onCreate and onUpgrade are empty, because the tables come from the
        // asset file rather than from SQL run here.
        super(context, DB_NAME, null, 1);
        this.context = context;

        DB_PATH =context.getDatabasePath(DB_NAME).getAbsolutePath();

    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public void createDataBase() throws IOException{

        // Only the file's existence is checked. Once any file sits at DB_PATH, the asset is never
        // copied over it again.
        boolean dbExist = checkDataBase();

        if(dbExist){
            //do nothing - database already exist
        }else{
            // Opening through the helper first makes sure the databases directory exists. It is
            // closed again before copyDataBase overwrites the file at that path with the asset,
            // so no connection to the empty file stays open.
            this.getReadableDatabase();
            this.close();

            try {
               copyDataBase();
            } catch (IOException e) {
                // A failed copy becomes an unchecked Error, which callers are not expected to
                // catch.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){

        File dbFile = new File(DB_PATH);

        return dbFile.exists();
    }

    private void copyDataBase() throws IOException{

        InputStream myInput = context.getAssets().open(DB_NAME);

        File outFile = context. getDatabasePath(DB_NAME);

        if(!outFile.getParentFile().exists()){
            outFile.getParentFile().mkdir();
        }
        OutputStream myOutput = new FileOutputStream(outFile);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. Each pass writes only the bytes
        // actually read, at most 1024.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }


    public Cursor getAllquotesTable1(){
        // The database is opened read-only directly from DB_PATH, so the file must already exist
        // there. Each call closes the connection held in db and replaces it; close() closes the
        // last one.
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
        return db.rawQuery("SELECT * FROM quotestable1 ", null);
    }

    public Cursor getAllquotesTable2(){
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
        return db.rawQuery("SELECT * FROM quotestable2 ", null);
    }

    public Cursor getFavouriteQuotes(){
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
        // SQLite table names ignore case, so this reads the same table that TABLE_NAME writes to.
        return db.rawQuery("SELECT * FROM favouritetable ", null);
    }

    @Override
    public synchronized void close() {
        // The read methods open their own connection; it is closed along with the helper's.
        if (db != null) {
            db.close();
        }
        super.close();
    }

    public void addtoFavorite(int tid, int qid,String quote) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("tid", tid);
        values.put("qid", qid);
        values.put("quotes", quote);

        // Nothing here checks whether this tid and qid pair is already stored.
        db.insert(TABLE_NAME, null, values);
        db.close();
    }

    public Integer deleteFavData(int tid, int qid) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the rows matching both tid and qid and returns how many were deleted.
        return db.delete(TABLE_NAME,"tid = ? AND " + "qid=?" ,
                new String[] {String.valueOf(tid) , String.valueOf(qid)});
    }

}
