/*
 * Adapts the sleep table to ValueHistory. getEntries converts each row to a date and an int value,
 * and addEntry logs the current rows and then inserts the new duration. The database is obtained
 * from the DatabaseProvider on every call.
 */
package com.galvanor.lifeexpectancy;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class SleepHistory implements ValueHistory
{
    private DatabaseProvider database;
    private final String tag = "SleepDbTable";

    SleepHistory(DatabaseProvider database)
    {
        this.database = database;
    }

    @Override
    public List<ValueEntry> getEntries()
    {
        List<ValueEntry> entries = new ArrayList<>();
        AppDatabase db = database.getDatabase();
        List<SleepEntry> itemsFromDb = db.sleepDao().getAll();
        for (SleepEntry entry : itemsFromDb) {
            ValueEntry valueEntry = new ValueEntry();
            valueEntry.date = new Date(entry.getTime());
            // Durations beyond int range wrap in this cast.
            valueEntry.value = (int) entry.getDuration();
            entries.add(valueEntry);
        }
        return entries;
    }

    @Override
    public void addEntry(int value)
    {
        Log.v(tag, "insert " + value);
        AppDatabase db = database.getDatabase();
        // The full table is read here only to log it; the insert below does not use this list.
        List<SleepEntry> itemsFromDb = db.sleepDao().getAll();
        Log.v(tag, "number of entries: " + itemsFromDb.size());
        for (SleepEntry entry : itemsFromDb) {
            Log.v(tag, "entry: time = " + entry.getTime() + " sleep duration = " + entry.getDuration());
        }
        SleepEntry entry = new SleepEntry();
        entry.setDuration(value);
        db.sleepDao().insertAll(entry);
    }
}
