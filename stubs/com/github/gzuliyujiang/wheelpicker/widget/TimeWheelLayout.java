/*
 * Each wheel, hours too, spans 0 to 59, unlike the library, whose 24-hour hour wheel ends at 23.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

/** Stand-in for the wheel-picker library's TimeWheelLayout: hour, minute and second wheels. */
public class TimeWheelLayout extends BaseWheelLayout
{
    public TimeWheelLayout(Context context)
    {
        super(context);
    }

    @Override
    int floor(int i)
    {
        return 0;
    }

    @Override
    int ceiling(int i)
    {
        return 59;
    }

    /** The stand-in always shows all three wheels. */
    public void setTimeMode(int timeMode)
    {
    }

    public void setTimeLabel(String hour, String minute, String second)
    {
        setLabels(hour, minute, second);
    }

    public void setRange(TimeEntity startValue, TimeEntity endValue, TimeEntity defaultValue)
    {
        setRange(new int[]{startValue.hour, startValue.minute, startValue.second},
                new int[]{endValue.hour, endValue.minute, endValue.second},
                new int[]{defaultValue.hour, defaultValue.minute, defaultValue.second});
    }
}
