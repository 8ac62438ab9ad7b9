/*
 * Builds lists of menu rows for a grid-style page. Each row is a map keyed by "menu_name" plus an
 * image key. getRoleMenus chooses its rows by owner type. getAppMenus hides fixed rows, and the
 * rows built from server batch details, by testing substrings of the current session id. Both
 * builders are static and read no instance state; the constructor only prepares an API client for
 * a host read from string resources.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.menu;

import android.content.Context;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordBatch;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuFactory {


    /**
     * Set only by the constructor; neither static menu builder reads it.
     */
    PairApiClient client;

    public MenuFactory(Context context) {
        client = PairApiClient.getInstance(context.getApplicationContext().getString(R.string.ssy_app_host2020));
    }

    /**
     * Rows appear in the order they are added. ownerType must not be null, or equals throws. Every badge
     * starts as the string "0".
     */
    public static List<Map<String, Object>> getRoleMenus(String ownerType) {

        List<Map<String, Object>> menus = new ArrayList<>();

        /*临时密码  */

        Map<String, Object> map = new HashMap<>();
        map.put("menu_image", R.mipmap.temp_pwd_opendoor);
        map.put("menu_name", "临时密码");
        map.put("bar_num_text", "0");
        menus.add(map);

        /* 居住成员 */
        map = new HashMap<>();
        map.put("menu_image", R.mipmap.member_manager);
        map.put("menu_name", "居住成员");
        map.put("bar_num_text", "0");
        menus.add(map);

        // Only the exact, case-sensitive value "MASTER" adds the "呼叫转接" row, placed third. So
        // "MASTER" yields seven rows and any other value yields six.
        if (ownerType.equals("MASTER")) {
            /* 呼叫转接 */
            map = new HashMap<>();
            map.put("menu_image", R.mipmap.call_turn);
            map.put("menu_name", "呼叫转接");
            map.put("bar_num_text", "0");

            menus.add(map);
        }

        /*  呼叫记录 */
        map = new HashMap<>();
        map.put("menu_image", R.mipmap.call_record_top);
        map.put("menu_name", "呼叫记录");
        map.put("bar_num_text", "0");
        menus.add(map);

        /*  快捷开门  */
        map = new HashMap<>();
        map.put("menu_image", R.mipmap.desktop_shortcut);
        map.put("menu_name", "快捷开门");
        map.put("bar_num_text", "0");
        menus.add(map);

        /*  开门密码  */
        map = new HashMap<>();
        map.put("menu_image", R.mipmap.opendoor_psw);
        map.put("menu_name", "开门密码");
        map.put("bar_num_text", "0");
        menus.add(map);


        /* 人脸采集  */
        map = new HashMap<>();
        map.put("menu_image", R.mipmap.face_enter);
        map.put("menu_name", "人脸采集");
        map.put("bar_num_text", "0");

        menus.add(map);

        return menus;
    }


    /**
     * sessionId and datas must both be non-null, since contains and isEmpty are called on them
     * directly. Fixed rows carry "menu_image" with a drawable id and no badge key. Batch rows
     * carry "menu_image_url", "url" and "id" instead, so a consumer has to tell the two kinds
     * apart by key.
     */
    public static List<Map<String, Object>> getAppMenus(List<RecordBatch.BatchDetail> datas) {

        String sessionId = CurrentSelection.getSessionId();

        List<Map<String, Object>> menus = new ArrayList<>();

        Map<String, Object> map = new HashMap<>();

        // contains matches substrings, so a session id holding "tool_use_my_apply" anywhere hides
        // the "报修" row.
        if (!sessionId.contains("tool_use_my_apply")) {

            map = new HashMap<>();
            map.put("menu_image", R.mipmap.application_icon1);
            map.put("menu_name", "报修");
            menus.add(map);
        }
        // The one marker "tool_use_check" hides both this row and the next. Example: sessionId
        // "a_tool_use_check" with two details gives the "报修" row plus two batch rows, three in
        // all.
        if (!sessionId.contains("tool_use_check")) {
            map = new HashMap<>();
            map.put("menu_image", R.mipmap.application_icon12);
            map.put("menu_name", "访客登记");
            menus.add(map);
        }
        if (!sessionId.contains("tool_use_check")) {
            map = new HashMap<>();
            map.put("menu_image", R.mipmap.application_icon4);
            map.put("menu_name", "物业缴费");
            menus.add(map);
        }
        if (!datas.isEmpty()) {
            for (RecordBatch.BatchDetail data : datas) {
                // The test does not depend on the item, so either every batch row is added, in
                // list order, or none is.
                if (!sessionId.contains("tool_type_query")) {
                    map = new HashMap<>();
                    map.put("menu_image_url", data.getImageUrl());
                    map.put("menu_name", data.getName());
                    map.put("url", data.getUrl());
                    map.put("id", data.getId());
                    menus.add(map);
                }

            }
        }
        return menus;
    }
}
