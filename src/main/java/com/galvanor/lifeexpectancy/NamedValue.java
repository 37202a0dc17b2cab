/*
 * Pairs a unit symbol with its conversion factor and exposes both unchanged through the Unit
 * interface.
 */
package com.galvanor.lifeexpectancy;

class NamedValue implements Unit
{
    private String name;
    private double value;

    public NamedValue(String name, double value)
    {
        this.name = name;
        this.value = value;
    }

    @Override
    public double getFactor() {
        return value;
    }

    @Override
    public String getSymbol() {
        return name;
    }
}
