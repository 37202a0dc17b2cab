/*
 * Holds the fixed settings of a recurring question and renders its answer history as HTML.
 * formatAnswer asks the subclass's getAnswers for the entries and fills one rq-answer.html
 * fragment per entry. It joins the fragments in list order and places the result, with the prompt,
 * into rq-item.html. QuestionScheduler.renderList concatenates these items.
 */
package com.galvanor.lifeexpectancy;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base for recurring questions. The constructor values come back through getPrompt,
 * getAnswerExample, getTimeOfDay and getRepeatInterval, both in milliseconds as QuestionScheduler
 * reads them.
 */
abstract class BaseQuestion implements RecurringQuestion
{
    private String title;
    private String answerExample;
    private long timeOfDay;
    private long repeatInterval;

    BaseQuestion(String title, String answerExample, long timeOfDay, long repeatInterval)
    {
        this.title = title;
        this.answerExample = answerExample;
        this.timeOfDay = timeOfDay;
        this.repeatInterval = repeatInterval;
    }

    @Override
    public String getPrompt()
    {
        return title;
    }

    @Override
    public String formatAnswer(TemplateLoader templateLoader) throws IOException
    {
        String answerHtml = "";
        // With no answers the ANSWERS slot is filled with an empty string.
        List<RecurringQuestion.HistoryEntry> answers = getAnswers();
        for (RecurringQuestion.HistoryEntry entry : answers) {
            // Fetched on every pass, but the loader caches by path, so the asset is read only
            // once.
            HtmlTemplate template = templateLoader.getTemplate("advisor/rq-answer.html");
            Map<String,String> params = new HashMap<String, String>();
            // Uses Date.toString, so the time shows in the default time zone; a null date gives
            // "null".
            params.put("TIME", "" + entry.date);
            params.put("VALUE", entry.value);
            answerHtml += template.fill(params);
        }

        Map<String,String> params = new HashMap<String, String>();
        params.put("TITLE", getPrompt());
        params.put("ANSWERS", answerHtml);
        HtmlTemplate template = templateLoader.getTemplate("advisor/rq-item.html");
        return template.fill(params);
    }

    @Override
    public String getAnswerExample()
    {
        return answerExample;
    }

    @Override
    public long getTimeOfDay()
    {
        return timeOfDay;
    }

    @Override
    public long getRepeatInterval()
    {
        return repeatInterval;
    }

    public abstract List<RecurringQuestion.HistoryEntry> getAnswers();
}
