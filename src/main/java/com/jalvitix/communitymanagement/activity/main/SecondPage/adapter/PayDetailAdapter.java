/*
 * Shows each fee item of a payment record as a name and amount row. getView reuses a row view when
 * given one, keeping its two TextViews in a PayDetailViewHolder tag. It writes the item's name
 * followed by a colon, and its money value followed by a unit suffix. Items are read straight from
 * the list passed to the constructor.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordResult;

import java.util.List;

public class PayDetailAdapter extends BaseAdapter {
    private static final String TAG = "PayDetailAdapter";

    /**
     * Static, so it holds no reference to the adapter; one is attached to each row view as its
     * tag.
     */
    static class PayDetailViewHolder{
        TextView nameView;
        TextView valueView;
    }

    private Context context;
    private LayoutInflater inflater;
    private List<RecordResult.ResultDetail.ResultDetailItem> details;

    public PayDetailAdapter(Context context, List <RecordResult.ResultDetail.ResultDetailItem> details){
        this.context = context;
        this.details = details;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PayDetailViewHolder holder = null;
        // The layout is inflated and its two views looked up only for a new row; a reused row
        // brings its holder in the tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_pay_detail, null);
            holder = new PayDetailViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.detail_payname);
            holder.valueView = (TextView) convertView.findViewById(R.id.detail_pay);
            convertView.setTag(holder);
        }else{
            holder = (PayDetailViewHolder) convertView.getTag();
        }
        RecordResult.ResultDetail.ResultDetailItem item = details.get(position);
        // String concatenation turns a null name into "null:" instead of throwing.
        holder.nameView.setText(item.getName() + ":");
        // getMoney() is shown as returned with a unit suffix. It does not get the divide-by-100
        // that PayListAdapter.formatAmount applies.
        holder.valueView.setText(item.getMoney() + "元");
        return convertView;
    }


}
