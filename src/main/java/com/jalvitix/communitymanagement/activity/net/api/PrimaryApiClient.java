/*
 * Gives the UserService endpoints a single, lazily created client instance built on
 * buildAuthClient. getInstance fixes the base URL once. Each public method passes its arguments to
 * the UserService method of the same name and hands the Observable to execute. execute subscribes
 * the callback, with network work on IO and delivery on the main thread.
 */
package com.jalvitix.communitymanagement.activity.net.api;

import rx.Observable;
import rx.Subscriber;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.activity.net.client.ApiClient;
import com.jalvitix.communitymanagement.activity.net.service.UserService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PrimaryApiClient {
    /**
     * volatile makes the double-checked creation in getInstance publish a complete object.
     */
    private static volatile PrimaryApiClient instance;
    private UserService apiService;
    private com.google.gson.Gson gson;

    private PrimaryApiClient(String baseUrl) {
        gson = new com.google.gson.Gson();
        apiService = new Retrofit.Builder()
                .client(new ApiClient().buildAuthClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(UserService.class);
    }

    /**
     * Later calls ignore baseUrl, so getInstance(a) followed by getInstance(b) keeps using a.
     */
    public static PrimaryApiClient getInstance(String baseUrl) {
        if (instance == null) {
            synchronized (PrimaryApiClient.class) {
                if (instance == null) {
                    instance = new PrimaryApiClient(baseUrl);
                }
            }
        }
        return instance;
    }

    // Schedules the request and subscribes the callback to it.
    private void execute(Observable observable, Subscriber callback) {
        // Retrofit's Observable is cold, so the request is sent here on subscribe, not when the
        // wrapper builds it.
        observable.subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * complexId is the only argument and is forwarded as given.
     */
    public void userLoginCheck(String complexId, Subscriber<JsonObject> callback) {
        execute(apiService.userLoginCheck(complexId), callback);
    }

    public void getImgInfoByPersonId(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.getImgInfoByPersonId(body), callback);
    }

    public void getCallForwarding(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.getCallForwarding(body), callback);
    }

    public void saveCallForwarding(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.saveCallForwarding(body), callback);
    }

    public void updateCallForwarding(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.updateCallForwarding(body), callback);
    }

    public void delPersonOwner(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.delPersonOwner(body), callback);
    }

    /**
     * phone and smsType are sent as given, with no local checks.
     */
    public void sendSms(String phone, String smsType, Subscriber<JsonObject> callback) {
        execute(apiService.sendSms(phone, smsType), callback);
    }

    /**
     * This is the only call with no request parameters; the Observable is built from
     * closeAccount() alone.
     */
    public void closeAccount(Subscriber<JsonObject> callback) {
        execute(apiService.closeAccount(), callback);
    }
}
