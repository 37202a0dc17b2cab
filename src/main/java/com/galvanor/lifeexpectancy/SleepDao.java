/*
 * Reads every sleep row or inserts a batch of them.
 */
package com.galvanor.lifeexpectancy;

import java.util.List;

interface SleepDao {
    List<SleepEntry> getAll();

    void insertAll(SleepEntry... entries);
}
