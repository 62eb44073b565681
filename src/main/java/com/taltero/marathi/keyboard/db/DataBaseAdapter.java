/*
 * Maps keywords to transliterations in TRANS_TABLE of DICTIONARY.db, whose table DataBaseHelper
 * creates from DATABASE_CREATE. open() must run before any other method, because it is the only
 * place db is assigned. Until then, every call that touches db throws NullPointerException.
 * Lookups fall back to the word itself, so getSingleEntry can transliterate text word by word
 * without a separate existence check.
 */
package com.taltero.marathi.keyboard.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseAdapter {

    static final String DATABASE_NAME="DICTIONARY.db";

    /**
     * Raising this number makes DataBaseHelper.onUpgrade drop TRANS_TABLE and recreate it empty,
     * which loses every stored entry.
     */
    static final int DATABASE_VERSION=1;

    public static final int NAME_COLUMN=1;

    // SQL Statement to create a new database.
    static final String DATABASE_CREATE= "create table "+"TRANS_TABLE"+
            "( " +"ID"+" integer primary key autoincrement unique not null," + "KEYWORD"+"  text , TRANSLITERATION  text" +
            "); ";


    // Variable to hold the database instance
    public SQLiteDatabase db;
    private final Context context;
    private DataBaseHelper dbHelper;

    public  DataBaseAdapter(Context _context)
    {
        context = _context;
        dbHelper = new DataBaseHelper(context, DATABASE_NAME,
                null, DATABASE_VERSION);
    }



    public  DataBaseAdapter open() throws SQLException
    {
        db = dbHelper.getWritableDatabase();
        return this;

    }

    public void close()
    {
        db.close();
    }

    public  SQLiteDatabase getDatabaseInstance()
    {
        return db;
    }


    /**
     * KEYWORD has no unique constraint, so inserting an existing keyword adds a second row. The
     * return value of db.insert, which is -1 on failure, is ignored.
     */
    public void insertEntry(String word, String translit)
    {
        ContentValues newTaskValue = new ContentValues();
        // Assign values for each row.
        newTaskValue.put("KEYWORD", word);
        newTaskValue.put("TRANSLITERATION",translit);


        // Insert the row.
        db.insert("TRANS_TABLE", null, newTaskValue);


    }

    

    public int deleteEntry(String keyWord)
    {

        // specify the where clause that determines which row(s) to delete.
        // Here the rows to delete are determined by the keyword.
        String where="KEYWORD=?";
        // Returns the number of rows removed, which is 0 if the keyword is absent. All duplicate
        // rows for the keyword are deleted together.
        return db.delete("TRANS_TABLE", where, new String[]{keyWord});
    }

    public String getSingleEntry(String word)
    {
        Cursor cursor=db.query("TRANS_TABLE", null, " KEYWORD=?", new String[]{word}, null, null, null);
        // With no matching row, the word is returned unchanged, so an unknown "ghar" comes back as
        // "ghar". With duplicate rows, whichever row the cursor returns first wins.
        if(cursor.getCount()<1)
        {
            cursor.close();
            return word;
        }
        cursor.moveToFirst();
        String translit = cursor.getString(cursor.getColumnIndex("TRANSLITERATION"));
        cursor.close();
        return translit;

    }
    public void  updateEntry(String word,String translit)
    {

        ContentValues updatedValues = new ContentValues();

        updatedValues.put("KEYWORD", word);
        updatedValues.put("TRANSLITERATION", translit);

        String where = "KEYWORD = ?";
        // Only rewrites rows that already exist, and it rewrites every row with this keyword. A
        // missing keyword is not inserted, so insertEntry must add it first.
        db.update("TRANS_TABLE", updatedValues, where, new String[]{word});

    }
}
