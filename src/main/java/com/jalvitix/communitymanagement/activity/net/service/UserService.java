/*
 * Declares Retrofit calls for account-level actions: closing the account, reading a person's photo
 * info, running the login check with a complexId, sending an SMS, managing call forwarding and
 * deleting a person owner. Calls that take a body send whatever Object the caller builds, through
 * the Retrofit converter.
 */
package com.jalvitix.communitymanagement.activity.net.service;

import rx.Observable;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {
    /**
     * Sends no body and no parameters, so any account context must come from what the OkHttp
     * client attaches, such as buildAuthClient's session cookies.
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/user/closeAccount")
    Observable<JsonObject> closeAccount();

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/personImg/getImgInfoByPersonId")
    Observable<JsonObject> getImgInfoByPersonId(@Body Object body);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/login/userLoginCheck")
    Observable<JsonObject> userLoginCheck(@Query("complexId") String complexId);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/sms/sendSms")
    Observable<JsonObject> sendSms(@Query("phone") String phone, @Query("smsType") String smsType);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/call/getCallForwarding")
    Observable<JsonObject> getCallForwarding(@Body Object body);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/call/saveCallForwarding")
    Observable<JsonObject> saveCallForwarding(@Body Object body);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/call/updateCallForwarding")
    Observable<JsonObject> updateCallForwarding(@Body Object body);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/org/delPersonOwner")
    Observable<JsonObject> delPersonOwner(@Body Object body);
}
