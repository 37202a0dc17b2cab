package com.galvanor.lifeexpectancy;

/**
 * Implemented by InputConfig, which reports the answer type for a UI input.
 */
interface InputTypeProvider
{
    AnswerType getInputType();
}
