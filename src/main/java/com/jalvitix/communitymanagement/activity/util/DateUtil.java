/*
 * Gives the current Date and formats a Date with a pattern in the device's default locale.
 */
package com.jalvitix.communitymanagement.activity.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current time and date formatting for request timestamps.
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static Date now() {
        return new Date();
    }

    public static String format(Date date, String pattern) {
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
