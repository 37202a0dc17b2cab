/*
 * Drives MainActivity, started through TestApp.startMain, by its pager of questions, its expected,
 * average and max age numbers, and its tips shown as dialogs after set page changes. It also
 * checks the article behind the question mark, the advice and reminders pages sent to
 * HtmlActivity, and the share button. Answers go into the static MainActivity.personState, which
 * saves them to the PersonState shared preferences, so a restarted activity sees earlier answers.
 * The intents of started activities are taken from the application shadow's queue through
 * nextStarted.
 */
package com.galvanor.lifeexpectancy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.vatadevs.lifeexpectancy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void start() {
        activity = TestApp.startMain().get();
        pager = activity.findViewById(R.id.viewpager);
    }

    /**
     * Reads a text by id from anywhere in the activity's window, not only from the current page.
     */
    private String text(int id) {
        return TestApp.text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Takes the next activity intent started through the application, or null when none is queued.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startShowsFirstQuestionAndAges() {
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Where do you live?", TestApp.text(pager.getChildAt(0), R.id.tvQuestionDescription));
        for (int id : new int[] {R.id.tvExpectedAge, R.id.tvAverageAge, R.id.tvMaxAge}) {
            // Each age shows as whole digits only.
            assertTrue(text(id).matches("\\d+"));
        }
        assertTrue(Integer.parseInt(text(R.id.tvMaxAge)) > Integer.parseInt(text(R.id.tvExpectedAge)));
        // The welcome tip shows on the first start only.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clears the recorded dialogs, so a null afterwards means the second start showed none.
        ShadowDialog.reset();
        TestApp.startMain();
        // The shown flag outlives the first activity, so no welcome tip appears again.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void answerIsSavedRefreshesAgesAndComesBack() {
        String expected = text(R.id.tvExpectedAge);
        RadioGroup sex = TestApp.page(pager, "What's your sex?").findViewById(R.id.radiogroup);
        // The radio buttons follow Sex's ordinal order, so child Female.ordinal() is the Female
        // button.
        sex.getChildAt(Sex.Female.ordinal()).performClick();

        assertEquals(Integer.valueOf(Sex.Female.ordinal()), MainActivity.personState.findValue(PersonProperty.SEX));
        // The answer is saved under the property's name as an int.
        assertEquals(Sex.Female.ordinal(), activity.getSharedPreferences("PersonState", Context.MODE_PRIVATE).getInt("SEX", -1));
        // The expected age on screen changes as soon as the answer is given.
        assertNotEquals(expected, text(R.id.tvExpectedAge));

        activity = TestApp.startMain().get();
        pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        TestApp.idle();
        sex = TestApp.page(pager, "What's your sex?").findViewById(R.id.radiogroup);
        // The new activity reads the saved answer back and shows it as the checked button.
        assertTrue(((RadioButton) sex.getChildAt(Sex.Female.ordinal())).isChecked());
        assertEquals(Integer.valueOf(Sex.Female.ordinal()), MainActivity.personState.findValue(PersonProperty.SEX));
    }

    @Test
    public void aRecreatedActivityLeavesTheOldOneUnrefreshed() {
        ActivityController<MainActivity> controller = TestApp.startMain();
        MainActivity old = controller.get();
        String expected = TestApp.text(old.getWindow().getDecorView(), R.id.tvExpectedAge);
        // After recreate, the controller holds a new activity, and old is the activity that was
        // replaced.
        controller.recreate();
        MainActivity.personState.setValue(PersonProperty.SEX, Sex.Female.ordinal());
        // The change reaches only the new activity; the old one's expected age stays as it was.
        assertEquals(expected, TestApp.text(old.getWindow().getDecorView(), R.id.tvExpectedAge));
        activity = controller.get();
        assertNotEquals(expected, text(R.id.tvExpectedAge));
    }

    /**
     * The message of the tip shown since the last call, or null.
     */
    private String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reset after each read, so every call sees only the dialogs shown since the call before
        // it.
        ShadowDialog.reset();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void moveTo(int position) {
        pager.setCurrentItem(position);
        TestApp.idle();
    }

    @Test
    public void nextAndBackMoveThePagerAndTipsShow() {
        Button next = activity.findViewById(R.id.btnNext);
        Button back = activity.findViewById(R.id.btnBack);
        // Drops the welcome tip, so later calls see only the page tips.
        tip();
        // Back is disabled on the first page.
        assertFalse(back.isEnabled());
        next.performClick();
        TestApp.idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(back.isEnabled());
        back.performClick();
        TestApp.idle();
        assertEquals(0, pager.getCurrentItem());
        next.performClick();
        TestApp.idle();
        // Returning to page 1 is the third page change, and it shows no tip.
        assertNull(tip());

        // Swipes count as page changes too: the 4th shows the explanation tip, the 12th the
        // reminders tip, and the last page after more than 10 the advice tip.
        moveTo(2);
        // moveTo(2) is the 4th change, after next, back and next; tips count changes, not
        // positions.
        assertTrue(tip().contains("question mark"));
        // Positions 3 to 9 are changes 5 to 11, and none of them shows a tip.
        for (int position = 3; position < 10; position++) {
            moveTo(position);
            assertNull(tip());
        }
        moveTo(10);
        // Position 10 is the 12th change.
        assertTrue(tip().contains("reminders"));
        int last = pager.getAdapter().getCount() - 1;
        moveTo(last);
        assertTrue(tip().contains("improve life expectancy"));
        // Next is disabled on the last page.
        assertFalse(next.isEnabled());

        // A tip whose flag is set shows no more.
        MainActivity.personState.setValue(PersonProperty.SEEN_ADVISES, 1);
        // Leaving and coming back makes the last page a fresh change, so only the flag keeps the
        // tip away.
        moveTo(last - 1);
        moveTo(last);
        assertNull(tip());
    }

    @Test
    public void questionMarkOpensTheQuestionsArticle() throws Exception {
        // Page 0 is the state question, so the question mark opens its article and sets
        // SEEN_EXPLANATION.
        activity.findViewById(R.id.ivExplanation).performClick();
        Intent intent = nextStarted();
        assertEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("articles/html/state.htm", intent.getStringExtra("htmlfile"));
        assertEquals(Integer.valueOf(1), MainActivity.personState.findValue(PersonProperty.SEEN_EXPLANATION));

        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) html.findViewById(android.R.id.content)).getChildAt(0);
        // The article is loaded into a WebView from the app's assets through the android_asset
        // file URL.
        assertEquals("file:///android_asset/articles/html/state.htm", shadowOf(webView).getLastLoadedUrl());
        // Every question's article is there.
        for (Question q : MainActivity.questions) {
            // open throws if a question's article file is missing, and that fails the test.
            activity.getAssets().open(q.getHtmlPath()).close();
        }
    }

    @Test
    public void ageNumberShowsTheAdviceUntilNothingCanImprove() {
        activity.findViewById(R.id.tvExpectedAge).performClick();
        Intent intent = nextStarted();
        assertEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
        // The advice page arrives as HTML text in the intent, not as a file name.
        String html = intent.getStringExtra("htmldata");
        // The total gain is shown with one decimal.
        assertTrue(html.matches("(?s).*You can add up to \\d+\\.\\d years.*"));
        // Unanswered income gains the most at its best value; smoking, unanswered, gains nothing.
        assertTrue(html.matches("(?s).*<a href=\"articles/html/income.htm\">Income</a></td><td>\\+4\\.\\d years.*"));
        assertTrue(html.contains("<a href=\"articles/html/activity.htm\">Activity</a>"));
        // The smoking answer is unset and gains nothing, so its section is left out.
        assertFalse(html.contains("Bad habits"));
        assertEquals(Integer.valueOf(1), MainActivity.personState.findValue(PersonProperty.SEEN_ADVISES));

        // Setting every question to its best value leaves nothing to improve, and the next tap
        // then starts no activity.
        for (Question q : MainActivity.questions) {
            if (q.getBestValue() != null) {
                q.setValue(q.getBestValue());
            }
        }
        activity.findViewById(R.id.tvExpectedAge).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void remindersShowEveryRecurringQuestionWithItsAnswers() throws Exception {
        QuestionScheduler scheduler = new QuestionScheduler(activity);
        // The answer is stored off the main thread, as every database call in these tests is.
        TestApp.offMainThread(() -> {
            scheduler.getQuestion(2).setAnswer("120/80");
            return null;
        });
        activity.findViewById(R.id.tvReminders).performClick();
        Intent intent = null;
        // The reminders page is built in the background. The loop polls up to 500 times, 10 ms
        // apart, and runs the main looper each time until the activity starts.
        for (int i = 0; i < 500 && intent == null; i++) {
            Thread.sleep(10);
            TestApp.idle();
            intent = nextStarted();
        }
        assertEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
        String html = intent.getStringExtra("htmldata");
        // Question ids run from 1 to the count, and each prompt heads its own section.
        for (int id = 1; id <= scheduler.getQuestionCount(); id++) {
            assertTrue(html.contains("<h2>" + scheduler.getQuestion(id).getPrompt() + "</h2>"));
        }
        // The stored answer shows as a list item after its date and a colon.
        assertTrue(html.matches("(?s).*<li>[^<]+: 120/80</li>.*"));
        assertEquals(Integer.valueOf(1), MainActivity.personState.findValue(PersonProperty.SEEN_REMINDERS));
    }

    @Test
    public void shareButtonCarriesTheExpectedAge() {
        RadioGroup sex = TestApp.page(pager, "What's your sex?").findViewById(R.id.radiogroup);
        sex.getChildAt(Sex.Female.ordinal()).performClick();
        String age = text(R.id.tvExpectedAge);

        ShareButton share = activity.findViewById(R.id.btnShare);
        ShareLinkContent content = (ShareLinkContent) share.getShareContent();
        // The link ends in the expected age shown on screen, and the quote repeats that age.
        assertEquals("https://lifeexpectancy.example/age/" + age, content.getContentUrl().toString());
        assertEquals("My Life Expectancy is " + age + "!", content.getQuote());
        assertEquals("#implex", content.getShareHashtag().getHashtag());

        assertTrue(share.isEnabled());
        share.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), intent.getComponent().getClassName());
    }
}
