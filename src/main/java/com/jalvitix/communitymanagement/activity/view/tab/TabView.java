/*
 * One tab cell: a vertical, centered LinearLayout that inflates the tab layout into itself and
 * keeps its image and text views. bind fills those views from a TabItem. TabLayout creates one
 * cell per item and sets itself as the click listener on each.
 */
package com.jalvitix.communitymanagement.activity.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvitix.communitymanagement.R;

public class TabView extends LinearLayout implements View.OnClickListener
{
    private ImageView icon;
    private TextView label;

    public TabView(Context context) {
        super(context);
        initView(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot true adds the inflated children directly to this view, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.tab, this, true);
        icon = (ImageView) findViewById(R.id.tab_image);
        label = (TextView) findViewById(R.id.tab_lable);
    }

    public void bind(TabItem item) {
        icon.setImageResource(item.iconRes);
        // labelRes is a string resource id; setText(int) loads that string and throws if the id is
        // not found.
        label.setText(item.labelRes);
    }

    public void setBadge(int badge) {

    }

    @Override
    public void onClick(View v) {

    }
}
