/*
 * Estimates remaining years of life for a person from the properties they have answered. estimate
 * starts from a fitted curve of remaining years by age, converts it to an expected age at death,
 * adds the year adjustment returned by every calculator in effects, and subtracts age again. Each
 * effect reads its own properties and returns 0 when they are missing. The sex-specific effects
 * use blendByCondition, which averages the male and female figures unless the sex answer picks
 * one. Several effects are expressed relative to baseline.
 */
package com.galvanor.lifeexpectancy;

public class LifeExpectancyCalculator {

    /**
     * Reference life expectancy; the sex and health-spending effects subtract it so that they
     * return differences from this figure.
     */
    static double baseline = 78.86;
    /**
     * Every effect is simply added, so the order of this array does not change the result.
     */
    static ValueCalculator[] effects = new ValueCalculator[] {
        new RaceEffect(),
        new SexEffect(),
        new IncomeEffect(),
        new BmiEffect(),
        new HealthExpenditureEffect(),
        new SmokingEffect(),
        new AlcoholEffect(),
        new ExerciseEffect(),
        new SleepEffect(),
        new DiseaseEffect(),
        new EducationEffect(),
        new WorkQualityEffect(),
        new MeatEffect(),
        new GrainsEffect(),
        new StateEffect(),
        new FruitVegetableEffect()};

    private double baseExpectancy(double age) {
        // Fitted remaining years at a given age, never below 0. Age 0 gives about 79.17, and age
        // 40 gives about 1.98 - 40.09 + 78.79 = 40.69.
        return Math.max(0.0, 0.373788293 * Math.exp(0.0417018529 * age) - 1.00221283 * age + 78.7928146);
    }

    private static double blendByCondition(PersonState state, double male, double female) {
        // if we don't know the sex, blend (by simple average) the male/female values
        double value = (male + female) / 2;
        if (state.hasValue(PersonProperty.SEX)) {
            int sex = state.findValue(PersonProperty.SEX);

            // choose the male/female value if they explicitly selected that option
            if (sex == Sex.Female.ordinal())
                value = female;

            else if (sex == Sex.Male.ordinal())
                value = male;
        }
        return value;
    }

    public double estimate(PersonState person) {
        double age = person.getValue(PersonProperty.AGE, 0);
        // Converts remaining years to an expected age at death so that the effects shift the total
        // lifespan.
        double expected = baseExpectancy(age) + age;

        for (ValueCalculator effect : effects)
            expected += effect.calculate(person);

        // Turns the total back into remaining years, floored at 0 so the result is never negative.
        return Math.max(0.0, expected - age);
    }

    private static class RaceEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            double total = 0.0;
            if (person.hasValue(PersonProperty.RACE)) {
                int race = person.findValue(PersonProperty.RACE);
                int count = 0;
                // RACE is a bit mask, and the result is the mean of the selected coefficients. A
                // value of 5 sets bits 1 and 4, giving (0.26 + 7.81) / 2 = 4.035.
                if ((race & 1) > 0) {
                    total += 0.26;
                    ++count;
                }
                if ((race & 2) > 0) {
                    total -= 3.32;
                    ++count;
                }
                if ((race & 4) > 0) {
                    total += 7.81;
                    ++count;
                }
                if ((race & 16) > 0) {
                    total += 2.31;
                    ++count;
                }
                if ((race & 8) > 0) {
                    total += 4.03;
                    ++count;
                }

                // Guards the division when no known bit is set, which leaves the total at 0.
                if (count > 0) {
                    total /= count;
                }
            }

