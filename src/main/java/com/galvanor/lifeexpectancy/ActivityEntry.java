/*
 * Stores the duration of one activity answer, keyed by the time it inherits from TimedEntry.
 */
package com.galvanor.lifeexpectancy;

/**
 * One row of the activity table.
 */
public class ActivityEntry extends TimedEntry {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
