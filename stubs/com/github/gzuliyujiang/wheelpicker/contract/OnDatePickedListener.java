package com.github.gzuliyujiang.wheelpicker.contract;

/** Stand-in for the wheel-picker library's date listener: called with the confirmed date. */
public interface OnDatePickedListener
{
    void onDatePicked(int year, int month, int day);
}
