/*
 * Describes a multiple-choice answer as labeled integer options, built by chained addOption and
 * setMultiSelect calls. Options keep the order they were added in, and getOptions returns the list
 * itself. When multiSelect is set, each option value is treated as a bit flag by the view builder.
 */
package com.galvanor.lifeexpectancy;

import java.util.ArrayList;
import java.util.List;

public class EnumQuestion implements InputTypeProvider {
    private List<LabeledValue> options = new ArrayList<>();
    private boolean multiSelect;

    @Override
    public AnswerType getInputType() {
        return AnswerType.TEnum;
    }

    public EnumQuestion addOption(String label, int value) {
        options.add(new LabeledValue(label, value));
        return this;
    }

    public EnumQuestion setMultiSelect(boolean multiselect) {
        multiSelect = multiselect;
        return this;
    }

    public List<LabeledValue> getOptions() {
        return options;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }
}
