package com.galvanor.lifeexpectancy;

import android.arch.persistence.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
	public abstract SleepDao sleepDao();
	public abstract FoodDao foodDao();
	public abstract WeightDao activityDao();
    public abstract RecordDao pressureDao();
	public abstract PressureDao weightDao();
}
