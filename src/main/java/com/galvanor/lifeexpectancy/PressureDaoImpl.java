/*
 * Implements PressureDao on a RoomDatabase. insertAll binds each entry's time, sys and dia into a
 * prepared INSERT inside one transaction, and getAll reads every row of the pressure table into
 * new PressureEntry objects.
 */
package com.galvanor.lifeexpectancy;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class PressureDaoImpl implements PressureDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfPressureEntry;

    public PressureDaoImpl(RoomDatabase database) {
        this.__db = database;
        // bind fills parameters 1 to 3 in the same order as the column list in createQuery, so the
        // two must change together.
        this.__insertionAdapterOfPressureEntry = new EntityInsertionAdapter<PressureEntry>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict throw. Inside insertAll that skips
                // setTransactionSuccessful, so endTransaction rolls back the whole batch.
                return "INSERT OR ABORT INTO `pressure`(`time`,`sys`,`dia`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PressureEntry value) {
                stmt.bindLong(1, value.getTime());
                stmt.bindLong(2, value.getSys());
                stmt.bindLong(3, value.getDia());
            }
        };
    }

    @Override
    public void insertAll(PressureEntry... records) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfPressureEntry.insert(records);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public List<PressureEntry> getAll() {
        // The query has no arguments, hence 0 bind slots.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pressure", 0);
        Cursor _cursor = this.__db.query(_statement);

        List<PressureEntry> _result;
        try {
            // Column indexes are looked up once before the loop; a missing column throws.
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfSys = _cursor.getColumnIndexOrThrow("sys");
            int _cursorIndexOfDia = _cursor.getColumnIndexOrThrow("dia");
            _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                PressureEntry _item = new PressureEntry();
                long _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                long _tmpSys = _cursor.getLong(_cursorIndexOfSys);
                _item.setSys(_tmpSys);
                long _tmpDia = _cursor.getLong(_cursorIndexOfDia);
                _item.setDia(_tmpDia);
                _result.add(_item);
            }
        } finally {
            // Runs even when reading fails, closing the cursor and returning the pooled statement.
            _cursor.close();
            _statement.release();
        }

        return _result;
    }
}
