/*
 * A Qt activity that, on creation, sets up GPIO, hides the system bars, registers the receiver for
 * media broadcasts and remounts root read-write. Static helpers report package and APK versions,
 * run shell commands, set the clock, and install an APK and then relaunch. A static Handler
 * carries toast and log requests, and the date and time pickers write the chosen time and notify
 * native code through BootBroadcastReceiver.Get_dateTime. The static context field is set in
 * onCreate, so every helper that reads it depends on onCreate having run first.
 */
package myJava;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.rd.io.EMgpio;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.TimePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnTimePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.leon.lfilepickerlibrary.LFilePicker;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

import org.qtproject.qt5.android.bindings.QtActivity;

public class FullscreenActivity extends QtActivity {


    @Override
    public void onCreate(Bundle SavedInstanceState )
    {
        // QtActivity's own setup runs before any device setup.
        super.onCreate(SavedInstanceState);

        try
        {
            // The application context goes into a static field that GetBasicInfo, GetAppAPKInfo,
            // InstallAppAndReStart and the handler's toast read, so it must be set before they are
            // used.
            this.context = getApplicationContext();
            setGPIOState();//设置GPIO初始状态
            hideNavigationBar();//隐藏导航栏
            Log.d(TAG,"onCreate: hideNavigationBar");

            // The matching unregister happens in onDestroy.
            register_Receiver(true);//注册监听U盘广播
            Log.d(TAG,"onCreate: register_Receiver");

            // The command runs through Runtime.exec without su, and its returned stdout is
            // discarded here.
            shellExec(mountCmd);//修改根目录为读写模式

            Log.d("Aopia:","create ok");
        }
        catch ( SecurityException e){
            Log.d("Aopia:","e111");
            e.printStackTrace();
        }
        catch (IllegalArgumentException e1){
            Log.d("Aopia:","e2222");
            e1.printStackTrace();

        }
    }

    public static String mountMsgInfo(){
        // The two output fields are concatenated directly, so a null field would appear as the
        // text "null".
        ShellUtils.CommandResult commandResult=ShellUtils.execCommand(mountCmd,true);
        return commandResult.successMsg + commandResult.errorMsg;
    }

    public static String getUDiskInfo(){
        // The result lists any mount lines that mention /storage/usbotg; the text is empty when no
        // such mount is present.
        ShellUtils.CommandResult commandResult=ShellUtils.execCommand(cmd3,true);
        return commandResult.successMsg + commandResult.errorMsg;
    }
    private static Context context;
    public static Context getAppContext()
    {
        return context;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged( hasFocus );
        // The bars are hidden again on every focus change, not only at creation.
        hideNavigationBar();
    }

    @Override
    protected  void  onResume()
    {
        super.onResume();
        // state is 0 while the activity is resumed and 1 after onPause.
        if (state != 0)
        {
            state = 0;
        }
    }

    @Override
    protected void onPause() {
        //需要调用super.onPause()
        super.onPause();
        state = 1;
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        register_Receiver(false);
    }

    /**
     * Requires a focused view, because the window token is taken from getCurrentFocus().
     */
    public void HideInputMethod()
    {
        InputMethodManager imm =(InputMethodManager) this.getSystemService( Context.INPUT_METHOD_SERVICE );
        imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
    }
    //隐藏导航栏
    public void hideNavigationBar()
    {
        // Two masks are written: one into the window's layout attributes, then one onto the decor
        // view.
        Window _window = getWindow();
        WindowManager.LayoutParams vp = _window.getAttributes();
        vp.systemUiVisibility = 0x0a06;
        _window.setAttributes(vp);
        getWindow().getDecorView().setSystemUiVisibility(0x3f06);
    }

    public void BackToDesktop()
    {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }
//-------------------处理进度条显示------------------------------------------------------------------------------
    public static ProgressDialog progressDialog=null;
    public static int state = 0;

