/*
 * Captures Set-Cookie headers from each response and stores them in the "cookies_prefs"
 * SharedPreferences file so CookieRequestInterceptor can send them again. The request goes out
 * first. Once the response arrives, its set-cookie values are merged into one string and written
 * under both the request's full URL and its host, replacing what was stored there.
 */
package com.jalvitix.communitymanagement.activity.net.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieSaveInterceptor implements Interceptor {
    private static final String COOKIE_PREFS_NAME = "cookies_prefs";
    private Context context;

    public CookieSaveInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // OkHttp header lookup ignores case, so Set-Cookie matches too; a response without the
        // header leaves stored cookies untouched.
        if (!(response.headers("set-cookie").isEmpty())) {
            String cookies = joinCookies(response.headers("set-cookie"));
            saveCookies(request.url().toString(), request.url().host(), cookies);
        }

        return response;
    }

    // Merges all cookie parts into one ';'-separated string without duplicates.
    private String joinCookies(List<String> cookies) {
        StringBuilder cookieBuilder = new StringBuilder();
        Set<String> cookieSet = new HashSet<>();
        for (String value : cookies) {
            // Parts are not trimmed, so "a=1; Path=/" splits into "a=1" and " Path=/", and only
            // identical strings collapse into one. The output order follows the HashSet, not the
            // headers.
            for (String cookiePart : value.split(";")) {
                if (!cookieSet.contains(cookiePart)) {
                    cookieSet.add(cookiePart);
                }
            }
        }
        for (String cookiePart : cookieSet) {
            cookieBuilder.append(cookiePart).append(";");
        }
        int delimiterPos = cookieBuilder.lastIndexOf(";");
        // Removes only the final ';'. If the sole part is "", the builder holds ";" and the result
        // is empty.
        if (cookieBuilder.length() - 1 == delimiterPos) {
            cookieBuilder.deleteCharAt(delimiterPos);
        }
        return cookieBuilder.toString();
    }

    private void saveCookies(String url, String domain, String cookies) {
        SharedPreferences.Editor editor = context.getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url is null.");
        } else {
            editor.putString(url, cookies);
            if (!TextUtils.isEmpty(domain)) {
                editor.putString(domain, cookies);
            }
            editor.apply();
        }
    }

    /**
     * Wipes every entry, URL and host keys alike. apply() updates memory at once and writes to
     * disk in the background.
     */
    public static void clearCookies(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.clear().apply();
    }
}
