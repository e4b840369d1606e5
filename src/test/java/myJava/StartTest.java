/*
 * Reproduces power-on. A boot-completed broadcast sent through the application must start
 * FullscreenActivity in a new task. The activity, once built from the started intent, must log
 * create ok under the Aopia: tag.
 */
package myJava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app's start, as a device does it at power-on; the README runs it with the log on stdout. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void bootCompletedStartsFullscreenActivity()
    {
        // Robolectric also prints every log line to stdout as the test runs.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivers the queued broadcast, so the activity start has been recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), started.getComponent().getClassName());
        // The new-task flag is needed because the start comes from a receiver's context, not from
        // an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Robolectric only records the start; building the activity from that intent is what runs
        // its onCreate.
        Robolectric.buildActivity(FullscreenActivity.class, started).setup();
        assertTrue(ShadowLog.getLogsForTag("Aopia:").stream().anyMatch(l -> l.msg.equals("create ok")));
    }
}
