/*
 * Builds the fixed survey about a PersonState. Each Question binds one PersonProperty to a prompt,
 * an input form (an EnumQuestion of labelled integer options or an InputConfig with a range), an
 * icon and an HTML help page, and some add a category and a best value. addQuestion either drops
 * each question or files it as basic or advanced, using the locale and the question's enabled and
 * optional flags. getQuestions returns the basic questions, then the advanced ones on request,
 * each in constructor order.
 */
package com.galvanor.lifeexpectancy;

import android.util.Log;

import com.vatadevs.lifeexpectancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.galvanor.lifeexpectancy.PersonProperty.*;

public class SurveyQuestions
{
    private static final String TAG = SurveyQuestions.class.getName();
    /**
     * Non-optional questions that passed addQuestion's filter, in insertion order.
     */
    private List<Question> basicQuestions = new ArrayList<>();
    /**
     * Optional questions; they are returned only when getQuestions is called with advanced true.
     */
    private List<Question> advancedQuestions = new ArrayList<>(); 
    /**
     * Fixed in the constructor; a later change of the default locale doesn't refilter the lists.
     */
    private boolean isUsa;
    /**
     * Field initializers run before the constructor body, so the weight and height questions below
     * can read these units.
     */
    private UnitSettings units = new UnitSettings();

