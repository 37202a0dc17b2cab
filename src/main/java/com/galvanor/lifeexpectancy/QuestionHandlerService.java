/*
 * Handles recurring-question notifications in the background. ACTION_GET_CONTENT posts a
 * notification for a question, ACTION_ANSWER records a reply through the scheduler's question and
 * removes the notification, and ACTION_DELETE only removes it. From API 24 the notification offers
 * an inline text reply sent back to this service; older devices get Answer and Dismiss buttons,
 * and Answer opens InlineAnswerActivity instead. Question ids double as notification ids, which
 * lets the reply and dismiss intents name the notification to cancel. Each intent is processed on
 * the IntentService worker thread, and failures are only logged.
 */
package com.galvanor.lifeexpectancy;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.util.Log;

import com.vatadevs.lifeexpectancy.R;

public class QuestionHandlerService extends IntentService
{
    /**
     * Supplies the question objects that receive answers.
     */
    private QuestionScheduler scheduler = new QuestionScheduler(this);
    // first API level with inline replies in notifications
    private static int inlineReplySdk = 24;

    public QuestionHandlerService() {
        super("QuestionHandlerService");
        Log.v("QuestionHandlerService", "created");
    }

    /**
     * Opens InlineAnswerActivity for the question. The request code is the question id plus a
     * fixed offset, so each question gets its own PendingIntent and the questions do not share
     * extras.
     */
    private PendingIntent createInlineAnswerIntent(int questionId) {
        Intent inlineAnswerIntent = new Intent(this, InlineAnswerActivity.class);
        inlineAnswerIntent.putExtra("question_id", questionId);
        inlineAnswerIntent.putExtra("notification_id", questionId);
        int requestId = questionId + 2315;
        return PendingIntent.getActivity(this, requestId, inlineAnswerIntent, 0);
    }

    private void showNotification(int questionId, String text, String answerExample) {
        Log.v("QuestionHandlerService", "showNotification " + questionId);
        String CHANNEL_ID = null;
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26. Below that, the builder gets a null channel id,
        // and creating the same channel again on later calls does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_ID = "channel_123";

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "Recurring questions",
                    NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setDescription("Channel Description");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Uses the same "answer_text" key that onHandleIntent reads from the RemoteInput results.
        RemoteInput replyInput = new RemoteInput.Builder("answer_text")
                .setLabel(answerExample)
                .build();
        PendingIntent answerIntent = createAnswerServiceIntent(questionId);
        PendingIntent inlineIntent = createInlineAnswerIntent(questionId);
        // Below API 24 the answer action opens the activity instead of calling this service.
        if (Build.VERSION.SDK_INT < inlineReplySdk) {
            // see inlineReplySdk
            Log.w("QuestionHandlerService", "Inline replies not supported. Making a fallback to inline answer activity.");
            answerIntent = inlineIntent;
        }

        // Targets this service with ACTION_DELETE, whose handling only cancels the notification
        // named by notification_id. Its request-code offset differs from the one used by the
        // answer intents.
        Intent dismissInt = new Intent(this, QuestionHandlerService.class);
        dismissInt.setAction(Intent.ACTION_DELETE);
        dismissInt.putExtra("question_id", questionId);
        dismissInt.putExtra("notification_id", questionId);
        int dismissReqid = questionId + 3346;
        PendingIntent dismissPending = PendingIntent.getService(this, dismissReqid, dismissInt, 0);

        NotificationCompat.Action replyAction = new NotificationCompat.Action.Builder(R.drawable.com_facebook_send_button_icon,
                "Type your answer here",
                answerIntent
        ).addRemoteInput(replyInput).build();

        NotificationCompat.Action answerAction = new NotificationCompat.Action.Builder(R.drawable.com_facebook_send_button_icon,
                "Answer",
                answerIntent
        ).build();
        NotificationCompat.Action dismissAction = new NotificationCompat.Action.Builder(R.drawable.com_facebook_send_button_icon,
                "Dismiss",
                dismissPending
        ).build();
        // Tapping the notification body opens InlineAnswerActivity on every API level.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.ic_notification).setContentTitle("Question").setContentIntent(inlineIntent).setContentText(text);

        if (Build.VERSION.SDK_INT >= inlineReplySdk) {
            notificationBuilder.addAction(replyAction);
        } else {
            notificationBuilder.addAction(answerAction).addAction(dismissAction);
        }

        Notification notification = notificationBuilder.build();
        notificationManager.notify(questionId, notification);

        Log.v("QuestionHandlerService", "startForeground");
        // Runs the service in the foreground with the same notification under id questionId + 1,
        // which differs from the id passed to notify.
        startForeground(questionId + 1, notification);
    }

    /**
     * Reads notification_id from the extras; an intent without extras throws here, and the outer
     * catch in onHandleIntent logs it.
     */
    private void hideNotification(Intent intent) {
        int notificationId = intent.getExtras().getInt("notification_id");
        Log.v("QuestionHandlerService", "hideNotification " + notificationId);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * Uses the same request-code offset as createInlineAnswerIntent, but builds a service
     * PendingIntent instead of an activity one.
     */
    private PendingIntent createAnswerServiceIntent(int questionId) {
        Intent replyIntent = new Intent(this, QuestionHandlerService.class);
        replyIntent.setAction(Intent.ACTION_ANSWER);
        replyIntent.putExtra("question_id", questionId);
        replyIntent.putExtra("notification_id", questionId);
        int requestId = questionId + 2315;
        return PendingIntent.getService(this, requestId, replyIntent, 0);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.v("QuestionHandlerService", "onHandleIntent " + intent);
        try {
            String action = intent.getAction();
            // Takes the answer from a plain "answer_text" extra when present, otherwise from the
            // inline-reply RemoteInput bundle. The finally block cancels the notification even
            // when reading the answer or setAnswer fails.
            if(Intent.ACTION_ANSWER.equals(action)) {
                try {
                    int questionId = intent.getExtras().getInt("question_id");
                    RecurringQuestion question = scheduler.getQuestion(questionId);
                    String answerText = intent.getExtras().getString("answer_text");
                    if (answerText == null) {
                        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
                        answerText = (String) remoteInput.getCharSequence("answer_text");
                    }
                    Log.v("QuestionHandlerService", "question: " + questionId + " answer: " + answerText);
                    question.setAnswer(answerText);
                } finally {
                    hideNotification(intent);
                }
            }
            // The three action checks are separate ifs; an unknown action does nothing.
            if(Intent.ACTION_GET_CONTENT.equals(action)) {
                Bundle extras = intent.getExtras();
                int questionId = extras.getInt("question_id");
                String questionText = extras.getString("question_title");
                String answerExample = extras.getString("answer_example");
                showNotification(questionId, questionText, answerExample);
            }
            if(Intent.ACTION_DELETE.equals(action)) {
                hideNotification(intent);
            }
        } catch (Exception e) {
            Log.e("QuestionHandlerService", "Something went wrong: " + e);
        }
    }
}
