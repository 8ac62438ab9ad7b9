/*
 * Sends login-related requests through LoginService from a single lazily created instance whose
 * OkHttp client comes from buildSessionClient. Callers get it with getInstance. Each method then
 * passes its arguments to the matching LoginService call and hands the Observable to execute,
 * which runs it on an IO thread and delivers results on the main thread.
 */
package com.jalvitix.communitymanagement.activity.net.api;

import rx.Observable;
import rx.Subscriber;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.activity.net.client.ApiClient;
import com.jalvitix.communitymanagement.activity.net.service.LoginService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A singleton of its own over LoginService, built on buildSessionClient rather than
 * buildAuthClient.
 */
public class SimpleApiClient {
    /**
     * volatile works with the synchronized block in getInstance so that no thread sees a
     * half-built instance.
     */
    private static volatile SimpleApiClient instance;
    private LoginService apiService;
    private com.google.gson.Gson gson;

    private SimpleApiClient(String baseUrl) {
        gson = new com.google.gson.Gson();
        apiService = new Retrofit.Builder()
                .client(new ApiClient().buildSessionClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(LoginService.class);
    }

    /**
     * Only the first baseUrl counts; later values are ignored.
     */
    public static SimpleApiClient getInstance(String baseUrl) {
        if (instance == null) {
            synchronized (SimpleApiClient.class) {
                if (instance == null) {
                    instance = new SimpleApiClient(baseUrl);
                }
            }
        }
        return instance;
    }

    // Schedules the request and subscribes the callback to it.
    private void execute(Observable observable, Subscriber callback) {
        // observeOn comes last before subscribe, so the callback runs on the main thread even
        // though the request ran on IO.
        observable.subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * account, phoneNum and password go to loginWithPassword as given, with no local checks. The
     * result comes back only through the callback.
     */
    public void loginWithPassword(String account, String phoneNum, String password, Subscriber<JsonObject> callback) {
        execute(apiService.loginWithPassword(account, phoneNum, password), callback);
    }

    public void logout(Subscriber<JsonObject> callback) {
        execute(apiService.logout(), callback);
    }

    /**
     * sendLoginSms and loginWithSms are separate requests, and nothing here links the code to the
     * phone that received it.
     */
    public void sendLoginSms(String phone, Subscriber<JsonObject> callback) {
        execute(apiService.sendLoginSms(phone), callback);
    }

    /**
     * body is serialized by Gson as given.
     */
    public void registerAppUser(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.registerAppUser(body), callback);
    }

    public void loginWithSms(String phone, String code, Subscriber<JsonObject> callback) {
        execute(apiService.loginWithSms(phone, code), callback);
    }
}
