package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

/**
 * Stand-in for the wheel-picker library's DatePicker: a dialog with year, month and day wheels.
 */
public class DatePicker extends WheelDialog<DateWheelLayout>
{
    private OnDatePickedListener onDatePickedListener;

    public DatePicker(Activity activity)
    {
        super(activity, new DateWheelLayout(activity));
    }

    public void setOnDatePickedListener(OnDatePickedListener onDatePickedListener)
    {
        this.onDatePickedListener = onDatePickedListener;
    }

    @Override
    void onConfirm(int year, int month, int day)
    {
        if (onDatePickedListener != null) {
            onDatePickedListener.onDatePicked(year, month, day);
        }
    }
}
