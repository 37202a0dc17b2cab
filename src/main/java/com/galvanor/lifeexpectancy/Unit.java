/*
 * A display unit: a symbol plus a numeric conversion factor.
 */
package com.galvanor.lifeexpectancy;

interface Unit
{
    double getFactor();
    String getSymbol();
}
