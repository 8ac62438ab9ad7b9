/*
 * Binds resident JsonObjects to single-line rows of the form name:phone, using the same row layout
 * as the house list. setSelectedPosition records one index, which getView paints in the highlight
 * colour while other rows are grey. The start value -1 matches no row, and a change shows only
 * when rows are rebound.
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

public class ResidentAdapter extends BaseAdapter {

    private Context context;
    private Handler handler;
    private List<JsonObject> residents = new ArrayList<JsonObject>();
    private int selectedPosition = -1;
    private LayoutInflater inflater;

    /**
     * Scratch fields rewritten on each getView call, so they end up holding the last bound row.
     */
    private String name;
    private String phone;

    public ResidentAdapter(Activity context, List<JsonObject> residents, Handler handler) {
        this.context = context;
        this.residents = residents;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return residents.size();
    }

    @Override
    public Object getItem(int position) {
        return residents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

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
        // A missing key gives an empty string, so name A with no phone shows A:, and an empty
        // object shows just the colon.
        if(residents.get(position).has("name")) {
            name = residents.get(position).get("name").getAsString();
        } else {
            name = "";
        }
        if(residents.get(position).has("phone")) {
            phone = residents.get(position).get("phone").getAsString();
        } else {
            phone = "";
        }
        holder.labelView.setText(name + ":" + phone);
        // Colour is set on every bind, so a recycled row that was highlighted goes back to grey
        // when it shows another position.
        if(selectedPosition == position) {
            holder.labelView.setTextColor(Color.argb(0xFF, 0x01, 0x85, 0xCF));
        } else {
            holder.labelView.setTextColor(Color.argb(0xFF, 0x9E, 0x9E, 0x9E));
        }
        return convertView;
    }

    /**
     * Holds the one label view so a reused row skips the lookup.
     */
    public final class ViewHolder {
        public TextView labelView;
    }

}
