/*
 * Downloads an APK through the system DownloadManager on a background thread, reports its status
 * to a Handler, then offers the finished file for installation. run builds a request, which
 * deletes the previous file, asks for storage permission and registers a completion receiver. It
 * then enqueues the request, saves the download id in the "vrms" preferences, and polls until the
 * download fails or succeeds. Handler messages use DownloadManager status codes as their what
 * value, with the percentage as obj while running. When the completion broadcast for the saved id
 * arrives, the receiver checks the file's package and signatures against the installed app before
 * launching the installer.
 */
package com.jalvitix.communitymanagement.activity.appupdate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.io.File;
import java.util.Arrays;

public class DownloadRunnable implements Runnable {
    private String url;
    private String fileName;
    private Context context;
    private Handler handler;
    public static long downloadId = -1L;
    /**
     * Set by buildRequest and read again by the receiver when the download completes.
     */
    public static String apkPath;
    public int progress = 0;
    public DownloadManager downloadManager;
    private BroadcastReceiver receiver;
    private static final String TAG = DownloadRunnable.class.getSimpleName();
    private static final int REQUEST_CODE = 1;
    /**
     * Requested together when write-storage access is missing; the array is passed as-is to
     * requestPermissions.
     */
    private static String[] PERMISSIONS = {"android.permission.ACCESS_WIFI_STATE"
            , "android.permission.ACCESS_NETWORK_STATE"
            , "android.permission.CHANGE_WIFI_STATE"
            , Manifest.permission.READ_PHONE_STATE
            , Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.INTERNET
            , Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};

