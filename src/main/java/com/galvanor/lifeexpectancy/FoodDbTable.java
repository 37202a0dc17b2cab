/*
 * Adapts the food table to the ValueHistory interface. Reads map each stored row to a ValueEntry,
 * with time turned into a Date and calories cast down to int. Writes build one FoodEntry that sets
 * only calories and insert it through the DAO.
 */
package com.galvanor.lifeexpectancy;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Value history kept in the food table. Calories are the value, and all access goes through
 * foodDao().
 */
class FoodDbTable implements ValueHistory {

    private DatabaseProvider provider;

    private final String TAG = "FoodDbTable";

    FoodDbTable(DatabaseProvider provider) {
        this.provider = provider;
    }

    @Override
    public List<ValueEntry> getEntries() {

        List<ValueEntry> list = new ArrayList<>();
        for (FoodEntry e : provider.getDatabase().foodDao().getAll()) {

            ValueEntry entry = new ValueEntry();
            entry.date = new Date(e.getTime());
            // The cast to int truncates any calorie count beyond the int range.
            entry.value = (int) e.getCalories();
            list.add(entry);
        }
        return list;
    }

    @Override
    public void addEntry(int value) {

        Log.v(TAG, "insert " + value);
        AppDatabase db = provider.getDatabase();
        FoodEntry entry = new FoodEntry();
        entry.setCalories(value);
        db.foodDao().insert(entry);
    }
}
