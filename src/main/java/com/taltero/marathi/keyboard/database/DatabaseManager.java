/*
 * Serves word suggestions from an English table and a Marathi table in one database whose file,
 * table and column names come from string resources. The constructor opens the database once
 * through DatabaseHelper. Reads and deletes use that handle, while inserts and frequency updates
 * go through the helper's writable database. Each language-specific method chooses its table only
 * when selectedLanguage is exactly "english" or "marathi". getWordFrequency and updateRecord form
 * a read-then-write pair for counting word use, and close() ends the instance's use.
 */
package com.taltero.marathi.keyboard.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.util.Log;

import com.taltero.marathi.keyboard.R;

import java.util.ArrayList;

public class DatabaseManager {
    private Cursor cursor;
    private DatabaseHelper dbHelper;
    /**
     * Read handle returned by openDataBase. It serves the queries and delete, and close() releases
     * it.
     */
    private SQLiteDatabase db;
    private final Context mContext;

    public DatabaseManager(Context context) {

        // Initializing Database Values
        if (db != null) {
            db.close();
        }

        this.mContext = context;
        dbHelper = new DatabaseHelper(mContext, getDatabaseName());
        // The shared cursor field is reused by every query; each query closes the one before, and
        // close() closes the last.
        db = dbHelper.openDataBase();
        Log.d("Create Database", "Database");
    }

    // Getting All Word List from Database for Suggestion
    public ArrayList<String> getAllRow(String language, String selectedLanguage) {

        ArrayList<String> wordList = new ArrayList<>();
        try {
            // An unmatched language leaves cursor closed or null; either throws here and is
            // caught, giving an empty list.
            queryCursor(language, selectedLanguage);
            // On an empty result, moveToFirst leaves the cursor after the last row, so the
            // isAfterLast check skips the loop and an empty list is returned.
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                do {
                    // getString returns null for a NULL cell, and String.valueOf turns that into
                    // the text "null". Html.fromHtml then decodes entities and drops tags, so
                    // "&amp;" becomes "&".
                    wordList.add(String.valueOf(Html.fromHtml(String.valueOf(cursor.getString(0)))));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("DB ERROR", ex.toString());
        }
        return wordList;
    }

    /**
     * Runs a prefix search: the word "ka" becomes the LIKE pattern "ka%". Any % or _ in the typed
     * text also acts as a wildcard. English results come back most frequent first and Marathi
     * results in word order, each capped at 10 rows.
     */
    private void queryCursor(String word, String selectedLanguage) {

        if (cursor != null)
            cursor.close();
        switch (selectedLanguage) {
            case "english":
                cursor = db.rawQuery("SELECT " + getWordColumnName() + " FROM " + getEnglishTableName() + " WHERE " + getWordColumnName() + " LIKE ?" + " ORDER BY " + getFreqColumnName() + " DESC LIMIT 10", new String[]{word + "%"});
                break;

            case "marathi":
                cursor = db.rawQuery("SELECT " + getWordColumnName() + " FROM " + getMarathiTableName() + " WHERE " + getWordColumnName() + " LIKE ?" + " ORDER BY " + getWordColumnName() + " LIMIT 10", new String[]{word + "%"});
                break;
        }
    }

    // Delete Text Entry from Database
    public void delete(String word, String selectedLanguage) {

        String deleteQuery = "";
        switch (selectedLanguage) {
            case "english":
                deleteQuery = "DELETE FROM " + getEnglishTableName() + " WHERE " + getWordColumnName() + " = ?";
                break;

            case "marathi":
                deleteQuery = "DELETE FROM " + getMarathiTableName() + " WHERE " + getWordColumnName() + " = ?";
                break;
        }

        // Removes every row whose word equals the argument exactly, not by prefix, using the read
        // handle from openDataBase.
        db.execSQL(deleteQuery, new Object[]{word});
    }

    // Insert Text Entry in Database
    public void insertNewRecord(String result, String selectedLanguage) {

        String insertQuery = "";

        switch (selectedLanguage) {
            case "english":
                // New words start with frequency 1, so they rank below more-used words in English
                // suggestions. Marathi suggestions are ordered by word, so frequency does not
                // affect them.
                insertQuery = "INSERT INTO " + getEnglishTableName() + "(" + getFreqColumnName() + ", " + getWordColumnName() + ") VALUES ('1', ? )";
                break;

            case "marathi":
                insertQuery = "INSERT INTO " + getMarathiTableName() + "(" + getFreqColumnName() + ", " + getWordColumnName() + ") VALUES ('1', ? )";
                break;
        }

        // Goes through the helper's writable database rather than db. No check for an existing row
        // is made here, so whether a repeat is rejected depends on the table's schema.
        dbHelper.getWritableDatabase().execSQL(insertQuery, new Object[]{result});
    }

    /**
     * Sets the frequency to wordFrequency + 1 computed in Java rather than incrementing in SQL, so
     * the caller must pass the current count. For example, a 3 read by getWordFrequency is stored
     * as 4. A null wordFrequency throws NullPointerException when unboxed.
     */
    public void updateRecord(String word, Integer wordFrequency, String selectedLanguage) {

        String freqUpdate = "";

        switch (selectedLanguage) {
            case "english":
                freqUpdate = "UPDATE " + getEnglishTableName() + " SET " + getFreqColumnName() + "= " + (wordFrequency + 1) + " WHERE word = ?";
                break;

            case "marathi":
                freqUpdate = "UPDATE " + getMarathiTableName() + " SET " + getFreqColumnName() + "= " + (wordFrequency + 1) + " WHERE word = ?";
                break;
        }

        dbHelper.getWritableDatabase().execSQL(freqUpdate, new Object[]{word});
    }

    /**
     * Returns 0 when the word has no row, when the language is not matched, or when the query
     * throws. If several rows match, the loop keeps overwriting, so the last row's frequency is
     * returned. The new cursor stays in the field until the next query or close().
     */
    public Integer getWordFrequency(String word, String selectedLanguage) {

        Integer wordFrequency = 0;
        if (cursor != null)
            cursor.close();
        switch (selectedLanguage) {
            case "english":
                try {
                    cursor = db.rawQuery("SELECT " + getFreqColumnName() + " FROM " + getEnglishTableName() + " WHERE " + getWordColumnName() + " = ?", new String[]{word});

                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        do {
                            wordFrequency = cursor.getInt(0);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("DB ERROR", ex.toString());
                }
                break;

            case "marathi":
                try {
                    cursor = db.rawQuery("SELECT " + getFreqColumnName() + " FROM " + getMarathiTableName() + " WHERE " + getWordColumnName() + " = ?", new String[]{word});

                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        do {
                            wordFrequency = cursor.getInt(0);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("DB ERROR", ex.toString());
                }
                break;
        }
        return wordFrequency;
    }

    // Database Column and Table Names
    private String getDatabaseName() {
        // These getters read their string resource on every call rather than caching the value.
        return mContext.getResources().getString(R.string.database_name);
    }

    private String getEnglishTableName() {
        return mContext.getResources().getString(R.string.en_table_name);
    }

    private String getMarathiTableName() {
        return mContext.getResources().getString(R.string.ur_table_name);
    }

    private String getFreqColumnName() {
        return mContext.getResources().getString(R.string.freq_column);
    }

    private String getWordColumnName() {
        return mContext.getResources().getString(R.string.word_column);
    }

    // Closing DatabaseManager
    public void close() {
        // Closes the last query's cursor before the database. After this, calls that use db fail,
        // and getAllRow catches the failure and returns an empty list.
        if (cursor != null)
            cursor.close();
        if (db != null)
            db.close();
    }
}
