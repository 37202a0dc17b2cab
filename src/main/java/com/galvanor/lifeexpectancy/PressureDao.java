/*
 * Data access contract for pressure entries: bulk insert and read-all.
 */
package com.galvanor.lifeexpectancy;

import java.util.List;

interface PressureDao {
    void insertAll(PressureEntry... records);

    List<PressureEntry> getAll();
}
