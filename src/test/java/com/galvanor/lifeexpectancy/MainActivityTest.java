package com.galvanor.lifeexpectancy;

import android.os.Looper;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.vatadevs.lifeexpectancy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // The survey state is static: each test starts from an empty one, as a new process would.
        MainActivity.personState = new PersonState();
        MainActivity.repository = new SurveyQuestions(MainActivity.personState);
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsFirstQuestionAndAges() {
        assertEquals("Where do you live?", text(R.id.tvQuestionDescription));
        for (int id : new int[] {R.id.tvExpectedAge, R.id.tvAverageAge, R.id.tvMaxAge}) {
            assertTrue(text(id).matches("\\d+"));
        }
        assertTrue(Integer.parseInt(text(R.id.tvMaxAge)) > Integer.parseInt(text(R.id.tvExpectedAge)));
    }
}
