/*
 * Shows household members for a ListView, one row per JSON object, with a name, a phone number, a
 * formatted time and a face-collection action. Fixed row styling is applied once, when a row is
 * inflated. Each bind fills the texts and replaces the face-collection click listener, so a
 * recycled row acts on its current member. Tapping that action opens the face-entry dialog for the
 * member's id, guarded against rapid repeat taps.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.FirstPage.dialog.DialogHelper;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;

import java.util.ArrayList;
import java.util.List;

public class MemberChooseAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    private List<JsonObject> members = new ArrayList<JsonObject>();

    public MemberChooseAdapter(Activity context, List<JsonObject> entities, Handler handler) {
        this.context = context;
        this.members = entities;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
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

    public final class MemberViewHolder {
        public TextView nameText;
        public TextView phoneText;
        public TextView timeText;
        public LinearLayout itemLayout;
        public TextView statusText;

        public TextView remarkText;
        public TextView faceCollectText;
        public TextView hiddenText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder = null;
        if (convertView == null) {
            holder = new MemberViewHolder();
            // The setup below runs only for newly inflated rows; recycled views already carry it
            // through their tag.
            convertView = inflater.inflate(R.layout.item_activity_member_choose, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.phoneText = (TextView) convertView.findViewById(R.id.item_tv2);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_tv3);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_tv9);
            holder.faceCollectText = (TextView) convertView.findViewById(R.id.item_tv9a);
            holder.hiddenText = (TextView) convertView.findViewById(R.id.item_tv9d);


            holder.phoneText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.faceCollectText.setVisibility(View.VISIBLE);
            holder.faceCollectText.setText("人脸采集");
            holder.faceCollectText.setTextColor(context.getResources().getColor(R.color.blue_normal));
            // setTextSize with a plain float uses scaled pixels, so the label is 12 sp.
            holder.faceCollectText.setTextSize(12);

            // timeText and hiddenText start out gone, and nothing in this adapter makes them
            // visible again.
            holder.hiddenText.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        // "name" and "phoneNo" must be present as JSON strings; an empty string shows as empty
        // text.
        if (members.get(position).get("name").getAsString().equals("")
                || members.get(position).get("name").getAsString().equals(null)) {
            holder.nameText.setText("");
        } else {
            holder.nameText.setText(members.get(position).get("name").getAsString());
        }

        if (members.get(position).get("phoneNo").getAsString().equals("")
                || members.get(position).get("phoneNo").getAsString().equals(null)) {
            holder.phoneText.setText("");
        } else {
            holder.phoneText.setText(members.get(position).get("phoneNo").getAsString());
        }

        // The row falls back to createdAt when modifiedAt is missing, empty or null. The JSON text
        // of an empty string is two quotes.
        if (members.get(position).has("modifiedAt")) {
            if (members.get(position).get("modifiedAt").toString().equals("\"\"")
                    || members.get(position).get("modifiedAt").toString().equals(null)
                    || members.get(position).get("modifiedAt").equals(JsonNull.INSTANCE)) {
                // Fixed character ranges turn text laid out as YYYY-MM-DDThh:mm:ss into
                // "YYYY-MM-DD hh:mm:ss". Characters 4, 7, 10, 13 and 16 are dropped whatever they
                // hold, and a value shorter than 19 characters makes substring throw.
                holder.timeText.setText(members.get(position).get("createdAt").getAsString().substring(0, 4) + "-"
                        + members.get(position).get("createdAt").getAsString().substring(5, 7) + "-"
                        + members.get(position).get("createdAt").getAsString().substring(8, 10) + " "
                        + members.get(position).get("createdAt").getAsString().substring(11, 13) + ":"
                        + members.get(position).get("createdAt").getAsString().substring(14, 16) + ":"
                        + members.get(position).get("createdAt").getAsString().substring(17, 19));
            } else {
                holder.timeText.setText(members.get(position).get("modifiedAt").getAsString().substring(0, 4) + "-"
                        + members.get(position).get("modifiedAt").getAsString().substring(5, 7) + "-"
                        + members.get(position).get("modifiedAt").getAsString().substring(8, 10) + " "
                        + members.get(position).get("modifiedAt").getAsString().substring(11, 13) + ":"
                        + members.get(position).get("modifiedAt").getAsString().substring(14, 16) + ":"
                        + members.get(position).get("modifiedAt").getAsString().substring(17, 19));
            }
        } else {
            holder.timeText.setText(members.get(position).get("createdAt").getAsString().substring(0, 4) + "-"
                    + members.get(position).get("createdAt").getAsString().substring(5, 7) + "-"
                    + members.get(position).get("createdAt").getAsString().substring(8, 10) + " "
                    + members.get(position).get("createdAt").getAsString().substring(11, 13) + ":"
                    + members.get(position).get("createdAt").getAsString().substring(14, 16) + ":"
                    + members.get(position).get("createdAt").getAsString().substring(17, 19));
        }

        // The listener is replaced on every bind and captures this bind's position, so a reused
        // row opens the dialog for the member it now shows.
        holder.faceCollectText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ClickGuard.isFastClick()) {
                    // toString() gives the id's JSON text, so a string id is passed with its
                    // surrounding quotes and a numeric id as its digits. The Activity cast holds
                    // because the constructor accepts only an Activity.
                    DialogHelper.showFaceEntryDialog((Activity) context, members.get(position).get("id").toString());
                }
            }
        });
        return convertView;
    }
}
