/*
 * Sends requests to ApiService endpoints through one lazily created, process-wide instance whose
 * Retrofit uses Gson for bodies and RxJava Observables for calls. Callers get the instance with
 * getInstance and call a wrapper with a request body and a Subscriber. Each wrapper hands the
 * Observable to execute, which runs the network call on the IO scheduler and delivers results on
 * the Android main thread. Nothing is returned and no state is kept between calls.
 */
package com.jalvitix.communitymanagement.activity.net.api;

import rx.Observable;
import rx.Subscriber;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.activity.net.client.ApiClient;
import com.jalvitix.communitymanagement.activity.net.service.ApiService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance per process over ApiService, built on the shared buildAuthClient.
 */
public class ObjectApiClient {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile ObjectApiClient instance;
    private ApiService apiService;
    private com.google.gson.Gson gson;

    private ObjectApiClient(String baseUrl) {
        gson = new com.google.gson.Gson();
        // The base URL is fixed here for the life of the process. Retrofit rejects a base URL that
        // has a path not ending in '/'.
        apiService = new Retrofit.Builder()
                .client(new ApiClient().buildAuthClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(ApiService.class);
    }

    /**
     * Only the first call's baseUrl is used. Later calls return the existing instance and ignore
     * the argument: getInstance(a) followed by getInstance(b) still talks to a.
     */
    public static ObjectApiClient getInstance(String baseUrl) {
        if (instance == null) {
            synchronized (ObjectApiClient.class) {
                if (instance == null) {
                    instance = new ObjectApiClient(baseUrl);
                }
            }
        }
        return instance;
    }

    // Schedules the request and subscribes the callback to it.
    private void execute(Observable observable, Subscriber callback) {
        // The request starts only on subscribe, on an IO thread. onNext, onError and onCompleted
        // then run on the main thread, so the callback may touch views. Unsubscribing, which
        // cancels the call, also happens on IO.
        observable.subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Every wrapper below has the same shape: body goes to the ApiService call of the same name and
     * nothing is returned. Success or failure reaches only the callback.
     */
    public void submitApi(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitApi(body), callback);
    }

    public void submitOpenApi(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApi(body), callback);
    }

    public void submitApiPayload(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitApiPayload(body), callback);
    }

    public void submitApiRequest(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitApiRequest(body), callback);
    }

    public void submitApiData(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitApiData(body), callback);
    }

    public void submitOpenApiPayload(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApiPayload(body), callback);
    }

    public void submitApiBody(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitApiBody(body), callback);
    }

    public void submitOpenApiBody(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApiBody(body), callback);
    }

    public void submitOpenApiRequest(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApiRequest(body), callback);
    }

    public void submitOpenApiData(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApiData(body), callback);
    }

    public void submitOpenApiCall(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApiCall(body), callback);
    }

    public void submitOpenApiRecord(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApiRecord(body), callback);
    }

    public void fetchOpenApiAnyAccept(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.fetchOpenApiAnyAccept(body), callback);
    }

    public void fetchCallerDetail(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.fetchCallerDetail(body), callback);
    }

    /**
     * Like every wrapper, each call subscribes anew and so sends a separate request.
     */
    public void openDoor(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.openDoor(body), callback);
    }
}