    /**
     * The context is cast to Activity when storage permission is missing, and the receiver is
     * registered on it.
     */
    public DownloadRunnable(Context context, String url, String fileName, Handler handler) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.handler = handler;
    }

    @Override
    public void run() {
        // run does not return until polling ends, so it belongs on a worker thread; its priority
        // is lowered first.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        enqueueDownload();
    }

    /**
     * 加入队列下载
     */
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private long enqueueDownload() {
        // 创建下载管理对象
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // buildRequest is called before enqueue, so the completion receiver is already registered
        // by the time the download can finish.
        DownloadManager.Request request = buildRequest(url);
        long downloadId = downloadManager.enqueue(request);
        //标志符 存储下载下来的APK文件ID
        SharedPreferences sharedPreferences = context.getSharedPreferences("vrms", Context.MODE_PRIVATE);
        // commit writes synchronously, so the id is stored before the receiver can compare against
        // it.
        sharedPreferences.edit().putLong("vrmsId", downloadId).commit();
        //监听下载
        monitorDownload(downloadId, downloadManager);

        return downloadId;
    }


    private void monitorDownload(long downloadId, DownloadManager downloadManager) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        // The loop ends only on STATUS_FAILED, STATUS_SUCCESSFUL or an exception; paused and
        // pending states keep it polling.
        boolean isDownloading=true;
        while (isDownloading) {
            try {
                // A fresh cursor is queried on every pass and closed at the end of that pass.
                Cursor cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    switch(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        //下载失败
                        case DownloadManager.STATUS_FAILED:
                            handler.obtainMessage(DownloadManager.STATUS_FAILED).sendToTarget();
                            isDownloading=false;
                            break;
                        //下载中
                        case DownloadManager.STATUS_RUNNING:
                            int fileLength = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            // 总大小未知时使用默认值
                            if (fileLength < 0) {
                                fileLength = 17259560;
                            }
                            int currentLenghth = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            // Downloaded bytes over total, times 100, truncated to int: 5,000,000
                            // of 20,000,000 bytes gives 0.25 * 100 = 25.
                            int progress = (int) (((float) currentLenghth / (float) fileLength)*100);
                            // The percentage travels boxed as an Integer in msg.obj, with what set
                            // to STATUS_RUNNING.
                            handler.obtainMessage(DownloadManager.STATUS_RUNNING,progress).sendToTarget();
                            break;
                        //下载暂停
                        case DownloadManager.STATUS_PAUSED:
                            handler.obtainMessage(DownloadManager.STATUS_PAUSED).sendToTarget();
                            break;
                        //下载延迟
                        case DownloadManager.STATUS_PENDING:
                            handler.obtainMessage(DownloadManager.STATUS_PENDING).sendToTarget();
                            break;
                        //下载完成
                        case DownloadManager.STATUS_SUCCESSFUL:
                            handler.obtainMessage(DownloadManager.STATUS_SUCCESSFUL).sendToTarget();
                            isDownloading=false;
                            break;
                    }

                }
                if (cursor != null) {
                    cursor.close();
                }
            }catch (Exception e){
                // An exception stops polling without sending any status to the handler.
                e.printStackTrace();
                break;
            }

        }
    }

    /**
     * 配置下载队列
     */
    private DownloadManager.Request buildRequest(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Hides the system notification, so the handler's messages carry the progress updates from
        // this class.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        String sdPath = null;
        //判断sd卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            Log.i(TAG, "没有SD卡");
        }

        // The APK always goes to the same file name at the root of external storage, so each
        // download replaces the last.
        apkPath = sdPath + File.separator  + "vrms.apk";
        // The previous file is deleted first; delete simply returns false when none exists.
        deleteFile(apkPath);
        Uri downloadFileUri = Uri.parse("file://" + apkPath);
        // The permission dialog answers asynchronously, so the download may be enqueued before the
        // user responds.
        requestStoragePermission(context);
        ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        request.setDestinationUri(downloadFileUri);

        registerReceiver();
        return request;
    }

    /**
     * 注册广播接收 监听下载完成情况
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);

        // A new receiver is created per request and removed by unregisterReceiver once its own
        // download finishes.
        receiver=new DownloadBroadcastReceiver();
        this.context.registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver(){
        // The null check makes repeated calls harmless, since the field is cleared after
        // unregistering.
        if(receiver!=null){
            this.context.unregisterReceiver(receiver);
            receiver=null;
        }
    }

    /**
     * 申请权限
     */
	public static void requestStoragePermission(Context activity) {
        //检测是否有写的权限
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.out.println("测试permission2："+permission);
        // When write access is already granted nothing is requested; otherwise the whole
        // PERMISSIONS set is asked for with REQUEST_CODE 1.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            System.out.println("测试permission3："+permission);
            // Throws ClassCastException unless the context is an Activity. requestPermissions
            // returns before the user answers, so the check that follows still shows the earlier
            // state.
            ActivityCompat.requestPermissions((Activity) activity, PERMISSIONS,REQUEST_CODE);
            permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            System.out.println("测试permission4："+permission);
        }
    }

    private static boolean deleteFile(String sPath) {
        //删除之前下载过的文件
        File file = new File(sPath);
        // File.delete returns false, without throwing, when the file is missing or cannot be
        // removed.
        return file.delete();
    }

    @SuppressWarnings("deprecation")
    private static boolean matchesInstalledPackage(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        // Reads package info and signatures from the downloaded archive; the result is null when
        // the file cannot be parsed as an APK.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSignatures = archiveInfo.signatures;
            Signature[] installedSignatures = installedInfo.signatures;
            // Accepts the file only when it declares this app's package name and carries a
            // non-empty signature set equal, element by element and in order, to the installed
            // app's.
            return archiveSignatures != null && archiveSignatures.length > 0
                    && Arrays.equals(archiveSignatures, installedSignatures);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the installed package counts as a mismatch.
            return false;
        }
    }

    /**
     * Handles completion broadcasts for downloads and ignores any id other than the one stored by
     * enqueueDownload.
     */
    public class DownloadBroadcastReceiver extends BroadcastReceiver {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            System.out.println("测试下载完成 ID = " +id);
            SharedPreferences sharedPreferences = context.getSharedPreferences("vrms", Context.MODE_PRIVATE);
            // The defaults differ (0 stored vs -1 incoming), so a broadcast without an id is
            // ignored even when nothing was stored.
            long vrmsId = sharedPreferences.getLong("vrmsId", 0);//获取
            //判断广播是否由正在下载的文件产生
            if (vrmsId != id) {
                return;
            }
            // The download this receiver waited for is over, so it stops listening.
            unregisterReceiver();
            DownloadManager downloadManager = (DownloadManager)
                    context.getSystemService(Context.DOWNLOAD_SERVICE);
            // A file that fails the package and signature check is deleted and never offered for
            // install.
            if (!matchesInstalledPackage(context, apkPath)) {
                deleteFile(apkPath);
                return;
            }
            //打开下载的文件
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            Uri downloadFileUri = Uri.parse("file://" + apkPath);
            System.out.println("测试下载downloadFileUri = " +downloadFileUri);
            installIntent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installIntent);
        }
    }


}
