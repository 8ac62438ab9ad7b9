/*
 * Wraps the OwnerService endpoints in a single lazily created instance. Each public method builds
 * the Observable from OwnerService with its arguments and passes it to execute. execute runs the
 * call on an IO thread and reports to the Subscriber on the main thread, so every method returns
 * at once.
 */
package com.jalvitix.communitymanagement.activity.net.api;

import rx.Observable;
import rx.Subscriber;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.activity.net.client.ApiClient;
import com.jalvitix.communitymanagement.activity.net.service.OwnerService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance per process over OwnerService, built on buildAuthClient.
 */
public class PairApiClient {
    /**
     * Shared by all callers; volatile is needed for the double-checked lock in getInstance.
     */
    private static volatile PairApiClient instance;
    private OwnerService apiService;
    private com.google.gson.Gson gson;

    private PairApiClient(String baseUrl) {
        gson = new com.google.gson.Gson();
        apiService = new Retrofit.Builder()
                .client(new ApiClient().buildAuthClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(OwnerService.class);
    }

    /**
     * The baseUrl of the first call decides the instance, and arguments in later calls are
     * ignored.
     */
    public static PairApiClient getInstance(String baseUrl) {
        if (instance == null) {
            synchronized (PairApiClient.class) {
                if (instance == null) {
                    instance = new PairApiClient(baseUrl);
                }
            }
        }
        return instance;
    }

    // Schedules the request and subscribes the callback to it.
    private void execute(Observable observable, Subscriber callback) {
        // Work runs on Schedulers.io(). Results and errors reach the callback on the Android main
        // thread, where UI updates must happen.
        observable.subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Arguments are positional and newPassword goes first, so swapping them sends the old password
     * as the new one.
     */
    public void updatePassword(String newPassword, String oldPassword, Subscriber<JsonObject> callback) {
        execute(apiService.updatePassword(newPassword, oldPassword), callback);
    }

    /**
     * Paging values are Strings here but ints in the announcement and visitor calls. They are
     * passed through without parsing.
     */
    public void getWorkOrderHistory(String estateId, String pageNumber, String pageSize, Subscriber<JsonObject> callback) {
        execute(apiService.getWorkOrderHistory(estateId, pageNumber, pageSize), callback);
    }

    public void deleteWorkOrder(String orderId, String estateId, Subscriber<JsonObject> callback) {
        execute(apiService.deleteWorkOrder(orderId, estateId), callback);
    }

    /**
     * Takes the same orderId and estateId pair as deleteWorkOrder but calls a different endpoint.
     */
    public void cancelWorkOrder(String orderId, String estateId, Subscriber<JsonObject> callback) {
        execute(apiService.cancelWorkOrder(orderId, estateId), callback);
    }

    public void registerVisitor(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.registerVisitor(body), callback);
    }

    public void getTollOrder(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.getTollOrder(body), callback);
    }

    public void getSpreadSortList(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.getSpreadSortList(body), callback);
    }

    public void getSpreadDetail(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.getSpreadDetail(body), callback);
    }

    public void addWorkOrder(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.addWorkOrder(body), callback);
    }

    /**
     * No range checks are made, so zero or negative page values reach the server as given.
     */
    public void getAnnouncementList(int pageNumber, int pageSize, Subscriber<JsonObject> callback) {
        execute(apiService.getAnnouncementList(pageNumber, pageSize), callback);
    }

    /**
     * pageNumber and pageSize are forwarded unchecked.
     */
    public void getVisitorHistory(int pageNumber, int pageSize, Subscriber<JsonObject> callback) {
        execute(apiService.getVisitorHistory(pageNumber, pageSize), callback);
    }
}
