/*
 * Feeds a list widget from a list of promotion records, one row per record, reusing row views
 * through a holder stored in each view's tag. Each bind sets the title and description texts,
 * starts a Glide load of the image URL into the row's ImageView, and replaces the button's click
 * listener so it captures the record now shown.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityWeb;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordSet;

import java.util.List;

/**
 * Lists promotion entries; each row's button opens ActivityWeb with the entry's url as
 * its "url" extra.
 */
public class PromotionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so getCount and getView always read the caller's current list.
     */
    private List<RecordSet.SetDetail> items;

    public PromotionAdapter(Context context, List<RecordSet.SetDetail> itemList) {
        this.context = context;
        this.items = itemList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when the list changes order or size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PromotionViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, and the holder built next is kept as the view's tag so
            // recycled rows skip the findViewById lookups.
            convertView = this.inflater.inflate(R.layout.item_tg, null);
            holder = new PromotionViewHolder();
            holder.title = convertView.findViewById(R.id.tg_item_name);
            holder.description = convertView.findViewById(R.id.tg_item_dec);
            holder.image = convertView.findViewById(R.id.tg_item_image);
            holder.button = convertView.findViewById(R.id.tg_item_button);
            convertView.setTag(holder);
        } else {
            holder = (PromotionViewHolder) convertView.getTag();
        }

        // Final so the click listener below can capture this row's record.
        final RecordSet.SetDetail item = this.items.get(position);
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());
        Glide.with(context).load(item.getImageUrl()).into(holder.image);

        // A fresh listener is set on every bind, so a recycled row's button never opens the url of
        // the record it showed before.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityWeb.class);
                intent.putExtra("url", item.getUrl());
                // Every promotion row sends the same fixed type value along with its url.
                intent.putExtra("type", 5);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class PromotionViewHolder {
        TextView title;
        TextView description;
        ImageView image;
        Button button;
    }
}
