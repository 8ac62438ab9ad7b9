/*
 * Builds the modal dialogs for the home tab. Every choice is reported as a Message to a handler
 * supplied by the caller, with string fields in the message's Bundle taken from the JsonObject
 * rows through text(), which turns a missing or JSON-null field into "". Door dialogs share
 * showDoorChoice, which sends an id-carrying message followed by a second plain message. The list
 * dialogs instead send one message per row tap and need a separate confirm. The face dialog starts
 * another screen with "personId" rather than using a handler.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityFaceManagement;
import com.jalvitix.communitymanagement.activity.main.FirstPage.adapter.CallerListAdapter;
import com.jalvitix.communitymanagement.activity.main.FirstPage.adapter.VipMemberAdapter;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityAblumChoose;

import java.util.List;

/**
 * Dialogs of the home tab. Each reports the user's choice to the caller's handler:
 * door select 9 {deviceId} then 8; centre caller 7 {deviceCenterCallerId}; desktop door
 * 2 {openDoorId} then 4; member list 1 {callName, callRelation, callPhone}, 2 on confirm;
 * delete person 4 on confirm. Door and centre ids are the entries' "id", labels their "name"/"callerName".
 */
public final class DialogHelper {

    /**
     * Private constructor, since the class has only static helpers.
     */
    private DialogHelper() {
    }

    public static void showDoorSelectDialog(Activity activity, List<JsonObject> devices, Handler handler) {
        // The handler gets 9 with "deviceId" and then 8.
        showDoorChoice(activity, "选择门禁", devices, handler, "deviceId", 9, 8);
    }

    public static void showCenterCallerDialog(Activity activity, final List<JsonObject> devices, final Handler handler) {
        // The rows' call buttons would otherwise take the row's own clicks.
        final CallerListAdapter adapter = new CallerListAdapter(activity, devices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((ViewGroup) row).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                return row;
            }
        };
        // The list is built in code and placed in the dialog as its content view.
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row so the adapter can highlight it. notifyDataSetChanged
                // redraws the rows.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                Bundle data = new Bundle();
                data.putString("deviceCenterCallerId", text(devices.get(position), "id"));
                // Sends 7 on every tap, with no confirm step, so tapping three rows sends three
                // messages, and the dialog stays open until "关闭" is pressed.
                send(handler, 7, data);
            }
        });
        new AlertDialog.Builder(activity)
                .setTitle("呼叫中心机")
                .setView(list)
                .setNegativeButton("关闭", null)
                .show();
    }

    public static void showDesktopDoorDialog(Activity activity, List<JsonObject> doors, Handler handler) {
        // The handler gets 2 with "openDoorId" and then 4.
        showDoorChoice(activity, "选择要添加到桌面的门禁", doors, handler, "openDoorId", 2, 4);
    }

    /** Lists the doors; a pick sends what with the door's id under key, then the message nextWhat. */
    private static void showDoorChoice(Activity activity, String title, final List<JsonObject> doors, final Handler handler,
                                       final String key, final int what, final int nextWhat) {
        // setItems closes the dialog after a pick, so each dialog sends at most one pair of
        // messages.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(doorLabels(doors), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle data = new Bundle();
                        // A door with no "id" field sends "" as its id.
                        data.putString(key, text(doors.get(which), "id"));
                        send(handler, what, data);
                        // Both messages go to the same handler in this order, so the handler
                        // receives the id message before nextWhat.
                        handler.sendEmptyMessage(nextWhat);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Two steps: each row tap sends 1 with the member's fields, and "确定" sends 2 only if some row
     * was tapped.
     */
    public static void showMemberListDialog(Activity activity, final List<JsonObject> members, final Handler handler) {
        final VipMemberAdapter adapter = new VipMemberAdapter(activity, members);
        final ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                JsonObject member = members.get(position);
                Bundle data = new Bundle();
                data.putString("callName", text(member, "name"));
                data.putString("callRelation", text(member, "ownerType"));
                data.putString("callPhone", text(member, "phoneNo"));
                send(handler, 1, data);
                // The tag records the last member tapped and is the only sign on the list that a
                // choice was made.
                list.setTag(member);
            }
        });
        new AlertDialog.Builder(activity)
                .setTitle("选择转接成员")
                .setView(list)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no row tapped, "确定" just closes the dialog and sends nothing.
                        if (list.getTag() != null) {
                            // Message 2 carries no data, so the handler must keep the fields from
                            // the last message 1.
                            handler.sendEmptyMessage(2);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Nothing is sent on cancel. Deletion is requested only through message 4.
     */
    public static void showDeletePersonDialog(Activity activity, final String personId, final String roomId, final Handler handler) {
        new AlertDialog.Builder(activity)
                .setTitle("删除成员")
                .setMessage("确定要将该成员移出本房产吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle data = new Bundle();
                        data.putString("personId", personId);
                        data.putString("roomId", roomId);
                        // The Bundle carries both ids, so the handler gets "personId" and "roomId"
                        // even if it handles several rooms.
                        send(handler, 4, data);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Either button opens a screen for personId. The dialog itself sends no messages.
     */
    public static void showFaceEntryDialog(final Activity activity, final String personId) {
        new AlertDialog.Builder(activity)
                .setTitle("人脸采集")
                .setMessage("上传一张该成员的正面照片，审核通过后即可刷脸开门。")
                .setPositiveButton("上传照片", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        start(activity, ActivityAblumChoose.class, personId);
                    }
                })
                .setNeutralButton("查看人脸", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        start(activity, ActivityFaceManagement.class, personId);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Starts screen with "personId" as its only extra, the key ActivityAblumChoose reads.
     */
    private static void start(Activity activity, Class<?> screen, String personId) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("personId", personId);
        activity.startActivity(intent);
    }

    /**
     * Labels follow the list order, so the index passed to the click listener maps back to the
     * same door.
     */
    private static String[] doorLabels(List<JsonObject> doors) {
        String[] labels = new String[doors.size()];
        for (int i = 0; i < labels.length; i++) {
            String name = text(doors.get(i), "name");
            // A missing or empty name falls back to the id: {"id":"D7"} gives "D7", and
            // {"name":"东门","id":"D7"} gives "东门".
            labels[i] = name.isEmpty() ? text(doors.get(i), "id") : name;
        }
        return labels;
    }

    /**
     * Missing keys and JSON null both give "". A number such as 12 gives "12". An object or array
     * value makes Gson's getAsString throw.
     */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void send(Handler handler, int what, Bundle data) {
        // obtainMessage takes a message from the shared pool that already targets handler, and
        // sendToTarget queues it there.
        Message message = handler.obtainMessage(what);
        message.setData(data);
        message.sendToTarget();
    }
}
