/*
 * Gives every table row a time in milliseconds since the epoch, taken when the object is built,
 * for the rows to use as their key.
 */
package com.galvanor.lifeexpectancy;

/**
 * Base of the table rows. time is the primary key and no caller sets it, so a new entry's time
 * is the moment it is made.
 */
class TimedEntry {
    /**
     * Set during construction, so two entries built within the same millisecond share a time. The
     * tests sleep a few milliseconds between answers to keep rows apart.
     */
    private long time = System.currentTimeMillis();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
