package com.jalvitix.communitymanagement.activity.net.api;

import rx.Observable;
import rx.Subscriber;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.activity.net.client.ApiClient;
import com.jalvitix.communitymanagement.activity.net.service.DistrictService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A singleton of its own, separate from the other clients, built on buildBasicClient
 * instead of buildAuthClient.
 */
public class IndexedApiClient {
    private static volatile IndexedApiClient instance;
    private DistrictService apiService;
    private com.google.gson.Gson gson;

    private IndexedApiClient(String baseUrl) {
        gson = new com.google.gson.Gson();
        apiService = new Retrofit.Builder()
                .client(new ApiClient().buildBasicClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(DistrictService.class);
    }

    /**
     * Only the first caller's baseUrl takes effect; later calls get the same instance.
     */
    public static IndexedApiClient getInstance(String baseUrl) {
        if (instance == null) {
            synchronized (IndexedApiClient.class) {
                // The check is repeated under the lock so that concurrent first calls create just
                // one client.
                if (instance == null) {
                    instance = new IndexedApiClient(baseUrl);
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
     * key and subdistrict go to getDistrictConfig unchanged, and the outcome arrives only through
     * the callback.
     */
    public void getDistrictConfig(String key, int subdistrict, Subscriber<JsonObject> callback) {
        execute(apiService.getDistrictConfig(key, subdistrict), callback);
    }
}
