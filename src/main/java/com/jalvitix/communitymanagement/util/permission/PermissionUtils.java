/*
 * Checks for and requests the same eight runtime and normal permissions. hasAllPermissions reads
 * grant state from PackageManager and answers true only when all are granted, with read-storage
 * required only from API 23 up. requestAllPermissions asks for all eight in one batch, and the
 * results come back to the activity under REQUEST_CODE.
 */
package com.jalvitix.communitymanagement.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

/**
 * 6.0动态获取权限
 *
 */
public class PermissionUtils {
    /**
     * Passed to requestPermissions, so the activity's onRequestPermissionsResult sees 0 for this
     * batch.
     */
    public static final int REQUEST_CODE = 0;


    /**
     * 判定已拥有之权限
     */
    public static boolean hasAllPermissions(Context context) {

        PackageManager packageManager = context.getPackageManager();
        // Each grant is read up front for this package; the checks below then return false at the
        // first missing one.
        boolean READ_EXTERNAL_STORAGE          =packageManager.checkPermission("android.permission.READ_EXTERNAL_STORAGE",        context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean WRITE_EXTERNAL_STORAGE         =packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",       context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean READ_CONTACTS                  =packageManager.checkPermission("android.permission.READ_CONTACTS",                 context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean ACCESS_NETWORK_STATE           =packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE",          context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean CHANGE_NETWORK_STATE           =packageManager.checkPermission("android.permission.CHANGE_NETWORK_STATE",          context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean ACCESS_WIFI_STATE              =packageManager.checkPermission("android.permission.ACCESS_WIFI_STATE",             context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean CAMERA                         =packageManager.checkPermission("android.permission.CAMERA",                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean INTERNET                       =packageManager.checkPermission("android.permission.INTERNET",                      context.getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // Below API 23 a missing read-storage grant is ignored; the other seven are required on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!READ_EXTERNAL_STORAGE)
                return false;
        }
        if (!WRITE_EXTERNAL_STORAGE)
            return false;
        if (!CHANGE_NETWORK_STATE)
            return false;
        if (!ACCESS_WIFI_STATE)
            return false;
        if (!ACCESS_NETWORK_STATE)
            return false;
        if (!CAMERA)
            return false;
        if (!INTERNET)
            return false;
        if (!READ_CONTACTS)
            return false;
        return true;
    }

    /**
     * 动态请求权限
     */
    public static void requestAllPermissions(Activity activity){
        // Asks for every permission in one call even if some are already granted; the call returns
        // at once and the results arrive asynchronously.
        ActivityCompat.requestPermissions(activity,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,//存储权限
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_NETWORK_STATE,//联网权限
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CHANGE_NETWORK_STATE,//更改网络状态权限
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.CAMERA,//照相权限
                        Manifest.permission.INTERNET}, REQUEST_CODE);
    }
}
