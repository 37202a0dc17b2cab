/*
 * Builds the answer widget for one question and wires it so that user input is written straight
 * back into the question with setValue. createAnswerView is the only public entry point and
 * chooses by answer type. Integer questions go through createTemplate to either a slider with a
 * text field or a rating bar. Enum questions go to a state spinner or to a group of radio buttons
 * or checkboxes. Each builder inflates its layout unattached, sets the icon, fills the widget from
 * the question's current value and then installs listeners, so the Question object is the state
 * shared between the view and the rest of the app.
 */
package com.galvanor.lifeexpectancy;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.vatadevs.lifeexpectancy.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerTemplateApplier {

    /**
     * Log tag for rejected text input and unknown answer types.
     */
    private final String TAG = "AnswerTemplateApplier";

    // region Private Methods

    private ViewGroup createSpinner(final Question q, final EnumQuestion eq, LayoutInflater inflater, final ViewGroup container){
        // Inflated with attachToRoot false; the caller adds the view to the container itself.
        final ViewGroup v = (ViewGroup) inflater.inflate(R.layout.view_enumquestion_spinner, container, false);
        Spinner spinner = v.findViewById(R.id.spinner);
        ImageView icon = v.findViewById(R.id.icon);
        icon.setBackgroundResource(q.getIcon());

        Integer value = q.getValue();

        // With no stored answer the first state, index 0, is preselected.
        final int selection = (value == null) ? 0:value;

        List<String> list = new ArrayList<>();
        for (String state : StateData.NAMES){
            list.add(state);
        }

        spinner.setAdapter(new ArrayAdapter<String>(FacebookSdk.getApplicationContext(), android.R.layout.simple_spinner_item, list));
        // A stored index at or past the end of the list is not applied, so the spinner keeps its
        // default first item instead of receiving an out-of-range selection.
        if (selection < spinner.getAdapter().getCount()) {
            spinner.setSelection(selection);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored answer is the list position, which StateEffect in the calculator
                // later uses as its index into the state table.
                q.setValue(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return v;
    }

    private ViewGroup createRating(final Question q, Integer value, final InputConfig cfg, LayoutInflater inflater, final ViewGroup container){
        final ViewGroup v = (ViewGroup) inflater.inflate(R.layout.view_ratingquestion, container, false);

        ImageView icon = v.findViewById(R.id.icon);
        icon.setBackgroundResource(q.getIcon());

        final RatingBar ratingBar = v.findViewById(R.id.ratingBar);
        // The number of stars equals the configured maximum, and a step of 1 keeps ratings whole.
        ratingBar.setMax(cfg.getMax());
        ratingBar.setStepSize(1.0F);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean fromUser) {
                // The float rating is rounded so the question always holds an integer.
                q.setValue(Math.round(ratingBar.getRating()));
            }
        });
        if (value != null)
            ratingBar.setRating(Math.round(value));

        return v;
    }

    private ViewGroup createRadioGroup(final Question q, final EnumQuestion eq, LayoutInflater inflater, final ViewGroup container){
        final ViewGroup v = (ViewGroup)inflater.inflate(R.layout.view_enumquestion, container, false);
        final RadioGroup radiogroup = v.findViewById(R.id.radiogroup);

        ImageView icon = v.findViewById(R.id.icon);
        icon.setBackgroundResource(q.getIcon());

        Integer value = q.getValue();

        // A missing answer becomes 0 here, but the single-select check below also requires value
        // != null, so an option whose value is 0 is not shown as chosen before the user answers.
        final int checkedValue = (value == null) ? 0:value;
        final boolean multiSelect = eq.isMultiSelect();

        for (LabeledValue option : eq.getOptions()) {
            CompoundButton button;
            if (multiSelect)
                button = new CheckBox(radiogroup.getContext());
            else
                button = new RadioButton(radiogroup.getContext());

            // The option value doubles as the view id so that the listener can recover the value
            // from the button alone.
            button.setId(option.value);
            // In multi-select mode each option value is a bit flag: with a stored value of 5,
            // options 1 and 4 start checked and option 2 does not.
            button.setChecked(multiSelect ? (option.value & checkedValue) != 0 : (option.value == checkedValue && value != null));
            button.setText(option.label);
            radiogroup.addView(button);
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int id = compoundButton.getId();

                    if (multiSelect) {
                        Integer val = q.getValue();
                        int currentValue = (val == null) ? 0:val;
                        // Sets or clears only this option's bit. Unchecking option 4 from 5 gives
                        // 5 & ~4 = 1.
                        currentValue = (b)? currentValue | id:currentValue & ~id;
                        q.setValue(currentValue);
                    } else {
                        // Only the newly checked button writes a value; the button being unchecked
                        // also fires with b false and is ignored.
                        if (b) q.setValue(id);
                    }
                }
            });
        }

        return v;
    }

    private ViewGroup createIntegerInput(final Question q, final Integer value, final InputConfig cfg, final LayoutInflater inflater, final ViewGroup container){

        // Inches mode applies only to the height question, and only when the current height unit's
        // symbol is "in"; the unit settings are read anew each time a view is built.
        boolean inches = (q.getProperty() == PersonProperty.HEIGHT && (new UnitSettings()).getHeightUnit().getSymbol().contentEquals("in"));

        final ViewGroup v;

        // The inches layout shows feet and inches in two fields instead of the single tvAnswer
        // field.
        if (inches)
            v = (ViewGroup) inflater.inflate(R.layout.view_integerquestion2, container, false);
        else
            v = (ViewGroup) inflater.inflate(R.layout.view_integerquestion, container, false);

        SeekBar sbValue = v.findViewById(R.id.sbValue);
        ImageView ivIcon = v.findViewById(R.id.icon);

        final double scale = cfg.getScale();
        final int max = cfg.getMax();
        final int min = cfg.getMin();

        ivIcon.setBackgroundResource(q.getIcon());
        // Progress runs from 0 to max-min, so the slider position is an offset from min. With min
        // 100 and max 250 the bar spans 0..150, and a value of 178 sits at progress 78.
        sbValue.setMax(max-min);

        if (value != null) {
            // The stored value is in base units and is multiplied by the scale only for display.
            // For example, 178 at scale 0.5 shows "89".
            final int valueInUnits = (int) Math.round(value * cfg.getScale());
            String valueString = "" + valueInUnits;
            sbValue.setProgress(value - min);

            if (!inches){
                ((EditText) v.findViewById(R.id.tvAnswer)).setText(valueString);
            }
            else{
                TextView tvAnswer = v.findViewById(R.id.etInteger2);
                ((TextView) v.findViewById(R.id.etInteger)).setText((valueInUnits / 12) + " '");
                tvAnswer.setText((valueInUnits % 12) + " ''");
            }
        }

        sbValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are handled, so the setProgress call made by the text
                // watcher does not loop back into the text field.
                if (fromUser) {
                    int answer = min + progress;
                    int valueInUnits = (int) Math.round((min + progress) * cfg.getScale());
                    String valueString = "" + valueInUnits;

                    if (!inches){
                        EditText tvAnswer = v.findViewById(R.id.tvAnswer);
                        tvAnswer.setText(valueString);
                    }
                    else {
                        TextView tvAnswer = v.findViewById(R.id.etInteger2);
                        ((TextView) v.findViewById(R.id.etInteger)).setText((valueInUnits / 12) + " '");
                        tvAnswer.setText((valueInUnits % 12)+ " ''");
                    }

                    // The unscaled base value min + progress is stored, not the displayed number.
                    q.setValue(answer);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        final EditText text = v.findViewById(R.id.tvAnswer);

        // The listener is attached only when the inflated layout contains a tvAnswer field.
        if (text != null) {
            text.addTextChangedListener(new TextWatcher() {

                // Set while the slider is being moved from here, so a text change made during that
                // time is not handled again.
                private boolean updating = false;
                // Set after a value is clamped to max, so that the nested onTextChanged fired by
                // rewriting the text is skipped.
                private boolean clamped = false;

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                    if (!clamped && !updating) {
                        try {
                            // Typed text is in display units and is divided by the scale back to
                            // base units. For example, "89" at scale 0.5 gives 178.
                            int value = (int) Math.round(Integer.parseInt(s.toString()) / scale);

                            // Out-of-range input is pulled to the nearest bound. With max 250 and
                            // scale 1, typing 300 stores 250 and rewrites the field to "250".
                            if (value > max) {
                                value = max;
                                clamped = true;
                            } else if (value < min) {
                                value = min;
                                clamped = false;
                            }

                            int textValue = (int) Math.round(value * scale);

                            if (clamped) {

                                if (text != null) {
                                    text.setText("" + textValue);
                                }

                                clamped = false;

                            }

                            // The slider follows the typed value, and the answer is then stored in
                            // base units.
                            updating = true;
                            sbValue.setProgress(value - min);
                            updating = false;

                            q.setValue(value);

                        } catch (Exception ex) {
                            // Empty or non-numeric text only logs a warning; the question keeps
                            // its previous value.
                            Log.w(TAG, "Invalid user input: " + ex);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        return v;
    }

    private ViewGroup createTemplate(final Question q, Integer val, final InputConfig cfg, LayoutInflater inflater, final ViewGroup container){

        InputType input = cfg.getType();

        // Only Textbox and Rating configurations have builders; any other input type fails with a
        // RuntimeException.
        switch (input) {
            case Textbox:
                return createIntegerInput(q, val, cfg, inflater, container);
            case Rating:
                return createRating(q, val, cfg, inflater, container);
            default:
                throw new RuntimeException("Unexpected template style: " + input);
        }
    }

    // endregion

    public ViewGroup createAnswerView(Question q, LayoutInflater inflater, final ViewGroup container) {

        ViewGroup view = null;
        InputTypeProvider answer = q.getFormula();

        AnswerType type = answer.getInputType();
        // TInt answers use the InputConfig template, and TEnum answers use a spinner for the state
        // question or buttons otherwise. Any other type only logs a warning, and null is returned.
        switch (type) {

            case TInt:
                view = createTemplate(q, q.getValue(), (InputConfig) answer, inflater, container);
                break;

            case TEnum:
                // the state group
                if (q.getProperty() == PersonProperty.STATE)
                    view = createSpinner(q, (EnumQuestion)answer, inflater, container);
                else
                    view = createRadioGroup(q, (EnumQuestion) answer, inflater, container);
                break;

            default:
                Log.w(TAG, "Unknown answer type: " + type);
                break;
        }

        return view;
    }
}
