/*
 * Routes system broadcasts. Boot completion opens FullscreenActivity in a new task. A media mount
 * passes the mounted path to native code with index 1, and an unmount or eject passes index 2 with
 * an empty string. Package add, remove and replace events are logged, and a replace of this app's
 * own package relaunches FullscreenActivity with its task cleared. The static native methods are
 * callbacks into native code; FullscreenActivity also calls Get_dateTime and SelectUDiskFile.
 */
package myJava;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.text.TextUtils;
import android.util.Log;

public class BootBroadcastReceiver extends BroadcastReceiver
{
    static final String action_boot = "android.intent.action.BOOT_COMPLETED";

    public static final String ACTION_USB_DEVICE_ATTACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED";

    public static final String ACTION_USB_DEVICE_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED";
    public static final String ACTION_USB_MOUNT = "android.intent.action.MEDIA_MOUNTED";
    public static final String ACTION_USB_REMOVED = "android.intent.action.MEDIA_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Log.d("Aopia","action:------->"+action);

        UsbDevice usbDevice = intent.getParcelableExtra("device");
        if (action.equals(action_boot)) {
            Intent boot = new Intent(context, FullscreenActivity.class);
            boot.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(boot);
        }
        else if(intent.getAction().equals(ACTION_USB_MOUNT))
        {
            // A media broadcast carries a file URI, so only its path part is forwarded; an empty
            // path is dropped.
            String path = intent.getData().getPath();
            if (!TextUtils.isEmpty(path))
            {
                testCallJava(1,path);
            }

        }
        else if(intent.getAction().equals("android.intent.action.MEDIA_UNMOUNTED") ||
                intent.getAction().equals("android.intent.action.MEDIA_EJECT"))
        {
            testCallJava(2,"");
        }
        else if(intent.getAction().equals("myJava.broadcast.receiver")) {
            Log.d("Aopia","BootReceiver onReceive():------->" );
        }else if(action.equals("android.intent.action.PACKAGE_ADDED")){
            // Package broadcast data has the form "package:<name>", so substring(8) removes the
            // 8-character prefix, e.g. "package:com.foo" gives "com.foo".
            Log.d("Aopia","BootReceiver onReceive():安装了:" +intent.getDataString().substring(8) +"包名的程序");
        }else if(action.equals("android.intent.action.PACKAGE_REMOVED")){
            Log.d("Aopia","BootReceiver onReceive():卸载了:" +intent.getDataString().substring(8) +"包名的程序");
        }else if(action.equals("android.intent.action.PACKAGE_REPLACED")){
            Log.d("Aopia","BootReceiver onReceive():更新了:" +intent.getDataString().substring(8) +"包名的程序，"+"context.getPackageName()="+context.getPackageName());
            // Only a replace of this app's own package triggers the relaunch; other packages are
            // only logged.
            if(intent.getDataString().substring(8).equals(context.getPackageName()))
            {
                Intent intent1 = new Intent();
                intent1.setClassName(intent.getDataString().substring(8), "myJava.FullscreenActivity");
                intent1.setAction(Intent.ACTION_MAIN);
                intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                intent1.addCategory(Intent.CATEGORY_DEFAULT);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空原任务栈后在新任务中启动
                context.startActivity(intent1);

            }

        }
    }
    /**
     * Index 1 means mounted with a path, and index 2 means unmounted with "".
     */
    public void testCallJava(int index,String param){
        GetUDiskMsg(index,param);
    }
    public static native void GetUDiskMsg(int index,String param);
    public static native void Get_dateTime(int index);
    public static native void SelectFile_Info( String file_info,int index);
    public static native void SelectUDiskFile( String file_path,String file_suffix);
}
