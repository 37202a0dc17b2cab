/*
 * Implements AppDatabase for Room at schema version 1. createOpenHelper wires a delegate that
 * creates, drops and checks five tables, each keyed by its time column. Once the database opens,
 * its handle goes into the shared mDatabase field and invalidation tracking starts over the same
 * five tables. The DAO getters then hand out one lazily built DAO per table group, all bound to
 * this instance.
 */
package com.galvanor.lifeexpectancy;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that a DAO built under the lock is seen fully built by threads
   * that read it on the lock-free path.
   */
  private volatile SleepDao sleepDao;

  private volatile FoodDao foodDao;

  private volatile RecordDao activityDao;

  private volatile WeightDao weightDao;

  private volatile PressureDao pressureDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version; the string after the delegate must match
    // the identity_hash row written in createAllTables, since Room compares the two when it opens
    // the file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `sleep`");
        _db.execSQL("DROP TABLE IF EXISTS `food`");
        _db.execSQL("DROP TABLE IF EXISTS `pressure`");
        _db.execSQL("DROP TABLE IF EXISTS `activity`");
        _db.execSQL("DROP TABLE IF EXISTS `weight`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table uses time as its sole primary key, so two records of one kind with the same
        // timestamp cannot both be stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sleep` (`time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `food` (`time` INTEGER NOT NULL, `calories` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pressure` (`time` INTEGER NOT NULL, `sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `activity` (`time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weight` (`time` INTEGER NOT NULL, `weight` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is the single row that holds the schema identity; OR REPLACE keeps it single
        // when tables are recreated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f35c70734c9286c32806304ed59310a6\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker starts and before any user callback runs, so
        // both can use this database from the start.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          // The size is read once, so a callback added while this loop runs is not called for this
          // open.
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      // Runs after a migration: for each table it builds the expected shape, reads the real one
      // with TableInfo.read and throws on any difference, so a bad migration fails at open rather
      // than at a later query.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSleep = new HashMap<String, TableInfo.Column>(2);
        // The last argument is the column's place in the primary key: 1 marks time as the first
        // and only key column, 0 marks a column outside the key.
        _columnsSleep.put("time", new TableInfo.Column("time", "INTEGER", true, 1));
        _columnsSleep.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSleep = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSleep = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSleep = new TableInfo("sleep", _columnsSleep, _foreignKeysSleep, _indicesSleep);
        final TableInfo _existingSleep = TableInfo.read(_db, "sleep");
        // Equality covers columns, types, nullability, key positions, foreign keys and indices, so
        // adding an index to a table without also adding it here makes this check throw.
        if (! _infoSleep.equals(_existingSleep)) {
          throw new IllegalStateException("Migration didn't properly handle sleep(com.galvanor.lifeexpectancy.SleepEntry).\n"
                  + " Expected:\n" + _infoSleep + "\n"
                  + " Found:\n" + _existingSleep);
        }
        final HashMap<String, TableInfo.Column> _columnsFood = new HashMap<String, TableInfo.Column>(2);
        _columnsFood.put("time", new TableInfo.Column("time", "INTEGER", true, 1));
        _columnsFood.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFood = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFood = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFood = new TableInfo("food", _columnsFood, _foreignKeysFood, _indicesFood);
        final TableInfo _existingFood = TableInfo.read(_db, "food");
        if (! _infoFood.equals(_existingFood)) {
          throw new IllegalStateException("Migration didn't properly handle food(com.galvanor.lifeexpectancy.FoodEntry).\n"
                  + " Expected:\n" + _infoFood + "\n"
                  + " Found:\n" + _existingFood);
        }
        final HashMap<String, TableInfo.Column> _columnsPressure = new HashMap<String, TableInfo.Column>(3);
        _columnsPressure.put("time", new TableInfo.Column("time", "INTEGER", true, 1));
        _columnsPressure.put("sys", new TableInfo.Column("sys", "INTEGER", true, 0));
        _columnsPressure.put("dia", new TableInfo.Column("dia", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPressure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPressure = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPressure = new TableInfo("pressure", _columnsPressure, _foreignKeysPressure, _indicesPressure);
        final TableInfo _existingPressure = TableInfo.read(_db, "pressure");
        if (! _infoPressure.equals(_existingPressure)) {
          throw new IllegalStateException("Migration didn't properly handle pressure(com.galvanor.lifeexpectancy.PressureEntry).\n"
                  + " Expected:\n" + _infoPressure + "\n"
                  + " Found:\n" + _existingPressure);
        }
        final HashMap<String, TableInfo.Column> _columnsActivity = new HashMap<String, TableInfo.Column>(2);
        _columnsActivity.put("time", new TableInfo.Column("time", "INTEGER", true, 1));
        _columnsActivity.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivity = new TableInfo("activity", _columnsActivity, _foreignKeysActivity, _indicesActivity);
        final TableInfo _existingActivity = TableInfo.read(_db, "activity");
        if (! _infoActivity.equals(_existingActivity)) {
          throw new IllegalStateException("Migration didn't properly handle activity(com.galvanor.lifeexpectancy.ActivityEntry).\n"
                  + " Expected:\n" + _infoActivity + "\n"
                  + " Found:\n" + _existingActivity);
        }
        final HashMap<String, TableInfo.Column> _columnsWeight = new HashMap<String, TableInfo.Column>(2);
        _columnsWeight.put("time", new TableInfo.Column("time", "INTEGER", true, 1));
        _columnsWeight.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeight = new TableInfo("weight", _columnsWeight, _foreignKeysWeight, _indicesWeight);
        final TableInfo _existingWeight = TableInfo.read(_db, "weight");
        if (! _infoWeight.equals(_existingWeight)) {
          throw new IllegalStateException("Migration didn't properly handle weight(com.galvanor.lifeexpectancy.WeightEntry).\n"
                  + " Expected:\n" + _infoWeight + "\n"
                  + " Found:\n" + _existingWeight);
        }
      }
    }, "f35c70734c9286c32806304ed59310a6");
    // The database name comes from the Room configuration; the delegate methods above run only
    // when the resulting helper actually opens the database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are told of changes only for the tables named here, so a new table has to be added
    // to this list as well as to the create, drop and validate steps.
    return new InvalidationTracker(this, "sleep","food","pressure","activity","weight");
  }

  @Override
  public SleepDao sleepDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two racing threads from each building one.
    if (sleepDao != null) {
      return sleepDao;
    } else {
      synchronized(this) {
        if(sleepDao == null) {
          sleepDao = new SleepDaoImpl(this);
        }
        return sleepDao;
      }
    }
  }

  @Override
  public FoodDao foodDao() {
    if (foodDao != null) {
      return foodDao;
    } else {
      synchronized(this) {
        if(foodDao == null) {
          foodDao = new FoodDaoImpl(this);
        }
        return foodDao;
      }
    }
  }

  @Override
  public RecordDao activityDao() {
    if (activityDao != null) {
      return activityDao;
    } else {
      synchronized(this) {
        if(activityDao == null) {
          // activityDao hands out an ActivityDaoImpl under the RecordDao type; like the others, it
          // is created once and then reused.
          activityDao = new ActivityDaoImpl(this);
        }
        return activityDao;
      }
    }
  }

  @Override
  public WeightDao weightDao() {
    if (weightDao != null) {
      return weightDao;
    } else {
      synchronized(this) {
        if(weightDao == null) {
          weightDao = new WeightDaoImpl(this);
        }
        return weightDao;
      }
    }
  }

  @Override
  public PressureDao pressureDao() {
    if (pressureDao != null) {
      return pressureDao;
    } else {
      synchronized(this) {
        if(pressureDao == null) {
          pressureDao = new PressureDaoImpl(this);
        }
        return pressureDao;
      }
    }
  }
}