            return total;
        }
    }

    private static class SexEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            double total = 0.0;
            if (person.hasValue(PersonProperty.SEX)) {
                int sex = person.findValue(PersonProperty.SEX);

                if (sex == Sex.Female.ordinal()) {
                    // Gives +2.44 years for Female and -2.56 years for Male, relative to baseline.
                    total += 81.3 - LifeExpectancyCalculator.baseline;
                } else if (sex == Sex.Male.ordinal()) {
                    total += 76.3 - LifeExpectancyCalculator.baseline;
                }
            }

            return total;
        }
    }

    private static class IncomeEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {

            int total = 0;
            if (person.hasValue(PersonProperty.INCOME)) {

                int income  = person.findValue(PersonProperty.INCOME);
                int[] ranges = new int[] { 5, 15, 25, 35, 45, 75, 90, 115, 160, Integer.MAX_VALUE };
                int[] modifiers = new int[] { -6, -4, -3, -2, -1, 0, 1, 2, 3, 4 };

                // Takes the modifier for the first bound the income is below. For example, 20
                // falls in slot 2 and gives -3, while 50 falls in slot 5 and gives 0; any negative
                // income takes slot 0.
                for (int i = 0; i < ranges.length; ++i) {

                    if (income < ranges[i]) {

                        total = modifiers[i];
                        break;
                    }
                }

                // The male figure is scaled by 1.25, so a modifier of -3 gives -3.75 for males, -3
                // for females and -3.375 if sex is unknown.
                return blendByCondition(person, total * 1.25, total * 1.0);
            }

            return total;
        }
    }

    private static class BmiEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {

            if (person.hasValue(PersonProperty.HEIGHT) && person.hasValue(PersonProperty.WEIGHT)) {

                double height = person.findValue(PersonProperty.HEIGHT);
                double weight = person.findValue(PersonProperty.WEIGHT);
                // The 10000 factor matches height in centimetres and weight in kilograms. For
                // example, 70 and 175 give 22.86, which falls in the 0.0 band. A height of 0 makes
                // bmi infinite or NaN, so no band matches and the effect is 0.
                double bmi = 10000 * weight / (height * height);

                double[] ranges = new double[] { 18.5, 25, 30, Double.MAX_VALUE };
                double[] male_modifiers = new double[] { -3.0, 0.0, -1.0, -2.9 };
                double[] female_modifiers = new double[] { -1.8, 0.0, 0.0, -2.6 };

                for (int i = 0; i < ranges.length; ++i) {

                    if (bmi < ranges[i]) {

                        return blendByCondition(person, male_modifiers[i], female_modifiers[i]);
                    }
                }
            }

            return 0.0;
        }
    }

    private static class HealthExpenditureEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            double total = 0.0;
            PersonProperty healthexp = PersonProperty.HEALTHEXP;
            if (person.hasValue(healthexp)) {
                // expenditure in thousands
                double exp = 0.001 * person.findValue(healthexp);

                // regression coefficients
                double reg_logexp_coeff = 0.99399621;
                double reg_exp_coeff = 0.37348689;
                double reg_intercept = 70.89527712;

                // The answer is converted to thousands before the log-linear fit. An input of 5000
                // gives 5, so -7.96 + 1.87 + 4.10 is about -2.0; an input of 0 gives about -8.86.
                total = reg_intercept - LifeExpectancyCalculator.baseline + reg_exp_coeff * exp + reg_logexp_coeff * Math.log(12.25536496 * exp + 0.40627361);
            }

            return total;
        }
    }

    private static class SmokingEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            double total = 0.0;
            PersonProperty smoking = PersonProperty.SMOKES;
            if (person.hasValue(smoking)) {
                int smoke = person.findValue(smoking);

                // effect per smoking level
                double[] female_smoke = new double[] { 0.0, -0.2, -0.9, -5.0, -7.3 };
                double[] male_smoke = new double[] { 0.0, -1.4, -4.8, -5.3, -9.4 };

                // The smoking level indexes the tables directly and must be between 0 and 4, or
                // the array access throws.
                total = blendByCondition(person, male_smoke[smoke], female_smoke[smoke]);
            }

            return total;
        }
    }

    private static class AlcoholEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            double total = 0.0;
            PersonProperty drinks = PersonProperty.DRINKS;
            // Both drinks and sex must be answered; an unknown or other sex value gives 0.
            if (person.hasValue(drinks) && person.hasValue(PersonProperty.SEX)) {
                int sex = person.findValue(PersonProperty.SEX);
                int drinking = person.findValue(drinks);

                if (sex == Sex.Female.ordinal()) {
                    // For females, 4 to 7 drinks gives +1.0 and 8 or more gives -1.0. For males,
                    // 15 to 29 gives -1.7 and 30 or more gives -3.1.
                    if (drinking >= 4) {
                        total = (drinking < 8) ? 1.0 : -1.0;
                    }
                } else if (sex == Sex.Male.ordinal()) {
                    if (drinking >= 15) {
                        total = (drinking < 30) ? -1.7 : -3.1;
                    }
                }
            }

            return total;
        }
    }

    private static class ExerciseEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            double total = 0.0;
            PersonProperty exercise = PersonProperty.EXERCISE;
            if (person.hasValue(exercise)) {
                int exerciseLevel = person.findValue(exercise);

                if (exerciseLevel >= 1) {
                    // Level 1 gives 1.5, levels 2 and 3 give 3.2, levels of 4 or more give 4.3,
                    // and levels below 1 give 0.
                    total = (exerciseLevel < 2) ? 1.5 : ((exerciseLevel < 4) ? 3.2 : 4.3);
                }
            }

            return total;
        }
    }

    private static class SleepEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            double total = 0.0;
            PersonProperty sleep = PersonProperty.SLEEP;
            if (person.hasValue(sleep)) {
                int sleepTime = person.findValue(sleep);

                // Under 5 gives -5 and 5 gives -3. Values 6 to 8 give 0, and 9 or more gives -3.
                if (sleepTime < 5) {
                    total = -5.0;
                } else if (sleepTime < 6) {
                    total = -3.0;
                } else if (sleepTime >= 9) {
                    total = -3.0;
                }
            }

            return total;
        }
    }

    private static class DiseaseEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            double total = 0.0;
            PersonProperty diseases = PersonProperty.DISEASES;
            if (person.hasValue(diseases)) {
                // bit mask, each set bit subtracts that condition's effect
                int disease = person.findValue(diseases);

                // Bits combine by addition; a mask of 6 sets bits 2 and 4 for -14.8 in total.
                if ((disease & 4) > 0)
                    total -= 7.40;

                if ((disease & 32) > 0)
                    total -= 5.1;

                if ((disease & 64) > 0)
                    total -= 4.1;

                if ((disease & 128) > 0)
                    total -= 15.3;

                if ((disease & 2) > 0)
                    total -= 7.40;

                if ((disease & 256) > 0)
                    total -= 3.9;
            }

            return total;
        }
    }

    private static class EducationEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            double total = 0.0;
            PersonProperty education = PersonProperty.EDUCATION;
            if (person.hasValue(education)) {
                int eduLevel = person.findValue(education);
                double[] maleEffects = new double[] { -8, -1, 0.0, 7.0 };
                double[] femaleEffects = new double[] { -8, -2.0, 0.0, 4.0 };
                // The education answer indexes the four-entry tables directly and must be between
                // 0 and 3, or the array access throws.
                total = blendByCondition(person, maleEffects[eduLevel], femaleEffects[eduLevel]);
            }

            return total;
        }
    }

    private static class WorkQualityEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            PersonProperty relation = PersonProperty.RELQUALITY;
            PersonProperty work = PersonProperty.WORKQUALITY;
            // A missing answer counts as 2.5, so two missing answers sum to 5, which maps to 0.
            double rel = person.hasValue(relation) ? person.findValue(relation) : 2.5;
            double emp = person.hasValue(work) ? person.findValue(work) : 2.5;
            double total = rel + emp;
            double min = 0, max = 10;
            float newMin = -3.0f, newMax = 3.0f;
            // Maps the sum linearly from 0..10 onto -3..3; for example, 4 + 5 = 9 gives 9 * 0.6 -
            // 3 = 2.4.
            total = (total - min) * (newMax - newMin) / (max - min) + newMin;

            return total;
        }
    }

    private static class MeatEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            PersonProperty meat = PersonProperty.MEAT;
            // At 120 or more the effect is -1.4 for males, -2.4 for females and -1.9 if sex is
            // unknown.
            return (person.hasValue(meat) && person.findValue(meat) >= 120) ? blendByCondition(person, -1.4, -2.4) : 0.0;
        }
    }

    private static class GrainsEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            PersonProperty grains = PersonProperty.GRAINS;
            // The effect grows linearly with no cap; an answer of 3 gives +1.5.
            return (person.hasValue(grains)) ? person.findValue(grains) * 0.5 : 0.0;
        }
    }

    private static class StateEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            double total = 0.0;
            PersonProperty stateProperty = PersonProperty.STATE;
            if (person.hasValue(stateProperty)) {
                int state = person.findValue(stateProperty);
                double avg = StateData.getAverage();
                // An index past the end of the table leaves the effect at 0; otherwise the result
                // is the state's figure minus the mean of all states.
                if(state < StateData.EXPECTANCY.length)
                    total = StateData.EXPECTANCY[state] - avg;
            }

            return total;
        }
    }

    private static class FruitVegetableEffect implements ValueCalculator {
        @Override
        public double calculate(PersonState person) {
            double total = 0.0;
            PersonProperty fruits = PersonProperty.FRUITSANDVEGGIES;

            if (person.hasValue(fruits)) {
                int value = person.findValue(fruits);
                // Values under 4 give -1.5 and values of 4 to 6 give -0.5. Values of 7 to 13 give
                // 0, and from 14 the bonus steps up every 7 until it reaches 1.5 at 35.
                if (value < 4) {
                    total = -1.5;
                } else if (value < 7) {
                    total = -0.5;
                } else if (value >= 14) {
                    total = (value < 21) ? 0.5 : ((value < 28) ? 1.0 : ((value < 35) ? 1.2 : 1.5));
                }
            }

            return total;
        }
    }
}
