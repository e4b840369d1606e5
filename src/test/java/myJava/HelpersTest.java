/*
 * Exercises the FullscreenActivity methods that Qt calls, on an activity that @Before creates,
 * starts and resumes through Robolectric. Results are read from Robolectric shadows: started
 * intents, toasts, logs, the input method manager, window system-UI flags, storage volumes and the
 * uptime clock. One test builds a real APK with the host's aapt tool.
 */
package myJava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The helpers that Qt calls on the running app. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<FullscreenActivity> controller;
    private FullscreenActivity activity;

    @Before
    public void start()
    {
        controller = Robolectric.buildActivity(FullscreenActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void getBasicInfoGivesPackageAndVersion()
    {
        // The package name and version name are joined with a slash.
        assertEquals("org.qtproject.example.NanoEx/1.0", FullscreenActivity.GetBasicInfo());
    }

    @Test
    public void getAppAPKInfoReadsAnApkAndGivesNothingForOtherFiles() throws Exception
    {
        // A minimal manifest with package com.example.other and version name 2.5 is written to
        // disk for aapt to package.
        File manifest = new File(folder.newFolder("other"), "AndroidManifest.xml");
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"com.example.other\" android:versionCode=\"3\" android:versionName=\"2.5\"/>");
        File apk = new File(folder.getRoot(), "other.apk");
        // This needs aapt and the framework resource APK at this path on the host. A non-zero exit
        // fails the test before GetAppAPKInfo runs.
        assertEquals(0, new ProcessBuilder("aapt", "package", "-M", manifest.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .inheritIO().start().waitFor());
        assertEquals("com.example.other/2.5", FullscreenActivity.GetAppAPKInfo(apk.getPath()));
        // A file that is not an APK gives an empty string, not an exception.
        assertEquals("", FullscreenActivity.GetAppAPKInfo(manifest.getPath()));
    }

    @Test
    public void toastAndProcessInfoGoThroughTheHandler()
    {
        // Both calls post to a handler, so neither the toast nor the log exists until the main
        // Looper is idled.
        activity.setToastInfo("msg");
        activity.setProcessInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("msg", ShadowToast.getTextOfLatestToast());
        // This log uses the tag with a trailing colon, a different tag from the receiver's Aopia.
        assertTrue(ShadowLog.getLogsForTag("Aopia:").stream().anyMatch(l -> l.msg.equals("index:3333333333")));
    }

    @Test
    public void backToDesktopStartsHome()
    {
        activity.BackToDesktop();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        // Returning to the desktop starts a MAIN intent in the HOME category.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void hideInputMethodHidesTheKeyboard()
    {
        // Robolectric's getCurrentFocus reports only what its shadow is handed: the view that has the focus.
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        // The keyboard is shown on the focused view first, so that hiding it has a visible state
        // to undo.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.getCurrentFocus(), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        activity.HideInputMethod();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void navigationBarIsHiddenAgainOnFocusChange()
    {
        // At start the window attributes hold exactly these flags. After the decor view's flags
        // are cleared, gaining focus sets the wider value checked below.
        assertEquals(0x0a06, activity.getWindow().getAttributes().systemUiVisibility);
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertEquals(0x3f06, activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void stateFollowsPauseAndResume()
    {
        // state is static, so it is shared by every instance: 1 while paused, 0 after resume.
        controller.pause();
        assertEquals(1, FullscreenActivity.state);
        controller.resume();
        assertEquals(0, FullscreenActivity.state);
    }

    private static StorageVolume volume(String path, boolean removable)
    {
        // Builds a mounted volume whose id, file and description all come from the given path,
        // removable as asked.
        return new StorageVolumeBuilder(path, new File(path), path, Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsRemovable(removable).build();
    }

    @Test
    public void externalSDCardPathIsTheLastRemovableVolume()
    {
        StorageManager storageManager = activity.getSystemService(StorageManager.class);
        shadowOf(storageManager).addStorageVolume(volume("/storage/emulated/0", false));
        // With only a non-removable volume there is no result, only an empty string.
        assertEquals("", activity.externalSDCardPath());
        shadowOf(storageManager).addStorageVolume(volume("/storage/usbotg", true));
        shadowOf(storageManager).addStorageVolume(volume("/storage/sdcard1", true));
        shadowOf(storageManager).addStorageVolume(volume("/storage/emulated/1", false));
        // Of the removable volumes /storage/usbotg and then /storage/sdcard1, the later one wins,
        // and the non-removable volume added after them is skipped.
        assertEquals("/storage/sdcard1", activity.externalSDCardPath());
    }

    @Test
    public void setSystemClockSetsRobolectricsClock()
    {
        // Sets a time 3,600,000 ms (one hour) ahead of Robolectric's uptime. The call returns true
        // and the clock then reads exactly that value.
        long when = SystemClock.uptimeMillis() + 3_600_000;
        assertTrue(activity.setSystemClock(when));
        assertEquals(when, SystemClock.uptimeMillis());
    }

    @Test
    public void usbSoftUpdateStartsTheUpdater()
    {
        // The updater gets the folder, the package and the version file name as extras, and its
        // flags must equal this exact value.
        SelectSoftUpdateActivity.goUSBSoftUpdateHandle("/storage/usbotg", activity);
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bete.updata/com.bete.updata.ui.UsbSoftUpdateActivity", update.getComponent().flattenToString());
        assertEquals(0x65, update.getFlags());
        assertEquals("/storage/usbotg", update.getStringExtra("UpdataDir"));
        assertEquals("org.qtproject.example", update.getStringExtra("UpdataPackage"));
        assertEquals("version.json", update.getStringExtra("UpanUpdateVersion"));
    }
}
