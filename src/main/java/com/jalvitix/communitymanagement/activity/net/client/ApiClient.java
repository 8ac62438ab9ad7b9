package com.jalvitix.communitymanagement.activity.net.client;

import java.io.IOException;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;

import okhttp3.ac;
import okhttp3.ah;
import okhttp3.y;
import okhttp3.z;

public class ApiClient {
    private String baseUrl;
    private String apiKey;
    private final ac.a_2 clientBuilder = new ac.a_2();
    private final okhttp3.a.a_2 loggingInterceptor =
            new okhttp3.a.a_2();
    private HashSet<String> cookies = new HashSet<>();

    private int timeout = 30;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    private okhttp3.a.a_2.a_3 logLevel =
            okhttp3.a.a_2.a_3.BODY;

    public ApiClient() {

    }

    public ApiClient(int timeout, TimeUnit timeUnit, okhttp3.a.a_2.a_3 logLevel) {
        this.timeout = timeout;
        this.timeUnit = timeUnit;
        this.logLevel = logLevel;
    }

    // 创建Session阶段使用的OkHttp客户端
    public ac buildSessionClient() {
        clientBuilder.b(timeout, timeUnit);
        clientBuilder.c(timeout, timeUnit);
        clientBuilder.d(timeout, timeUnit);
        loggingInterceptor.a(logLevel);
        clientBuilder.a(new z() {
            @Override
            public ah intercept(z.a_2 chain) throws IOException {
                ah response = chain.proceed(chain.request().c()
                        .i());
                if (!response.a("Set-Cookie").isEmpty()) {
                    for (String t : response.a("Set-Cookie")) {
                        cookies.add(t);
                        if (t.contains("sessionId")) {
                            String[] cookieVals = t.split(";");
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
        return clientBuilder.E();
    }

    // 需要会话Cookie调用的OkHttp客户端
    public ac buildAuthClient() {
        clientBuilder.b(timeout, timeUnit);
        clientBuilder.c(timeout, timeUnit);
        clientBuilder.d(timeout, timeUnit);
        loggingInterceptor.a(logLevel);
        clientBuilder.a(loggingInterceptor);
        clientBuilder.a(new z() {
            @Override
            public ah intercept(z.a_2 chain) throws IOException {
                y url = chain.request().j().o().j();
                return chain.proceed(chain.request().c()
                        .b("Cookie", "JSESSIONID=" + CurrentSelection.getSessionId() + "; " +
                                "sessionId=" + CurrentSelection.getSessionId())
                        .b(url)
                        .i());
            }
        });
        return clientBuilder.E();
    }

    // 普通调用的OkHttp客户端
    public ac buildBasicClient() {
        clientBuilder.b(timeout, timeUnit);
        clientBuilder.c(timeout, timeUnit);
        clientBuilder.d(timeout, timeUnit);
        loggingInterceptor.a(logLevel);
        clientBuilder.a(loggingInterceptor);
        clientBuilder.a(new z() {
            @Override
            public ah intercept(z.a_2 chain) throws IOException {
                y url = chain.request().j().o().j();
                return chain.proceed(chain.request().c()
                        .b(url)
                        .i());
            }
        });
        return clientBuilder.E();
    }

}
