/*
 * Shows house names in a list with one row highlighted. Each house is a JsonObject whose optional
 * "name" key fills the row's single TextView. Rows are recycled through a holder stored in the
 * view's tag. setSelectedPosition picks the highlighted index, which takes effect as rows are next
 * bound.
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

import java.util.List;

public class HouseListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<JsonObject> houses;
    /**
     * -1 matches no position, so nothing is highlighted until a selection is set.
     */
    private int selectedPosition = -1;
    private String label;
    /**
     * Overwritten on each bind; only the name of the row bound last remains.
     */
    private String nameValue;
    private Handler handler;

    public HouseListAdapter(Activity activity,List<JsonObject> houses) {
        this.context=activity;
        this.houses=houses;
        inflater = LayoutInflater.from(activity);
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
     * Stores the index only; colors change when getView next runs for the rows.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HouseViewHolder holder = null;
        if (convertView == null) {
            holder=new HouseViewHolder();
            convertView = inflater.inflate(R.layout.item_activity_my_house, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.item_tv1);
            convertView.setTag(holder);
        }else {
            holder = (HouseViewHolder)convertView.getTag();
        }
        // A house without a "name" key shows empty text instead of failing. A present key must
        // hold a value that getAsString accepts.
        if(houses.get(position).has("name")){
            nameValue=houses.get(position).get("name").getAsString();
        }else
            nameValue="";
        holder.nameText.setText(nameValue);
        // Both branches set a color, so a recycled row drops an earlier highlight: blue for the
        // selected row, grey for the others.
        if (selectedPosition == position) {
            //设置被选中文字颜色
            holder.nameText.setTextColor(Color.argb(255, 1, 133, 207));
        } else {//设置未被选中文字颜色
            holder.nameText.setTextColor(Color.argb(255, 158, 158, 158));
        }
        return convertView;
    }
    public final class HouseViewHolder {
        public TextView nameText;
    }
}
