/*
 * Follows a file choice from FullscreenActivity.OpenUDiskTypeFolder through the library's
 * FilePickerActivity and back into the Qt call SelectUDiskFile. Setup creates a temporary folder
 * holding two .txt files and one .bin file, opens the picker with a .txt filter and captures the
 * started-for-result request. Each test builds the picker from that request's intent, then feeds
 * the picker's result back to the activity with receiveResult.
 */
package myJava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.leon.lfilepickerlibrary.FilePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Choosing a U-disk file and handing it to the Qt side. */
@RunWith(RobolectricTestRunner.class)
public class FilePickerTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FullscreenActivity activity;
    private ShadowActivity.IntentForResult request;

    @Before
    public void openPicker() throws Exception
    {
        Hosts.reset();
        for (String name : new String[]{"a.txt", "b.txt", "c.bin"}) {
            folder.newFile(name);
        }
        activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        // With the .txt filter, c.bin must be missing from the list checked below.
        activity.OpenUDiskTypeFolder(folder.getRoot().getPath(), ".txt");
        // Holds the intent and request code the activity started the picker with; receiveResult
        // needs that intent to route the result back.
        request = shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void chosenFileReachesQt()
    {
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, request.intent).setup().get();
        assertEquals("文件选择", picker.getTitle());
        assertEquals(1001, request.requestCode);
        // The list is the first child of the picker's content view.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            shown.add(list.getItemAtPosition(i));
        }
        // Only a.txt and b.txt are shown, and their order is part of the assertion.
        assertEquals(List.of("a.txt", "b.txt"), shown);
        // Clicking position 1 picks b.txt, which should finish the picker with a result.
        list.performItemClick(null, 1, 1);

        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The activity passes the chosen file's full path and the filter to Qt in one call.
        assertEquals(List.of("SelectUDiskFile(" + new File(folder.getRoot(), "b.txt") + ", .txt)"),
                ShadowBootBroadcastReceiver.calls);
    }

    @Test
    public void twoPathsAreJoinedAndACancelledPickerHandsOnNothing()
    {
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, request.intent).setup().get();
        // Back cancels the picker. The single entry asserted at the end shows that this cancelled
        // result reached Qt as no call at all.
        picker.onBackPressed();
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ArrayList<String> paths = new ArrayList<>(List.of("/u/p1", "/u/p2"));
        // Two paths in the paths extra are joined with a vertical bar into one string, and the
        // filter is passed along with them.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        assertEquals(List.of("SelectUDiskFile(/u/p1|/u/p2, .txt)"), ShadowBootBroadcastReceiver.calls);
    }
}
