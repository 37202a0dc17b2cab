/*
 * Adapts activity rows to the ValueHistory form: getEntries turns each stored row into a date and
 * an int value, and addEntry stores a new duration. Both go through the database shared by the
 * DatabaseProvider.
 */
package com.galvanor.lifeexpectancy;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ActivityHistory implements ValueHistory
{
    private DatabaseProvider database;
    private final String tag = "ActivityDbTable";

    ActivityHistory(DatabaseProvider database)
    {
        this.database = database;
    }

    @Override
    public List<ValueEntry> getEntries()
    {
        List<ValueEntry> entries = new ArrayList<>();
        AppDatabase db = database.getDatabase();
        List<ActivityEntry> itemsFromDb = db.activityDao().getAll();
        for (ActivityEntry entry : itemsFromDb) {
            ValueEntry valueEntry = new ValueEntry();
            valueEntry.date = new Date(entry.getTime());
            // Narrowing cast: a duration above Integer.MAX_VALUE wraps around.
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
        ActivityEntry entry = new ActivityEntry();
        // Only the duration is filled; the value arrives already scaled by the question's factor.
        entry.setDuration(value);
        db.activityDao().insertAll(entry);
    }
}
