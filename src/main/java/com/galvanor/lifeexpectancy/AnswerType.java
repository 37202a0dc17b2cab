package com.galvanor.lifeexpectancy;

/**
 * Answer kinds a question formula can report. Views exist only for TInt and TEnum.
 */
public enum AnswerType {
    TInt, // integer type (like a slider)
    TYesNo, // boolean type (currently unsupported)
    TEnum, // multiple choice (like radio button)
}
