/*
 * Lists payment records, one row per record, and opens a detail screen when a row's pay area is
 * tapped. getView reuses rows through a PayListViewHolder tag. It fills in the room name, a cost
 * formatted by formatAmount, the year range, and the pay button's visibility from the record's
 * status. A click listener set on each bind captures that row's record, so the launched
 * PayDetailActivity gets its id. The API client is obtained at construction from a host string
 * resource.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.SecondPage.activity.PayDetailActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordResult;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;

import java.text.DecimalFormat;
import java.util.List;

public class PayListAdapter extends BaseAdapter {
    private static final String TAG = "PayListAdapter";
    private final List<RecordResult.ResultDetail> payItems;
    private final LayoutInflater inflater;
    private final Context context;
    private final PairApiClient apiClient;

    /**
     * Static holder for one row's views, stored as the row view's tag so a reused row skips the
     * lookups.
     */
    static class PayListViewHolder{
        TextView doorIdView;
        TextView yearView;
        TextView costView;
        Button payButton;
        LinearLayout payLayout;
    }


    public PayListAdapter(Context context, List<RecordResult.ResultDetail> payItems){
        this.context = context;
        this.payItems = payItems;
        inflater = LayoutInflater.from(context);

        this.apiClient = PairApiClient.getInstance(context.getString(R.string.ssy_app_host2020));
    }



    @Override
    public int getCount() {
        return payItems.size();
    }

    @Override
    public Object getItem(int position) {
        return payItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PayListViewHolder holder = null;
        // A new row is inflated and its five views looked up once; a reused row brings its holder
        // in the tag.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_pay, null);
            holder = new PayListViewHolder();
            holder.doorIdView = (TextView) convertView.findViewById(R.id.tv_door_id);
            holder.yearView = (TextView) convertView.findViewById(R.id.tv_year);
            holder.costView = (TextView) convertView.findViewById(R.id.tv_cost);
            holder.payButton = (Button) convertView.findViewById(R.id.btn_yj);
            holder.payLayout = (LinearLayout) convertView.findViewById(R.id.ll_pay);
            convertView.setTag(holder);
        }else{
            holder = (PayListViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture this row's record. Each bind replaces the
        // listener, so a reused row never opens the record it showed before.
        final RecordResult.ResultDetail payItem = payItems.get(position);
        holder.doorIdView.setText(payItem.getRoomName());
        // getAmount() is treated as an amount in hundredths and shown with two decimals plus a
        // unit suffix.
        holder.costView.setText(formatAmount(payItem.getAmount()) + "元");
        // equals is called on the start year, so it must not be null. Example: start "2019" and
        // end "2020" show as 2019—2020 followed by the year suffix.
        if(!payItem.getStartYear().equals(""))
            holder.yearView.setText(payItem.getStartYear() + "—" + payItem.getEndYear() + "年度");
        // Status 90 (unpaid) shows the pay button, and 10 (paid) hides it while keeping its space.
        // Any other value leaves the visibility the recycled row already had.
        if(payItem.getStatus() == 90)
            holder.payButton.setVisibility(View.VISIBLE);
        else if(payItem.getStatus() == 10)
            holder.payButton.setVisibility(View.INVISIBLE);
        holder.payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, PayDetailActivity.class);
                // The record's id is passed under the "id" extra.
                i.putExtra("id", payItem.getId());
                context.startActivity(i);
            }
        });
        return convertView;
    }


    /**
     * Divides the amount by 100 and prints it with exactly two decimals: 12345 gives "123.45" and
     * 100 gives "1.00". The # before the point drops a zero integer part, so 5 gives ".05" and 0
     * gives ".00".
     */
    public String formatAmount(int amount){
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(Double.valueOf(amount) / 100);
    }


}
