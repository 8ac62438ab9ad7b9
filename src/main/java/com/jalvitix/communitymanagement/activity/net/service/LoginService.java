package com.jalvitix.communitymanagement.activity.net.service;

import b.g_2;

import com.google.gson.o;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginService {
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("login/loginOut")
    g_2<o> logout();

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/user/registerAppUser")
    g_2<o> registerAppUser(@Body Object body);

    // 发送登录验证码
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("/app/login/sendLoginSms")
    g_2<o> sendLoginSms(@Query("phoneNum") String phoneNum);

    // 手机号验证码登录
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("/app/login/userLoginSms")
    g_2<o> loginWithSms(@Query("phoneNum") String phoneNum, @Query("smsCode") String smsCode);

    // 账号密码登录
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("/app/login/userLoginPwd")
    g_2<o> loginWithPassword(@Query("account") String account, @Query("phoneNum") String phoneNum, @Query("password") String password);
}
