/*
 * Lists call records in a ListView, one row of three text fields per record. Each record is a
 * JsonObject with "type", "name" and "time" keys. getView recycles rows through a view holder kept
 * in the view's tag and copies each key into its TextView, showing empty text for a JSON null. The
 * constructor keeps a reference to the caller's list rather than a copy, so changes to that list
 * show once the list view redraws.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.adapter;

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

public class CallRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * This initial empty list is always replaced by the constructor argument.
     */
    private List<JsonObject> records = new ArrayList<>();
    private Handler handler;

    public CallRecordAdapter(Activity activity,List<JsonObject> records,Handler handler) {
        this.context=activity;
        this.records=records;
        this.handler=handler;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CallRecordViewHolder holder = null;
        // A new row is inflated and its three TextViews are cached in a holder stored as the tag.
        // A recycled row gets its holder back from the tag, so findViewById runs only once per row
        // view.
        if (convertView == null) {
            holder=new CallRecordViewHolder();
            convertView = inflater.inflate(R.layout.item_activity_call_record, null);
            holder.typeText = (TextView)convertView.findViewById(R.id.item_tv1);
            holder.nameText = (TextView)convertView.findViewById(R.id.item_tv2);
            holder.timeText = (TextView)convertView.findViewById(R.id.item_tv3);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        }else {
            holder = (CallRecordViewHolder)convertView.getTag();
        }
        // Each of the three keys must be present on the record: JsonObject.get returns null for an
        // absent key, and calling isJsonNull on that throws. A key holding an explicit JSON null
        // shows as empty text.
        if(records.get(position).get("name").isJsonNull())
            holder.nameText.setText("");
        else
            holder.nameText.setText(records.get(position).get("name").getAsString());
        // The time value must be a string of at least 14 characters, or substring throws
        // StringIndexOutOfBoundsException. The cuts at 0-4, 4-6, 6-8, 8-10, 10-12 and 12-14 take
        // four digits and then five pairs. These pieces are joined with "-", a space and ":".
        if(records.get(position).get("time").isJsonNull())
            holder.timeText.setText("");
        else {
            // yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss
            String str=records.get(position).get("time").getAsString().substring(0,4)+"-"+records.get(position).get("time").getAsString().substring(4,6)+"-"+records.get(position).get("time").getAsString().substring(6,8)
                    +" "+records.get(position).get("time").getAsString().substring(8,10)+":"+records.get(position).get("time").getAsString().substring(10,12)+":"+records.get(position).get("time").getAsString().substring(12,14);
            holder.timeText.setText(str);
        }
        if(records.get(position).get("type").isJsonNull())
            holder.typeText.setText("");
        else
            holder.typeText.setText(records.get(position).get("type").getAsString());
        return convertView;
    }
    public final class CallRecordViewHolder {
        public TextView typeText;
        public TextView nameText;
        public TextView timeText;
    }
}
