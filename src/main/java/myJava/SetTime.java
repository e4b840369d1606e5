/*
 * Builds a date -s command from numeric date or time parts plus a preformatted other half, then
 * runs it, hwclock -w and sync through ShellUtils, passing true as the flag each time.
 * Zero-padding keeps each field two digits wide.
 */
package myJava;

import android.util.Log;

public class SetTime {
    //日历选择 YYYY MM DD
    public static void setSystemDate(int year, int month, int day, String mTime){
        Log.d("Aopia","setSystemTime");
        // Zero-pads to two digits, so 2024, 3, 7 gives "20240307".
        String sMonth = month >= 10 ? String.valueOf(month) : "0" + String.valueOf(month);
        String sDay = day >= 10 ? String.valueOf(day) : "0" + String.valueOf(day);
        String mDate = String.valueOf( year ) + sMonth+sDay;
        Log.d("Aopia", "ShowDateTimeSelect: "+mDate);
        // mTime follows a dot, e.g. "153000" gives date -s "20240307.153000".
        String finalCmd="date -s "+"\""+mDate+"."+mTime+"\"";
        Log.d("Aopia", "Date----fianlCmd: "+finalCmd);
        ShellUtils.execCommand(finalCmd,true);
        ShellUtils.execCommand("hwclock -w",true);
        ShellUtils.execCommand("sync",true);

    }
    //时间选择 HH MM SS
    public static void setSystemTime(int hour, int minute, int second, String mDate) {
        // This readable form is only logged.
        String time = String.valueOf(hour) + "时 " + String.valueOf(minute) + "分 " + String.valueOf(second) + "秒";
        Log.d( "Aopia", "setTime: " + time );
        String sHour = hour >= 10 ? String.valueOf( hour ) : "0" + String.valueOf( hour );
        String sMin = minute >= 10 ? String.valueOf( minute ) : "0" + String.valueOf( minute );
        String sSec = second >= 10 ? String.valueOf( second ) : "0" + String.valueOf( second );
        String time_format = sHour + sMin + sSec;
        Log.d( "Aopia", "setTime: " + time_format );
        // mDate goes before the dot, e.g. "20240307" with 9, 5, 0 gives "20240307.090500".
        String final_cmd="date -s "+"\""+mDate+"."+time_format+"\"";
        Log.d( "Aopia", "Time---finalCmd: "+final_cmd);
        ShellUtils.execCommand(final_cmd,true);
        ShellUtils.execCommand("hwclock -w",true);
        ShellUtils.execCommand("sync",true);
    }


}
