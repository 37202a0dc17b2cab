/*
 * Represents one survey question: display data (text, category, icon, article path, input formula)
 * plus a link to a PersonProperty in a shared PersonState, where the answer actually lives.
 * Setters return this for chaining, and getValue and setValue delegate to the state.
 */
package com.galvanor.lifeexpectancy;

public class Question {
    private PersonState state = null;
    private String text;
    private String category;
    /**
     * Null means the question has no improvable answer. MainActivity then keeps the user's own
     * answer in both the average and maximum scenarios and leaves the question out of the advice.
     */
    private Integer bestValue = null;
    private boolean optional = false;
    private boolean enabled = false;
    private InputTypeProvider formula;
    private int icon;
    private String htmlPath;
    private PersonProperty property;

    public Question(PersonState state, PersonProperty property) {
        this.state = state;
        this.property = property;
    }

    public Question setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public Question setFormula(InputTypeProvider formula) {
        this.formula = formula;
        return this;
    }

    public Question setCategory(String category) {
        this.category = category;
        return this;
    }

    public Question setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Return the answer, if known
     * @return answer, or null
     */
    public Integer getValue() {
        return state.findValue(property);
    }

    /**
     * Set the value of the answer

     * @note This does not check if the value is consistent with answer spec.
     */
    public void setValue(Integer value) {
        // Going through the state means the value is persisted once the state is attached, and
        // listeners such as MainActivity re-estimate.
        state.setValue(property, value);
    }

    /**
     * Best possible answer, used to estimate the maximum age
     */
    public Question setBestValue(int bestValue) {
        this.bestValue = bestValue;
        return this;
    }

    public Question setText(String text) {
        this.text = text;
        return this;
    }

    public Question setOptional(boolean optional) {
        this.optional = optional;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Question setHtmlPath(String htmlFile) {
        // Stores the prefixed path: "sleep.html" becomes "articles/html/sleep.html".
        this.htmlPath = "articles/html/" + htmlFile;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public String getText() {
        return text;
    }

    public InputTypeProvider getFormula() {
        return formula;
    }

    public int getIcon() {
        return icon;
    }

    public String getHtmlPath() {
        return htmlPath;
    }

    public Integer getBestValue() {
        return bestValue;
    }

    public PersonProperty getProperty() {
        return property;
    }

    public boolean isOptional() {
        return optional;
    }
}
