package com.galvanor.lifeexpectancy;

import java.util.Date;
import java.util.List;

/**
 * Minimal interface for storing pairs of readings.
 */
interface ReadingStore
{

    /**
     * One stored pair, such as 120 and 80, with its date.
     */
    class Reading
    {
        public int first;
        public int second;
        public Date date;
    }

    /**
     * Get a list of readings.
     */
    List<Reading> getReadings();


    /**
     * Add a reading.
     */
    void addReading(int first, int second);
}
