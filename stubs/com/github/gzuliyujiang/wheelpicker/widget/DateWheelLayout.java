package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.time.YearMonth;

/**
 * Stand-in for the wheel-picker library's DateWheelLayout: year, month and day wheels; the day
 * wheel follows the length of the chosen month.
 */
public class DateWheelLayout extends BaseWheelLayout
{
    public DateWheelLayout(Context context)
    {
        super(context);
    }

    @Override
    int floor(int i)
    {
        return 1;
    }

    @Override
    int ceiling(int i)
    {
        return i == 1 ? 12 : YearMonth.of(value(0), value(1)).lengthOfMonth();
    }

    /** The stand-in always shows all three wheels. */
    public void setDateMode(int dateMode)
    {
    }

    public void setDateLabel(String year, String month, String day)
    {
        setLabels(year, month, day);
    }

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue)
    {
        setRange(new int[]{startValue.year, startValue.month, startValue.day},
                new int[]{endValue.year, endValue.month, endValue.day},
                new int[]{defaultValue.year, defaultValue.month, defaultValue.day});
    }
}
