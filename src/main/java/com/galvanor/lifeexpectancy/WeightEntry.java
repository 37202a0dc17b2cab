/*
 * Stores one weight answer in kilograms, keyed by the inherited time; 150 typed in the US locale
 * is stored as 68.
 */
package com.galvanor.lifeexpectancy;

/**
 * One row of the weight table.
 */
public class WeightEntry extends TimedEntry {
    private long weight;

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }
}
