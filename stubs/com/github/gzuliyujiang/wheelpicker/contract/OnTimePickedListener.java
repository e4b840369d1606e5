package com.github.gzuliyujiang.wheelpicker.contract;

/** Stand-in for the wheel-picker library's time listener: called with the confirmed time. */
public interface OnTimePickedListener
{
    void onTimePicked(int hour, int minute, int second);
}
