package com.jalvitix.communitymanagement.activity.net.api;

import b.g_2;
import b.n;

import com.google.gson.o;
import com.jalvitix.communitymanagement.activity.net.client.ApiClient;
import com.jalvitix.communitymanagement.activity.net.service.OwnerService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance per process over OwnerService, built on createHttpClient.
 */
public class PairApiClient {
    private static volatile PairApiClient instance;
    private OwnerService apiService;
    private com.google.gson.f gson;

    private PairApiClient(String baseUrl) {
        gson = new com.google.gson.f();
        apiService = new Retrofit.Builder()
                .client(new ApiClient().createHttpClient())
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
    private void execute(g_2 observable, n callback) {
        observable.d(b.i.c_2.e())
                .g(b.i.c_2.e())
                .a(b.a.b.a_2.a())
                .b(callback);
    }

    /**
     * Each wrapper forwards its arguments to a single OwnerService call and returns nothing. The
     * response or error is seen only through the callback.
     */
    public void fetchPair(String phone, String key, n<o> callback) {
        execute(apiService.updatePassword(phone, key), callback);
    }

    public void fetchTriple(String id, String communityId, String page, n<o> callback) {
        execute(apiService.getWorkOrderHistory(id, communityId, page), callback);
    }

    public void postPair(String orderId, String reason, n<o> callback) {
        execute(apiService.deleteWorkOrder(orderId, reason), callback);
    }

    public void putPair(String orderId, String cancelReason, n<o> callback) {
        execute(apiService.cancelWorkOrder(orderId, cancelReason), callback);
    }

    public void fetch(Object body, n<o> callback) {
        execute(apiService.registerVisitor(body), callback);
    }

    public void post(Object body, n<o> callback) {
        execute(apiService.getTollOrder(body), callback);
    }

    public void put(Object body, n<o> callback) {
        execute(apiService.getSpreadSortList(body), callback);
    }

    public void delete(Object body, n<o> callback) {
        execute(apiService.getSpreadDetail(body), callback);
    }

    public void patch(Object body, n<o> callback) {
        execute(apiService.addWorkOrder(body), callback);
    }

    /**
     * Page values are not checked here, so zero or negative numbers reach the service as given.
     */
    public void fetchRange(int pageNumber, int pageSize, n<o> callback) {
        execute(apiService.getAnnouncementList(pageNumber, pageSize), callback);
    }

    /**
     * startPage and endPage are forwarded without any check that startPage is not after endPage.
     */
    public void postRange(int startPage, int endPage, n<o> callback) {
        execute(apiService.getVisitorHistory(startPage, endPage), callback);
    }
}
