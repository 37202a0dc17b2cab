/*
 * Checks the recurring questions from end to end. Starting the main activity sets one repeating
 * alarm per question, and AlarmReceiver turns a fired alarm into an intent for
 * QuestionHandlerService. The service posts the question as a notification with a reply action.
 * Replies and typed answers are parsed into each question's own table in AppDatabase. Every
 * database call runs off the main thread through TestApp.offMainThread. Going by the tables they
 * fill, ids 1 to 5 are sleep, pressure, activity, food and weight.
 */
package com.galvanor.lifeexpectancy;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vatadevs.lifeexpectancy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecurringQuestionsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final QuestionScheduler scheduler = new QuestionScheduler(context);
    private final AppDatabase db = scheduler.getDatabase();
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private void handle(Intent intent) throws Exception {
        QuestionHandlerService service = Robolectric.buildService(QuestionHandlerService.class, intent).create().get();
        // As IntentService does, off the main thread.
        TestApp.offMainThread(() -> {
            service.onHandleIntent(intent);
            return null;
        });
    }

    /**
     * The same id serves as the question id and the notification id, so getNotification(id) finds
     * its notification.
     */
    private Intent answer(int questionId) {
        Intent intent = new Intent(context, QuestionHandlerService.class);
        intent.setAction(Intent.ACTION_ANSWER);
        intent.putExtra("question_id", questionId);
        intent.putExtra("notification_id", questionId);
        return intent;
    }

    private Intent reply(int questionId, String text) {
        Intent intent = answer(questionId);
        Bundle results = new Bundle();
        results.putCharSequence("answer_text", text);
        // Adds the text as a RemoteInput result under answer_text, the form in which a
        // notification reply arrives.
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("answer_text").build()}, intent, results);
        return intent;
    }

    @Test
    public void startSetsFiveAlarmsAndAnAlarmPostsItsQuestion() throws Exception {
        TestApp.startMain();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // One alarm is set per recurring question, five in all.
        assertEquals(5, alarms.size());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Delivers the alarm's saved intent by hand, which starts the service for its question.
        new AlarmReceiver().onReceive(context, fired);
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(QuestionHandlerService.class.getName(), started.getComponent().getClassName());
        int id = started.getIntExtra("question_id", 0);
        RecurringQuestion question = scheduler.getQuestion(id);
        // The alarm repeats at the question's own interval.
        assertEquals(question.getRepeatInterval(), alarm.getIntervalMs());

        handle(started);
        Notification notification = shadowOf(notifications).getNotification(id);
        assertEquals(question.getPrompt(), shadowOf(notification).getContentText());
        // From API 24 the question is answered by a reply in the notification itself.
        assertEquals(1, notification.actions.length);
        assertEquals("answer_text", notification.actions[0].getRemoteInputs()[0].getResultKey());
    }

    @Test
    public void repliesAreStoredInTheQuestionsTableAndHideTheNotification() throws Exception {
        // createQuestionIntent gives the intent that posts question 1 as a notification.
        handle(scheduler.createQuestionIntent(1));
        assertNotNull(shadowOf(notifications).getNotification(1));

        handle(reply(1, "7.5 hours"));
        // A reply removes the question's notification.
        assertNull(shadowOf(notifications).getNotification(1));
        // The pause gives the second row a later time, since the time is the key.
        Thread.sleep(5);
        handle(reply(1, "8"));

        List<SleepEntry> rows = TestApp.offMainThread(() -> db.sleepDao().getAll());
        assertEquals(2, rows.size());
        // 7.5 × 3,600,000 = 27,000,000 ms.
        assertEquals(27_000_000L, rows.get(0).getDuration());
        // A bare 8 is read as hours too: 28,800,000 ms.
        assertEquals(28_800_000L, rows.get(1).getDuration());
    }

    @Test
    public void inlineAnswerActivitySendsTheTypedAnswer() throws Exception {
        Intent open = new Intent(context, InlineAnswerActivity.class).putExtra("question_id", 2).putExtra("notification_id", 2);
        InlineAnswerActivity activity = Robolectric.buildActivity(InlineAnswerActivity.class, open).setup().get();
        TextView answer = activity.findViewById(R.id.tvAnswer);
        // The activity shows the prompt of question 2, with its example answer as the hint.
        assertEquals(scheduler.getQuestion(2).getPrompt(), TestApp.text(activity.getWindow().getDecorView(), R.id.tvQuestion));
        assertEquals("e.g. 120/70", answer.getHint().toString());

        answer.setText("130 / 85");
        ((ViewGroup) answer.getParent()).getChildAt(2).performClick();
        // Sending opens MainActivity and hands the typed text to the service under answer_text.
        assertEquals(MainActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        Intent sent = shadowOf(context).getNextStartedService();
        assertEquals("130 / 85", sent.getStringExtra("answer_text"));

        handle(sent);
        List<PressureEntry> rows = TestApp.offMainThread(() -> db.pressureDao().getAll());
        assertEquals(1, rows.size());
        // Spaces around the slash are allowed, so 130 and 85 are stored.
        assertEquals(130, rows.get(0).getSys());
        assertEquals(85, rows.get(0).getDia());
    }

    @Test
    public void answersWithoutNumbersAreIgnoredAndDismissOrFailureStillHides() throws Exception {
        handle(scheduler.createQuestionIntent(3));
        // Text with no number stores no row, yet the notification is still removed.
        handle(reply(3, "none today"));
        assertNull(shadowOf(notifications).getNotification(3));
        assertEquals(0, (int) TestApp.offMainThread(() -> db.activityDao().getAll().size()));

        handle(scheduler.createQuestionIntent(4));
        // A delete action hides the notification as an answer does.
        handle(new Intent(answer(4)).setAction(Intent.ACTION_DELETE));
        assertNull(shadowOf(notifications).getNotification(4));

        // An answer with no text and no reply fails, and the notification is hidden all the same.
        handle(scheduler.createQuestionIntent(5));
        handle(answer(5));
        assertNull(shadowOf(notifications).getNotification(5));
        assertEquals(0, (int) TestApp.offMainThread(() -> db.weightDao().getAll().size()));
    }

    @Test
    public void eachQuestionParsesItsAnswerIntoItsOwnTable() throws Exception {
        TestApp.offMainThread(() -> {
            // The number is found inside the text: "slept 6.5 h" gives 6.5 × 3,600,000 =
            // 23,400,000 ms.
            scheduler.getQuestion(1).setAnswer("slept 6.5 h");
            Thread.sleep(5);
            scheduler.getQuestion(1).setAnswer("2.3");
            scheduler.getQuestion(2).setAnswer("bp 120/80 today");
            scheduler.getQuestion(3).setAnswer("-1,5");
            // "2000 cal" stores 2000 calories.
            scheduler.getQuestion(4).setAnswer("2000 cal");
            // 150 pounds × about 0.4536 ≈ 68.04 kg, stored as 68.
            scheduler.getQuestion(5).setAnswer("150");
            return null;
        });
        List<SleepEntry> sleep = TestApp.offMainThread(() -> db.sleepDao().getAll());
        assertEquals(23_400_000L, sleep.get(0).getDuration());
        // Rounded to the nearest millisecond: 2.3 h is not one too low.
        assertEquals(8_280_000L, sleep.get(1).getDuration());
        PressureEntry pressure = TestApp.offMainThread(() -> db.pressureDao().getAll()).get(0);
        assertEquals(120, pressure.getSys());
        assertEquals(80, pressure.getDia());
        assertEquals(3_600_000L, TestApp.offMainThread(() -> db.activityDao().getAll()).get(0).getDuration());
        assertEquals(2000L, TestApp.offMainThread(() -> db.foodDao().getAll()).get(0).getCalories());
        // Pounds in the US locale, stored in kg.
        assertEquals(68L, TestApp.offMainThread(() -> db.weightDao().getAll()).get(0).getWeight());
    }

    @Test
    public void storedRowsComeBackAsAnswerText() throws Exception {
        SleepEntry sleep = new SleepEntry();
        // 5,400,000 ms is 1.5 hours, and it is formatted back as 1.5.
        sleep.setDuration(5_400_000);
        PressureEntry pressure = new PressureEntry();
        pressure.setSys(120);
        pressure.setDia(80);
        String html = TestApp.offMainThread(() -> {
            db.sleepDao().insertAll(sleep);
            db.pressureDao().insertAll(pressure);
            // The history renders as the prompt in an h2, followed by a list of items, each the
            // row's date, a colon and the value.
            return scheduler.getQuestion(1).formatAnswer(new TemplateLoader(context));
        });
        assertEquals("<h2>How much did you sleep today?</h2>\n<ul>\n<li>" + new Date(sleep.getTime()) + ": 1.5</li>\n</ul>\n", html);
        // Pressure rows come back as "sys/dia" text, dated by the row's time.
        List<RecurringQuestion.HistoryEntry> answers = TestApp.offMainThread(() -> ((BaseQuestion) scheduler.getQuestion(2)).getAnswers());
        assertEquals("120/80", answers.get(0).value);
        assertEquals(pressure.getTime(), answers.get(0).date.getTime());
        // Question 4 has no rows, so its list is empty but still written.
        assertTrue(TestApp.offMainThread(() -> scheduler.getQuestion(4).formatAnswer(new TemplateLoader(context))).contains("<ul>\n</ul>"));
    }
}
