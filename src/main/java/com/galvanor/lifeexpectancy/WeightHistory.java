/*
 * Adapts the weight table to ValueHistory. getEntries maps each row to a date and an int value,
 * and addEntry inserts one weight, opening the shared database through the DatabaseProvider each
 * time.
 */
package com.galvanor.lifeexpectancy;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class WeightHistory implements ValueHistory
{
    private DatabaseProvider database;
    private final String tag = "WeightDbTable";

    WeightHistory(DatabaseProvider database)
    {
        this.database = database;
    }

    @Override
    public List<ValueEntry> getEntries()
    {
        List<ValueEntry> entries = new ArrayList<>();
        AppDatabase db = database.getDatabase();
        List<WeightEntry> itemsFromDb = db.weightDao().getAll();
        for (WeightEntry entry : itemsFromDb) {
            ValueEntry valueEntry = new ValueEntry();
            valueEntry.date = new Date(entry.getTime());
            // Narrowing cast; weights above int range wrap.
            valueEntry.value = (int) entry.getWeight();
            entries.add(valueEntry);
        }
        return entries;
    }

    @Override
    public void addEntry(int value)
    {
        Log.v(tag, "insert " + value);
        AppDatabase db = database.getDatabase();
        WeightEntry entry = new WeightEntry();
        // The value is already in storage units: NumericQuestion multiplied the typed number by
        // the inverse unit factor.
        entry.setWeight(value);
        db.weightDao().insertAll(entry);
    }
}
