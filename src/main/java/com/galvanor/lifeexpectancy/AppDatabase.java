package com.galvanor.lifeexpectancy;

public abstract class AppDatabase extends android.a.c.b.e {
	public abstract SleepDao sleepDao();
	public abstract FoodDao foodDao();
	public abstract WeightDao activityDao();
    public abstract RecordDao pressureDao();
	public abstract PressureDao weightDao();
}
