/*
 * Adapts PressureDao rows to ReadingStore: sys becomes a Reading's first value, dia its second,
 * and the stored time is read as epoch milliseconds for the date.
 */
package com.galvanor.lifeexpectancy;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class PressureDbTable implements ReadingStore {
    private final String tag = "PressureDbTable";
    private DatabaseProvider database;

    PressureDbTable(DatabaseProvider database) {
        this.database = database;
    }

    @Override
    public List<Reading> getReadings() {
        List<Reading> pressureList = new ArrayList<Reading>();

        // Fetches the database from the provider on each call instead of holding it.
        for(PressureEntry entry: database.getDatabase().pressureDao().getAll()) {
            Reading p = new Reading();
            p.date = new Date(entry.getTime());
            // Narrowing casts; values written through addReading began as ints.
            p.first = (int) entry.getSys();
            p.second = (int) entry.getDia();
            pressureList.add(p);
        }
        return pressureList;
    }

    @Override
    public void addReading(int sys, int dia) {
        Log.v(tag, "insert " + sys + "/" + dia);
        AppDatabase db = database.getDatabase();
        PressureEntry entry = new PressureEntry();
        entry.setSys(sys);
        entry.setDia(dia);
        db.pressureDao().insertAll(entry);
    }
}
