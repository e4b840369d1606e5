/*
 * Checks that the date and time pickers, opened from a thread with no Looper as Qt calls them, set
 * the clock and report to Qt. onPickerThread starts the call on its own thread, waits for that
 * thread's Looper to appear, then posts the dialog work to it and quits the Looper so the thread
 * can end. Results are read from the shell command log and the recorded Qt calls.
 */
package myJava;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.Looper;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.WheelDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The date and time pickers, shown from a thread without a Looper as Qt's thread calls them. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest
{
    private FullscreenActivity activity;

    @Before
    public void start() throws Exception
    {
        activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        // The reset comes after setup, so the remount that onCreate runs is not in the log the
        // tests read.
        Hosts.reset();
    }

    /** Runs show on a new thread and, once its Looper runs, act on the dialog that it shows. */
    private void onPickerThread(Runnable show, Consumer<WheelDialog<?>> act) throws Exception
    {
        Thread thread = new Thread(show);
        thread.start();
        Looper looper = null;
        // Polls every 10 ms until the show thread owns a Looper, or stops polling once that thread
        // has ended.
        while (looper == null && thread.isAlive()) {
            looper = ShadowLooper.getAllLoopers().stream()
                    .filter(l -> l.getThread() == thread).findFirst().orElse(null);
            Thread.sleep(10);
        }
        // act runs on the show thread, the one that created the dialog. quitSafely sits in
        // finally, so Looper.loop returns and the thread ends even if act throws.
        new Handler(looper).post(() -> {
            try {
                act.accept((WheelDialog<?>) ShadowDialog.getLatestDialog());
            } finally {
                Looper.myLooper().quitSafely();
            }
        });
        // Waits at most 30 seconds; the assertions then read whatever the thread left behind.
        thread.join(30_000);
    }

    private static void pick(WheelDialog<?> dialog, int... values)
    {
        // Sets the wheels first to last, then clicks the confirm button, found by its button1 id.
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) dialog.getWheelLayout().getChildAt(i)).setValue(values[i]);
        }
        dialog.findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void pickedDateSetsTheClock() throws Exception
    {
        LocalDate today = LocalDate.now();
        int[][] opened = new int[1][];
        boolean[] showing = new boolean[1];
        onPickerThread(() -> activity.ShowDateTimeSelect("120000"), dialog -> {
            // The wheels' values are read before being changed, so they show the date the dialog
            // opened on, which is today.
            opened[0] = dialog.getWheelLayout().getValues();
            // Picking 2026-03-07 with the time argument 120000 gives the date argument
            // 20260307.120000.
            pick(dialog, 2026, 3, 7);
            showing[0] = dialog.isShowing();
        });
        assertArrayEquals(new int[]{today.getYear(), today.getMonthValue(), today.getDayOfMonth()}, opened[0]);
        // Confirming dismisses the dialog.
        assertFalse(showing[0]);
        assertEquals(List.of("date -s 20260307.120000", "hwclock -w", "su: sync", "su: exit"), Hosts.commands());
        // The date picker reports code 2; the time picker below reports 1.
        assertEquals(List.of("Get_dateTime(2)"), ShadowBootBroadcastReceiver.calls);
    }

    @Test
    public void pickedTimeSetsTheClock() throws Exception
    {
        // Picking 9:05:03 on 20261217 gives 20261217.090503, with each field zero-padded to two
        // digits.
        onPickerThread(() -> activity.ShowTimeSelect("20261217"), dialog -> pick(dialog, 9, 5, 3));
        assertEquals(List.of("date -s 20261217.090503", "hwclock -w", "su: sync", "su: exit"), Hosts.commands());
        assertEquals(List.of("Get_dateTime(1)"), ShadowBootBroadcastReceiver.calls);
    }
}