        /**
         * The no-argument Handler binds to the Looper of the thread that first initializes this
         * class. what 1 shows msg.obj as a toast using the static context, and what 3 is only
         * logged.
         */
        private static Handler m_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what)
                {
                    case 1:
                    {
                        String msgInfo=(String) msg.obj;
                        Toast.makeText(context, msgInfo, Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 3:
                        Log.d("Aopia:", "index:3333333333");
                        break;
                }

            }
        };
        /**
         * Posts message 3, which the handler only logs.
         */
        public void setProcessInfo()
        {
            Log.d("Aopia:","setProcessInfo-->");
            Message msg = m_handler.obtainMessage(3, "3");
            m_handler.sendMessage(msg);
        }

     public static int selectType;
    public static String curType;


    public static final String mountCmd="mount -o remount rw /";
    public static final String cmd1 = "";
    public static final String cmd2 = "";
    /**
     * Filters the mount table for the USB OTG mount point; getUDiskInfo runs it.
     */
    public static final String cmd3 = "mount | grep '/storage/usbotg'";
    public static final String TAG="Aopia";
    /**
     * A single receiver instance, registered with two filters in register_Receiver.
     */
    public static BootBroadcastReceiver bootReceiver = new BootBroadcastReceiver();
    public static String ACTION_INTENT_RECEIVER = "myJava.broadcast.receiver";

    /**
     * Returns the path of the last removable volume found, or "" if there is none. Below API 24
     * volumeList stays null, so the loop throws and the catch returns the empty path.
     */
    public String externalSDCardPath() {
        String path = "";
        try {
            StorageManager mStorageManager = (StorageManager) this.getSystemService(Context.STORAGE_SERVICE);
            List<StorageVolume> volumeList =null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                volumeList = mStorageManager.getStorageVolumes();
            }
            // getPath and isRemovable are looked up by reflection and made accessible before being
            // invoked on each volume.
            Class<?> storageVolume = Class.forName("android.os.storage.StorageVolume");
            Method getPath = storageVolume.getDeclaredMethod("getPath");
            Method isRemovable = storageVolume.getDeclaredMethod("isRemovable");
            getPath.setAccessible(true);
            isRemovable.setAccessible(true);

            for (int i = 0; i < volumeList.size(); i++) {
                StorageVolume storageVolume1 = volumeList.get(i);
                String mPath = (String) getPath.invoke(storageVolume1);
                Boolean isRemoveble = (Boolean) isRemovable.invoke(storageVolume1);
                // Each later removable volume overwrites path, so the last one in the list wins.
                if (isRemoveble) {
                    path = mPath;
                }
                Log.i("tag2", "mPath is === " + mPath +  "isRemoveble == " + isRemoveble);
            }

        }catch (Exception e){
            Log.i("tag2", "e == " + e.getMessage());
        }
        return path;
    }

    /**
     * Returns "packageName/versionName" for this app, e.g. "com.x/1.2", or "" when the package is
     * not found.
     */
    public static String GetBasicInfo()
    {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo pinfo = null;
        try {
            pinfo = packageManager.getPackageInfo(context.getPackageName(),0);
            return pinfo.packageName+"/"+pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

//-----------查看版本信息-----------------------------------------------------------------------------------------

    public static String GetAppAPKInfo(String apkPath)
    {
            // Reads package data from an APK file without installing it. The result has the form
            // "packageName/versionName", or "" when the file cannot be parsed.
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // Pointing both source paths at the archive lets getApplicationLabel load
                    // resources from the uninstalled file.
                    appInfo.sourceDir = apkPath;
                    appInfo.publicSourceDir = apkPath;

                    String appName = packageManager.getApplicationLabel(appInfo).toString();
                    String packageName = appInfo.packageName;
                String versionName = packageInfo.versionName;
                    return packageName + "/" + versionName;
            }
            return "";
    }


        //注册/反注册广播监听
    public void register_Receiver(boolean isOpen)
    {
            // The receiver is registered twice, and a single unregisterReceiver call removes all
            // of its filters.
            if (isOpen)
            {
                    // The custom action gets its own filter because a filter with a data scheme
                    // does not match the data-less intent sent by test_barcast.
                    IntentFilter iF = new IntentFilter();
                    ///添加接收消息类型
                    this.registerReceiver( bootReceiver, new IntentFilter( ACTION_INTENT_RECEIVER ) );
                    iF.addAction(Intent.ACTION_MEDIA_MOUNTED);
                    iF.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
                    iF.addAction(Intent.ACTION_MEDIA_REMOVED);
                    //存储广播的data为file路径，需添加file scheme才能接收
                    iF.addDataScheme("file");
                    //注册广播接收
                    this.registerReceiver( bootReceiver, iF );
            }
            else
            {
                    //反注册广播接收
                    this.unregisterReceiver( bootReceiver );
            }
    }
    /**
     * Sends the custom action, which BootBroadcastReceiver only logs.
     */
    public void test_barcast()
    {
        Intent intent = new Intent( ACTION_INTENT_RECEIVER );
        this.sendBroadcast( intent );
    }
        //设置系统时间

    /**
     *通过su以root权限设置时区为GMT并设置系统时间
     */
    public static void setSystemTime(String sDate){
        // The commands are written to su's stdin in order: set the timezone property, set the date
        // from sDate, run clock -w, then exit.
        DataOutputStream os = null;
        try {
            Process process = Runtime.getRuntime().exec( "su" );
            //getOutputStream()方法获得用于向进程发送数据的输出流，
            //通过这个获得的流向进程发送数据
            os = new DataOutputStream( process.getOutputStream() );
            os.writeBytes( "setprop persist.sys.timezone GMT\n" );
            os.writeBytes( "/system/bin/date -s "+sDate+"\n" );
            os.writeBytes( "clock -w\n" );
            //提交命令
            os.writeBytes( "exit\n" );
            // flush hands the buffered commands to su; closing the stream releases it, and waitFor
            // reaps su once the commands finish.
            os.flush();
            os.close();
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }
    public   boolean setSystemClock(long when)
    {
        // Returns whether the platform accepted the new time, given in milliseconds since the
        // epoch, and logs that outcome.
        boolean succeeded = SystemClock.setCurrentTimeMillis( when );
        Log.d( "setSystemClock: ",String.valueOf( when )+"setSystemClock: "+(succeeded ? "Ok" : "Failed") );
        return succeeded;
    }

    //执行linux命令
    public static StringBuffer shellExec(String command){
        // Reads only stdout, in 1024-character chunks until end of stream, and returns it. stderr
        // is not read, the exit status is not checked, and null is returned on IOException.
        Runtime runtime = Runtime.getRuntime();
        BufferedReader br= null;
        try {
            Process process = runtime.exec( command );
            br = new BufferedReader( new InputStreamReader( process.getInputStream() ) );
            StringBuffer sb = new StringBuffer();
            char[] cbuf = new char[1024];
            int n = -1;
            while ((n = br.read( cbuf) ) != -1) {
                sb.append( cbuf,0,n );
            }
            br.close();
            Log.i( "shell", "shellExec: "+sb );
            return sb;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Links the picker launched in OpenUDiskTypeFolder to its result in onActivityResult.
     */
    private final int REQUESTCODE_IMPORT = 1001;  //自定义请求码

    /**
     * The result intent carries only paths, so the suffix is kept here between launching the
     * picker and receiving its result.
     */
    public static String File_Suffix;
    public void OpenUDiskTypeFolder(String filesFolderPath,String file_suffix)
    {

        File_Suffix=file_suffix;
        // Opens a single-selection picker at filesFolderPath, filtered to the one suffix, whose
        // result arrives under REQUESTCODE_IMPORT.
        new LFilePicker()
                .withActivity( FullscreenActivity.this )
                .withTitle( "文件选择" )
                .withRequestCode( REQUESTCODE_IMPORT )
                .withStartPath(filesFolderPath) //指定初始显示路径
                .withChooseMode( true )
                .withMutilyMode( false )
                .withFileFilter( new String[]{file_suffix} )
                .start();
    }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            super.onActivityResult( requestCode, resultCode, data );
            // Cancelled picks and other request codes are ignored.
            if (resultCode == RESULT_OK && requestCode == REQUESTCODE_IMPORT)
            {
                String nameList="";
                // Paths are joined with "|", e.g. ["/a.txt", "/b.txt"] gives "/a.txt|/b.txt"; an
                // empty list gives "".
                List<String> list = data.getStringArrayListExtra( "paths" );
                for (String str :list) {
                    if(!nameList.isEmpty())
                    {
                        nameList+="|";
                    }
                    nameList+= str;
                }
                // Native code receives the joined paths together with the suffix saved at launch.
                BootBroadcastReceiver.SelectUDiskFile(nameList,File_Suffix);
            }
        }

        /* 初始化GPIO并设置59、60号引脚的模式*/
        public void setGPIOState(){
            Log.d(TAG,"setGPIOState: ");
            // Initialization runs before the two mode calls; none of the three boolean results is
            // checked.
            EMgpio.GPIOInit();
            EMgpio.setGpioMode(59, 1);
            EMgpio.setGpioMode(60, 1);
        }

    public static void InstallAppAndReStart(String apkPath)
    {
        // -r replaces an installed package, -i sets the installer package name, and --user 0
        // targets the primary user.
        ProcessBuilder processBuild = new ProcessBuilder("pm", "install", "-r", "-i", "com.android.vending", "--user", "0", apkPath);
        // With stderr merged into stdout, draining the one stream covers both.
        processBuild.redirectErrorStream(true);

        Process p;
        try{
            p = processBuild.start();
            // pm's output is read to its end and closed, so its pipe neither fills nor leaks.
            BufferedReader out = new BufferedReader( new InputStreamReader( p.getInputStream() ) );
            while (out.readLine() != null) { }
            out.close();
        }catch (IOException e){
            throw new RuntimeException(e);
        }

        try {
            // Interruption or an IO failure is rethrown unchecked. The relaunch below happens
            // whatever pm's exit status was.
            p.waitFor();
        }catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        Intent i = new Intent();
        // The activity is started by explicit package and class name, in a new task with the old
        // task cleared.
        i.setClassName("org.qtproject.example.NanoEx", "myJava.FullscreenActivity");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);//清空原任务栈后在新任务中启动
        getAppContext().startActivity(i);
    }

    public void setToastInfo(String msgInfo){
        // Posting through the handler lets the toast be requested from a thread other than the
        // handler's.
        Message msg = m_handler.obtainMessage(1, msgInfo);
        m_handler.sendMessage(msg);
    }


//日历选择
    public void ShowDateTimeSelect(String time_state){
        // prepare turns the calling thread into a looper thread so the dialog and its callbacks
        // run on it, and loop at the end blocks this call. prepare throws if the thread already
        // has a Looper, so this must be called on a thread without one.
        Looper.prepare();
        DatePicker picker = new DatePicker( FullscreenActivity.this);
        picker.setBodyWidth( 240 );
        DateWheelLayout dateWheelLayout = picker.getWheelLayout();
        dateWheelLayout.setDateMode( 0 );
        dateWheelLayout.setDateLabel("","","");
        // Selectable dates run from 1970-01-01 to 2090-12-31, starting at today.
        dateWheelLayout.setRange(DateEntity.target(1970, 1, 1), DateEntity.target(2090, 12, 31), DateEntity.today());
        dateWheelLayout.setCurtainEnabled(true);//滚轮上下是否有幕布效果
        dateWheelLayout.setCurtainColor(0xFFF1F4F9);
        dateWheelLayout.setIndicatorEnabled(true);//选中项文字附近是否有分隔线
        dateWheelLayout.setIndicatorColor(0xFF004DB4);

        dateWheelLayout.setTextColor(0xCC000000);//非选中文字颜色
        dateWheelLayout.setSelectedTextColor(0xFF004DB4);//选中高亮文字颜色
        picker.getWheelLayout().setResetWhenLinkage( false );//年月日切换时，具体日是否复位
        picker.setOnDatePickedListener( new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Month and day are zero-padded, so 2024, 3, 7 gives "20240307".
                String sMonth = month >= 10 ? String.valueOf(month) : "0" + String.valueOf(month);
                String sDay = day >= 10 ? String.valueOf(day) : "0" + String.valueOf(day);
                String date = String.valueOf(year) + sMonth+sDay;
                Log.d(TAG, "ShowDateTimeSelect: "+date);
                // time_state follows a dot, e.g. time_state "153000" gives date -s
                // "20240307.153000".
                String finalCmd="date -s "+"\""+date+"."+time_state+"\"";
                Log.d(TAG, "Date----fianlCmd: "+finalCmd);
                // The system time is set first, then hwclock -w writes it to the hardware clock,
                // then sync runs; the flag is false for the first two and true for sync.
                ShellUtils.execCommand(finalCmd,false);
                ShellUtils.execCommand("hwclock -w",false);
                ShellUtils.execCommand("sync",true);
                picker.closeOptionsMenu();
                // Passes 2 to native code, where 2 means the date changed.
                BootBroadcastReceiver.Get_dateTime(2);//2代表日期数据更改
            }
        } );
        picker.show();
        Looper.loop();
    }
    //时间选择
    public void ShowTimeSelect(String date_state ){
        // Same Looper precondition as ShowDateTimeSelect: the calling thread must not already have
        // a Looper, and loop blocks.
        Looper.prepare();
        TimePicker Tpicker = new TimePicker( FullscreenActivity.this);
        Tpicker.setBodyWidth( 240 );
        TimeWheelLayout timeWheelLayout = Tpicker.getWheelLayout();
        timeWheelLayout.setTimeMode( 1 );
        timeWheelLayout.setTimeLabel("","","");
        // Selectable times run from 00:00:00 to 23:59:59, starting at now.
        timeWheelLayout.setRange(TimeEntity.target(0, 0, 0), TimeEntity.target(23, 59, 59), TimeEntity.now());
        timeWheelLayout.setCurtainEnabled(true);//滚轮上下是否有幕布效果
        timeWheelLayout.setCurtainColor(0xFFF1F4F9);
        timeWheelLayout.setIndicatorEnabled(true);//选中项文字附近是否有分隔线
        timeWheelLayout.setIndicatorColor(0xFF004DB4);//选中项文字附近分隔线颜色
        timeWheelLayout.setTextColor(0xCC000000);//非选中文字颜色
        timeWheelLayout.setSelectedTextColor(0xFF004DB4);//选中高亮文字颜色
        Tpicker.getWheelLayout().setResetWhenLinkage( false );//时分秒切换时是否复位
        Tpicker.setOnTimePickedListener( new OnTimePickedListener() {
            @Override
            public void onTimePicked(int hour, int minute, int second) {
                // This readable form is only logged.
                String time=String.valueOf( hour )+"时 "+String.valueOf( minute )+"分 "+String.valueOf( second )+"秒";
                Log.d(TAG, "setTime: "+time);
                String sHour = hour >= 10 ? String.valueOf(hour) : "0" + String.valueOf(hour);
                String sMin = minute >= 10 ? String.valueOf(minute) : "0" + String.valueOf(minute);
                String sSec = second >= 10 ? String.valueOf(second) : "0" + String.valueOf(second);
                String time_format =sHour+sMin+sSec;
                Log.d(TAG, "setTime: "+time_format);
                // date_state goes before the dot, e.g. "20240307" with 9, 5, 0 gives
                // "20240307.090500".
                String final_cmd="date -s "+"\""+date_state+"."+time_format+"\"";
                Log.d(TAG, "Time---finalCmd: "+final_cmd);
                ShellUtils.execCommand(final_cmd,false);
                ShellUtils.execCommand("hwclock -w",false);
                ShellUtils.execCommand("sync",true);
                Tpicker.closeOptionsMenu();
                // Passes 1 to native code, where 1 means the time changed.
                BootBroadcastReceiver.Get_dateTime(1);//1代表时间数据更改
                }
        } );
        Tpicker.show();
        Looper.loop();
    }

}
