/*
 * Describes a question that is asked again at a fixed time of day and a fixed interval. The prompt
 * and the example answer are shown to the user. setAnswer takes the reply text and stores it.
 * formatAnswer then renders the stored history through a template from TemplateLoader, and it may
 * throw IOException when the template cannot be read. HistoryEntry carries one stored answer as
 * display text, together with the time of its row.
 */
package com.galvanor.lifeexpectancy;

import java.io.IOException;
import java.util.Date;

/**
 * A question whose answer is set as text and read back as formatted history.
 */
interface RecurringQuestion
{
    /**
      * Return the prompt shown to the user.
      *
      * @return Prompt
      *
      */
    public String getPrompt();

    /**
      * Example answer, shown as the hint.
      *
      * @return Answer example
      */
    public String getAnswerExample();

    /**
      * Set an answer as a string.
      *
      * @param answer
      */
    public void setAnswer(String answer);

    /**
     * Format the answer using the given template.
     *
     * @param template
     * @return
     * @throws IOException
     */
    public String formatAnswer(TemplateLoader template) throws IOException;

    /**
     * Time of day to ask, in milliseconds after midnight.
     * @return
     */
    public long getTimeOfDay();

    /**
     * Interval between two askings, in milliseconds.
     * @return
     */
    public long getRepeatInterval();



    /**
     * One past answer as display text, for example "120/80" from NumericPatternQuestion.
     */
    class HistoryEntry
    {
        /**
         * Display text rebuilt from a stored row, not the reply as it was typed.
         */
        public String value;
        /**
         * Time of the stored row; the tests compare it with the row's getTime.
         */
        public Date date;
    }

}
