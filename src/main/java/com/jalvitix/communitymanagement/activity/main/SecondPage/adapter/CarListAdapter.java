/*
 * Binds a list of Gson JsonObject car records to list rows. getView inflates a row layout only
 * when no view is given to reuse, and keeps the row's seven TextViews in a CarListViewHolder
 * stored as the view's tag. It then fills each TextView from the record member of the same name at
 * that position. A JSON null member becomes empty text, and the status member is mapped to one of
 * four fixed labels. The list passed to the constructor is kept by reference and read on every
 * call.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.adapter;

import android.app.Activity;
import android.content.Context;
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

public class CarListAdapter extends BaseAdapter {
    private  Context context;
    private LayoutInflater inflater;
    /**
     * The empty list here is replaced by the constructor's argument, so getCount reads whatever
     * list the caller passed, and a null argument fails on the first getCount.
     */
    private List<JsonObject> cars = new ArrayList<JsonObject>();
    private Handler handler;
    public CarListAdapter(Activity context, List<JsonObject> cars, Handler handler)
    {
        this.context = context;
        this.cars = cars;
        this.handler= handler;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Caches the row's TextViews so a reused row skips the findViewById lookups; one instance
     * lives in each row view's tag.
     */
    public final class CarListViewHolder {
        public TextView carNumberView;
        public TextView personNameView;
        public TextView personPhoneView;
        public TextView createTimeView;
        public TextView updateTimeView;
        public TextView communityNameView;
        public TextView statusView;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are only positions, so they do not stay with a record when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CarListViewHolder holder=null;
        // A null convertView means there is no row to reuse, so one is inflated and its views are
        // looked up once. Otherwise the holder in the tag is reused, which works because this
        // adapter tags every row it creates.
        if(convertView==null)
        {
            holder=new CarListViewHolder();
            convertView=inflater.inflate(R.layout.item_activity_my_car_list,null);;
            holder.carNumberView=(TextView)convertView.findViewById(R.id.tv1);
            holder.personNameView=(TextView)convertView.findViewById(R.id.tv2);
            holder.personPhoneView=(TextView)convertView.findViewById(R.id.tv3);
            holder.createTimeView=(TextView)convertView.findViewById(R.id.tv4);
            holder.updateTimeView=(TextView)convertView.findViewById(R.id.tv5);
            holder.communityNameView=(TextView)convertView.findViewById(R.id.tv6);
            holder.statusView=(TextView)convertView.findViewById(R.id.tv7);
            convertView.setTag(holder);
        }
        else
        {

            holder=(CarListViewHolder)convertView.getTag();
        }
        // Every key must exist in the record. Gson's JsonObject.get returns null for an absent
        // member and isJsonNull then throws, while an explicit JSON null shows as empty text.
        if(cars.get(position).get("carNumber").isJsonNull())
        {
            holder.carNumberView.setText("");
        }
        else
        {
            holder.carNumberView.setText(cars.get(position).get("carNumber").getAsString());
        }
        if(cars.get(position).get("personName").isJsonNull())
        {
            holder.personNameView.setText("");
        }
        else
        {
            holder.personNameView.setText(cars.get(position).get("personName").getAsString());
        }
        if(cars.get(position).get("personPhone").isJsonNull())
        {
            holder.personPhoneView.setText("");
        }
        else
        {
            holder.personPhoneView.setText(cars.get(position).get("personPhone").getAsString());
        }
        if(cars.get(position).get("createTime").isJsonNull())
        {
            holder.createTimeView.setText("");
        }
        else
        {
            holder.createTimeView.setText(cars.get(position).get("createTime").getAsString());
        }
        if(cars.get(position).get("updateTime").isJsonNull())
        {
            holder.updateTimeView.setText("");
        }
        else
        {
            holder.updateTimeView.setText(cars.get(position).get("updateTime").getAsString());
        }
        if(cars.get(position).get("communityName").isJsonNull())
        {
            holder.communityNameView.setText("");
        }
        else
        {
            holder.communityNameView.setText(cars.get(position).get("communityName").getAsString());
        }
        // Status is compared by its string form. A JSON 1 or "1" both give "1"; a value such as
        // 1.0 gives "1.0" and falls to the last label, as does any value other than 0 or 1.
        if(cars.get(position).get("status").isJsonNull())
        {
            holder.statusView.setText("无状态信息");
        }
        else
        {
            if(cars.get(position).get("status").getAsString().equals("0"))
            {
                holder.statusView.setText("不在用");
            }
            else if(cars.get(position).get("status").getAsString().equals("1"))
            {
                holder.statusView.setText("正常");
            }
            else
            {
                holder.statusView.setText("状态错误");
            }
        }
        return convertView;
    }
}
