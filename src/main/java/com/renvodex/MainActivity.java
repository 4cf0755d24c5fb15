/*
 * Prepares external storage on first launch and then hands over to another activity. onCreate
 * checks storage permission and calls doit, either directly or from onRequestPermissionsResult
 * once permission is granted. doit shows a progress dialog and starts a worker thread; unless the
 * .obb file found inside the APK already exists on storage, the worker copies the asset folders
 * "ExaGear" and "Android" to the storage root. The worker reports 0 or 1 to messageListener, which
 * runs on the main thread, dismisses the dialog and either starts the activity named by the
 * "enter_name" meta-data or shows an error and finishes. pd, package_name and class_name are set
 * in doit before the worker starts and are read later by the handler.
 */
package com.renvodex;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.adkiller.AdKiller;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class MainActivity extends Activity {
    /**
     * Meta-data of this activity, read in doit to find the "enter_name" target.
     */
    ActivityInfo activityinfo;
    /**
     * Class name of the activity started after the copy, taken from the "enter_name" meta-data.
     */
    String class_name;
    String package_name;
    /**
     * Shown in doit and dismissed only by messageListener.
     */
    ProgressDialog pd;

    /**
     * Created during construction of the activity on the main thread, so handleMessage runs there
     * and may touch the dialog and start activities.
     */
    private Handler messageListener = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("sjb", "发过来什么消息：" + msg.what);
            switch (msg.what) {
                // The worker's finally block sends 0 when the copy succeeded or was skipped, 1 when it threw.
                case 0:
                    pd.dismiss();
                    ToActivity(new String[]{package_name, class_name});
                    break;
                // On failure the activity finishes without starting the target.
                case 1:
                    pd.dismiss();
                    Toast.makeText(MainActivity.this, "解压数据包失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    /**
     * s[0] is the package name and s[1] the class name. The call goes through
     * Activity.startActivity(Intent), which calls the two-argument startActivity overridden below,
     * so this launch is also checked by AdKiller. This activity finishes either way.
     */
    private void ToActivity(String[] s) {
        Intent intent = new Intent();
        ComponentName cn = new ComponentName(s[0], s[1]);
        intent.setComponent(cn);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        this.finish();
    }

    /**
     * The result always ends with a separator, e.g. "/storage/emulated/0" becomes
     * "/storage/emulated/0/", so callers can append relative paths directly.
     */
    public static String getSDPath() {
        String sdPath = Environment.getExternalStorageDirectory().getPath();
        Log.i("sjb", "getSDPath路劲是什么：" + sdPath);
        if (!sdPath.endsWith(File.separator)) {
            sdPath += File.separator;
        }

        return sdPath;
    }

    //判断文件是否存在
    public boolean obbIsExists() {
        // The checked path is the storage root plus the obb path from get_obb_fullpath; if that
        // returns null, Java string concatenation adds the text "null". Any exception is logged
        // and counts as not existing.
        File sjb_path;
        //判断obb文件是否已在存储卡上
        try {
            sjb_path = new File(getSDPath() + get_obb_fullpath(getPackageResourcePath()));
            Log.i("sjb", "sjb_path=" + sjb_path.toString());
            if (sjb_path.exists()) {
                Log.i("sjb", "sjb already exists");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("sjb", "sjb no exists, and unsjb");
        return false;
    }

    //在apk中查找obb文件，返回去掉assets/前缀的路径
    public String get_obb_fullpath(String apk_path) {
        // Entries are scanned in archive order, and the first non-directory entry whose name ends
        // in ".obb" wins. replaceFirst removes the first "assets/", so
        // "assets/Android/obb/p/main.obb" gives "Android/obb/p/main.obb", the same relative path
        // copyAssetsToDst writes under the storage root. The method returns null when no entry
        // matches or opening the APK throws an IOException.
        try {
            ZipFile zipFile = new ZipFile(apk_path);
            Enumeration<?> emu = zipFile.entries();  //这个压缩包的所有文件及文件夹
            ZipEntry entry = null;

            while (emu.hasMoreElements()) {
                entry = (ZipEntry) emu.nextElement();
                if (entry.isDirectory())
                    continue;
                if (entry.getName().endsWith(".obb")) {
                    Log.i("sjb", "get_obb_fullpath=" + entry.getName().replaceFirst("assets/", ""));
                    zipFile.close();
                    return entry.getName().replaceFirst("assets/", "");
                }
            }
            zipFile.close();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // AdKiller.init is called before super.onCreate, ahead of any other setup.
        AdKiller.init(this);
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params;
        params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        // This may call doit at once, so the window flags above are set before the progress dialog
        // appears.
        verifyStoragePermissions(this);

    }

    public void doit() {
        // The dialog is indeterminate and not cancelable; it is dismissed only by the worker's message.
        pd = ProgressDialog.show(this, "初始化", "解压数据包中，请耐心等待...", true, false);

        try {
            activityinfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The target is started inside this app's own package.
        package_name = getPackageName();

        class_name = activityinfo.metaData.getString("enter_name");

        new Thread() {
            @Override
            public void run() {
                // what starts at 0, so a skipped copy is reported as success.
                int what = 0;
                try {
                    // An existing obb file skips the copy on later launches, so Android, which
                    // holds it, is copied after ExaGear, both under the storage root.
                    if (!obbIsExists()) {//加快第二次启动......
                        long lStartTime = System.currentTimeMillis(); //起始时间
                        //解压/ExaGear/文件夹，到存储卡的ExaGear目录下
                        copyAssetsToDst(MainActivity.this, "ExaGear", getSDPath());
                        //解压/Android/，到存储卡的Android目录下
                        copyAssetsToDst(MainActivity.this, "Android", getSDPath());
                        long lEndTime = System.currentTimeMillis();
                        Log.i("sjb", "本次解压总共花费时间:" + (lEndTime - lStartTime));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A partly written obb must not mark the copy as done.
                    new File(getSDPath() + get_obb_fullpath(getPackageResourcePath())).delete();
                    what = 1;
                } finally {
                    messageListener.sendEmptyMessage(what);
                }
            }
        }.start();
    }

    /**
     * 复制assets下所有文件和文件夹到dstPath
     * srcPath是assets下面的路径（文件夹名）
     */
    private void copyAssetsToDst(Context context, String srcPath, String dstPath) throws IOException {
        // Recursion keeps the asset-relative path under dstPath. For example, ("ExaGear",
        // "/sdcard/") creates "/sdcard/ExaGear" and then copies "ExaGear/x" to
        // "/sdcard/ExaGear/x", using the same dstPath at every level.
        if (!dstPath.endsWith(File.separator)) {
            dstPath += File.separator;
        }
        Log.i("sjb", srcPath + " ==》" + dstPath);
        try {
            String[] fileNames = context.getAssets().list(srcPath);
            // A non-empty listing is taken as a directory; anything else is opened as a single
            // asset file.
            if (fileNames.length > 0) {//如果是目录
                File file = new File(dstPath + srcPath);
                file.mkdirs();//递归创建目录
                for (String fileName : fileNames) {
                    copyAssetsToDst(context, srcPath + "/" + fileName, dstPath);
                }
            } else {//如果是文件
                File outFile = new File(dstPath + srcPath);
                try (InputStream is = context.getAssets().open(srcPath);
                     BufferedInputStream bis = new BufferedInputStream(is);
                     FileOutputStream fos = new FileOutputStream(outFile);
                     BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    // read returns -1 at the end of the asset, which ends the loop.
                    while ((byteCount = bis.read(buffer)) > 0) {
                        bos.write(buffer, 0, byteCount);
                    }
                    bos.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is rethrown so the worker in doit can delete the obb and report
            // failure.
            throw e;
        }
    }

    //将assets中的zip文件解压到outputDirectory
    public void unZip(Context context, String assetName, String outputDirectory, boolean isReWrite) throws IOException {
        // Entry names are appended to outputDirectory. When isReWrite is false, existing files and
        // directories are left alone and their data is skipped by getNextEntry.
        if (!outputDirectory.endsWith(File.separator)) {
            outputDirectory += File.separator;
        }
        //创建解压目标目录
        File file = new File(outputDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        //打开压缩文件
        InputStream inputStream = context.getAssets().open(assetName);
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        BufferedInputStream bufferedInputStream = new BufferedInputStream(zipInputStream);

        //读取一个进入点
        ZipEntry zipEntry = zipInputStream.getNextEntry();

        //使用1Mbuffer
        byte[] buffer = new byte[1024 * 1024];
        //解压时字节计数
        int count = 0;

        //如果进入点为空说明已经遍历完所有压缩包中文件和目录  
        while (zipEntry != null) {
            //如果是一个目录  
            if (zipEntry.isDirectory()) {

                file = new File(outputDirectory + zipEntry.getName());

                if (isReWrite || !file.exists()) {
                    // mkdir creates only the last level, so a parent directory must exist already
                    // or appear earlier in the archive. A file entry also needs its parent to
                    // exist, because createNewFile throws an IOException otherwise.
                    file.mkdir();
                }
            } else { //如果是文件
                file = new File(outputDirectory + zipEntry.getName());

                if (isReWrite || !file.exists()) {
                    file.createNewFile();

                    //实例化一个文件输出流  
                    FileOutputStream fileOutputStream = new FileOutputStream(file);

                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    //写出文件内容
                    while ((count = bufferedInputStream.read(buffer)) > 0) {
                        bufferedOutputStream.write(buffer, 0, count);
                    }

                    //关闭输出流
                    bufferedOutputStream.close();
                }

            }
            //定位到下一个文件入口  
            zipEntry = zipInputStream.getNextEntry();
        }

        //关闭字节流
        bufferedInputStream.close();
        zipInputStream.close();
        inputStream.close();

    }

    public void verifyStoragePermissions(Activity activity) {
        //android6.0及以上且未获得权限时，需要动态申请权限
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // On API 23 and later without write permission, both storage permissions are requested
            // with request code 8, and the flow continues in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 8);
        } else {
            doit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, for WRITE_EXTERNAL_STORAGE, is checked before the copy starts.
        if (requestCode == 8 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            doit();
        } else {
            // When permission is refused, a toast is shown and the activity stays open with no
            // copy started and no target launched.
            Toast.makeText(this, "没有获得权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        // Intents that AdKiller flags are dropped and only logged. All other intents, including
        // the one from ToActivity, go to the normal startActivity.
        if (AdKiller.shouldBlock(intent)) {
            Log.e("by_dev", "(第1种)");
        } else {
            super.startActivity(intent, bundle);
        }
    }

}
