/*
 * Checks the answer views that AnswerTemplateApplier builds. Each test makes a Question over one
 * shared PersonState, inflates its view into a throwaway FrameLayout and drives the widgets. It
 * then reads the stored value back from the state. The cases cover a scaled and clamped number
 * tied to a seek bar, height in feet and inches, check boxes stored as a bit mask, a rating bar
 * and the state spinner.
 */
package com.galvanor.lifeexpectancy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.vatadevs.lifeexpectancy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerTemplateApplierTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PersonState state = new PersonState();

    /**
     * The widgets write straight into state, so the assertions read state rather than the view.
     */
    private ViewGroup view(PersonProperty property, InputTypeProvider formula) {
        Question q = new Question(state, property).setFormula(formula).setIcon(R.drawable.usa);
        return new AnswerTemplateApplier().createAnswerView(q, LayoutInflater.from(activity), new FrameLayout(activity));
    }

    @Test
    public void typedNumbersAreScaledAndClampedToTheRange() {
        // The range 10..100 is in stored units and the scale is 2.0. The field shows the stored
        // value times 2, and the seek bar starts at 0 for the minimum.
        ViewGroup view = view(PersonProperty.AGE, new InputConfig(InputType.Textbox).setRange(10, 100).setScale(2.0));
        EditText text = view.findViewById(R.id.tvAnswer);
        SeekBar seekBar = view.findViewById(R.id.sbValue);

        text.setText("100");
        // 100 typed, divided by the scale 2, stores 50.
        assertEquals(Integer.valueOf(50), state.findValue(PersonProperty.AGE));
        // The seek bar sits at 50 - 10 = 40.
        assertEquals(40, seekBar.getProgress());
        // Above max the field is rewritten with max.
        text.setText("300");
        // 300 / 2 = 150 is clamped to 100, and the field shows 100 × 2 = 200.
        assertEquals(Integer.valueOf(100), state.findValue(PersonProperty.AGE));
        assertEquals("200", text.getText().toString());
        // Below min min is stored, and the typed text stays.
        text.setText("8");
        // 8 / 2 = 4 is clamped up to 10, and the seek bar goes to 0.
        assertEquals(Integer.valueOf(10), state.findValue(PersonProperty.AGE));
        assertEquals("8", text.getText().toString());
        assertEquals(0, seekBar.getProgress());
        // Text that is no number leaves the answer.
        text.setText("");
        assertEquals(Integer.valueOf(10), state.findValue(PersonProperty.AGE));
        // A drag writes the text and the answer.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 20, true);
        assertEquals(Integer.valueOf(30), state.findValue(PersonProperty.AGE));
        assertEquals("60", text.getText().toString());
    }

    @Test
    public void heightInInchesShowsFeetAndInches() {
        // The test runs in the US locale, so height shows in inches.
        state.setValue(PersonProperty.HEIGHT, 180);
        // 180 × 0.393701 ≈ 70.9 inches, shown as 5 feet and 11 inches.
        ViewGroup view = view(PersonProperty.HEIGHT, new InputConfig(InputType.Textbox).setRange(54, 272).setScale(0.393701));
        // This view has no single answer field; feet and inches each get their own field.
        assertNull(view.findViewById(R.id.tvAnswer));
        assertEquals("5 '", TestApp.text(view, R.id.etInteger));
        assertEquals("11 ''", TestApp.text(view, R.id.etInteger2));

        SeekBar seekBar = view.findViewById(R.id.sbValue);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 100, true);
        // Progress 100 maps to 54 + 100 = 154 stored. That is about 60.6 inches, shown as 5 and 1.
        assertEquals(Integer.valueOf(154), state.findValue(PersonProperty.HEIGHT));
        assertEquals("5 '", TestApp.text(view, R.id.etInteger));
        assertEquals("1 ''", TestApp.text(view, R.id.etInteger2));
    }

    @Test
    public void multipleChoiceStoresABitMask() {
        // 5 is 1 | 4, so the first and third boxes start checked.
        state.setValue(PersonProperty.RACE, 5);
        ViewGroup view = view(PersonProperty.RACE, new EnumQuestion().setMultiSelect(true)
                .addOption("one", 1).addOption("two", 2).addOption("four", 4));
        RadioGroup group = view.findViewById(R.id.radiogroup);
        CheckBox one = (CheckBox) group.getChildAt(0);
        CheckBox two = (CheckBox) group.getChildAt(1);
        assertTrue(one.isChecked());
        assertFalse(two.isChecked());
        assertTrue(((CheckBox) group.getChildAt(2)).isChecked());

        // Unchecking "one" clears bit 1, so 5 becomes 4.
        one.performClick();
        assertEquals(Integer.valueOf(4), state.findValue(PersonProperty.RACE));
        // Checking "two" sets bit 2, so 4 | 2 = 6.
        two.performClick();
        assertEquals(Integer.valueOf(6), state.findValue(PersonProperty.RACE));
    }

    @Test
    public void ratingAndStateSpinnerWriteTheirAnswers() {
        // A rating of 4 on the 0..5 bar is stored as 4, with no scaling.
        ViewGroup rating = view(PersonProperty.WORKQUALITY, new InputConfig(InputType.Rating).setRange(0, 5));
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals(Integer.valueOf(4), state.findValue(PersonProperty.WORKQUALITY));

        TestApp.install();
        ViewGroup view = view(PersonProperty.STATE, new EnumQuestion());
        // The spinner is put on screen, and the main looper runs before the answer is read,
        // because a Spinner delivers its selection through a posted callback.
        activity.setContentView(view);
        Spinner spinner = view.findViewById(R.id.spinner);
        // The spinner lists every name in StateData.NAMES, so a selection is a position in that
        // array.
        assertEquals(StateData.NAMES.length, spinner.getAdapter().getCount());
        spinner.setSelection(11);
        TestApp.idle();
        assertEquals("Hawaii", spinner.getSelectedItem());
        // The state keeps the position 11, not the text "Hawaii".
        assertEquals(Integer.valueOf(11), state.findValue(PersonProperty.STATE));
    }
}
