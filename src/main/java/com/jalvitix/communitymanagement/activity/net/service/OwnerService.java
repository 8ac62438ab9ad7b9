package com.jalvitix.communitymanagement.activity.net.service;

import b.g_2;

import com.google.gson.o;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OwnerService {
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/Announcement/announcementAppList")
    g_2<o> getAnnouncementList(@Query("pageNumber") int pageNumber, @Query("pageCapacity") int pageCapacity);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/owner/visitor/register")
    g_2<o> registerVisitor(@Body Object body);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/user/updatePwd")
    g_2<o> updatePassword(@Query("newPwd") String newPwd, @Query("oldPwd") String oldPwd);

    @GET("app/owner/workOrder/history")
    @Headers("Accept: application/json;charset=UTF-8")
    g_2<o> getWorkOrderHistory(@Query("estateId") String estateId, @Query("pageNumber") String pageNumber, @Query("pageSize") String pageSize);

    @GET("app/owner/visitor/historyRecord")
    @Headers("Accept: application/json;charset=UTF-8")
    g_2<o> getVisitorHistory(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * 提交工单 POST app/owner/workOrder/add
     */
    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/owner/workOrder/add")
    g_2<o> addWorkOrder(@Body Object body);


    @GET("app/owner/workOrder/delete")
    @Headers("Accept: application/json;charset=UTF-8")
    g_2<o> deleteWorkOrder(@Query("id") String id, @Query("estateId") String estateId);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/owner/toll/getTollOrder")
    g_2<o> getTollOrder(@Body Object body);

    @GET("app/owner/workOrder/cancel")
    @Headers("Accept: application/json;charset=UTF-8")
    g_2<o> cancelWorkOrder(@Query("id") String id, @Query("estateId") String estateId);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/owner/spread/sort/get")
    g_2<o> getSpreadSortList(@Body Object body);

    @Headers("Accept: application/json;charset=UTF-8")
    @POST("app/owner/spread/detail/get")
    g_2<o> getSpreadDetail(@Body Object body);
}
