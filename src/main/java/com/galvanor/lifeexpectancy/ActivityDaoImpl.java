/*
 * Stores and loads activity rows with Room's low-level API instead of generated queries. The
 * constructor builds an insertion adapter whose INSERT takes time and duration from each
 * ActivityEntry. getAll maps every row of the activity table to a new ActivityEntry, and insertAll
 * writes a batch inside one transaction.
 */
package com.galvanor.lifeexpectancy;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ActivityDaoImpl implements RecordDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;

    public ActivityDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ActivityEntry>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, so insertAll leaves the transaction
                // unmarked and the whole batch rolls back.
                return "INSERT OR ABORT INTO `activity`(`time`,`duration`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ActivityEntry value) {
                // Indices are 1-based and follow the column list in createQuery: time, then
                // duration.
                stmt.bindLong(1, value.getTime());
                stmt.bindLong(2, value.getDuration());
            }
        };
    }


    @Override
    public List<ActivityEntry> getAll() {
        final String sql = "SELECT * FROM activity";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        final Cursor cursor = this.database.query(statement);
        try {
            final int itemTimeColumnIndex = cursor.getColumnIndexOrThrow("time");
            final int itemDurationColumnIndex = cursor.getColumnIndexOrThrow("duration");
            final List<ActivityEntry> result = new ArrayList<ActivityEntry>(cursor.getCount());
            ActivityEntry item;
            // An empty table yields an empty list, never null.
            while(cursor.moveToNext()) {
                item = new ActivityEntry();
                item.setTime(cursor.getLong(itemTimeColumnIndex));
                item.setDuration(cursor.getLong(itemDurationColumnIndex));
                result.add(item);
            }
            return result;
        } finally {
            // Runs even when getColumnIndexOrThrow fails on an absent column, so the cursor is
            // closed and the pooled query is returned.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insertAll(ActivityEntry... entries) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entries);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
