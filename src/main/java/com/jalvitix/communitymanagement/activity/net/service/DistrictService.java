/*
 * Fetches district configuration with a GET on v3/config/district, passing key and subdistrict as
 * query parameters and returning the JSON reply.
 */
package com.jalvitix.communitymanagement.activity.net.service;

import rx.Observable;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface DistrictService {
    @GET("v3/config/district")
    @Headers("Accept: application/json;charset=UTF-8")
    Observable<JsonObject> getDistrictConfig(@Query("key") String key, @Query("subdistrict") int subdistrict);
}
