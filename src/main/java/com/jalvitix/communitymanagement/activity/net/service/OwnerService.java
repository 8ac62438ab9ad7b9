/*
 * Declares Retrofit calls for owner features: announcements, visitor registration and history,
 * password change, work orders, toll orders and the spread lists. Inputs go either in a
 * caller-built Object body or as query parameters, and each call returns the JSON reply as an
 * Observable.
 */
package com.jalvitix.communitymanagement.activity.net.service;

import rx.Observable;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OwnerService {
    /**
     * Sent as a POST, but carries its paging values in the query string and has no body.
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/Announcement/announcementAppList")
    Observable<JsonObject> getAnnouncementList(@Query("pageNumber") int pageNumber, @Query("pageCapacity") int pageCapacity);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/owner/visitor/register")
    Observable<JsonObject> registerVisitor(@Body Object body);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/user/updatePwd")
    Observable<JsonObject> updatePassword(@Query("newPwd") String newPwd, @Query("oldPwd") String oldPwd);

    /**
     * The paging values are Strings here but ints in getVisitorHistory. Retrofit leaves out a
     * query parameter whose value is null, so passing null omits it from the URL.
     */
    @GET("app/owner/workOrder/history")
    @Headers("Accept: application/json;charset=UTF-8")
    Observable<JsonObject> getWorkOrderHistory(@Query("estateId") String estateId, @Query("pageNumber") String pageNumber, @Query("pageSize") String pageSize);

    @GET("app/owner/visitor/historyRecord")
    @Headers("Accept: application/json;charset=UTF-8")
    Observable<JsonObject> getVisitorHistory(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * 提交工单 POST app/owner/workOrder/add
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/owner/workOrder/add")
    Observable<JsonObject> addWorkOrder(@Body Object body);


    /**
     * Deleting and cancelling go out as GETs, with the work order id and the estate id in the
     * query string.
     */
    @GET("app/owner/workOrder/delete")
    @Headers("Accept: application/json;charset=UTF-8")
    Observable<JsonObject> deleteWorkOrder(@Query("id") String id, @Query("estateId") String estateId);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/owner/toll/getTollOrder")
    Observable<JsonObject> getTollOrder(@Body Object body);

    @GET("app/owner/workOrder/cancel")
    @Headers("Accept: application/json;charset=UTF-8")
    Observable<JsonObject> cancelWorkOrder(@Query("id") String id, @Query("estateId") String estateId);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/owner/spread/sort/get")
    Observable<JsonObject> getSpreadSortList(@Body Object body);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/owner/spread/detail/get")
    Observable<JsonObject> getSpreadDetail(@Body Object body);
}
