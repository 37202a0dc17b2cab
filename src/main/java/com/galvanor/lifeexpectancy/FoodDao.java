/*
 * Reads every food row and inserts one or more entries.
 */
package com.galvanor.lifeexpectancy;

import java.util.List;

interface FoodDao {
    List<FoodEntry> getAll();

    void insert(FoodEntry... entries);
}