    public SurveyQuestions(PersonState state)
    {
        // Must be set before the first addQuestion, which reads it; only the exact country code
        // "US" counts.
        isUsa = Locale.getDefault().getCountry().equals("US");
        Log.i(TAG, "USA = " + isUsa);
        // Called with setEnabled(true); addQuestion keeps a question whose isEnabled() is true
        // only when isUsa holds, and INCOME and HEALTHEXP are set up the same way.
        addQuestion(new Question(state, STATE)
                .setEnabled(true)
                .setText("Where do you live?")
                .setFormula(new EnumQuestion())
                .setIcon(R.drawable.usa)
                .setHtmlPath("state.htm")
                );
        // Stored values are Sex ordinals: Male 0, Female 1.
        addQuestion(new Question(state, SEX)
                .setText("What's your sex?")
                .setFormula(new EnumQuestion()
                        .addOption("Male", Sex.Male.ordinal())
                        .addOption("Female", Sex.Female.ordinal())
                        )
                .setIcon(R.drawable.rest)
                .setHtmlPath("gender.htm")
                );
        // Free-text input given the range 0 to 100.
        addQuestion(new Question(state, AGE)
                .setText("What's your age?")
                .setFormula(new InputConfig(InputType.Textbox).setRange(0, 100))
                .setIcon(R.drawable.clock)
                .setHtmlPath("age.htm")
                );
        // The prompt symbol and the scale come from the weight unit, so the shown unit matches the
        // scaling; range 2 to 178 with best value 78.
        addQuestion(new Question(state, WEIGHT)
                .setText(String.format("What's your weight (%s)?", units.getWeightUnit().getSymbol()))
                .setFormula(new InputConfig(InputType.Textbox).setRange(2, 178).setScale(units.getWeightUnit().getFactor()))
                .setIcon(R.drawable.weight)
                .setHtmlPath("bmi.htm")
                .setCategory("Weight")
                .setBestValue(78)
                );
        // Scale comes from the height unit, range 54 to 272; unlike the weight prompt, this prompt
        // names no unit.
        addQuestion(new Question(state, HEIGHT)
                .setText("What's your height?")
                .setFormula(new InputConfig(InputType.Textbox)
                        .setRange(54, 272)
                        .setScale(units.getHeightUnit().getFactor()))
                .setIcon(R.drawable.ruler)
                .setHtmlPath("bmi.htm")
                );
        // Values are SmokingStatus ordinals, 0 for Never up to 4 for Heavy, and the best value is
        // Never's 0.
        addQuestion(new Question(state, SMOKES)
                .setText("Do you smoke?")
                .setFormula(new EnumQuestion()
                        .addOption("Never", SmokingStatus.Never.ordinal())
                        .addOption("Quit 2+ yrs ago", SmokingStatus.LongTermQuitter.ordinal())
                        .addOption("Just quit", SmokingStatus.ShortTermQuitter.ordinal())
                        .addOption("Less than 5 cig / day", SmokingStatus.Light.ordinal())
                        .addOption("5+ cig / day", SmokingStatus.Heavy.ordinal())
                        )
                .setIcon(R.drawable.cigar)
                .setHtmlPath("smoke.htm")
                .setCategory("Bad habits")
                .setBestValue(SmokingStatus.Never.ordinal())
                );
        // Multi-select values are distinct bits, so a combined choice is their OR,
        // e.g. White plus Asian gives 1 | 4 = 5. New options need an unused power of two.
        addQuestion(new Question(state, RACE)
                .setText("What's your race?")
                .setFormula(new EnumQuestion()
                        .setMultiSelect(true)
                        .addOption("Black", 2)
                        .addOption("White", 1)
                        .addOption("Asian", 4)
                        .addOption("Hispanic", 8)
                        .addOption("Native", 16)
                        )
                .setIcon(R.drawable.race)
                .setHtmlPath("race.htm")
                );
        // Textbox from 0 to 500, in thousands of dollars per the prompt; best value 1000.
        addQuestion(new Question(state, INCOME)
                .setEnabled(true)
                .setText("What's your annual household income, $K?")
                .setFormula(new InputConfig(InputType.Textbox).setRange(0, 500))
                .setIcon(R.drawable.income)
                .setHtmlPath("income.htm")
                .setCategory("Income")
                .setBestValue(1000)
                );
        // Each range stores one hour count, e.g. "6 to 9" as 8 and "less than 5" as 4. Options are
        // listed out of numeric order, and the best value is 7.
        addQuestion(new Question(state, SLEEP)
                .setText("How many hours do you sleep per day?")
                .setFormula(new EnumQuestion()
                        .addOption("6 to 9", 8)
                        .addOption("5 to 6", 5)
                        .addOption("more than 9", 10)
                        .addOption("less than 5", 4)
                        )
                .setIcon(R.drawable.sleep)
                .setHtmlPath("sleep.htm")
                .setCategory("Sleep")
                .setBestValue(7)
                );
        // Stores grams: 0 for under 120 g, 240 for over.
        addQuestion(new Question(state, MEAT)
                .setText("How much red or precessed meat do you eat per day?")
                .setFormula(new EnumQuestion()
                        .addOption("Less than 120g (4.2 oz)", 0)
                        .addOption("More than 120g (4.2 oz)", 240)
                        )
                .setIcon(R.drawable.meat)
                .setHtmlPath("redmeat.htm")
                .setCategory("Food")
                .setBestValue(0)
                );
        // A 0 to 5 rating with best value 5; RELQUALITY below uses the same category and help
        // page.
        addQuestion(new Question(state, WORKQUALITY)
                .setText("Do you like what you do at work?")
                .setFormula(new InputConfig(InputType.Rating).setRange(0, 5))
                .setIcon(R.drawable.work)
                .setHtmlPath("happiness.htm")
                .setCategory("Happiness")
                .setBestValue(5));
        // Bits 4, 32, 64 and 2 are all distinct powers of two. The
        // later optional DISEASES question uses 128 and 256, so no value collides with these.
        addQuestion(new Question(state, DISEASES)
                .setText("Do you have any of these diseases?")
                .setFormula(new EnumQuestion()
                        .setMultiSelect(true)
                        .addOption("Cancer", 4)
                        .addOption("Heart Disease", 32)
                        .addOption("CLRD (Asthma, etc.)", 64)
                        .addOption("Diabetes", 2)
                        )
                .setIcon(R.drawable.diseases)
                .setHtmlPath("diseases.htm")
                );
        // Same 0 to 5 rating scheme as WORKQUALITY.
        addQuestion(new Question(state, RELQUALITY)
                .setText("Are you happy with your current relationship?")
                .setFormula(new InputConfig(InputType.Rating).setRange(0, 5))
                .setIcon(R.drawable.relation)
                .setHtmlPath("happiness.htm")
                .setCategory("Happiness")
                .setBestValue(5)
                );
        // Optional, so it lands in the advanced list; values are EducationLevel ordinals and the
        // best is CollegeGraduate.
        addQuestion(new Question(state, EDUCATION)
                .setOptional(true)
                .setText("What's your education?")
                .setFormula(new EnumQuestion()
                        .addOption("Less than high school", EducationLevel.LessThanHighSchoolGraduate.ordinal())
                        .addOption("High school graduate", EducationLevel.HighSchoolGraduate.ordinal())
                        .addOption("Some college", EducationLevel.SomeCollege.ordinal())
                        .addOption("College degree", EducationLevel.CollegeGraduate.ordinal())
                        )
                .setIcon(R.drawable.education)
                .setHtmlPath("edu.htm")
                .setCategory("Education")
                .setBestValue(EducationLevel.CollegeGraduate.ordinal())
                );
        // Each label stores an integer, e.g. "One serving" as 7 and "Five or more" as 35; best
        // value 50.
        addQuestion(new Question(state, FRUITSANDVEGGIES)
                .setOptional(true)
                .setText("How many servings of fruits and veggies do you eat per day?")
                .setFormula(new EnumQuestion()
                        .addOption("Less than a half", 0)
                        .addOption("Half of a serving", 4)
                        .addOption("One serving", 7)
                        .addOption("Two servings", 14)
                        .addOption("Three to four servings", 25)
                        .addOption("Five or more", 35)
                        )
                .setIcon(R.drawable.fv)
                .setHtmlPath("fv.htm")
                .setCategory("Food")
                .setBestValue(50)
                );
        // Optional textbox for 0 to 5 servings, best value 5.
        addQuestion(new Question(state, GRAINS)
                .setOptional(true)
                .setText("How many servings of unprocessed grains do you eat per day?")
                .setFormula(new InputConfig(InputType.Textbox).setRange(0, 5))
                .setIcon(R.drawable.grains)
                .setHtmlPath("grains.htm")
                .setCategory("Food")
                .setBestValue(5)
                );
        // Writes the same DISEASES property as the basic question and reuses its icon and help
        // page.
        addQuestion(new Question(state, DISEASES)
                .setOptional(true)
                .setText("Do you have any of these diseases?")
                .setFormula(new EnumQuestion()
                        .setMultiSelect(true)
                        .addOption("Liver Disease", 128)
                        .addOption("Cerebrovascular Disease", 256)
                        )
                .setIcon(R.drawable.diseases)
                .setHtmlPath("diseases.htm")
                );
        // Under addQuestion's filter, an enabled and optional question is kept only when isUsa
        // holds, and then only in the advanced list.
        addQuestion(new Question(state, HEALTHEXP)
                .setEnabled(true)
                .setOptional(true)
                .setText("How much do you spend on your health per year (USD)?")
                .setFormula(new InputConfig(InputType.Textbox).setRange(0, 9500))
                .setIcon(R.drawable.healthexp)
                .setHtmlPath("healthexp.htm")
                .setCategory("Health")
                .setBestValue(9500)
                );
        // Weekly counts are stored as one number per band, e.g. "4 to 7" as 5 and "30 or more" as
        // 50; best value 0.
        addQuestion(new Question(state, DRINKS)
                .setOptional(true)
                .setText("How many drinks do you have per week?")
                .setFormula(new EnumQuestion()
                        .addOption("3 or less", 1)
                        .addOption("4 to 7", 5)
                        .addOption("8 to 14", 11)
                        .addOption("15 to 29", 23)
                        .addOption("30 or more", 50)
                        )
                .setIcon(R.drawable.drink)
                .setHtmlPath("drink.htm")
                .setCategory("Bad habits")
                .setBestValue(0)
                );
        // Hours per week per band: "4 or more" stores 5 and "less than 1" stores 0; best value 5.
        addQuestion(new Question(state, EXERCISE)
                .setOptional(true)
                .setText("How many hours do you exercise per week?")
                .setFormula(new EnumQuestion()
                        .addOption("4 or more", 5)
                        .addOption("2 to 4", 3)
                        .addOption("1 to 2", 1)
                        .addOption("less than 1", 0)
                )
                .setIcon(R.drawable.exercise)
                .setHtmlPath("activity.htm")
                .setCategory("Activity")
                .setBestValue(5)
        );
    }

    /**
     * Keeps a question when isEnabled() is false or the locale is US, so outside the US enabled
     * questions are dropped. Kept questions go to the advanced list if optional, otherwise to the
     * basic list.
     */
    private void addQuestion(Question question) {
        if ( ! question.isEnabled() || isUsa) {
            if ( ! question.isOptional()) {
                basicQuestions.add(question);
            } else {
                advancedQuestions.add(question);
            }
        }
    }
    
    /**
     * Returns a new list on each call, basic questions first, so callers may change it without
     * touching the stored lists; the Question objects themselves are shared.
     */
    public List<Question> getQuestions(boolean advanced) {
        List<Question> list = new ArrayList<>();
        list.addAll(basicQuestions);
        if (advanced) {
            list.addAll(advancedQuestions);
        }
        return list;
    }
    
    /**
     * Gives the same result as getQuestions with the same flag.
     */
    public List<Question> getAllQuestions(boolean advanced) {
        return getQuestions(advanced);
    }
}
