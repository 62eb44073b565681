/*
 * Stores words in a single local table that has only a word column, and suggests them by prefix;
 * the database, table and column names come from the local_ string resources. The constructor
 * opens the database once through DatabaseHelper. getAllRow queries that handle through a cursor
 * kept in a field, insertNewRecord writes through the helper's writable database, and close()
 * releases both the cursor and the database.
 */
package com.taltero.marathi.keyboard.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.util.Log;

import com.taltero.marathi.keyboard.R;

import java.util.ArrayList;

public class LocalDatabaseManager {

    /**
     * Result of the latest search. Each search closes the previous one, and close() closes the
     * last.
     */
    private Cursor cursor;
    private DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    private final Context mContext;

    public LocalDatabaseManager(Context context) {

        //Initializing Database Values
        if (db != null) {
            db.close();
        }

        this.mContext = context;
        dbHelper = new DatabaseHelper(mContext, getLocalDatabaseName());
        db = dbHelper.openDataBase();
        Log.d("Create Database", "Database");
    }

    //Getting All Word List from Database for Suggestion
    public ArrayList<String> getAllRow(String strText) {
        ArrayList<String> wordList = new ArrayList<>();
        try {
            // A failed query leaves cursor null or closed; the exception is caught and an empty
            // list is returned.
            queryString(strText);
            // An empty result leaves the cursor after the last row, so no words are added to the
            // list.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                do {
                    wordList.add(String.valueOf(Html.fromHtml(String.valueOf(cursor.getString(0)))));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("DB ERROR", ex.toString());
        }
        return wordList;
    }

    private void queryString(String strText) {
        if (cursor != null)
            cursor.close();
        // Prefix search ordered by word: "ab" becomes the pattern "ab%", and at most 10 matches
        // are returned. There is no frequency ranking in this table.
        cursor = db.rawQuery("SELECT " + getWordColumnName() + " FROM " + getLocalTableName() + " WHERE " + getWordColumnName() + " LIKE ?" + " ORDER BY " + getWordColumnName() + " LIMIT 10", new String[]{strText + "%"});
    }

    //Insert Word Entry in Database dynamically
    public void insertNewRecord(String strText) {
        String insertQuery = "INSERT INTO " + getLocalTableName() + "(" + getWordColumnName() + ") VALUES (? )";
        // Adds the word with no existence check, so whether a repeat is rejected depends on the
        // table's schema.
        dbHelper.getWritableDatabase().execSQL(insertQuery, new Object[]{strText});
    }

    //Database Column and Table Names
    private String getLocalDatabaseName() {
        return mContext.getResources().getString(R.string.local_database_name);
    }

    private String getLocalTableName() {
        return mContext.getResources().getString(R.string.local_table_name);
    }

    private String getWordColumnName() {
        return mContext.getResources().getString(R.string.local_word_column);
    }

    public void close() {
        if (cursor != null)
            cursor.close();
        if (db != null)
            db.close();
    }
}
