/*
 * A Qt activity whose static helper starts an external updater activity, passing the USB folder, a
 * package name and a version file name as extras. It also has a private check for whether a
 * package is installed.
 */
package myJava;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.qtproject.qt5.android.bindings.QtActivity;

public class SelectSoftUpdateActivity extends QtActivity {
    private Context context;

    public boolean isBaseOnWidth() {
        return false;
    }

    public float getSizeInDp() {
        return 0;
    }


    /**
     * The updater is started by explicit component name, and the raw flags value is passed as is.
     */
    public static void goUSBSoftUpdateHandle(String usbFolder,QtActivity activity)
    {
        ComponentName componentName = new ComponentName("com.bete.updata",
                "com.bete.updata.ui.UsbSoftUpdateActivity");
        Intent componentNameintent = new Intent();
        componentNameintent.setComponent(componentName);
        componentNameintent.setFlags(0x00000065);
        componentNameintent.putExtra("UpdataDir", usbFolder);
        componentNameintent.putExtra("UpdataPackage", "org.qtproject.example");
        componentNameintent.putExtra("UpanUpdateVersion", "version.json");
        activity.startActivity(componentNameintent);
    }


    /**
     * Returns false for a null or empty name; a NameNotFoundException leaves info null, so the
     * result is also false.
     */
    private boolean checkAppInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }
}
