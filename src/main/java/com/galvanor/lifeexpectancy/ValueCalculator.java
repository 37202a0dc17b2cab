package com.galvanor.lifeexpectancy;

/**
 * Interface for scoring models.
 */
interface ValueCalculator
{
    /**
     * Calculate a model score given the current state.
     *
     * @param person The person to evaluate for.
     * @return The score.
     */
    double calculate(PersonState person);
}
