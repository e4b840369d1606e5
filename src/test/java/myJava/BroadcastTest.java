/*
 * Drives BootBroadcastReceiver through Robolectric in three ways: storage broadcasts sent through
 * the application, package broadcasts handed straight to the receiver the package manager
 * resolves, and the activity's own test broadcast. Before each test, Hosts.reset clears the
 * recorded calls to the Qt side. Results are read from ShadowBootBroadcastReceiver.calls, from
 * messages under the Aopia tag in ShadowLog, or from the next activity the shadowed application
 * saw started.
 */
package myJava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Storage, package and test broadcasts reaching BootBroadcastReceiver. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetHosts() throws Exception
    {
        Hosts.reset();
    }

    private void send(Intent intent)
    {
        app.sendBroadcast(intent);
        // Idling the main Looper runs the queued delivery, so the receiver has finished before the
        // caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric's sendBroadcast drops the manifest's data scheme: look the receiver up and call it. */
    private void deliverPackageBroadcast(String action, String packageName) throws Exception
    {
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        // queryBroadcastReceivers matches the intent against the manifest's filters, including the
        // package data scheme.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Requiring exactly one match guards the get(0) below. The receiver is then built by class
        // name through its no-argument constructor and called with the app context.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getConstructor().newInstance())
                .onReceive(app, intent);
    }

    private static boolean logged(String message)
    {
        // Matches the whole message, not a prefix, and looks through every entry logged under
        // Aopia during the test.
        return ShadowLog.getLogsForTag("Aopia").stream().anyMatch(l -> l.msg.equals(message));
    }

    @Test
    public void storageBroadcastsReachQtWhileTheActivityLives()
    {
        // The receiver only reaches Qt while this activity lives, so the third broadcast, sent
        // after destroy, must add no call.
        ActivityController<FullscreenActivity> controller = Robolectric.buildActivity(FullscreenActivity.class).setup();
        Uri usb = Uri.parse("file:///storage/usbotg");
        send(new Intent(Intent.ACTION_MEDIA_MOUNTED, usb));
        send(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, usb));
        controller.destroy();
        send(new Intent(Intent.ACTION_MEDIA_MOUNTED, usb));
        // A mount gives code 1 with the path taken from the URI, and an unmount gives code 2 with
        // an empty path. Only two entries, so the mount sent after destroy was not passed on.
        assertEquals(List.of("GetUDiskMsg(1, /storage/usbotg)", "GetUDiskMsg(2, )"), ShadowBootBroadcastReceiver.calls);
    }

    @Test
    public void packageReplacedRestartsOnlyThisApp() throws Exception
    {
        // A replaced package that is not this app only logs its name and starts nothing.
        deliverPackageBroadcast(Intent.ACTION_PACKAGE_REPLACED, "com.example.other");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(logged("BootReceiver onReceive():更新了:com.example.other包名的程序，context.getPackageName()="
                + app.getPackageName()));

        // Replacing this app's own package restarts it as a launcher MAIN intent for
        // FullscreenActivity in a new, cleared task.
        deliverPackageBroadcast(Intent.ACTION_PACKAGE_REPLACED, app.getPackageName());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName(), restart.getComponent().getPackageName());
        assertEquals(FullscreenActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, restart.getAction());
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }

    @Test
    public void packageAddedAndRemovedLogThePackageName() throws Exception
    {
        deliverPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.other");
        deliverPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.other");
        assertTrue(logged("BootReceiver onReceive():安装了:com.example.other包名的程序"));
        assertTrue(logged("BootReceiver onReceive():卸载了:com.example.other包名的程序"));
        // Added and removed packages are only logged, with the package name, and neither starts an
        // activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void testBroadcastReachesTheReceiver()
    {
        // test_barcast sends a broadcast that the receiver logs; idling the Looper delivers it
        // before the log is checked.
        Robolectric.buildActivity(FullscreenActivity.class).setup().get().test_barcast();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("BootReceiver onReceive():------->"));
    }
}
