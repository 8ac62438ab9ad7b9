/*
 * Lists the user's houses from JSON objects for a ListView and highlights the chosen one. A row is
 * highlighted when it is the selected position, or when its estate id, building id and room number
 * all match the values stored by UserManage. Binding a highlighted row also sends a login-check
 * request for that estate and shows a toast if the reply does not report success. getView parses
 * each row into shared adapter fields, so those fields always hold whichever row was bound last.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscriber;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.net.api.PrimaryApiClient;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HouseListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    private List<JsonObject> houses = new ArrayList<JsonObject>();
    private String houseId;
    /**
     * -1 means no row was picked explicitly, so only the UserManage match decides the highlight.
     */
    private int selectedPosition = -1;
    private String estateName, buildingName, roomNo;
    private String estateId, buildingId;

    private PrimaryApiClient apiService = null;

    public HouseListAdapter(Activity context, List<JsonObject> entities, Handler handler) {
        this.context = context;
        // The caller's list is stored itself, so changes the caller makes show up once the adapter
        // is notified.
        this.houses = entities;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public final class HouseViewHolder {
        public TextView houseText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HouseViewHolder holder = null;
        // Row views are inflated once and reused; the holder is kept in the view's tag so recycled
        // rows skip the lookup.
        if (convertView == null) {
            holder = new HouseViewHolder();
            convertView = inflater.inflate(R.layout.item_activity_my_house, null);

            holder.houseText = (TextView) convertView.findViewById(R.id.item_tv1);

            convertView.setTag(holder);
        } else {
            holder = (HouseViewHolder) convertView.getTag();
        }

        // Missing id keys become empty strings, and missing name keys become "X" placeholders in
        // the label. Keys that are present must hold primitive values for getAsString.
        if (houses.get(position).has("estateId")) {
            estateId = houses.get(position).get("estateId").getAsString();
        } else {
            estateId = "";
        }

        if (houses.get(position).has("estateName")) {
            estateName = houses.get(position).get("estateName").getAsString();
        } else {
            estateName = "X";
        }

        if (houses.get(position).has("buildingId")) {
            buildingId = houses.get(position).get("buildingId").getAsString();
        } else {
            buildingId = "";
        }

        if (houses.get(position).has("buildingName")) {
            buildingName = houses.get(position).get("buildingName").getAsString();
        } else {
            buildingName = "X";
        }

        if (houses.get(position).has("id")) {
            houseId = houses.get(position).get("id").getAsString();
        } else {
            houseId = "";
        }

        if (houses.get(position).has("roomNo")) {
            roomNo = houses.get(position).get("roomNo").getAsString();
        } else {
            roomNo = "X";
        }

        // The label joins the three parts with no separator, so estate "A", building "3" and room
        // "101" read "A3101".
        holder.houseText.setText(estateName + buildingName + roomNo);

        // The stored room name is compared with roomNo, and all three stored values must match for
        // the row to count as current.
        if (selectedPosition == position
                || ((UserManage.getInstance().getCommunityId(context).equals(estateId)
                ) && (UserManage.getInstance().getBuildingId(context).equals(buildingId)
                ) && (UserManage.getInstance().getRoomName(context).equals(roomNo)
                ))) {
            // Both branches set the color, because a recycled row would otherwise keep the
            // highlight of the row it last showed.
            holder.houseText.setTextColor(Color.argb(255, 1, 133, 207));
            // Every bind of a highlighted row sends userLoginCheck with its estateId, so scrolling or a
            // data refresh sends the request again.
            apiService = PrimaryApiClient.getInstance(context.getString(R.string.ssy_app_host2020));
            Logger log = LoggerFactory.getLogger(getClass());
            apiService.userLoginCheck(estateId, new Subscriber() {
                @Override
                public void onNext(Object data) {
                    handleNext((JsonObject) data);
                }

                @Override
                public void onCompleted() {
                    log.info("getApplyList => onCompleted - 数据请求完成");
                }

                @Override
                public void onError(Throwable e) {
                    log.info("getApplyList => onError - 数据请求失败", e);
                }

                public void handleNext(JsonObject response) {
                    log.info("getApplyList => onNext - 获取的数据为：", response);
                    // The reply counts as success when its message is "success" or its data equals
                    // the confirmation text. "message" must be present, and the data check runs
                    // only when the message differs.
                    if (response.get("message").getAsString().equals("success") || response.get("data").getAsString().equals("选择成功")) {
                        log.info("切换小区成功！");
                    } else {
                        Toast.makeText(context, "选择小区失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            holder.houseText.setTextColor(Color.argb(255, 158, 158, 158));
        }
        return convertView;
    }
}
