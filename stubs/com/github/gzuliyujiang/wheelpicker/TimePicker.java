package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

/**
 * Stand-in for the wheel-picker library's TimePicker: a dialog with hour, minute and second wheels.
 */
public class TimePicker extends WheelDialog<TimeWheelLayout>
{
    private OnTimePickedListener onTimePickedListener;

    public TimePicker(Activity activity)
    {
        super(activity, new TimeWheelLayout(activity));
    }

    public void setOnTimePickedListener(OnTimePickedListener onTimePickedListener)
    {
        this.onTimePickedListener = onTimePickedListener;
    }

    @Override
    void onConfirm(int hour, int minute, int second)
    {
        if (onTimePickedListener != null) {
            onTimePickedListener.onTimePicked(hour, minute, second);
        }
    }
}
