/*
 * Reads every weight row or inserts a batch of them.
 */
package com.galvanor.lifeexpectancy;

import java.util.List;

interface WeightDao
{
    List<WeightEntry> getAll();

    void insertAll(WeightEntry... weight);
}
