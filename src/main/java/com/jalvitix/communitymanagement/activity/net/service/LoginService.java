/*
 * Declares the login-related Retrofit calls: logout, registration, SMS code request, and login by
 * SMS code or by password. The three login calls use paths that start with a slash, which Retrofit
 * resolves from the host root. They are POSTs but send their values in the query string.
 */
package com.jalvitix.communitymanagement.activity.net.service;

import rx.Observable;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginService {
    /**
     * Sends no body or parameters, so the request carries only what the OkHttp client adds to it.
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("login/loginOut")
    Observable<JsonObject> logout();

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/user/registerAppUser")
    Observable<JsonObject> registerAppUser(@Body Object body);

    // 发送登录验证码
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("/app/login/sendLoginSms")
    Observable<JsonObject> sendLoginSms(@Query("phoneNum") String phoneNum);

    // 手机号验证码登录
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("/app/login/userLoginSms")
    Observable<JsonObject> loginWithSms(@Query("phoneNum") String phoneNum, @Query("smsCode") String smsCode);

    // 账号密码登录
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("/app/login/userLoginPwd")
    Observable<JsonObject> loginWithPassword(@Query("account") String account, @Query("phoneNum") String phoneNum, @Query("password") String password);
}
