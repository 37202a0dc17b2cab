package com.galvanor.lifeexpectancy;

import java.io.IOException;
import java.util.Date;

/**
 * A question whose answer is set as text and read back as formatted history.
 */
interface Question2
{
    /**
      * Return the prompt shown to the user.
      *
      * @return Prompt
      *
      */
    public String getPrompt();

    /**
      * Unit as a string.
      *
      * @return Unit
      */
    public String getUnit();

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
     * Value must be greater than, or equal to, this value for validity.
     * @return
     */
    public long getMin();

    /**
     * Value must be less than, or equal to, this value for validity.
     * @return
     */
    public long getMax();



    /**
     * One past answer as display text, for example "120/80" from NumericPatternQuestion.
     */
    class HistoryEntry
    {
        public String value;
        public Date date;
    }

}
