/*
 * Downloads an update APK through the system DownloadManager while showing its progress, and falls
 * back to opening the URL directly when setup throws. downloadApk enqueues the download, stores
 * the expected MD5 in the MD5 preferences file, and registers a ProgressObserver that re-queries
 * the download and feeds the static progress dialog. UpdateAppReceiver later reads the static
 * downloadId and apkPath to check the hash and launch the installer. Only one download is tracked,
 * and each new call overwrites these fields.
 */
package com.jalvitix.communitymanagement.activity.appupdate.updateapp;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.jalvitix.communitymanagement.activity.appupdate.customview.UpdateProgressDialog;

import java.io.File;

public class UpdateAppHelper {
    private static final String TAG = "UpdateAppHelper";
    /**
     * -1 means nothing has been enqueued; UpdateAppReceiver acts only on values of 0 or more.
     */
    static public long downloadId = -1;
    static public String apkPath;//下载路径
    static public DownloadManager downloadManager;
    private static ProgressObserver downloadObserver;
    private static UpdateProgressDialog progressDialog;
    private static final int REQUEST_STORAGE_PERMISSION = 1;
    // 需要申请的权限
    private static String[] permissions = {
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
    };

    /**
     * Hands the URL to whatever activity handles ACTION_VIEW with the APK MIME type. NEW_TASK is
     * needed because the context may not be an activity.
     */
    public static void installFromUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent installIntent = new Intent(Intent.ACTION_VIEW, uri);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }

    /**
     * The context is cast to Activity, so it must be one. The request is asynchronous, and the
     * user's answer arrives in the activity's permission callback, not before this method returns.
     */
    public static void requestStoragePermission(Context context) {
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(
                    (Activity) context,
                    permissions,
                    REQUEST_STORAGE_PERMISSION
            );
            permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 下载文件
     *
     * @param url      下载链接
     * @param fileName 本地保存文件名
     * @param title    标题
     */
    public static void downloadApk(Context context, String url, String fileName, String title, String md5) {

        Log.i(TAG, "App 下载 url=" + url + ",fileName=" + fileName + ",title=" + title + ",md5" + md5);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {


            progressDialog = new UpdateProgressDialog(context);
            // Consumes BACK events whose repeat count is 0, so a normal press does not close the
            // progress dialog; only repeated events of a held key get default handling.
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (keyEvent.getRepeatCount() == 0) {
                                // 不响应
                                return true;
                            } else {
                                return false;
                            }

                    }
                    return false;
                }
            });


            Uri uri = Uri.parse(url);
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(true);
            request.setTitle(title);
            request.setDescription("下载更新文件");

            System.out.println("测试sd卡状态："+ Environment.getExternalStorageState());
            // Without mounted external storage, nothing is enqueued and no dialog is shown.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.i(TAG, "没有SD卡");
                return;
            }
            apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName;
            // Removes any file left at the target path by an earlier run. The result is ignored,
            // so a missing file just gives false.
            deleteFile(apkPath);

            Uri fileUri = Uri.parse("file://" + apkPath);
            requestStoragePermission(context);

            int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            System.out.println("测试permission1："+permission);
            // The grant arrives later; the download starts on a tap after it.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            System.out.println("测试fileUri："+fileUri);
            request.setDestinationUri(fileUri);
            System.out.println("测试fileUri："+fileUri);
            downloadId = downloadManager.enqueue(request);
            System.out.println("测试downloadUpdateApkId："+downloadId);



            // Saved under MD5/MD5_VALUE for UpdateAppReceiver.matchesSavedMd5. commit writes
            // synchronously, so the value is stored before the download can finish.
            SharedPreferences md5Spf = context.getApplicationContext().getSharedPreferences("MD5", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = md5Spf.edit();
            editor.putString("MD5_VALUE", md5);
            editor.commit();
            System.out.println("测试:MD5保存完毕！");

            progressDialog.show();
            // new Handler() binds to the calling thread's looper, so onChange runs on that thread
            // and can update the dialog. This method therefore needs a looper thread, such as the
            // main thread.
            downloadObserver = new ProgressObserver(new Handler());

            // notifyForDescendants is true, so a change to any row under this URI triggers
            // onChange, including rows of other downloads. The observer filters by downloadId
            // itself.
            context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);


            System.out.println("测试:通过！");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup, for example a ClassCastException from a non-activity
            // context, falls back to opening the URL directly.
            installFromUrl(context, url);
        }

    }

    private static boolean deleteFile(String pathName) {
        File file = new File(pathName);
        return file.delete();
    }

    /**
     * Recomputes progress from DownloadManager each time the download provider reports a change,
     * and pushes it into the shared progressDialog, which must already exist.
     */
    public static class ProgressObserver extends ContentObserver {
        public ProgressObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateDownloadProgress(selfChange, progressDialog.getContext());
        }

        public void updateDownloadProgress(boolean selfChange, Context context) {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int sizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int downloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int allSize = cursor.getInt(sizeIndex);
                // Percent of bytes received, rounded: 2,500,000 of 10,000,000 bytes gives 25.
                int progress = Math.round((float) cursor.getInt(downloadedIndex) / (allSize) * 100);//下载进度比例
                System.out.println("测试progress："+progress);
                progressDialog.setProgress(progress);

                // The dialog closes only on exactly 100; installing is left to UpdateAppReceiver.
                if (progress == 100) {
                    progressDialog.dismiss();
                }

            }
        }
    }
}
