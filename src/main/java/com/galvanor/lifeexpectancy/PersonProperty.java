/*
 * Lists every property a PersonState can hold: first the survey answers used for estimation, then
 * flags recording which one-time tips were seen.
 */
package com.galvanor.lifeexpectancy;

/**
 * PersonState stores each value under the constant's name, so renaming a constant orphans its
 * saved value.
 */
public enum PersonProperty {
        SEX,
        STATE,
        RACE,
        INCOME,
        EDUCATION,
        SLEEP,
        SMOKES,
        DRINKS,
        DISEASES,
        SLEEPMEDS,
        SOCIALIZATION,
        RELIGION,
        WORKQUALITY,
        RELQUALITY,
        HEALTH,
        FRUITSANDVEGGIES,
        BEANS,
        NUTS,
        GRAINS,
        MEAT,
        FISH,
        MILK,
        SUGAR,
        SALT,
        FASTFOOD,
        AGE,
        HEIGHT,
        WEIGHT,
        HEALTHEXP,
        EXERCISE,
        // special values unrelated to age estimation
        SEEN_WELCOME,
        SEEN_EXPLANATION,
        SEEN_ADVISES,
        SEEN_REMINDERS,
    };
