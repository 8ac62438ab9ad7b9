/*
 * Adds a stored Cookie header to each outgoing request, then passes it down the OkHttp chain. It
 * reads the same "cookies_prefs" SharedPreferences file that CookieSaveInterceptor writes, where
 * values are kept under both the full request URL and its host.
 */
package com.jalvitix.communitymanagement.activity.net.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieRequestInterceptor implements Interceptor {
    /**
     * Must match the file name in CookieSaveInterceptor, or saved cookies are never found.
     */
    private static final String COOKIE_PREFS_NAME = "cookies_prefs";
    private Context context;

    public CookieRequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String cookie = findCookie(request.url().toString(), request.url().host());
        if (!(TextUtils.isEmpty(cookie))) {
            builder.addHeader("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }

    // Looks up a stored cookie by the full URL first, then by the second key.
    private String findCookie(String url, String domain) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE);
        String cookie = "";
        if (!TextUtils.isEmpty(url) && sharedPreferences.contains(url) && !TextUtils.isEmpty(sharedPreferences.getString(url, ""))) {
            cookie = sharedPreferences.getString(url, "");
        } else if (!TextUtils.isEmpty(domain) && sharedPreferences.contains(domain) && !TextUtils.isEmpty(sharedPreferences.getString(domain, ""))) {
            cookie = sharedPreferences.getString(domain, "");
        } else {
            cookie = null;
        }
        return cookie;
    }
}
