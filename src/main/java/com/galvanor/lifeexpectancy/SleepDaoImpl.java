/*
 * Maps SleepEntry objects to the sleep table with Room's low-level API. The constructor prepares
 * an insertion adapter that binds time and duration, and getAll copies every row into a new
 * SleepEntry. insertAll inserts a batch in one transaction that commits only after every row is
 * written.
 */
package com.galvanor.lifeexpectancy;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SleepDaoImpl implements SleepDao
{
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;

    public SleepDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SleepEntry>(database) {
            @Override
            public String createQuery() {
                // A failing row throws under OR ABORT, and insertAll then rolls back the entire
                // batch.
                return "INSERT OR ABORT INTO `sleep`(`time`,`duration`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SleepEntry value) {
                stmt.bindLong(1, value.getTime());
                stmt.bindLong(2, value.getDuration());
            }
        };
    }


    @Override
    public List<SleepEntry> getAll() {
        final String sql = "SELECT * FROM sleep";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        final Cursor cursor = this.database.query(statement);
        try {
            final int itemTimeColumnIndex = cursor.getColumnIndexOrThrow("time");
            final int itemDurationColumnIndex = cursor.getColumnIndexOrThrow("duration");
            // Presized to the row count; it stays empty, not null, for an empty table.
            final List<SleepEntry> result = new ArrayList<SleepEntry>(cursor.getCount());
            SleepEntry item;
            while(cursor.moveToNext()) {
                item = new SleepEntry();
                item.setTime(cursor.getLong(itemTimeColumnIndex));
                item.setDuration(cursor.getLong(itemDurationColumnIndex));
                result.add(item);
            }
            return result;
        } finally {
            // Closing here, in finally, also covers an absent column, where getColumnIndexOrThrow
            // throws IllegalArgumentException.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insertAll(SleepEntry... entries) {
        // setTransactionSuccessful comes after the insert, so an exception skips it and
        // endTransaction rolls back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entries);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
