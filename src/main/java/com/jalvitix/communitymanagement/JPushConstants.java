/*
 * Holds the push message permission name, built as the application id plus
 * ".permission.JPUSH_MESSAGE".
 */
package com.jalvitix.communitymanagement;

/**
 * 极光推送相关常量
 */
public final class JPushConstants {

    public static final class JPushPermission {
        /**
         * 极光推送动态权限
         */
        public static final String MESSAGE_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    }

}
