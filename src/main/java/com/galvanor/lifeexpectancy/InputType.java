/*
 * Kinds of UI input an InputConfig can describe: textbox or rating.
 */
package com.galvanor.lifeexpectancy;

enum InputType
{
    Textbox,
    Rating
}
