/*
 * Owns the app's list of recurring questions and the Room database their histories write to. The
 * constructor registers five questions in order, giving them ids 1 to 5, each wired to a history
 * object that calls back into getDatabase. scheduleAllAlarms sets one repeating alarm per id, and
 * createQuestionIntent packs an id's prompt for QuestionHandlerService. renderList joins every
 * question's HTML in id order.
 */
package com.galvanor.lifeexpectancy;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionScheduler implements DatabaseProvider
{
    private static final String TAG = QuestionScheduler.class.getName();
    private final boolean started = false;
    private Context context;
    /**
     * Created on the first getDatabase call and reused, so all histories share one instance.
     */
    private AppDatabase database;
    private final List<RecurringQuestion> questions = new ArrayList<>();
    private UnitSettings units;

    public QuestionScheduler(Context context)
    {
        this.context = context;
        units = new UnitSettings();

        // Times are milliseconds after midnight, so 30_600_000 is 8:30, and 86_400_000 repeats
        // daily. Factor 3_600_000 stores hours as milliseconds.
        addQuestion(new NumericQuestion("How much did you sleep today?", "e.g. 8 hours", 30_600_000L, 86400000L, 3_600_000, new SleepHistory(this)));
        // 864_000_000 ms repeats every 10 days.
        addQuestion(new NumericPatternQuestion("Have you checked your blood pressure?", "e.g. 120/70", 30_600_000L, 864000000L, "(\\d+)\\s*/\\s*(\\d+)", new PressureDbTable(this)));
        // 73_800_000 ms is 20:30.
        addQuestion(new NumericQuestion("How much have you exercised today?", "e.g. 1.5 hours", 73_800_000L, 86400000L, 3_600_000, new ActivityHistory(this)));
        // 81_000_000 ms is 22:30, daily; factor 1 stores calories as typed.
        addQuestion(new NumericQuestion("How much calories have you consumed today?", "e.g. 2000 cal.", 81_000_000L, 86400000L, 1, new FoodDbTable(this)));
        // Repeats every 30 days. The example and the factor come from the same weight unit: with
        // getFactor() 2 the example reads 130, and an answer of 130 is stored as 65.
        addQuestion(new NumericQuestion("Have you checked your weight?", String.format("e.g. %.0f %s", 65.0 * units.getWeightUnit().getFactor(), units.getWeightUnit().getSymbol()), 30_600_000L, 2592000000L, 1 / units.getWeightUnit().getFactor(), new WeightHistory(this)));

    }

    private void scheduleAlarm(int id)
    {
        RecurringQuestion question = getQuestion(id);
        long hours = question.getTimeOfDay() / 3_600_000;
        long minutes = (question.getTimeOfDay() % 3_600_000) / 60_000;
        long interval = question.getRepeatInterval();
        // Integer division reports whole days: 864_000_000 gives 10.
        Log.i(TAG, "ask question " + id + " at " + hours + ":" + minutes + " every " + interval / 86_400_000 + " d (" + question.getPrompt() + ")");
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra("question_id", id);
        // Request code id + 1000 gives each question its own PendingIntent; rescheduling the same
        // id makes AlarmManager replace its alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id + 1000, intent, 0);

        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, (int) hours);
        now.set(Calendar.MINUTE, (int) minutes);
        now.set(Calendar.SECOND, 0);


        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first trigger is today's clock time plus one interval, so it never lands in the
        // past; RTC alarms don't wake the device.
        alarmManager.setInexactRepeating(AlarmManager.RTC, now.getTimeInMillis() + interval, interval, pendingIntent);
    }

    @Override
    public AppDatabase getDatabase()
    {
        if (database == null) {
            database = Room.databaseBuilder(context, AppDatabase.class, "database-test-5").build();
        }
        return database;
    }

    public RecurringQuestion getQuestion(int questionNr)
    {
        // Ids are 1-based; 0 or an id above getQuestionCount throws IndexOutOfBoundsException.
        return questions.get(questionNr - 1);
    }

    public String renderList(TemplateLoader templateLoader) throws IOException
    {
        String listHtml = "";
        for (int i = getFirstQuestionId(); i <= getQuestionCount(); i++) {
            Log.v(TAG, "processing question " + i);
            RecurringQuestion question = getQuestion(i);
            listHtml += question.formatAnswer(templateLoader);
        }
        Map<String, String> params = new HashMap<>();
        params.put("LIST", listHtml);
        HtmlTemplate template = templateLoader.getTemplate("advisor/rq-list.html");
        return template.fill(params);
    }

    public void addQuestion(RecurringQuestion question)
    {
        questions.add(question);
    }

    public int getFirstQuestionId()
    {
        return 1;
    }

    public Intent createQuestionIntent(int id)
    {
        RecurringQuestion question = getQuestion(id);
        Intent intent = new Intent(context, QuestionHandlerService.class);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra("question_id", id);
        intent.putExtra("question_title", question.getPrompt());
        intent.putExtra("answer_example", question.getAnswerExample());
        return intent;
    }

    public int getQuestionCount()
    {
        return questions.size();
    }

    public void scheduleAllAlarms()
    {
        for (int i = getFirstQuestionId(); i <= getQuestionCount(); i++) {
            scheduleAlarm(i);
        }
    }
}
