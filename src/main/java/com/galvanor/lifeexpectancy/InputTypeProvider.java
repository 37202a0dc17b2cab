package com.galvanor.lifeexpectancy;

/**
 * Implemented by InputConfig and EnumQuestion, which report the answer type for a UI input.
 */
interface InputTypeProvider
{
    AnswerType getInputType();
}
