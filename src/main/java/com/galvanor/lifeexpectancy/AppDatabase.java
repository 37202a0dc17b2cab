/*
 * Declares the Room database's accessors for sleep, food, weight, activity and pressure records.
 */
package com.galvanor.lifeexpectancy;

import android.arch.persistence.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
	public abstract SleepDao sleepDao();
	public abstract FoodDao foodDao();
	public abstract WeightDao weightDao();
    public abstract RecordDao activityDao();
	public abstract PressureDao pressureDao();
}
