/*
 * Drives the survey screen: questions shown in a ViewPager edit the shared static PersonState, and
 * each change re-runs the expected, average and maximum age estimates through
 * LifeExpectancyCalculator. The average and maximum come from trimmed copies of the answers built
 * by filterAnswers, while per-question gains for the advice page come from copies with one
 * property changed at a time. onCreate must load the questions and attach the state to storage
 * before the first estimate and before the pager is built. Taps on the header ages open
 * HtmlActivity with a rendered reminder list or a rendered advice page, and one-time tips depend
 * on SEEN_* flags kept in the same state.
 */
package com.galvanor.lifeexpectancy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.vatadevs.lifeexpectancy.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements PersonState.PersonStateListener {
    private final static String LOG_TAG = MainActivity.class.getName();
    private LifeExpectancyCalculator estimator = new LifeExpectancyCalculator();
    /**
     * Static, so showTipOnce and other screens reach the same answers; it outlives each activity
     * instance.
     */
    public static PersonState personState = new PersonState();
    public static SurveyQuestions repository = new SurveyQuestions(personState);
    /**
     * Stays null until onCreate fills it; filterAnswers and the page listener read it, so both
     * depend on onCreate having run.
     */
    public static List<Question> questions = null;
    private QuestionScheduler scheduler = new QuestionScheduler(this);
    private TemplateLoader htmlLoader;
    private boolean unlocked = false;
    private ViewPager pager = null;
    private String premiumSku = "premium";

    /**
     * Works on a copy, so the hypothetical answer is neither persisted nor reported to listeners:
     * the copy constructor takes only the values, leaving the copy with no storage or listeners.
     */
    private double estimateWith(PersonProperty name, int value) {
        PersonState p = new PersonState(personState);
        p.setValue(name, value);
        return estimator.estimate(p);
    }

    /**
     * Builds the scenario states. A question without a best value keeps the user's answer if there
     * is one; a question with a best value gets that value when isGood is true and stays
     * unanswered otherwise. Only properties of listed questions are copied, so SEEN_* flags are
     * dropped. Example: suppose SEX is answered and has no best value, and SMOKES is answered 1
     * with best value 0; isGood true yields {SEX, SMOKES=0}, and false yields {SEX}.
     */
    private PersonState filterAnswers(PersonState state, boolean isGood) {
        PersonState answers = new PersonState();

        for(Question q : questions) {
            PersonProperty prop = q.getProperty();
            Integer improved = q.getBestValue();
            if(improved == null) {
                Integer value = state.findValue(prop);
                if(value != null) {
                    answers.setValue(prop, value);
                }
            } else if(isGood) {
                answers.setValue(prop, improved);
            }
        }
        return answers;
    }

    /**
     * Each category becomes one entry filled through CAT, IMP and URL. The joined entries and the
     * total gain then fill the page's LIST and MAX_IMP. Entries appear in HashMap iteration order,
     * which is unspecified.
     */
    private String renderAdvice(double maxImprovement, Map<String, Double> improvements, Map<String, String> mostImprovedUrls) throws IOException {
        HtmlTemplate advicePage = htmlLoader.getTemplate("advisor/summary.html");
        HtmlTemplate adviceLine = htmlLoader.getTemplate("advisor/entry.html");

        String improvementList = "";
        for(String key : improvements.keySet()) {
            Map<String, String> fillLine = new HashMap<>();
            fillLine.put("CAT", key);
            // Truncates to one decimal instead of rounding: 2.37 becomes 23 and then 2.3. A
            // negative value truncates toward zero.
            fillLine.put("IMP", "" + ((int)(10.0 * improvements.get(key)) / 10.0));
            fillLine.put("URL", mostImprovedUrls.get(key));
            improvementList += adviceLine.fill(fillLine);
        }

        Map<String, String> fillPage = new HashMap<>();
        fillPage.put("MAX_IMP", "" + ((int)(10.0 * maxImprovement) / 10.0));
        fillPage.put("LIST", improvementList);
        return advicePage.fill(fillPage);
    }

    /**
     * Shows the dialog only while the flag property has no value. It does not set the flag itself,
     * so each caller sets it elsewhere or the tip shows again.
     */
    public static void showTipOnce(String title, String tip, final Context context, PersonProperty property) {
        if(personState != null && personState.findValue(property) == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(tip);
            builder.setPositiveButton("OK", null);
            builder.create().show();
        }
    }

    /**
     * The Next button's tag holds its mode for the click handler. On the last page while locked it
     * becomes an always-enabled Unlock with tag 2; otherwise it is Next with tag 1, enabled only
     * before the last page.
     */
    private void updateNavButtons() {
        if(pager != null) {
            int length = pager.getAdapter().getCount();
            int pos = pager.getCurrentItem();
            final Button btn = findViewById(R.id.btnNext);
            final Button backBtn = findViewById(R.id.btnBack);
            backBtn.setEnabled(pos > 0);
            if(pos == length - 1 && !unlocked) {
                btn.setText("Unlock");
                btn.setEnabled(true);
                btn.setTag(2);
            } else {
                btn.setText("Next");
                btn.setEnabled(pos < length -1);
                btn.setTag(1);
            }
        }
    }

    /**
     * Estimates are treated as remaining years and added to the current age, which defaults to 0
     * when AGE is unanswered. Any exception, for example from the estimator, is only logged, and
     * the previous texts stay on screen.
     */
    private void updateTargetAge() {
        try {
            double predictedLifetime = getExpectedAge();
            double averageLifetime = getAverageAge();
            double maxLifetime = getMaxAge();

            TextView expectedAge = findViewById(R.id.tvExpectedAge);
            TextView maxAge = findViewById(R.id.tvMaxAge);
            TextView averageAge = findViewById(R.id.tvAverageAge);
            double currAge = personState.getValue(PersonProperty.AGE, 0);
            String expectedAgeText = "" + (int)(currAge + predictedLifetime);
            String maxAgeText = "" + (int)(currAge + maxLifetime);
            String averageAgeText = "" + (int)(currAge + averageLifetime);
            Log.v(LOG_TAG, "updateTargetAge: " + expectedAgeText);
            expectedAge.setText(expectedAgeText);

            // Colour rules, checked in order: within 3 years of average stays grey; nearer the
            // maximum than the average is green; otherwise above average is white; more than 10
            // below average is red; any other shortfall is yellow. Example: average 40, predicted
            // 45, maximum 48 gives 3 < 5, so green. Average 50, predicted 38, maximum 55 is not
            // green and not above average, and 50 > 48, so red.
            String colorText = "#D0D0D0";
            if(Math.abs(predictedLifetime - averageLifetime) < 3.0) {

            } else if (maxLifetime - predictedLifetime < predictedLifetime - averageLifetime) {
                colorText = "#80FF80";
            } else if(predictedLifetime > averageLifetime){
                colorText = "#FFFFFF";
            } else if (averageLifetime > predictedLifetime + 10.0) {
                colorText = "#FF5050";
            } else if (averageLifetime > predictedLifetime) {
                colorText = "#E0E000";
            }
            expectedAge.setTextColor(Color.parseColor(colorText));

            averageAge.setText(averageAgeText);
            maxAge.setText(maxAgeText);

            // Rebuilt on every update so the shared content carries the age just shown.
            ShareButton btnShare = findViewById(R.id.btnShare);
            btnShare.setShareContent(new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://lifeexpectancy.example/age/" + expectedAgeText))
                .setQuote("My Life Expectancy is " + expectedAgeText + "!")
                .setShareHashtag(new ShareHashtag.Builder().setHashtag("#implex").build())
                .build());
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to estimate lifetime: " + e);
        }
    }

    /**
     * Uses best values in place of the user's improvable answers.
     */
    private double getMaxAge() {
        PersonState state = filterAnswers(personState, true);
        return estimator.estimate(state);
    }

    /**
     * Keeps only answers to questions without a best value, so improvable factors count as
     * unanswered.
     */
    private double getAverageAge() {
        PersonState state = filterAnswers(personState, false);
        return estimator.estimate(state);
    }

    private double getExpectedAge() {
        return estimator.estimate(personState);
    }

    @Override
    public void onValueChanged(PersonState state, PersonProperty property, Integer value) {
        updateTargetAge();
    }

    /**
     * Create activity and set UI and handlers
     * @param savedInstanceState if activity is restarted then value can be here
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate " + savedInstanceState);
        super.onCreate(savedInstanceState);
        // Assigned before the questions are loaded, because the flag is passed to getAllQuestions.
        unlocked = true;
        setContentView(R.layout.activity_main);
        Log.v(LOG_TAG, "Android API " + Build.VERSION.SDK_INT);

        htmlLoader = new TemplateLoader(this);
        questions = repository.getAllQuestions(unlocked);
        // attach restores saved answers directly into the map without notifying anyone. The
        // listener is added after that, so the explicit updateTargetAge call is what displays the
        // restored state.
        personState.attach(this);
        personState.addListener(this);
        updateTargetAge();
        scheduler.scheduleAllAlarms();

        pager = findViewById(R.id.viewpager);
        final QuestionPagerAdapter pageAdapter = new QuestionPagerAdapter(MainActivity.this);
        pager.setAdapter(pageAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Counts selections for this listener instance only, so the tip thresholds start over
            // with each new activity.
            int pageChanges = 0;

            @Override
            public void onPageSelected(int position) {
                pageChanges++;
                if(pageChanges == 4) {
                    showTipOnce("Explanations",
                        "Tap on the question mark button to see how your answers affect life expectancy", MainActivity.this, PersonProperty.SEEN_EXPLANATION);
                }
                if(pageChanges == 12) {
                    showTipOnce("Reminders",
                            "Tap on \"reminders\" in the top right corner to see the list of reminders you will be getting from this app. It will keep you accountable for doing exercises and taking care of your health", MainActivity.this, PersonProperty.SEEN_REMINDERS);
                }
                // Fires on every selection of the last page after ten changes, but showTipOnce
                // suppresses it once onMaxAgeClick has set SEEN_ADVISES.
                if(pageChanges > 10 && position == questions.size() - 1) {
                    showTipOnce("Advises",
                        "Tap on the number at the top to see how you can improve life expectancy and achieve max age in your group", MainActivity.this, PersonProperty.SEEN_ADVISES);
                }
                updateNavButtons();
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        final Button btn = findViewById(R.id.btnNext);
        final Button backBtn = findViewById(R.id.btnBack);
        // Sets the Next button's tag before any click can arrive; the click handler unboxes that
        // tag and would fail if it were missing.
        updateNavButtons();

        ImageView explanationView = findViewById(R.id.ivExplanation);

        // The tag of the next button holds its current action:
        // 1 moves to the next page, 2 is the unlock action and does not move.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button btn = findViewById(R.id.btnNext);
                int tag = (Integer) btn.getTag();
                // Tag 2 blocks moving, and the count check also stops the pager on the last page.
                if(tag != 2 && pager.getAdapter().getCount() > pager.getCurrentItem() + 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pager.getCurrentItem() > 0) {
                    pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                }
            }
        });

        explanationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = pager.getCurrentItem();
                if(personState != null) {
                    // Marks the explanation as seen, so the tip at the fourth page change no
                    // longer appears.
                    personState.setValue(PersonProperty.SEEN_EXPLANATION, 1);
                }
                // Guards the list access; a page index outside the question list is only logged.
                if(position >= 0 && position < questions.size()) {
                    String htmlFile = questions.get(position).getHtmlPath();
                    Intent intent = new Intent(getBaseContext(), HtmlActivity.class);
                    intent.putExtra("htmlfile", htmlFile);
                    startActivity(intent);
                } else {
                    Log.e(LOG_TAG, "view paged index out of range: " + position);
                }
            }
        });

        showTipOnce("Answer the questions",
                "Welcome to the life expectancy test! Please answer the questions, swipe left and right or use buttons to move between questions. After each answer the expected age will be updated at the top.",
                MainActivity.this, PersonProperty.SEEN_WELCOME);
        // Set after the dialog is shown, because showTipOnce checks this flag. On later launches
        // the restored flag suppresses the welcome tip.
        personState.setValue(PersonProperty.SEEN_WELCOME, 1);
    }

    /**
     * personState is static and outlives this activity, so the listener added in onCreate goes.
     */
    @Override
    protected void onDestroy() {
        personState.removeListener(this);
        super.onDestroy();
    }

    public void onExpAgeClick(View view)
    {
        Log.v(LOG_TAG, "onExpAgeClick");
        if(personState != null) {
            personState.setValue(PersonProperty.SEEN_REMINDERS, 1);
        }
        // Renders the reminder list off the main thread; a null result from a failure opens
        // nothing.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String html = null;
                try {
                    html = scheduler.renderList(htmlLoader);
                    Log.v(LOG_TAG, "html: " + html);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Something went wrong: " + e);
                }
                return html;
            }

            @Override
            protected void onPostExecute(String html) {
                if(html != null) {
                    Intent intent = new Intent(getBaseContext(), HtmlActivity.class);
                    intent.putExtra("htmldata", html);
                    intent.putExtra("js-enabled", true);
                    startActivity(intent);
                }
            }
        }.execute();
    }

    /**
     * For each question with a best value, estimates the lifetime with only that answer replaced
     * and adds positive gains together per category. The first gaining question in a category
     * supplies the article link. Example: gains of 1.2 and 0.5 in one category sum to 1.7. The
     * headline gain is getMaxAge minus the current estimate, which applies all best values at
     * once, so it need not equal the sum of the category gains. All estimates run on the calling
     * thread.
     */
    public void onMaxAgeClick(View view)
    {
        Log.v(LOG_TAG, "onMaxAgeClick");
        if(personState != null) {
            personState.setValue(PersonProperty.SEEN_ADVISES, 1);
        }
        double currentLifetime = getExpectedAge();
        Map<String, Double> topImprovements = new HashMap<String, Double>();
        Map<String, String> mostImprovedUrls = new HashMap<String, String>();

        for(Question q: repository.getQuestions(unlocked)) {
            Integer best = q.getBestValue();
            Log.v(LOG_TAG, "Processing question: " + q.getText() + "; best value = " + best);
            if(best != null) {
                double newLifetime = estimateWith(q.getProperty(), best);
                double improvement = newLifetime - currentLifetime;
                Log.v(LOG_TAG, "This property gives +" + improvement + " years");
                if(improvement > 0) {
                    String category = q.getCategory();
                    if(!topImprovements.containsKey(category)) {
                        topImprovements.put(category, 0.0);
                        mostImprovedUrls.put(category, q.getHtmlPath());
                    }
                    topImprovements.put(category, improvement + topImprovements.get(category));
                }
            }
        }

        // With no positive gain, nothing opens and only a warning is logged.
        if(topImprovements.size() < 1) {
            Log.w(LOG_TAG, "None of the parameters can be improved. Weird.");
        } else {
            try {
                Log.v(LOG_TAG, "Generating html and starting webview...");
                String adviceMsg = renderAdvice(getMaxAge() - currentLifetime, topImprovements, mostImprovedUrls);
                Intent intent = new Intent(getBaseContext(), HtmlActivity.class);
                intent.putExtra("htmldata", adviceMsg);
                intent.putExtra("js-enabled", true);
                startActivity(intent);
            } catch (Exception e) {
                Log.e(LOG_TAG, "Couldn't render html: " + e);
            }
        }
    }
}
