package com.galvanor.lifeexpectancy;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Service to return the correct unit symbol.
 */
public class UnitSettings
{
    private static final String logTag = UnitSettings.class.getName();
    private Unit weightUnit;
    private Unit heightUnit;

    public UnitSettings()
    {
        // The country is read once here, so a later locale change keeps the old units. An empty
        // country code falls through to metric.
        String countryCode = Locale.getDefault().getCountry(); // this can be used to branch along different cultures.
        List<String> imperialUnits = Arrays.asList("MM", "LR", "US");


        Log.i(logTag, "Current locale: " + countryCode);

        if(imperialUnits.contains(countryCode))
        {
            Log.v(logTag, "Units: imperial");
            // Multipliers from metric values: 70 kg becomes about 154.3 lbs, and 180 cm about 70.9
            // in.
            weightUnit = new NamedValue("lbs", 2.20462); // kg to lbs x 2.20462
            heightUnit = new NamedValue("in", 0.393701);  // cm to inch x 0.393701
        }
        else
        {
            Log.v(logTag, "Units: metric");
            // A factor of 1.0 leaves stored metric values unchanged.
            weightUnit = new NamedValue("kg", 1.0);
            heightUnit = new NamedValue("cm", 1.0);
        }
    }

    public Unit getWeightUnit()
    {
        return weightUnit;
    }

    public Unit getHeightUnit()
    {
        return heightUnit;
    }
}
