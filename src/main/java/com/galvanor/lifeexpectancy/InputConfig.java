/*
 * Holds how a UI input is shown: its InputType, an integer min/max range and a scale factor, set
 * through setters that return the same object so calls can chain. Range stays 0 to 0 and scale 1.0
 * until the setters are called.
 */
package com.galvanor.lifeexpectancy;

/**
 * Configuration for inputs in the UI.
 */
public class InputConfig implements InputTypeProvider
{
    private InputType type;
    private int min = 0;
    private int max = 0;
    private double scale = 1.0;

    public InputConfig(InputType type)
    {
        this.type = type;
    }

    /**
     * Reports TInt whatever the InputType, so textbox and rating configs give the same answer
     * type.
     */
    @Override
    public AnswerType getInputType()
    {
        return AnswerType.TInt;
    }

    public InputConfig setScale(double scale)
    {
        this.scale = scale;
        return this;
    }

    public InputConfig setRange(int min, int max)
    {
        this.min = min;
        this.max = max;
        return this;
    }

    public InputType getType()
    {
        return type;
    }

    public int getMax()
    {
        return max;
    }

    public int getMin()
    {
        return min;
    }

    public double getScale()
    {
        return scale;
    }
}
