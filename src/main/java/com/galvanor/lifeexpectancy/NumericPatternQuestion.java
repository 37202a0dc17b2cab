/*
 * Turns a free-text answer into a pair of integers using a regex whose first two groups capture
 * numbers, and saves the pair through a ReadingStore. It also reads the stored pairs back as
 * history entries written first/second.
 */
package com.galvanor.lifeexpectancy;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NumericPatternQuestion extends BaseQuestion
{
    private String pattern;
    private ReadingStore store;

    /**
     * Constructor for patterned values.
     *
     * @param title
     * @param answerExample
     * @param recurringTimeOfDay
     * @param recurringIntervalMS
     * @param shortNumericPattern pattern with two numeric groups
     * @param store
     */
    NumericPatternQuestion(String title, String answerExample, long recurringTimeOfDay, long recurringIntervalMS,
                           String shortNumericPattern, ReadingStore store)
    {
        super(title, answerExample, recurringTimeOfDay, recurringIntervalMS);
        this.pattern = shortNumericPattern;
        this.store = store;
    }


    @Override
    public void setAnswer(String value)
    {
        // add the answer.
        Matcher m = Pattern.compile(pattern).matcher(value);

        // find searches anywhere in the text, so other words around the numbers are allowed; with
        // no match the answer is dropped after a warning and nothing is stored.
        if(!m.find())
        {
            Log.w("RecurringQuestion", "Ignoring the answer as it doesn't contain numbers.");
        }
        else
        {
            // Groups are parsed as float and then cast to int, which truncates: if the pattern
            // captures decimals, "120.7/80.2" is stored as 120 and 80.
            double systolic = Float.parseFloat(m.group(1));

            double diastolic = Float.parseFloat(m.group(2));
            store.addReading((int)systolic, (int)diastolic);
        }
    }

    @Override
    public List<RecurringQuestion.HistoryEntry> getAnswers()
    {
        List<RecurringQuestion.HistoryEntry> entries = new ArrayList<>();

        for(ReadingStore.Reading reading : store.getReadings())
        {
            RecurringQuestion.HistoryEntry e = new RecurringQuestion.HistoryEntry();
            e.date = reading.date;
            // One entry per stored reading, in the store's order; first 120 and second 80 give
            // "120/80".
            e.value = reading.first + "/" + reading.second;
            entries.add(e);
        }

        return entries;
    }
}
