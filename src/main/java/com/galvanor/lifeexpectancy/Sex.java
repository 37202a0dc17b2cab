/*
 * Sex options; the survey stores each constant's ordinal, so order fixes values.
 */
package com.galvanor.lifeexpectancy;

enum Sex {
    Male,
    Female,
}
