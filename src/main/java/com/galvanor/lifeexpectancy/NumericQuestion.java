/*
 * Turns free-text answers into integer history entries and back. setAnswer pulls the first number
 * from the text, multiplies it by factor and hands it to the ValueHistory. getAnswers divides each
 * stored value by the same factor for display.
 */
package com.galvanor.lifeexpectancy;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NumericQuestion extends BaseQuestion
{
    private double factor;
    private ValueHistory handler;

    NumericQuestion(String title, String answerExample, long timeOfDay, long repeatInterval, double factor, ValueHistory handler)
    {
        super(title, answerExample, timeOfDay, repeatInterval);
        this.factor = factor;
        this.handler = handler;
    }

    @Override
    public void setAnswer(String answerText)
    {
        // No sign or comma is matched, so "-3" reads as 3 and "7,5" as 7.
        Pattern p = Pattern.compile("\\d+([.]\\d+)?");
        Matcher matcher = p.matcher(answerText);
        // Text without digits is logged and nothing is stored.
        if ( ! matcher.find()) {
            Log.w("RecurringQuestion", "Ignoring the answer as it doesn't contain numbers.");
            return;
        }

        // Parsed as a double, then rounded to the nearest int, e.g. "1.5" × 3_600_000 = 5_400_000.
        double value = Double.parseDouble(matcher.group()) * factor;
        handler.addEntry((int)Math.round(value));
    }

    @Override
    public List<RecurringQuestion.HistoryEntry> getAnswers()
    {
        List<RecurringQuestion.HistoryEntry> entries = new ArrayList<>();
        for (ValueHistory.ValueEntry valueEntry : handler.getEntries()) {
            RecurringQuestion.HistoryEntry answer = new RecurringQuestion.HistoryEntry();
            answer.date = valueEntry.date;
            // Divides back by factor, e.g. stored 28_800_000 with factor 3_600_000 shows "8.0".
            answer.value = valueEntry.value * 1.0 / factor + "";
            entries.add(answer);
        }
        return entries;
    }
}
