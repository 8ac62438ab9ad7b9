/*
 * Lists question titles from JSON objects for a ListView, inflating each row once and keeping its
 * views in a holder stored in the view's tag. Rows alternate between a header style and a plain
 * style by position. The title shows empty text when the "title" value is JSON null.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Handler handler;
    private Context context;
    private List<JsonObject> questions = new ArrayList<JsonObject>();

    public QuestionListAdapter(Activity context, List<JsonObject> entities, Handler handler) {
        this.context = context;
        this.questions = entities;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public final class QuestionViewHolder {
        public LinearLayout containerLayout;
        public TextView titleText;
        public TextView subtitleText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder = null;
        if (convertView == null) {
            holder = new QuestionViewHolder();
            convertView = inflater.inflate(R.layout.item_activity_question_list, null);

            holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.item_ll1);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_tv1);

            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }

        // "title" must be present; a JSON null shows as empty text, and any other value is read as
        // a string.
        if (questions.get(position).get("title").isJsonNull()) {
            holder.titleText.setText("");
        } else {
            holder.titleText.setText(questions.get(position).get("title").getAsString());
        }

        // Even positions (0, 2, 4…) get the header colors; odd positions get the row layout's own
        // white background and dark text back, so a recycled row does not keep the header style.
        if (position % 2 == 0) {
            // The container and the title both get the header color, so the title's own background
            // matches the row around it.
            holder.containerLayout.setBackgroundResource(R.color.bg_header);
            holder.titleText.setBackgroundResource(R.color.bg_header);

            holder.titleText.setTextColor(context.getResources().getColor(R.color.white_gray));
        } else {
            holder.containerLayout.setBackgroundColor(Color.WHITE);
            // Resource id 0 removes the title's background, so the white container shows through.
            holder.titleText.setBackgroundResource(0);
            // Opaque dark gray, hex 333333, replaces the header text color on plain rows.
            holder.titleText.setTextColor(Color.argb(0xFF, 0x33, 0x33, 0x33));
        }
        return convertView;
    }
}
