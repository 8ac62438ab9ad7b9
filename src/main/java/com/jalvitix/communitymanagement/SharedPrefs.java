/*
 * Singleton wrapper around the default SharedPreferences. Only init loads preferences; if
 * getInstance creates the instance first, mPref stays null and getPreferences returns null until
 * init runs.
 */
package com.jalvitix.communitymanagement;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 本地保存
 */
public class SharedPrefs {

    private static SharedPrefs instance;
    private SharedPreferences mPref;
    public Context context;

    public static SharedPrefs getInstance() {
        if (instance == null) {
            instance = new SharedPrefs();
        }
        return instance;
    }

    private SharedPrefs() {
    }

    private SharedPrefs(Context context) {
        this.context = context;
        instance = this;
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        // Replaces any earlier instance, so a caller holding an old reference keeps using that old
        // object.
        instance = new SharedPrefs(context);
    }

    public SharedPreferences getPreferences() {
        return mPref;
    }


}
