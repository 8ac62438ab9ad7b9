/*
 * Handles the DownloadManager completion broadcast for the update started by UpdateAppHelper. It
 * looks up the stored downloadId, and on success it checks the file against the saved MD5 before
 * opening the package installer. A failed or mismatching download is removed from DownloadManager,
 * which also deletes its file.
 */
package com.jalvitix.communitymanagement.activity.appupdate.updateapp;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UpdateAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Cursor cursor = null;
        try {
            // 获取下载的文件
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction()) && UpdateAppHelper.downloadId >= 0) {
                long completeDownLoadId = UpdateAppHelper.downloadId;
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(completeDownLoadId);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                cursor = downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    // 获取文件下载状态
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    // Statuses other than successful and failed, such as pending or paused, are
                    // ignored.
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // 启动升级
                            if (UpdateAppHelper.apkPath != null) {
                                // matchesSavedMd5 throws IOException if the file cannot be read;
                                // the outer catch then prints the error and no installer starts.
                                if (!matchesSavedMd5(context, UpdateAppHelper.apkPath)) {
                                    downloadManager.remove(completeDownLoadId);
                                    break;
                                }
                                Intent install = new Intent(Intent.ACTION_VIEW);
                                install.setDataAndType(Uri.parse("file://" + UpdateAppHelper.apkPath), "application/vnd.android.package-archive");
                                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(install);
                            }
                            break;
                        case DownloadManager.STATUS_FAILED:
                            downloadManager.remove(completeDownLoadId);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed so that the broadcast never throws, and the finally
            // block closes the cursor either way.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true when no expected hash was saved, so the check is skipped rather than failed.
     */
    private static boolean matchesSavedMd5(Context context, String path) throws IOException, NoSuchAlgorithmException {
        String expected = context.getApplicationContext().getSharedPreferences("MD5", Context.MODE_PRIVATE).getString("MD5_VALUE", null);
        if (TextUtils.isEmpty(expected)) {
            return true;
        }
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(path);
        try {
            // Reads the file in 8 KB chunks so that the whole APK is never held in memory.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // b & 0xff turns the signed byte into 0 to 255, so -1 prints as ff, and %02x pads 10
            // to 0a.
            hex.append(String.format("%02x", b & 0xff));
        }
        // The comparison ignores case and any surrounding whitespace in the saved value.
        return hex.toString().equalsIgnoreCase(expected.trim());
    }
}
