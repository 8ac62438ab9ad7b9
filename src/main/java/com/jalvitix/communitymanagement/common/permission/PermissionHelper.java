/*
 * Both permission calls are passed on to PermissionUtils, and no checking happens in this class.
 */
package com.jalvitix.communitymanagement.common.permission;

import android.app.Activity;
import android.content.Context;

import com.jalvitix.communitymanagement.util.permission.PermissionUtils;

/**
 * Runtime permission checks, handed on to PermissionUtils.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean hasAllPermissions(Context context) {
        return PermissionUtils.hasAllPermissions(context);
    }

    public static void requestAllPermissions(Activity activity) {
        PermissionUtils.requestAllPermissions(activity);
    }
}
