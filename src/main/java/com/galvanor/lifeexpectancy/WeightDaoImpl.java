/*
 * Moves WeightEntry objects in and out of the weight table through Room's low-level API. An
 * insertion adapter binds time and weight for each entry, getAll rebuilds one WeightEntry per row,
 * and insertAll puts the batch in a single transaction.
 */
package com.galvanor.lifeexpectancy;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class WeightDaoImpl implements WeightDao
{
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;

    public WeightDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<WeightEntry>(database) {
            @Override
            public String createQuery() {
                // OR ABORT throws on a constraint violation, which makes insertAll roll back every
                // row of the call.
                return "INSERT OR ABORT INTO `weight`(`time`,`weight`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WeightEntry value) {
                stmt.bindLong(1, value.getTime());
                // Bound as a long; WeightHistory supplies an int already scaled by the weight
                // question's factor.
                stmt.bindLong(2, value.getWeight());
            }
        };
    }


    @Override
    public List<WeightEntry> getAll() {
        final String sql = "SELECT * FROM weight";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        final Cursor cursor = this.database.query(statement);
        try {
            final int itemTimeColumnIndex = cursor.getColumnIndexOrThrow("time");
            final int itemWeightColumnIndex = cursor.getColumnIndexOrThrow("weight");
            // An empty table gives an empty list.
            final List<WeightEntry> result = new ArrayList<WeightEntry>(cursor.getCount());
            WeightEntry item;
            while(cursor.moveToNext()) {
                item = new WeightEntry();
                item.setTime(cursor.getLong(itemTimeColumnIndex));
                item.setWeight(cursor.getLong(itemWeightColumnIndex));
                result.add(item);
            }
            return result;
        } finally {
            // finally also runs when a column lookup throws, so the cursor and the pooled query
            // are freed.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insertAll(WeightEntry... weight) {
        // The success mark follows the insert, so any exception leaves it unset and endTransaction
        // rolls back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(weight);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
