/*
 * Stores one sleep answer in milliseconds, keyed by the inherited time; a reply of "7.5 hours" is
 * stored as 27,000,000.
 */
package com.galvanor.lifeexpectancy;

/**
 * One row of the sleep table.
 */
public class SleepEntry extends TimedEntry {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
