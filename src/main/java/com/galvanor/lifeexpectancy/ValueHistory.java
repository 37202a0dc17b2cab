/*
 * Stores dated integer values; addEntry takes only the value, so implementations supply the date.
 */
package com.galvanor.lifeexpectancy;

import java.util.Date;
import java.util.List;

interface ValueHistory
{
    class ValueEntry
    {
        public int value;
        public Date date;
    }

    /**
     * Get a list of entries.
     */
    List<ValueEntry> getEntries();


    void addEntry(int value);
}
