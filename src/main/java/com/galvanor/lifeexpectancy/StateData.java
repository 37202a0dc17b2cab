/*
 * Keeps a list of state names and a matching list of expectancy figures, paired by position, and
 * gives the mean of those figures. An answer stores a position in NAMES, not a name. The state's
 * effect on the estimate is its figure minus getAverage. Per the tests, a position of NAMES.length
 * adds nothing.
 */
package com.galvanor.lifeexpectancy;

/**
 * The US states and DC in alphabetical order, with each one's life expectancy at birth in years
 * (2010). The spinner stores an index into NAMES, and StateEffect reads the same index here.
 */
class StateData
{
    /**
     * Saved answers are positions in this array, so reordering or inserting names changes what
     * earlier answers mean. It must keep the same length and order as EXPECTANCY.
     */
    static final String[] NAMES = new String[] {
        "Alabama", "Alaska", "Arizona", "Arkansas", "California",
        "Colorado", "Connecticut", "Delaware", "District of Columbia", "Florida",
        "Georgia", "Hawaii", "Idaho", "Illinois", "Indiana",
        "Iowa", "Kansas", "Kentucky", "Louisiana", "Maine",
        "Maryland", "Massachusetts", "Michigan", "Minnesota", "Mississippi",
        "Missouri", "Montana", "Nebraska", "Nevada", "New Hampshire",
        "New Jersey", "New Mexico", "New York", "North Carolina", "North Dakota",
        "Ohio", "Oklahoma", "Oregon", "Pennsylvania", "Rhode Island",
        "South Carolina", "South Dakota", "Tennessee", "Texas", "Utah",
        "Vermont", "Virginia", "Washington", "West Virginia", "Wisconsin",
        "Wyoming"
    };

    /**
     * EXPECTANCY[i] belongs to NAMES[i]. Both lists have 51 entries, and the spinner shows
     * NAMES.length rows.
     */
    static final double[] EXPECTANCY = new double[] {
        75.4, 78.3, 79.6, 76.0, 80.8, 80.0, 80.8, 78.4, 76.5, 79.4,
        77.2, 81.3, 79.5, 79.0, 77.6, 79.7, 78.7, 76.0, 75.7, 79.2,
        78.8, 80.5, 78.2, 81.1, 75.0, 77.5, 78.5, 79.8, 78.1, 80.3,
        80.3, 78.4, 80.5, 77.8, 79.5, 77.8, 75.9, 79.5, 78.5, 79.9,
        77.0, 79.5, 76.3, 78.5, 80.2, 80.5, 79.0, 79.9, 75.4, 79.9,
        78.3
    };

    /**
     * The mean of EXPECTANCY.
     */
    static double getAverage()
    {
        // A plain mean where every state counts once, whatever its population, recomputed on each
        // call.
        double sum = 0.0;
        for (double expectancy : EXPECTANCY) {
            sum += expectancy;
        }
        return sum / EXPECTANCY.length;
    }
}
