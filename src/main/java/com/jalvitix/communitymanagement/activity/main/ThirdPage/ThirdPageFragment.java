/*
 * Shows a tab page whose toolbar names the selected property and whose three tiles open either the
 * property-certification screen or a web page. onCreateView binds the views, asks for any missing
 * permissions and fills the title from UserManage. viewOnClick starts the screens.
 * onActivityResult refreshes the title when certification returns RESULT_OK under request code 0,
 * the value that links it to the click handler.
 */
package com.jalvitix.communitymanagement.activity.main.ThirdPage;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityMyHouse;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityWeb;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;
import com.jalvitix.communitymanagement.activity.view.tab.BaseFragment;
import com.jalvitix.communitymanagement.activity.view.tab.TabPageHost;
import com.jalvitix.communitymanagement.common.permission.PermissionHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 第三页与界面
 */

public class ThirdPageFragment extends BaseFragment implements TabPageHost {

    public static final Logger logger = LoggerFactory.getLogger(ThirdPageFragment.class);
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.messages)
    LinearLayout messages;
    @BindView(R.id.fragment_smart_device_camera)
    LinearLayout fragmentSmartDeviceCamera;
    /**
     * Starts as a bare ACTION_VIEW intent, but each click branch replaces it before use, so this
     * initial value is never sent.
     */
    private Intent intent = new Intent(Intent.ACTION_VIEW);
    @Override
    public BaseFragment createFragment() {
        return this;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onTabHidden() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.tab_third_page_hatch, container, false);
        // Binding has to happen before toolbarSourceTopText and messages are used below, or those
        // fields are still null.
        ButterKnife.bind(this, rootView);
        // The request is made on every view creation while any permission is missing; its outcome
        // is not awaited here.
        if (!PermissionHelper.hasAllPermissions(getActivity()))
            PermissionHelper.requestAllPermissions(getActivity());

        String buildingName = UserManage.getInstance().getBuildingName(this.getContext());
        String communityName = UserManage.getInstance().getCommunityName(this.getContext());
        String roomName = UserManage.getInstance().getRoomName(this.getContext());


        // Label order is building, community, room, so "A" + "B" + "C" shows as "ABC". If all
        // three are empty, the "请选择房产" prompt shows instead.
        String sourceText = buildingName + communityName + roomName;
        if (sourceText.equals("") || sourceText.equals(null)) {
            toolbarSourceTopText.setText("请选择房产");
        } else {
            toolbarSourceTopText.setText(UserManage.getInstance().getBuildingName(this.getContext()) + UserManage.getInstance().getCommunityName(this.getContext()) + UserManage.getInstance().getRoomName(this.getContext()));
        }

        // INVISIBLE hides the messages block but, unlike GONE, keeps its space in the layout.
        messages.setVisibility(View.INVISIBLE);
        return rootView;
    }

    /**
     * 页面点击回调
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.fragment_top, R.id.fragment_smart_device_gateway, R.id.fragment_smart_device_camera})
    void viewOnClick(View view) {

        switch (view.getId()) {
            case R.id.fragment_top://房产认证
                // ClickGuard.isFastClick gates each branch, so a rapid repeat tap starts nothing.
                if (!ClickGuard.isFastClick()) {
                    intent = new Intent(getContext(), ActivityMyHouse.class);
                    // Request code 0 is the value onActivityResult checks before it refreshes the
                    // title.
                    startActivityForResult(intent, 0);
                }
                break;
            // The gateway and camera tiles behave the same: both open ActivityWeb with the same
            // "url" extra and "type" 5.
            case R.id.fragment_smart_device_gateway:
                if (!ClickGuard.isFastClick()) {
                    intent = new Intent(getContext(), ActivityWeb.class);
                    intent.putExtra("url", "http://www.community-portal.example/");
                    intent.putExtra("type", 5);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_smart_device_camera:
                if (!ClickGuard.isFastClick()) {
                    intent = new Intent(getContext(), ActivityWeb.class);
                    intent.putExtra("url", "http://www.community-portal.example/");
                    intent.putExtra("type", 5);
                    startActivity(intent);
                }
                break;

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //房产认证返回
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            String roomId = UserManage.getInstance().getRoomId(getActivity());
            // Unlike onCreateView, which tests the joined name text, this branch decides by the
            // room id alone. An empty id shows the prompt even if the building or community name
            // is set.
            if (!roomId.equals("")) {
                toolbarSourceTopText.setText(UserManage.getInstance().getBuildingName(this.getContext()) + UserManage.getInstance().getCommunityName(this.getContext()) + UserManage.getInstance().getRoomName(this.getContext()));
            } else {
                toolbarSourceTopText.setText("请选择房产");
            }
        }
    }


}
