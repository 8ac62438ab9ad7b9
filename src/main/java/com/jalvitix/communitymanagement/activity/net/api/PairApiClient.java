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
     * The baseUrl passed in is used only when the instance is first created; later values are
     * ignored.
     */
    public static PairApiClient getInstance(String baseUrl) {
        if (instance == null) {
            synchronized (PairApiClient.class) {
                // Re-checked under the lock so that threads racing on the first call share one
                // client, and volatile publishes it fully built.
                if (instance == null) {
                    instance = new PairApiClient(baseUrl);
                }
            }
        }
        return instance;
    }

    // Schedules the request and subscribes the callback to it.
    private void execute(Observable observable, Subscriber callback) {
        observable.subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Each wrapper forwards its arguments to a single OwnerService call and returns nothing. The
     * response or error is seen only through the callback.
     */
    public void fetchPair(String phone, String key, Subscriber<JsonObject> callback) {
        execute(apiService.updatePassword(phone, key), callback);
    }

    public void fetchTriple(String id, String communityId, String page, Subscriber<JsonObject> callback) {
        execute(apiService.getWorkOrderHistory(id, communityId, page), callback);
    }

    public void postPair(String orderId, String reason, Subscriber<JsonObject> callback) {
        execute(apiService.deleteWorkOrder(orderId, reason), callback);
    }

    public void putPair(String orderId, String cancelReason, Subscriber<JsonObject> callback) {
        execute(apiService.cancelWorkOrder(orderId, cancelReason), callback);
    }

    public void fetch(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.registerVisitor(body), callback);
    }

    public void post(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.getTollOrder(body), callback);
    }

    public void put(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.getSpreadSortList(body), callback);
    }

    public void delete(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.getSpreadDetail(body), callback);
    }

    public void patch(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.addWorkOrder(body), callback);
    }

    /**
     * Page values are not checked here, so zero or negative numbers reach the service as given.
     */
    public void fetchRange(int pageNumber, int pageSize, Subscriber<JsonObject> callback) {
        execute(apiService.getAnnouncementList(pageNumber, pageSize), callback);
    }

    /**
     * startPage and endPage are forwarded without any check that startPage is not after endPage.
     */
    public void postRange(int startPage, int endPage, Subscriber<JsonObject> callback) {
        execute(apiService.getVisitorHistory(startPage, endPage), callback);
    }
}
