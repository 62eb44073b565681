package com.taltero.marathi.keyboard.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a prebuilt database shipped in assets/ under the same name. The file is copied into the
 * app's database folder on first use only, so words added later are kept.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context mContext;
    private final String mName;

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
        mContext = context;
        mName = name;
    }

    public SQLiteDatabase openDataBase() {
        File file = mContext.getDatabasePath(mName);
        // Copied only when absent, so words written since the first run survive later opens.
        if (!file.exists()) {
            // The databases folder may not exist yet on a fresh install.
            file.getParentFile().mkdirs();
            try (InputStream in = mContext.getAssets().open(mName);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A missing or unreadable asset stops here with a RuntimeException.
                throw new RuntimeException("Cannot copy database " + mName, e);
            }
        }
        // SQLiteOpenHelper calls onCreate when the file's user version is 0, so onCreate must
        // leave the shipped tables alone.
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the prebuilt file.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
