/*
 * Checks phone numbers against one precompiled pattern. A null number gives false.
 */
package com.jalvitix.communitymanagement.activity.util;

import java.util.regex.Pattern;

/**
 * Checks a mainland China mobile number: 11 digits starting with 13-19.
 */
public final class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    private PhoneValidator() {
    }

    public static boolean isMobileNumber(String phone) {
        // matches() needs the whole string to fit. "13800000001" passes, while "12800000000" and
        // numbers with a leading "+86" fail.
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
