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
    private static volatile ObjectApiClient instance;
    private ApiService apiService;
    private com.google.gson.Gson gson;

    private ObjectApiClient(String baseUrl) {
        gson = new com.google.gson.Gson();
        apiService = new Retrofit.Builder()
                .client(new ApiClient().buildAuthClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(ApiService.class);
    }

    /**
     * baseUrl matters only on the first call; after that the existing client is returned
     * unchanged.
     */
    public static ObjectApiClient getInstance(String baseUrl) {
        if (instance == null) {
            synchronized (ObjectApiClient.class) {
                // The double check under the class lock, together with volatile, gives exactly one
                // fully built instance across threads.
                if (instance == null) {
                    instance = new ObjectApiClient(baseUrl);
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
     * Every wrapper below has the same shape: body goes to exactly one ApiService call and nothing
     * is returned. Which request is sent depends on the service method called, not on the
     * wrapper's name, and success or failure reaches only the callback.
     */
    public void fetch(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitApi(body), callback);
    }

    public void post(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApi(body), callback);
    }

    public void put(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitApiPayload(body), callback);
    }

    public void delete(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitApiRequest(body), callback);
    }

    public void patch(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitApiData(body), callback);
    }

    public void head(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApiPayload(body), callback);
    }

    public void options(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitApiBody(body), callback);
    }

    public void trace(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApiBody(body), callback);
    }

    public void upload(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApiRequest(body), callback);
    }

    public void download(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApiData(body), callback);
    }

    public void search(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApiCall(body), callback);
    }

    public void sync(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.submitOpenApiRecord(body), callback);
    }

    public void submit(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.fetchOpenApiAnyAccept(body), callback);
    }

    public void refresh(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.fetchOpenApiAnyAccept2(body), callback);
    }

    public void cancel(Object body, Subscriber<JsonObject> callback) {
        execute(apiService.fetchOpenApiAnyAccept3(body), callback);
    }
}
