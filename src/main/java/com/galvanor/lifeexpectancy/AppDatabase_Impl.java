package com.galvanor.lifeexpectancy;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  private volatile SleepDao sleepDao;

  private volatile FoodDao foodDao;

  private volatile RecordDao pressureDao;

  private volatile WeightDao activityDao;

  private volatile PressureDao weightDao;

  @Override
  protected android.a.c.a.c b(android.a.c.b.a_2 configuration) {
    final android.a.c.b.g _openCallback = new android.a.c.b.g(configuration, new android.a.c.b.g.a_2(1) {
      @Override
      public void a(android.a.c.a.b _db) {
        _db.c("DROP TABLE IF EXISTS `sleep`");
        _db.c("DROP TABLE IF EXISTS `food`");
        _db.c("DROP TABLE IF EXISTS `pressure`");
        _db.c("DROP TABLE IF EXISTS `activity`");
        _db.c("DROP TABLE IF EXISTS `weight`");
      }

      @Override
      public void b(android.a.c.a.b _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `sleep` (`time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        _db.c("CREATE TABLE IF NOT EXISTS `food` (`time` INTEGER NOT NULL, `calories` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        _db.c("CREATE TABLE IF NOT EXISTS `pressure` (`time` INTEGER NOT NULL, `sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        _db.c("CREATE TABLE IF NOT EXISTS `activity` (`time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        _db.c("CREATE TABLE IF NOT EXISTS `weight` (`time` INTEGER NOT NULL, `weight` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f35c70734c9286c32806304ed59310a6\")");
      }

      @Override
      public void c(android.a.c.a.b _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.b_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b_3.size(); _i < _size; _i++) {
            ((android.a.c.b.e.b) AppDatabase_Impl.this.b_3.get(_i)).b(_db);
          }
        }
      }

      @Override
      protected void d(android.a.c.a.b _db) {
        if (AppDatabase_Impl.this.b_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b_3.size(); _i < _size; _i++) {
            ((android.a.c.b.e.b) AppDatabase_Impl.this.b_3.get(_i)).a(_db);
          }
        }
      }

      @Override
      protected void e(android.a.c.a.b _db) {
        final HashMap<String, android.a.c.b.b.a_2.a_3> _columnsSleep = new HashMap<String, android.a.c.b.b.a_2.a_3>(2);
        _columnsSleep.put("time", new android.a.c.b.b.a_2.a_3("time", "INTEGER", true, 1));
        _columnsSleep.put("duration", new android.a.c.b.b.a_2.a_3("duration", "INTEGER", true, 0));
        final HashSet<android.a.c.b.b.a_2.b> _foreignKeysSleep = new HashSet<android.a.c.b.b.a_2.b>(0);
        final HashSet<android.a.c.b.b.a_2.d> _indicesSleep = new HashSet<android.a.c.b.b.a_2.d>(0);
        final android.a.c.b.b.a_2 _infoSleep = new android.a.c.b.b.a_2("sleep", _columnsSleep, _foreignKeysSleep, _indicesSleep);
        final android.a.c.b.b.a_2 _existingSleep = android.a.c.b.b.a_2.a(_db, "sleep");
        if (! _infoSleep.equals(_existingSleep)) {
          throw new IllegalStateException("Migration didn't properly handle sleep(com.galvanor.lifeexpectancy.SleepEntry).\n"
                  + " Expected:\n" + _infoSleep + "\n"
                  + " Found:\n" + _existingSleep);
        }
        final HashMap<String, android.a.c.b.b.a_2.a_3> _columnsFood = new HashMap<String, android.a.c.b.b.a_2.a_3>(2);
        _columnsFood.put("time", new android.a.c.b.b.a_2.a_3("time", "INTEGER", true, 1));
        _columnsFood.put("calories", new android.a.c.b.b.a_2.a_3("calories", "INTEGER", true, 0));
        final HashSet<android.a.c.b.b.a_2.b> _foreignKeysFood = new HashSet<android.a.c.b.b.a_2.b>(0);
        final HashSet<android.a.c.b.b.a_2.d> _indicesFood = new HashSet<android.a.c.b.b.a_2.d>(0);
        final android.a.c.b.b.a_2 _infoFood = new android.a.c.b.b.a_2("food", _columnsFood, _foreignKeysFood, _indicesFood);
        final android.a.c.b.b.a_2 _existingFood = android.a.c.b.b.a_2.a(_db, "food");
        if (! _infoFood.equals(_existingFood)) {
          throw new IllegalStateException("Migration didn't properly handle food(com.galvanor.lifeexpectancy.FoodEntry).\n"
                  + " Expected:\n" + _infoFood + "\n"
                  + " Found:\n" + _existingFood);
        }
        final HashMap<String, android.a.c.b.b.a_2.a_3> _columnsPressure = new HashMap<String, android.a.c.b.b.a_2.a_3>(3);
        _columnsPressure.put("time", new android.a.c.b.b.a_2.a_3("time", "INTEGER", true, 1));
        _columnsPressure.put("sys", new android.a.c.b.b.a_2.a_3("sys", "INTEGER", true, 0));
        _columnsPressure.put("dia", new android.a.c.b.b.a_2.a_3("dia", "INTEGER", true, 0));
        final HashSet<android.a.c.b.b.a_2.b> _foreignKeysPressure = new HashSet<android.a.c.b.b.a_2.b>(0);
        final HashSet<android.a.c.b.b.a_2.d> _indicesPressure = new HashSet<android.a.c.b.b.a_2.d>(0);
        final android.a.c.b.b.a_2 _infoPressure = new android.a.c.b.b.a_2("pressure", _columnsPressure, _foreignKeysPressure, _indicesPressure);
        final android.a.c.b.b.a_2 _existingPressure = android.a.c.b.b.a_2.a(_db, "pressure");
        if (! _infoPressure.equals(_existingPressure)) {
          throw new IllegalStateException("Migration didn't properly handle pressure(com.galvanor.lifeexpectancy.PressureEntry).\n"
                  + " Expected:\n" + _infoPressure + "\n"
                  + " Found:\n" + _existingPressure);
        }
        final HashMap<String, android.a.c.b.b.a_2.a_3> _columnsActivity = new HashMap<String, android.a.c.b.b.a_2.a_3>(2);
        _columnsActivity.put("time", new android.a.c.b.b.a_2.a_3("time", "INTEGER", true, 1));
        _columnsActivity.put("duration", new android.a.c.b.b.a_2.a_3("duration", "INTEGER", true, 0));
        final HashSet<android.a.c.b.b.a_2.b> _foreignKeysActivity = new HashSet<android.a.c.b.b.a_2.b>(0);
        final HashSet<android.a.c.b.b.a_2.d> _indicesActivity = new HashSet<android.a.c.b.b.a_2.d>(0);
        final android.a.c.b.b.a_2 _infoActivity = new android.a.c.b.b.a_2("activity", _columnsActivity, _foreignKeysActivity, _indicesActivity);
        final android.a.c.b.b.a_2 _existingActivity = android.a.c.b.b.a_2.a(_db, "activity");
        if (! _infoActivity.equals(_existingActivity)) {
          throw new IllegalStateException("Migration didn't properly handle activity(com.galvanor.lifeexpectancy.ActivityEntry).\n"
                  + " Expected:\n" + _infoActivity + "\n"
                  + " Found:\n" + _existingActivity);
        }
        final HashMap<String, android.a.c.b.b.a_2.a_3> _columnsWeight = new HashMap<String, android.a.c.b.b.a_2.a_3>(2);
        _columnsWeight.put("time", new android.a.c.b.b.a_2.a_3("time", "INTEGER", true, 1));
        _columnsWeight.put("weight", new android.a.c.b.b.a_2.a_3("weight", "INTEGER", true, 0));
        final HashSet<android.a.c.b.b.a_2.b> _foreignKeysWeight = new HashSet<android.a.c.b.b.a_2.b>(0);
        final HashSet<android.a.c.b.b.a_2.d> _indicesWeight = new HashSet<android.a.c.b.b.a_2.d>(0);
        final android.a.c.b.b.a_2 _infoWeight = new android.a.c.b.b.a_2("weight", _columnsWeight, _foreignKeysWeight, _indicesWeight);
        final android.a.c.b.b.a_2 _existingWeight = android.a.c.b.b.a_2.a(_db, "weight");
        if (! _infoWeight.equals(_existingWeight)) {
          throw new IllegalStateException("Migration didn't properly handle weight(com.galvanor.lifeexpectancy.WeightEntry).\n"
                  + " Expected:\n" + _infoWeight + "\n"
                  + " Found:\n" + _existingWeight);
        }
      }
    }, "f35c70734c9286c32806304ed59310a6");
    final android.a.c.a.c.b _sqliteConfig = android.a.c.a.c.b.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final android.a.c.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.a.c.b.c c() {
    return new android.a.c.b.c(this, "sleep","food","pressure","activity","weight");
  }

  @Override
  public SleepDao sleepDao() {
    if (sleepDao != null) {
      return sleepDao;
    } else {
      synchronized(this) {
        if(sleepDao == null) {
          sleepDao = new SleepDao_Impl(this);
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
          foodDao = new FoodDao_Impl(this);
        }
        return foodDao;
      }
    }
  }

  @Override
  public RecordDao pressureDao() {
    if (pressureDao != null) {
      return pressureDao;
    } else {
      synchronized(this) {
        if(pressureDao == null) {
          pressureDao = new RecordDao_Impl(this);
        }
        return pressureDao;
      }
    }
  }

  @Override
  public WeightDao activityDao() {
    if (activityDao != null) {
      return activityDao;
    } else {
      synchronized(this) {
        if(activityDao == null) {
          activityDao = new WeightDao_Impl(this);
        }
        return activityDao;
      }
    }
  }

  @Override
  public PressureDao weightDao() {
    if (weightDao != null) {
      return weightDao;
    } else {
      synchronized(this) {
        if(weightDao == null) {
          weightDao = new PressureDao_Impl(this);
        }
        return weightDao;
      }
    }
  }
}
