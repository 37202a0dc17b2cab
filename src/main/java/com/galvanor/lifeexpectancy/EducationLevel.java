/*
 * Five education levels ordered from lowest to highest attainment.
 */
package com.galvanor.lifeexpectancy;

enum EducationLevel {
    LessThanHighSchoolGraduate,
    HighSchoolGraduate,
    SomeCollege,
    CollegeGraduate,
    GraduateDegree
}
