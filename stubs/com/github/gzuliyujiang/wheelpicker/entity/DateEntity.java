package com.github.gzuliyujiang.wheelpicker.entity;

import java.time.LocalDate;

/** Stand-in for the wheel-picker library's DateEntity: a fixed date, month counted from 1. */
public class DateEntity
{
    public final int year, month, day;

    private DateEntity(int year, int month, int day)
    {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static DateEntity target(int year, int month, int day)
    {
        return new DateEntity(year, month, day);
    }

    public static DateEntity today()
    {
        LocalDate today = LocalDate.now();
        return target(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
    }
}
