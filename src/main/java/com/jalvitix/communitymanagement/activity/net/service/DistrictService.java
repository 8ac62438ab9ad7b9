package com.jalvitix.communitymanagement.activity.net.service;

import b.g_2;

import com.google.gson.o;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface DistrictService {
    @GET("v3/config/district")
    @Headers("Accept: application/json;charset=UTF-8")
    g_2<o> getDistrictConfig(@Query("key") String key, @Query("subdistrict") int subdistrict);
}
