/*
 * Builds the OkHttp clients that the app's network calls run on. All of them share one timeout,
 * time unit and log level, chosen at construction. buildSessionClient returns a client that checks
 * every response for Set-Cookie headers and stores the session id it finds in CurrentSelection.
 * buildAuthClient returns a client that reads that id back on each request and sends it as
 * cookies, so a response through the session client must have set the id first. buildBasicClient
 * adds no cookies. All three methods add to the same clientBuilder field, so a client built later
 * on the same instance also carries the interceptors added by earlier calls.
 */
package com.jalvitix.communitymanagement.activity.net.client;

import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import com.jalvitix.communitymanagement.BuildConfig;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

public class ApiClient {
    private String baseUrl;
    private String apiKey;
    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private final okhttp3.logging.HttpLoggingInterceptor loggingInterceptor =
            new okhttp3.logging.HttpLoggingInterceptor();
    /**
     * The session client adds every Set-Cookie value it sees here; because this is a set, a
     * repeated header value is kept only once.
     */
    private HashSet<String> cookies = new HashSet<>();

    /**
     * The same value is applied to the connect, read and write timeouts; the no-argument
     * constructor keeps 30 seconds.
     */
    private int timeout = 30;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    // Bodies and headers carry passwords and session cookies, so only a build with logging on
    // writes them to the log.
    private okhttp3.logging.HttpLoggingInterceptor.Level logLevel = BuildConfig.ENABLE_LOG
            ? okhttp3.logging.HttpLoggingInterceptor.Level.BODY : okhttp3.logging.HttpLoggingInterceptor.Level.NONE;

    public ApiClient() {

    }

    public ApiClient(int timeout, TimeUnit timeUnit, okhttp3.logging.HttpLoggingInterceptor.Level logLevel) {
        this.timeout = timeout;
        this.timeUnit = timeUnit;
        this.logLevel = logLevel;
    }

    // 创建Session阶段使用的OkHttp客户端
    public OkHttpClient buildSessionClient() {
        clientBuilder.connectTimeout(timeout, timeUnit);
        clientBuilder.readTimeout(timeout, timeUnit);
        clientBuilder.writeTimeout(timeout, timeUnit);
        loggingInterceptor.setLevel(logLevel);
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = chain.proceed(chain.request().newBuilder()
                        .build());
                if (!response.headers("Set-Cookie").isEmpty()) {
                    for (String setCookie : response.headers("Set-Cookie")) {
                        cookies.add(setCookie);
                        if (setCookie.contains("sessionId")) {
                            // Example: "sessionId=abc123; Path=/; HttpOnly" splits into
                            // "sessionId=abc123", " Path=/" and " HttpOnly". Only the first
                            // contains sessionId, and removing "sessionId=" leaves "abc123", which
                            // is stored. If several headers carry sessionId, the last one read
                            // wins.
                            String[] cookieVals = setCookie.split(";");
                            for (int i = 0; i < cookieVals.length; i++) {
                                if (cookieVals[i].contains("sessionId")) {
                                    // 从 Set-Cookie 中提取 sessionId 并保存
                                    CurrentSelection.setSessionId(cookieVals[i].replace("sessionId=", ""));
                                }
                            }
                        }
                    }
                }
                return response;
            }
        });
        return clientBuilder.build();
    }

    // 需要会话Cookie调用的OkHttp客户端
    public OkHttpClient buildAuthClient() {
        clientBuilder.connectTimeout(timeout, timeUnit);
        clientBuilder.readTimeout(timeout, timeUnit);
        clientBuilder.writeTimeout(timeout, timeUnit);
        loggingInterceptor.setLevel(logLevel);
        clientBuilder.addInterceptor(loggingInterceptor);
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                HttpUrl url = chain.request().url().newBuilder().build();
                // The id is read at request time, so it follows whatever the session client stored
                // most recently, and the same value goes out under both cookie names. addHeader
                // appends rather than replaces, so a Cookie header the caller already set is sent
                // alongside this one.
                return chain.proceed(chain.request().newBuilder()
                        .addHeader("Cookie", "JSESSIONID=" + CurrentSelection.getSessionId() + "; " +
                                "sessionId=" + CurrentSelection.getSessionId())
                        .url(url)
                        .build());
            }
        });
        return clientBuilder.build();
    }

    // 普通调用的OkHttp客户端
    public OkHttpClient buildBasicClient() {
        clientBuilder.connectTimeout(timeout, timeUnit);
        clientBuilder.readTimeout(timeout, timeUnit);
        clientBuilder.writeTimeout(timeout, timeUnit);
        loggingInterceptor.setLevel(logLevel);
        clientBuilder.addInterceptor(loggingInterceptor);
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                HttpUrl url = chain.request().url().newBuilder().build();
                return chain.proceed(chain.request().newBuilder()
                        .url(url)
                        .build());
            }
        });
        return clientBuilder.build();
    }

}
