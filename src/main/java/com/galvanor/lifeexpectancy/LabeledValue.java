/*
 * Pairs a display label with an Integer value, which may be null; both fields are public and
 * mutable.
 */
package com.galvanor.lifeexpectancy;

/**
 * Label paired with a value.
 */
public class LabeledValue
{
    public LabeledValue(String label, Integer value)
    {
        this.value = value;
        this.label = label;
    }

    public Integer value;
    public String label;
}
