/*
 * Turns a list of house JsonObjects into list rows, each a single label of estate name, building
 * name and room number followed by 室. The list passed to the constructor is kept by reference and
 * read by getCount, getItem and getView, so changes to it show once the list view rebinds its
 * rows. setSelectedPosition stores one index, and getView paints that row in the highlight colour
 * and the other rows grey. The stored index starts at -1, which matches no row.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;

import java.util.ArrayList;
import java.util.List;

public class HouseListAdapter2 extends BaseAdapter {

    private Context context;
    private Handler handler;
    private List<JsonObject> houses = new ArrayList<JsonObject>();
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    private String unusedFirst;
    private String unusedKey;
    private String unusedLabel;
    /**
     * Overwritten on every getView call, so these hold the values of whichever row was bound last,
     * not of any particular selection.
     */
    private String estateId;
    private String estateName;
    private String buildingId;
    private String buildingName;
    private String roomNo;
    private String unusedExtra;

    public HouseListAdapter2(Activity context, List<JsonObject> houses) {
        this.context = context;
        this.houses = houses;
        inflater = LayoutInflater.from(context);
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

    /**
     * Only records the index; rows change colour when getView next runs for them, so the caller
     * must have the list redraw.
     */
    public void setSelectedPosition(int pos){
        selectedPosition = pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_activity_my_house, null);
            holder.labelView = (TextView) convertView.findViewById(R.id.item_tv1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Missing name parts fall back to X, and missing IDs or room number to an empty string;
        // e.g. estateName A, buildingName 3, roomNo 101 gives A3101室, and the same row without
        // estateName gives X3101室.
        if(houses.get(position).has("estateId")) {
            estateId = houses.get(position).get("estateId").getAsString();
        } else {
            estateId = "";
        }
        if(houses.get(position).has("estateName")) {
            estateName = houses.get(position).get("estateName").getAsString();
        } else {
            estateName = "X";
        }
        if(houses.get(position).has("buildingId")) {
            buildingId = houses.get(position).get("buildingId").getAsString();
        } else {
            buildingId = "";
        }
        if(houses.get(position).has("buildingName")) {
            buildingName = houses.get(position).get("buildingName").getAsString();
        } else {
            buildingName = "X";
        }
        if(houses.get(position).has("roomNo")) {
            roomNo = houses.get(position).get("roomNo").getAsString();
        } else {
            roomNo = "";
        }
        holder.labelView.setText(estateName + buildingName + roomNo + "室");
        if(selectedPosition == position) {
            holder.labelView.setTextColor(Color.argb(0xFF, 0x01, 0x85, 0xCF));
        } else {
            holder.labelView.setTextColor(Color.argb(0xFF, 0x9E, 0x9E, 0x9E));
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView labelView;
    }

}
