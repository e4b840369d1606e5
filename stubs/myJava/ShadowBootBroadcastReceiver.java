package myJava;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/**
 * Stand-in for the app's Qt C++ side behind BootBroadcastReceiver's natives, a Robolectric shadow.
 * It logs each call with its arguments and keeps the calls, in order, in calls.
 */
@Implements(BootBroadcastReceiver.class)
public class ShadowBootBroadcastReceiver extends ShadowBroadcastReceiver
{
    public static final List<String> calls = new ArrayList<>();

    private static void call(String call)
    {
        Log.d("Aopia", "Qt stand-in: " + call);
        calls.add(call);
    }

    @Implementation
    protected static void GetUDiskMsg(int index, String param) { call("GetUDiskMsg(" + index + ", " + param + ")"); }

    @Implementation
    protected static void Get_dateTime(int index) { call("Get_dateTime(" + index + ")"); }

    @Implementation
    protected static void SelectUDiskFile(String file_path, String file_suffix)
    {
        call("SelectUDiskFile(" + file_path + ", " + file_suffix + ")");
    }
}
