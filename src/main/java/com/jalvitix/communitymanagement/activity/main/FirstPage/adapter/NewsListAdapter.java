/*
 * Binds news JsonObjects to rows showing title and content, with a link view that opens
 * ActivityNews for that item. A click passes title as question, createTime, and content as answer,
 * once ClickGuard.isFastClick lets it through. The list from the constructor is kept by reference.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityNews;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：新闻列表ListView适配器
 */
public class NewsListAdapter extends BaseAdapter {

    private Context context;
    private Handler handler;
    private List<JsonObject> newsItems = new ArrayList<JsonObject>();
    private LayoutInflater inflater;

    public NewsListAdapter(Activity context, List<JsonObject> items, Handler handler) {
        this.context = context;
        this.newsItems = items;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return newsItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_activity_news_list, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.contentView = (TextView) convertView.findViewById(R.id.item_tv2);
            holder.linkView = (TextView) convertView.findViewById(R.id.item_tv9a);
            // Content is made visible once at inflation, and getView does not hide it again.
            holder.contentView.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When isJsonNull() is true for title or content, the view is cleared; getAsString() is
        // called only otherwise.
        if(newsItems.get(position).get("title").isJsonNull()) {
            holder.titleView.setText("");
        } else {
            holder.titleView.setText(newsItems.get(position).get("title").getAsString());
        }
        // As with title, content must be present as a key even when it is JSON null, because get
        // returns null for a missing key and isJsonNull would then be called on null.
        if(newsItems.get(position).get("content").isJsonNull()) {
            holder.contentView.setText("");
        } else {
            holder.contentView.setText(newsItems.get(position).get("content").getAsString());
        }
        // Captured as final so the listener, which is set again on every bind, opens the item at
        // this row's position.
        final JsonObject item = newsItems.get(position);
        holder.linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    // ACTION_VIEW is kept, but setClass makes the intent explicit, so it starts
                    // ActivityNews.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setClass(context, ActivityNews.class);
                    // Unlike the display code, the click calls getAsString on title, createTime
                    // and content with no null check, so each must hold a string for the screen to
                    // open.
                    intent.putExtra("question", item.get("title").getAsString());
                    intent.putExtra("createTime", item.get("createTime").getAsString());
                    intent.putExtra("answer", item.get("content").getAsString());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the three views of an inflated row and is stored as the row's tag.
     */
    public final class ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public TextView linkView;
    }

}
