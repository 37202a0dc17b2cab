/*
 * Stores the calorie count of one food answer, keyed by the inherited time; an answer of "2000
 * cal" is stored as 2000.
 */
package com.galvanor.lifeexpectancy;

/**
 * One row of the food table.
 */
public class FoodEntry extends TimedEntry {
    private long calories;

    public long getCalories() {
        return calories;
    }

    public void setCalories(long calories) {
        this.calories = calories;
    }
}
