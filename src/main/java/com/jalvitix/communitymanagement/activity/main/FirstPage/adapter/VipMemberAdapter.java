/*
 * Binds member JsonObjects to rows showing a name and an owner-type label, with one selectable row
 * highlighted. No Handler is passed in, so the adapter only displays. The caller sets the
 * selection with setSelectedPosition and must have the list rebind rows for it to show. The list
 * from the constructor is kept by reference.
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

public class VipMemberAdapter extends BaseAdapter {

    private Context context;
    private Handler handler;
    private List<JsonObject> members = new ArrayList<JsonObject>();
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    /**
     * Per-bind scratch values; each getView call overwrites them with its row's name and
     * ownerType.
     */
    private String name;
    private String ownerType;

    public VipMemberAdapter(Activity context, List<JsonObject> members) {
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the index only; -1 is the starting value and selects nothing.
     */
    public void setSelectedPosition(int pos){
        selectedPosition = pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_activity_set_viop_member, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_tv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A missing name or ownerType becomes an empty string, and an empty ownerType then falls
        // to the branch that clears the label.
        if(members.get(position).has("name")) {
            name = members.get(position).get("name").getAsString();
        } else {
            name = "";
        }
        if(members.get(position).has("ownerType")) {
            ownerType = members.get(position).get("ownerType").getAsString();
        } else {
            ownerType = "";
        }
        holder.nameView.setText(name);
        // MASTER shows 业主 here, while MemberListAdapter labels MASTER as 户主. Any other ownerType,
        // empty included, clears the label.
        if(ownerType.equals("MASTER")) {
            holder.typeView.setText("业主");
        } else if(ownerType.equals("MEMBER")){
            holder.typeView.setText("成员");
        } else if(ownerType.equals("TENANT")){
            holder.typeView.setText("租户");
        } else {
            holder.typeView.setText("");
        }
        // Both name and label take the colour, unlike the single-label adapters; e.g. after
        // setSelectedPosition(2), only position 2 shows the highlight colour and all others are
        // grey once rebound.
        if(selectedPosition == position) {
            holder.nameView.setTextColor(Color.argb(0xFF, 0x01, 0x85, 0xCF));
            holder.typeView.setTextColor(Color.argb(0xFF, 0x01, 0x85, 0xCF));
        } else {
            holder.nameView.setTextColor(Color.argb(0xFF, 0x9E, 0x9E, 0x9E));
            holder.typeView.setTextColor(Color.argb(0xFF, 0x9E, 0x9E, 0x9E));
        }
        return convertView;
    }

    /**
     * Caches the name and label views of an inflated row, kept as its tag.
     */
    public final class ViewHolder {
        public TextView nameView;
        public TextView typeView;
    }

}
