/*
 * A horizontal bar of equally weighted TabView children built from a list of TabItem. setTabs
 * creates one child per item, tags it with that item and routes its clicks to the
 * TabSelectListener. The caller marks the chosen tab with setCurrentTab, which keeps at most one
 * child selected by tracking selectedView. Index arguments are checked against tabCount, so calls
 * made before setTabs do nothing.
 */
package com.jalvitix.communitymanagement.activity.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabLayout extends LinearLayout implements View.OnClickListener {

    private ArrayList<TabItem> tabs;
    private int tabCount;
    private TabSelectListener tabSelectListener;
    /**
     * The child currently selected, null until setCurrentTab first succeeds.
     */
    private View selectedView;

    public TabLayout(Context context) {
        super(context);
        init();
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void setCurrentTab(int currentTab) {
        // Indexes outside 0 to tabCount-1 are ignored, and before setTabs tabCount is 0, so every
        // index is.
        if (currentTab >= tabCount || currentTab < 0)
            return;
        View view = getChildAt(currentTab);
        // Reselecting the current tab does nothing; otherwise the new child is selected and the
        // old one cleared.
        if (selectedView != view) {
            view.setSelected(true);
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            selectedView = view;
        }
    }

    public void setTabBadge(int tab, int badge) {
        if (tab >= tabCount || tab < 0)
            return;
        TabView view = (TabView) getChildAt(tab);
        view.setBadge(badge);
    }

    public void setTabs(ArrayList<TabItem> tabs, TabSelectListener listener) {
        this.tabs = tabs;
        tabSelectListener = listener;
        // Width 0 with weight 1 splits the bar evenly, for instance four tabs get a quarter each;
        // this one params object is shared by every child.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        if (tabs == null || tabs.size() <= 0) {
            throw new IllegalArgumentException("tabs can not be empty");
        }
        tabCount = tabs.size();
        for (int i = 0; i < tabs.size(); i++) {
            TabView tabView = new TabView(getContext());
            tabView.setTag(tabs.get(i));
            tabView.bind(tabs.get(i));
            tabView.setOnClickListener(this);
            addView(tabView, layoutParams);
        }
    }

    public interface TabSelectListener {
        void onTabSelected(TabItem item);
    }

    @Override
    public void onClick(View v) {
        // A click only reports the TabItem from the view's tag; selection changes only through
        // setCurrentTab.
        tabSelectListener.onTabSelected(((TabItem)v.getTag()));
    }
}
