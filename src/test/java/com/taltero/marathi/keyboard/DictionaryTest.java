/*
 * Checks three word stores on Robolectric: word suggestions and frequencies per language, the
 * user's word list kept across reopening, and a key-to-word table for transliteration.
 */
package com.taltero.marathi.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltero.marathi.keyboard.database.DatabaseManager;
import com.taltero.marathi.keyboard.database.LocalDatabaseManager;
import com.taltero.marathi.keyboard.db.DataBaseAdapter;
import com.taltero.marathi.keyboard.db.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The suggestion dictionary, the user's words and the transliteration pairs. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void suggestionsAndFrequencies() {
        DatabaseManager manager = new DatabaseManager(context);
        // An unknown language yields an empty list, both before and after a real query.
        assertTrue(manager.getAllRow("th", "klingon").isEmpty());
        // Ten English words for the prefix, in exactly this order.
        assertEquals(Arrays.asList("the", "that", "this", "they", "there", "their", "them", "then", "think", "than"),
                manager.getAllRow("th", "english"));
        assertTrue(manager.getAllRow("th", "klingon").isEmpty());

        ArrayList<String> marathi = manager.getAllRow("क", "marathi");
        ArrayList<String> sorted = new ArrayList<>(marathi);
        Collections.sort(sorted);
        assertEquals(10, marathi.size());
        // Marathi results come back already in sorted order, ten of them.
        assertEquals(sorted, marathi);

        manager.insertNewRecord("थंड", "marathi");
        // A new word starts at frequency 1; after updateRecord with 1 it reads 2, and after delete
        // it reads 0.
        assertEquals(1, (int) manager.getWordFrequency("थंड", "marathi"));
        manager.updateRecord("थंड", 1, "marathi");
        assertEquals(2, (int) manager.getWordFrequency("थंड", "marathi"));
        manager.delete("थंड", "marathi");
        assertEquals(0, (int) manager.getWordFrequency("थंड", "marathi"));

        manager.insertNewRecord("thyme", "english");
        manager.updateRecord("thyme", 1000, "english");
        // Raising a word's frequency to 1000 must move it to the front of the English results.
        assertEquals("thyme", manager.getAllRow("th", "english").get(0));
        manager.close();
    }

    @Test
    public void userWordsAreKeptAcrossOpens() {
        LocalDatabaseManager manager = new LocalDatabaseManager(context);
        // Thirteen words inserted in reverse order, twelve of them starting with ab.
        for (String word : new String[]{"abl", "abk", "abj", "abi", "abh", "abg", "abf", "abe", "abd", "abc", "abb", "aba", "xyz"}) {
            manager.insertNewRecord(word);
        }
        manager.close();

        manager = new LocalDatabaseManager(context);
        // After reopening, the prefix query returns only the first ten ab words in ascending
        // order, so the last two and xyz are left out.
        assertEquals(Arrays.asList("aba", "abb", "abc", "abd", "abe", "abf", "abg", "abh", "abi", "abj"),
                manager.getAllRow("ab"));
        manager.close();
    }

    @Test
    public void transliterationPairs() {
        DataBaseAdapter adapter = new DataBaseAdapter(context).open();
        adapter.insertEntry("namaskar", "नमस्कार");
        assertEquals("नमस्कार", adapter.getSingleEntry("namaskar"));
        // A key with no entry comes back unchanged.
        assertEquals("unknown", adapter.getSingleEntry("unknown"));
        adapter.updateEntry("namaskar", "नमस्ते");
        assertEquals("नमस्ते", adapter.getSingleEntry("namaskar"));
        // deleteEntry returns how many rows it removed: 1, then 0 once the pair is gone.
        assertEquals(1, adapter.deleteEntry("namaskar"));
        assertEquals(0, adapter.deleteEntry("namaskar"));
        assertEquals("namaskar", adapter.getSingleEntry("namaskar"));
        adapter.close();

        // Opening this database at version 2 must not throw.
        new DataBaseHelper(context, "DICTIONARY.db", null, 2).getWritableDatabase().close();
    }
}
