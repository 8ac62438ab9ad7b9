/*
 * Shows the fourth tab. It inflates the layout and has the fields and click handlers attached. It
 * asks for permissions and puts the stored property (community, building and room names from
 * UserManage) into the toolbar text. Clicks on the bound views start other screens, open the
 * system share sheet or show the rating dialog from DialogHelper. Screens opened for a result
 * report back through onActivityResult: request code 0 refreshes the toolbar text after a property
 * change, and request code 1 can finish the host activity. The write-storage permission request
 * and its result are paired through request code 121.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.util.permission.PermissionUtils;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityMyHouse;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityNotic;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.SettingActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.dialog.DialogHelper;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;
import com.jalvitix.communitymanagement.activity.view.tab.BaseFragment;
import com.jalvitix.communitymanagement.activity.view.tab.TabPageHost;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功    能：第四个界面的Fragment
 */

public class FourthPageFragment extends BaseFragment implements TabPageHost {

    private static final int REQUEST_CODE = 100;
    private static final int REQUEST_CODE_PERMISSION = 120;
    /**
     * onRequestPermissionsResult matches this value to recognise the write-storage request made in
     * onCreateView.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE = 121;

    public static final Logger LOG = LoggerFactory.getLogger(FourthPageFragment.class);

    public FourthPageFragment() {
    }

    //上方layout 返回按钮
    @BindView(R.id.back)
    LinearLayout back;

    //房产选择
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;

    //消息提示按钮
    @BindView(R.id.message_button)
    TextView messageButton;

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public BaseFragment createFragment() {
        return this;
    }

    @Override
    public void onTabHidden() {
    }

    @Override
    public void loadData() {
    }

    /**
     * 创建FourthPageFragment的View
     *
     * @param inflater           提供将布局(XML)转换为相应视图对象的方法
     * @param container          用于将自定义界面(XML)添加至主活动的容器
     * @param savedInstanceState 保留状态
     * @return 返回该Fragment的View
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself. Passing container still lets the root's layout params from XML resolve.
        View view = inflater.inflate(R.layout.tab_fourth_page_hatch, container, false);
        // Binding must come before any use of messageButton or toolbarSourceTopText, since those
        // fields stay null until it runs.
        ButterKnife.bind(this, view);

        // 申请动态权限
        if (!PermissionUtils.hasAllPermissions(getActivity())) {
            // The check runs on every view creation, so the request repeats each time the view is
            // rebuilt while any permission is still missing.
            PermissionUtils.requestAllPermissions(getActivity());
        }

        messageButton.setVisibility(View.VISIBLE);

        // 恢复当前房产
        String roomAddress = UserManage.getInstance().getCommunityName(getContext()) +
                UserManage.getInstance().getBuildingName(getContext()) +
                UserManage.getInstance().getRoomName(getContext());
        // The three stored names are joined with no separator. For example, community "A",
        // building "3" and room "101" give "A3101". Only when all three are empty is the result
        // "", and then the prompt to pick a property is shown instead.
        if (roomAddress.equals("") || roomAddress.equals(null)) {
            toolbarSourceTopText.setText("请选择房产");
        } else {
            toolbarSourceTopText.setText(UserManage.getInstance().getCommunityName(getContext())
                    + UserManage.getInstance().getBuildingName(getContext())
                    + UserManage.getInstance().getRoomName(getContext()));
        }

        //在分享的时候需要存储空间的操作权限，这里是运行时权限处理
        //判断是否具有写文件权限，如果没有就请求权限
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Runtime permission requests exist only from API 23 (M). The fragment's own
            // requestPermissions is used so the result comes back to this fragment's
            // onRequestPermissionsResult with code 121.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_WRITE_STORAGE);
            } else {
                // Below M no request can be made at runtime, so the user only gets a warning that
                // sharing files may fail.
                Toast.makeText(getContext(), "缺少文件读写权限，可能会造成无法分享文件", Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the write-storage request (121) is handled here. A denial, or a request cancelled
        // with no result, shows the same warning as onCreateView; a grant needs no further step.
        if (requestCode == REQUEST_CODE_WRITE_STORAGE && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(getContext(), "缺少文件读写权限，可能会造成无法分享文件", Toast.LENGTH_SHORT).show();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.messages,
            R.id.toolbar_source_top_text,
            R.id.fragment_mine_house,
            R.id.fragment_mine_share,
            R.id.fragment_mine_grade,
            R.id.fragment_mine_help,})
    void viewOnClick(View view) {
        // Every bound view routes here. Each branch acts only when ClickGuard.isFastClick()
        // returns false, on top of the click debouncing the binding already applies.
        switch (view.getId()) {
            //点击消息按钮
            case R.id.messages:
                if (!ClickGuard.isFastClick()) {
                    // Request code 1 ties this launch to the case in onActivityResult that
                    // finishes the host activity when SettingActivity returns RESULT_OK.
                    startActivityForResult(new Intent(getContext(), SettingActivity.class), 1);
                }
                break;
            //点击房产
            case R.id.toolbar_source_top_text:
                if (!com.jalvitix.communitymanagement.activity.util.ClickGuard.isFastClick()) {
                    // Both the toolbar text and the my-property entry open ActivityMyHouse with
                    // request code 0, so either path refreshes the toolbar text in
                    // onActivityResult.
                    startActivityForResult(new Intent(getContext(), ActivityMyHouse.class), 0);
                }
                break;
            //我的房产
            case R.id.fragment_mine_house:
                if (!com.jalvitix.communitymanagement.activity.util.ClickGuard.isFastClick()) {
                    startActivityForResult(new Intent(getContext(), ActivityMyHouse.class), 0);
                }
                break;
            case R.id.fragment_mine_share:
                if (!com.jalvitix.communitymanagement.activity.util.ClickGuard.isFastClick()) {
                    // Builds a plain-text share with a fixed title and text and hands it to the
                    // system chooser through the Share2 builder.
                    new gdut.bsx.share2.Share2.Builder(getActivity())
                            .setContentType("text/plain")
                            .setTextContent("This is a test message.")
                            .setTitle("示例社区")
                            .build()
                            .shareBySystem();
                }
                break;
            case R.id.fragment_mine_grade:
                if (!com.jalvitix.communitymanagement.activity.util.ClickGuard.isFastClick()) {
                    // Opens the rating dialog; each of its choices only dismisses it.
                    DialogHelper.showEstimateDialog(getActivity());
                }
                break;
            case R.id.fragment_mine_help:
                if (!com.jalvitix.communitymanagement.activity.util.ClickGuard.isFastClick()) {
                    // Started without a request code, so nothing is handled when ActivityNotic
                    // returns.
                    startActivity(new Intent(getContext(), ActivityNotic.class));
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the launches in viewOnClick: 0 comes from either ActivityMyHouse
        // entry and 1 from SettingActivity. Other codes and non-OK results change nothing.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // The stored complex list, not the names, decides between the joined property
                    // names and the prompt; an empty string counts as no property stored.
                    if (!UserManage.getInstance().getComplexMapList(getActivity()).equals("")) {
                        toolbarSourceTopText.setText(UserManage.getInstance().getCommunityName(getContext()) +
                                UserManage.getInstance().getBuildingName(getContext()) +
                                UserManage.getInstance().getRoomName(getContext()));
                    } else {
                        toolbarSourceTopText.setText("请选择房产");
                    }
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // RESULT_OK from SettingActivity closes the whole host activity, not just this
                    // tab.
                    getActivity().finish();
                }
        }
    }


}
