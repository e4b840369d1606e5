package com.github.gzuliyujiang.wheelpicker.entity;

import java.time.LocalTime;

/** Stand-in for the wheel-picker library's TimeEntity: a fixed time of day. */
public class TimeEntity
{
    public final int hour, minute, second;

    private TimeEntity(int hour, int minute, int second)
    {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public static TimeEntity target(int hour, int minute, int second)
    {
        return new TimeEntity(hour, minute, second);
    }

    public static TimeEntity now()
    {
        LocalTime now = LocalTime.now();
        return target(now.getHour(), now.getMinute(), now.getSecond());
    }
}
