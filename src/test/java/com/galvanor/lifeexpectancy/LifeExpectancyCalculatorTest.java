/*
 * Checks LifeExpectancyCalculator.estimate through effects, where an effect is the estimate with
 * some answers set minus the estimate with none. The cases cover sex-specific figures and their
 * blend for an unknown sex, bit-mask and bracket answers, the state offset and age.
 */
package com.galvanor.lifeexpectancy;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LifeExpectancyCalculatorTest {
    private final LifeExpectancyCalculator calculator = new LifeExpectancyCalculator();
    /**
     * The estimate with no answers; every effect is measured against this value.
     */
    private final double base = calculator.estimate(new PersonState());

    /**
     * The estimate's change when these properties are set, one value after another.
     */
    private double effect(Object... propertiesAndValues) {
        PersonState state = new PersonState();
        // The arguments come in property-value pairs. An odd count runs past the end of the array,
        // and a value that is not an Integer fails the cast.
        for (int i = 0; i < propertiesAndValues.length; i += 2) {
            state.setValue((PersonProperty) propertiesAndValues[i], (Integer) propertiesAndValues[i + 1]);
        }
        return calculator.estimate(state) - base;
    }

    @Test
    public void sexPicksTheMenOrWomenFigureAndUnknownBlendsThem() {
        int heavy = SmokingStatus.Heavy.ordinal();
        int male = Sex.Male.ordinal();
        int female = Sex.Female.ordinal();
        // Each sex adds its own shift, -2.56 for men and +2.44 for women, on top of the answer's
        // sex-specific figure.
        assertEquals(-9.4 - 2.56, effect(PersonProperty.SEX, male, PersonProperty.SMOKES, heavy), 0.01);
        assertEquals(-7.3 + 2.44, effect(PersonProperty.SEX, female, PersonProperty.SMOKES, heavy), 0.01);
        // With sex unset, the men's and women's smoking figures are averaged and no sex shift is
        // added.
        assertEquals((-9.4 - 7.3) / 2, effect(PersonProperty.SMOKES, heavy), 0.01);
        // Income 30 gives -2, a quarter more for men.
        assertEquals(-2.5 - 2.56, effect(PersonProperty.SEX, male, PersonProperty.INCOME, 30), 0.01);
        // With sex unset, income 30 gives the mean of -2.5 and -2, which is -2.25.
        assertEquals(-2.25, effect(PersonProperty.INCOME, 30), 0.01);
        // Drinking counts only with a known sex.
        assertEquals(0.0, effect(PersonProperty.DRINKS, 50), 0.01);
        assertEquals(-3.1 - 2.56, effect(PersonProperty.SEX, male, PersonProperty.DRINKS, 50), 0.01);
        // Five drinks give women +1.0, while 50 give men -3.1.
        assertEquals(1.0 + 2.44, effect(PersonProperty.SEX, female, PersonProperty.DRINKS, 5), 0.01);
    }

    @Test
    public void bitMasksAndBracketsPickTheirEffects() {
        // White plus Asian give the mean of both.
        assertEquals((0.26 + 7.81) / 2, effect(PersonProperty.RACE, 1 | 4), 0.01);
        // Every disease counts.
        assertEquals(-7.4 - 5.1 - 3.9, effect(PersonProperty.DISEASES, 4 | 32 | 256), 0.01);
        // BMI 22.9 is neutral, 31 is obese.
        assertEquals(0.0, effect(PersonProperty.HEIGHT, 175, PersonProperty.WEIGHT, 70), 0.01);
        // 90 / 1.7² ≈ 31.1 falls in the obese bracket, and with sex unset the two obese figures
        // are averaged.
        assertEquals((-2.9 - 2.6) / 2, effect(PersonProperty.HEIGHT, 170, PersonProperty.WEIGHT, 90), 0.01);
        // Five hours of sleep costs 3 years, while eight hours costs nothing.
        assertEquals(-3.0, effect(PersonProperty.SLEEP, 5), 0.01);
        assertEquals(0.0, effect(PersonProperty.SLEEP, 8), 0.01);
        assertEquals(2.4, effect(PersonProperty.WORKQUALITY, 5, PersonProperty.RELQUALITY, 4), 0.01);
        assertEquals(4.3, effect(PersonProperty.EXERCISE, 5), 0.01);
        assertEquals(1.0, effect(PersonProperty.FRUITSANDVEGGIES, 25), 0.01);
    }

    @Test
    public void stateIsAnOffsetFromTheMeanOfAllStates() {
        int hawaii = java.util.Arrays.asList(StateData.NAMES).indexOf("Hawaii");
        // Hawaii adds its own figure minus the mean of all states.
        assertEquals(StateData.EXPECTANCY[hawaii] - StateData.getAverage(), effect(PersonProperty.STATE, hawaii), 0.001);
        // One past the last index is outside the table and adds nothing.
        assertEquals(0.0, effect(PersonProperty.STATE, StateData.NAMES.length), 0.001);
    }

    @Test
    public void olderPeopleHaveFewerYearsLeftButAReachHigherAge() {
        // Adding base back turns each effect into the estimate for that age.
        double at40 = effect(PersonProperty.AGE, 40) + base;
        double at70 = effect(PersonProperty.AGE, 70) + base;
        // With no answers, the estimate is 79.17 years.
        assertEquals(79.17, base, 0.01);
        // At 70 fewer years remain than at 40, yet age plus years left is higher, so the reached
        // age grows with the years already lived.
        assertTrue(at70 < at40 && 70 + at70 > 40 + at40);
    }
}
