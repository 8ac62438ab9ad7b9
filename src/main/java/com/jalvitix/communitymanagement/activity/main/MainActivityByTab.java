/*
 * Main screen that shows one of four tab pages in the fragment container. On create it publishes
 * the openDoorId extra as a sticky EventBus event, then finds the tab bar, registers the tabs and
 * shows the first page. Picking a tab creates a new instance of that tab's fragment and replaces
 * the container contents with it. A new intent with the exit flag, or a Back press, finishes the
 * activity.
 */
package com.jalvitix.communitymanagement.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.main.FirstPage.FirstPageFragment;
import com.jalvitix.communitymanagement.activity.main.FourthPage.FourthPageFragment;
import com.jalvitix.communitymanagement.activity.main.SecondPage.SecondpageRecycleFragment;
import com.jalvitix.communitymanagement.activity.main.ThirdPage.ThirdPageFragment;
import com.jalvitix.communitymanagement.activity.model.StringWrapper;
import com.jalvitix.communitymanagement.activity.view.tab.BaseFragment;
import com.jalvitix.communitymanagement.activity.view.tab.TabItem;
import com.jalvitix.communitymanagement.activity.view.tab.TabLayout;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainActivityByTab extends BaseActivity implements TabLayout.TabSelectListener {

    public JsonObject gson;
    /**
     * Boolean extra read in onNewIntent; when it is true on an intent delivered to this running
     * activity, the activity finishes.
     */
    public static final String EXTRA_EXIT = "exit";
    private BaseFragment currentFragment;

    private TabLayout tabLayout;
    private ArrayList<TabItem> tabItems;

    private static final Logger LOG = LoggerFactory.getLogger(MainActivityByTab.class);

    public String doorId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zp_activity_main_new);


        // 将启动时传入的openDoorId作为事件发布
        Intent intent = getIntent();
        // The event is sticky, so fragments that subscribe after it is posted, such as the first
        // page added in initTabs, still receive it. If the extra is missing, a wrapper holding
        // null is posted.
        if (intent != null) {
            String doorId = intent.getStringExtra("openDoorId");
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new StringWrapper(doorId));
        }

        // Must run before initTabs, which calls methods on tabLayout.
        initView();

        initTabs();
        com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(this);


    }

    /**
     * 初始化试图
     */
    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    }

    /**
     * 初始化选项卡
     */
    private void initTabs(){
        // List order sets the tab index, so index 0, the first page, is the one shown at start.
        tabItems = new ArrayList<>();
        tabItems.add(new TabItem(R.drawable.selector_tab_first_page, R.string.tab_first_page, FirstPageFragment.class));
        tabItems.add(new TabItem(R.drawable.selector_tab_second_page, R.string.tab_second_page, SecondpageRecycleFragment.class));
        tabItems.add(new TabItem(R.drawable.selector_tab_third_page, R.string.tab_third_page, ThirdPageFragment.class));
        tabItems.add(new TabItem(R.drawable.selector_tab_fourth_page, R.string.tab_fourth_page, FourthPageFragment.class));
        tabLayout.setTabs(tabItems, this);
        try {
            // newInstance needs a public no-argument constructor; if it fails, the error is only
            // printed and the container stays empty.
            currentFragment = tabItems.get(0).fragmentClass.newInstance();
            // commitAllowingStateLoss does not throw when the activity's state has already been
            // saved, but the change can then be lost on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, currentFragment).commitAllowingStateLoss();
            tabLayout.setCurrentTab(0);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选项卡切换事件
     */
    @Override
    public void onTabSelected(TabItem tabItem) {
        try {
            // A new fragment is made on every selection and replace removes the old one, so a tab
            // page does not keep its state when the user switches away and back.
            currentFragment = tabItem.fragmentClass.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, currentFragment).commitAllowingStateLoss();
            // indexOf returns -1 if the selected item is not in tabItems.
            tabLayout.setCurrentTab(tabItems.indexOf(tabItem));
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 收到退出标识时关闭页面
        if (intent != null && intent.getBooleanExtra(EXTRA_EXIT, false)) {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly and reports the key as handled; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A Back press goes to onKeyDown, which closes the screen; its release is consumed here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // For Back this returns true on both press and release, so the base class never
            // handles Back.
            return event.getAction() != KeyEvent.ACTION_DOWN || onKeyDown(event.getKeyCode(), event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

}
