/*
 * Declares Retrofit calls that all POST a caller-built body to one of two gateway paths, api or
 * openapi/app, and yield the reply parsed as a JsonObject. Methods on the same path differ only in
 * name and Accept header, so the choice among them changes nothing on the wire beyond that header.
 * The body is typed Object, so how it is serialized rests entirely on the converter configured on
 * the Retrofit instance.
 */
package com.jalvitix.communitymanagement.activity.net.service;

import rx.Observable;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * 统一业务网关入口 POST /api （参数通过 POST Body 传递）
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("api")
    Observable<JsonObject> submitApi(@Body Object body);

    /**
     * 开放平台入口 POST /openapi/app（参数通过 POST Body 传递）
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("openapi/app")
    Observable<JsonObject> submitOpenApi(@Body Object body);

    /**
     * 统一业务网关入口 POST /api，参数 payload 作为 Body 传入
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("api")
    Observable<JsonObject> submitApiPayload(@Body Object body);

    /**
     * 统一业务网关入口 POST /api，将请求体作为参数传入
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("api")
    Observable<JsonObject> submitApiRequest(@Body Object body);

    /**
     * 统一业务网关入口 POST /api，将数据参数作为请求体传入
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("api")
    Observable<JsonObject> submitApiData(@Body Object body);

    /**
     * 开放平台入口 POST /openapi/app，将请求体作为参数传入
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("openapi/app")
    Observable<JsonObject> submitOpenApiPayload(@Body Object body);

    /**
     * 统一业务网关入口 POST /api （参数作为 Body 传入）
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("api")
    Observable<JsonObject> submitApiBody(@Body Object body);

    /**
     * 开放平台入口 POST /openapi/app （参数作为 Body 传入）
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("openapi/app")
    Observable<JsonObject> submitOpenApiBody(@Body Object body);

    /**
     * 开放平台入口 POST /openapi/app，将请求体作为参数传入
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("openapi/app")
    Observable<JsonObject> submitOpenApiRequest(@Body Object body);

    /**
     * 开放平台入口 POST /openapi/app，将数据参数作为请求体传入
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("openapi/app")
    Observable<JsonObject> submitOpenApiData(@Body Object body);

    /**
     * 开放平台入口 POST /openapi/app，将参数作为请求体传入
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("openapi/app")
    Observable<JsonObject> submitOpenApiCall(@Body Object body);

    /**
     * 开放平台入口 POST /openapi/app，将参数作为请求体传入
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("openapi/app")
    Observable<JsonObject> submitOpenApiRecord(@Body Object body);

    /**
     * 开放平台入口 POST /openapi/app，接受任意类型的响应
     */
    @Headers("Accept: */*")
    @POST("openapi/app")
    Observable<JsonObject> fetchOpenApiAnyAccept(@Body Object body);

    /**
     * 开放平台入口 POST /openapi/app，接受任意类型的响应
     */
    @Headers("Accept: */*")
    @POST("openapi/app")
    Observable<JsonObject> fetchCallerDetail(@Body Object body);

    /**
     * 开放平台入口 POST /openapi/app，接受任意类型的响应
     */
    @Headers("Accept: */*")
    @POST("openapi/app")
    Observable<JsonObject> openDoor(@Body Object body);
}
