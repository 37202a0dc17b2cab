/*
 * Data access contract for activity entries: bulk insert and read-all.
 */
package com.galvanor.lifeexpectancy;

import java.util.List;

interface RecordDao {
    void insertAll(ActivityEntry... records);

    List<ActivityEntry> getAll();
}
