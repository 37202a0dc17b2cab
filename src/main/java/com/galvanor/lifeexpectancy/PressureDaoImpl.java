package com.galvanor.lifeexpectancy;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps PressureEntry to the `pressure` table with columns time, sys and dia.
 */
public class PressureDaoImpl implements PressureDao {
    private final android.a.c.b.e __db;
    private final android.a.c.b.b_2 __insertionAdapterOfPressureEntry;

    public PressureDaoImpl(android.a.c.b.e database) {
        this.__db = database;
        this.__insertionAdapterOfPressureEntry = new android.a.c.b.b_2<PressureEntry>(database) {
            @Override
            public String a() {
                return "INSERT OR ABORT INTO `pressure`(`time`,`sys`,`dia`) VALUES (?,?,?)";
            }

            @Override
            public void a(android.a.c.a.f stmt, PressureEntry value) {
                // Bind positions 1 to 3 follow the column order time, sys, dia of the insert
                // statement.
                stmt.a(1, value.getTime());
                stmt.a(2, value.getSys());
                stmt.a(3, value.getDia());
            }
        };
    }

    @Override
    public void insertAll(PressureEntry... records) {
        this.__db.f();

        try {
            this.__insertionAdapterOfPressureEntry.a(records);
            this.__db.h();
        } finally {
            this.__db.g();
        }

    }

    @Override
    public List<PressureEntry> getAll() {
        android.a.c.b.h _statement = android.a.c.b.h.a("SELECT * FROM pressure", 0);
        Cursor _cursor = this.__db.a(_statement);

        List _result;
        try {
            // Columns are found by name, so table column order does not matter. A missing column
            // throws.
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            int _cursorIndexOfSys = _cursor.getColumnIndexOrThrow("sys");
            int _cursorIndexOfDia = _cursor.getColumnIndexOrThrow("dia");
            _result = new ArrayList(_cursor.getCount());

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
            // The cursor is closed even when reading a row throws.
            _cursor.close();
            _statement.b();
        }

        return _result;
    }
}
