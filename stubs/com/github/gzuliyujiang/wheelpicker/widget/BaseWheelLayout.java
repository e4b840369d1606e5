package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Part of the stand-in for the wheel-picker library: three NumberPickers side by side, bounded by
 * a range. A wheel is held to the range's start (or end) only while every wheel before it stands
 * at the start (or end); elsewhere it runs from floor to ceiling.
 */
public abstract class BaseWheelLayout extends LinearLayout
{
    private final NumberPicker[] wheels = new NumberPicker[3];
    private int[] start;
    private int[] end;

    BaseWheelLayout(Context context)
    {
        super(context);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setOnValueChangedListener((picker, oldValue, newValue) -> bound(getValues()));
            addView(wheels[i]);
        }
    }

    /** The lowest and highest value of wheel i (never the first) where the range does not bound it. */
    abstract int floor(int i);

    abstract int ceiling(int i);

    int value(int i)
    {
        return wheels[i].getValue();
    }

    public int[] getValues()
    {
        return new int[]{value(0), value(1), value(2)};
    }

    void setRange(int[] start, int[] end, int[] selected)
    {
        this.start = start;
        this.end = end;
        bound(selected);
    }

    private void bound(int[] values)
    {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setMinValue(atStart ? start[i] : floor(i));
            wheels[i].setMaxValue(atEnd ? end[i] : ceiling(i));
            wheels[i].setValue(values[i]);
            atStart &= value(i) == start[i];
            atEnd &= value(i) == end[i];
        }
    }

    void setLabels(String... labels)
    {
        for (int i = 0; i < wheels.length; i++) {
            String label = labels[i];
            wheels[i].setFormatter(value -> value + label);
        }
    }

    public void setTextColor(int textColor)
    {
        for (NumberPicker wheel : wheels) {
            wheel.setTextColor(textColor);
        }
    }

    // The stand-in draws plain NumberPickers: the looks below are taken and left unused.
    public void setSelectedTextColor(int selectedTextColor)
    {
    }

    public void setCurtainEnabled(boolean curtainEnabled)
    {
    }

    public void setCurtainColor(int curtainColor)
    {
    }

    public void setIndicatorEnabled(boolean indicatorEnabled)
    {
    }

    public void setIndicatorColor(int indicatorColor)
    {
    }

    public void setResetWhenLinkage(boolean resetWhenLinkage)
    {
    }
}
