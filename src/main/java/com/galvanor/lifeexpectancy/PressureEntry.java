/*
 * Stores the two numbers of one pressure answer, keyed by the inherited time. An answer of "130 /
 * 85" gives sys 130 and dia 85, and the history shows them back as "130/85".
 */
package com.galvanor.lifeexpectancy;

/**
 * One row of the pressure table.
 */
public class PressureEntry extends TimedEntry {
    private long sys;
    private long dia;

    public long getSys() {
        return sys;
    }

    public void setSys(long sys) {
        this.sys = sys;
    }

    public long getDia() {
        return dia;
    }

    public void setDia(long dia) {
        this.dia = dia;
    }
}
