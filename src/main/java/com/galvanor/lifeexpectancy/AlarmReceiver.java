/*
 * Turns an alarm broadcast into a service start for one recurring question. The question id is
 * read from the broadcast's extras and wrapped by QuestionScheduler into the intent that is then
 * started.
 */
package com.galvanor.lifeexpectancy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
    private String tag = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(tag, "Got event: " + intent);
        Intent questionIntent =
                new QuestionScheduler(context).createQuestionIntent(
                        intent.getExtras().getInt("question_id"));
        // From Android 8.0 on, a service started from the background must go through
        // startForegroundService, which also obliges it to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(questionIntent);
        } else {
            context.startService(questionIntent);
        }
    }
}
