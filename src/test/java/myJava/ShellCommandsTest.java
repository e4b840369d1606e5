/*
 * Runs the app's shell helpers against the commands that write the log Hosts reads, and checks the
 * exact lines that reach that log. Lines starting with "su: " are what su received; the other
 * lines come from commands that a shell ran. @Before clears the log and the mounts file before
 * each test.
 */
package myJava;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device's commands, run on the stand-ins in stubs/bin. */
@RunWith(RobolectricTestRunner.class)
public class ShellCommandsTest
{
    @Before
    public void clearLog() throws Exception
    {
        Hosts.reset();
    }

    @Test
    public void shellExecReturnsStdoutAndOnCreateRemountsThroughIt() throws Exception
    {
        // Returns the command's stdout with its trailing newline kept.
        assertEquals("hi\n", FullscreenActivity.shellExec("echo hi").toString());
        Robolectric.buildActivity(FullscreenActivity.class).setup();
        // Starting the activity runs one read-write remount of /, and nothing else that logs.
        assertEquals(List.of("mount -o remount rw /"), Hosts.commands());
    }

    @Test
    public void execCommandSplitsOutputAndErrorsAndMountMsgInfoRunsAsRoot() throws Exception
    {
        // Without root the command goes to sh, followed by exit on its stdin. Stdout and stderr
        // come back as separate strings, each keeping its newline.
        ShellUtils.CommandResult result = ShellUtils.execCommand("echo out; echo err >&2", false);
        assertEquals("out\n", result.successMsg);
        assertEquals("err\n", result.errorMsg);

        // mountMsgInfo returns an empty string here and runs its remount through su.
        assertEquals("", FullscreenActivity.mountMsgInfo());
        // su's lines and the commands that its shell runs are logged side by side, in either order.
        assertEquals(List.of("mount -o remount rw /", "su: exit", "su: mount -o remount rw /"),
                Hosts.commands().stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void getUDiskInfoKeepsOnlyTheUsbotgMount() throws Exception
    {
        String usb = "/dev/block/sda1 /storage/usbotg vfat rw 0 0";
        // getUDiskInfo reads the file named by Hosts.MOUNTS and returns only the /storage/usbotg
        // line, with its newline. With no such line the result is empty.
        Files.write(Hosts.MOUNTS, List.of("/dev/root / ext4 ro 0 0", usb));
        assertEquals(usb + "\n", FullscreenActivity.getUDiskInfo());
        Files.write(Hosts.MOUNTS, List.of("/dev/root / ext4 ro 0 0"));
        assertEquals("", FullscreenActivity.getUDiskInfo());
    }

    @Test
    public void setTimeSetsTheClockThenTheHardwareClockThenSyncsAllAsRoot() throws Exception
    {
        // 2026-03-07 with 093005 gives 20260307.093005, and 9:05:03 with 20261217 gives
        // 20261217.090503. Each of date, hwclock and sync runs in its own su session, so exit
        // follows every one, and the date argument is quoted.
        SetTime.setSystemDate(2026, 3, 7, "093005");
        SetTime.setSystemTime(9, 5, 3, "20261217");
        // Only su's own lines: the commands that its shell runs are logged beside them in either order.
        assertEquals(List.of("su: date -s \"20260307.093005\"", "su: exit", "su: hwclock -w", "su: exit",
                "su: sync", "su: exit", "su: date -s \"20261217.090503\"", "su: exit", "su: hwclock -w",
                "su: exit", "su: sync", "su: exit"),
                Hosts.commands().stream().filter(line -> line.startsWith("su: ")).collect(Collectors.toList()));
    }

    @Test
    public void setSystemTimeHandsSuTheTimezoneDateAndClockLines() throws Exception
    {
        // One su session receives the timezone, date and clock lines and then exit. The whole log
        // is compared, so no other line may appear.
        FullscreenActivity.setSystemTime("20261217.120000");
        assertEquals(List.of("su: setprop persist.sys.timezone GMT", "su: /system/bin/date -s 20261217.120000",
                "su: clock -w", "su: exit"), Hosts.commands());
    }

    @Test
    public void installAppAndReStartInstallsThenRestartsTheApp() throws Exception
    {
        // The reset after setup drops onCreate's remount line from the log.
        Robolectric.buildActivity(FullscreenActivity.class).setup();
        Hosts.reset();
        FullscreenActivity.InstallAppAndReStart("/sdcard/update.apk");
        // The install is a single pm install line with -r (replace) and the given APK path.
        assertEquals(List.of("pm install -r -i com.android.vending --user 0 /sdcard/update.apk"), Hosts.commands());

        // After the install the app restarts FullscreenActivity in a new, cleared task.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), restart.getComponent().getPackageName());
        assertEquals("myJava.FullscreenActivity", restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }
}
