/*
 * Shows the prompt of a recurring question opened from a notification, with the example answer as
 * the input hint. It then dismisses that notification. On submit, the typed answer goes to
 * QuestionHandlerService with the question and notification ids, and the user is sent to
 * MainActivity.
 */
package com.galvanor.lifeexpectancy;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.vatadevs.lifeexpectancy.R;

public class InlineAnswerActivity extends AppCompatActivity {
    /**
     * questionId and notificationId are set only after the question has loaded; if onCreate fails
     * earlier they stay 0, and onSubmitClick still sends those values.
     */
    private int questionId;
    private int notificationId;
    private QuestionScheduler questionRepository = new QuestionScheduler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("InlineAnswerActivity", "onCreate " + savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.inline_answer);
        // The outer catch only logs, so a missing extra or an unknown question leaves the screen
        // open with empty text views rather than crashing it.
        try {
            try {
                Bundle b = getIntent().getExtras();
                // These locals shadow the fields; Bundle.getInt gives 0 when a key is absent.
                int questionId = b.getInt("question_id");
                int notificationId = b.getInt("notification_id");
                RecurringQuestion question = questionRepository.getQuestion(questionId);
                TextView tvQuestionPrompt = findViewById(R.id.tvQuestion);
                TextView tvAnswerText = findViewById(R.id.tvAnswer);
                tvQuestionPrompt.setText(question.getPrompt());
                tvAnswerText.setHint(question.getAnswerExample());

                this.questionId = questionId;
                this.notificationId = notificationId;
            } finally {
                // remove the notification
                Log.v("InlineAnswerActivity", "hiding notification: "  + notificationId);
                // The local notificationId is out of scope here, so this cancels the field's id,
                // which is the real id only if the lookup above succeeded.
                NotificationManager nm;
                nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.cancel(notificationId);
            }
        } catch(Exception e) {
            Log.e("InlineAnswerActivity", "Something went wrong: " + e);
        }

    }

    public void onSubmitClick(View view) {
        Log.v("InlineAnswerActivity", "onSubmitClick" );
        TextView tvAnswerText = findViewById(R.id.tvAnswer);
        String answerText = tvAnswerText.getText().toString();
        Log.v("InlineAnswerActivity", "answer: " + answerText);
        try {
            if (answerText != null) {
                // The answer travels as an ACTION_ANSWER intent whose extras carry the same ids
                // the notification was shown with.
                Intent intent = new Intent(this, QuestionHandlerService.class);
                intent.setAction(Intent.ACTION_ANSWER);
                intent.putExtra("question_id", questionId);
                intent.putExtra("notification_id", notificationId);
                intent.putExtra("answer_text", tvAnswerText.getText().toString());

                this.startService(intent);
            }
        } finally {
            // In a finally block, so the user goes to MainActivity even if starting the service
            // throws.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }
}
