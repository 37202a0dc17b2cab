/*
 * Room data access for the food table, using the database handed to the constructor. getAll runs a
 * full-table select and copies time and calories from each cursor row into new FoodEntry objects.
 * insert writes every given entry inside one transaction through a prepared insertion adapter.
 */
package com.galvanor.lifeexpectancy;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FoodDaoImpl implements FoodDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<FoodEntry> __insertionAdapterOfFoodEntry;

    public FoodDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFoodEntry = new EntityInsertionAdapter<FoodEntry>(database) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT makes a conflicting row throw, which leaves the transaction in
                // insert unmarked so that it rolls back.
                return "INSERT OR ABORT INTO `food`(`time`,`calories`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FoodEntry entry) {
                // Bind indices are 1-based and follow the column order in the query above.
                statement.bindLong(1, entry.getTime());
                statement.bindLong(2, entry.getCalories());
            }
        };
    }

    @Override
    public List<FoodEntry> getAll() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM food", 0);
        Cursor _cursor = __db.query(_statement);

        List<FoodEntry> _result;
        try {
            // Column positions are looked up by name once and reused for every row; a missing
            // column throws.
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                FoodEntry _item = new FoodEntry();
                _item.setTime(_cursor.getLong(_cursorIndexOfTime));
                _item.setCalories(_cursor.getLong(_cursorIndexOfCalories));
                _result.add(_item);
            }
        } finally {
            // The cursor and pooled statement are released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public void insert(FoodEntry... entries) {
        // Entries are committed only if the whole batch inserts; otherwise endTransaction rolls
        // back without setTransactionSuccessful.
        __db.beginTransaction();

        try {
            __insertionAdapterOfFoodEntry.insert(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
