/*
 * Checks GPIO setup at activity start and pin reads and writes through EMgpio, whose state
 * ShadowEMgpio records. Also checks that BootBroadcastReceiver.testCallJava reaches the recorded
 * Qt calls. Hosts.reset clears both records before each test.
 */
package myJava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rd.io.EMgpio;
import com.rd.io.ShadowEMgpio;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GPIO through EMgpio and the calls into the Qt side, on their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GpioAndQtTest
{
    @Before
    public void resetHosts() throws Exception
    {
        Hosts.reset();
    }

    @Test
    public void startingTheActivitySetsUpGpio()
    {
        Robolectric.buildActivity(FullscreenActivity.class).setup();
        assertTrue(ShadowEMgpio.initialized);
        // Creating the activity sets pins 59 and 60 to mode 1, and no other pin.
        assertEquals(Map.of(59, 1, 60, 1), ShadowEMgpio.modes);
    }

    @Test
    public void pinSetHighReadsOneAndLowReadsZero()
    {
        assertTrue(EMgpio.GPIOInit());
        EMgpio.SetGpioOutput(7);
        EMgpio.SetGpioDataHigh(7);
        assertEquals(1, EMgpio.GetGpioState(7));
        EMgpio.SetGpioDataLow(7);
        assertEquals(0, EMgpio.GetGpioState(7));
    }

    @Test
    public void testCallJavaReachesQt()
    {
        // The code and path are passed to GetUDiskMsg unchanged.
        new BootBroadcastReceiver().testCallJava(1, "/storage/usbotg");
        assertEquals(List.of("GetUDiskMsg(1, /storage/usbotg)"), ShadowBootBroadcastReceiver.calls);
    }
}
