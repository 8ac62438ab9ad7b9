package com.jalvitix.communitymanagement.activity.net.service;

import b.g_2;

import com.google.gson.o;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/user/closeAccount")
    g_2<o> closeAccount();

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/personImg/getImgInfoByPersonId")
    g_2<o> getImgInfoByPersonId(@Body Object body);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/login/userLoginCheck")
    g_2<o> userLoginCheck(@Query("complexId") String complexId);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/sms/sendSms")
    g_2<o> sendSms(@Query("phone") String phone, @Query("smsType") String smsType);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/call/getCallForwarding")
    g_2<o> getCallForwarding(@Body Object body);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/call/saveCallForwarding")
    g_2<o> saveCallForwarding(@Body Object body);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/call/updateCallForwarding")
    g_2<o> updateCallForwarding(@Body Object body);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/org/delPersonOwner")
    g_2<o> delPersonOwner(@Body Object body);
}
