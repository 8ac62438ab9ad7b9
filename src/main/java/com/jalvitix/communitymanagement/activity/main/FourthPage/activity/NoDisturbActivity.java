/*
 * Do-not-disturb settings page. On create it reads the on/off flag and the start and end times
 * from UserManage, sets the check box and a "start - end" label, and shows the time row only when
 * the flag is on. Toggling the box saves the new flag at once through the change listener, while
 * the click handler in viewOnClick shows or hides the time row. The arrow opens
 * NoDisturbTimeSettingActivity for a result with request code 0, and onActivityResult writes the
 * returned times into the label.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;

/** 免打扰模式页面 */

public class NoDisturbActivity extends BaseActivity {

    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.sb_activity_nodisturb)
    CheckBox sbActivityNodisturb;
    @BindView(R.id.sb_activity_nodisturb_time_setting)
    LinearLayout sbActivityNodisturbTimeSetting;
    @BindView(R.id.sb_activity_nodisturb_time)
    TextView sbActivityNodisturbTime;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nodisturb);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //设置竖屏

        //ButterKnife初始化
        ButterKnife.bind(this);

        //设置页面基础信息
        toolbarSourceTopText.setText("免打扰模式");//设置标题

        System.out.println("是否打开1:"+UserManage.getInstance().getNoDisturbChecked(this));
        // equals(false) treats every value other than Boolean.FALSE as on. The time row is shown
        // only in the on case, but both fill it, so checking the box later shows the saved times.
        if (UserManage.getInstance().getNoDisturbChecked(this).equals(false)) {
            sbActivityNodisturb.setChecked(false);
            sbActivityNodisturbTimeSetting.setVisibility(View.GONE);
            sbActivityNodisturbTime.setText(UserManage.getInstance().getNoDisturbStartTime(this) + " - " + UserManage.getInstance().getNoDisturbEndTime(this));
        } else {
            sbActivityNodisturb.setChecked(true);
            sbActivityNodisturbTimeSetting.setVisibility(View.VISIBLE);
            sbActivityNodisturbTime.setText(UserManage.getInstance().getNoDisturbStartTime(this) + " - " + UserManage.getInstance().getNoDisturbEndTime(this));
        }
        // Added after the first setChecked, so restoring the stored state does not save it again.
        // Every later change, whether by tap or by code, writes the flag.
        sbActivityNodisturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("是否打开2:"+isChecked);
                UserManage.getInstance().saveNoDisturbChecked(NoDisturbActivity.this,isChecked);
            }
        });



    }

    /**
     * By the time onClick runs, the CheckBox has already toggled, so isChecked gives the new
     * state. The change listener does the saving, and this handler only toggles the visibility of
     * the time row.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back, R.id.arrow_right_icon, R.id.sb_activity_nodisturb})
    void viewOnClick(View view) {
        //方法防重复点击
        switch (view.getId()) {
            case R.id.back: // 返回
                finish();
                break;
            case R.id.arrow_right_icon:
                if (!ClickGuard.isFastClick()) {
                    Intent i = new Intent(this, NoDisturbTimeSettingActivity.class);
                    // Request code 0 must match the case handled in onActivityResult.
                    startActivityForResult(i, 0);
                }
                break;
            case R.id.sb_activity_nodisturb:
                if (sbActivityNodisturb.isChecked()) {
                    sbActivityNodisturbTimeSetting.setVisibility(View.VISIBLE);
                } else {
                    sbActivityNodisturbTimeSetting.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0:
                // Only the label changes here; this page saves nothing.
                // A missing extra turns into the text "null" in the label.
                if (resultCode == RESULT_OK) {
                    String startTime = data.getStringExtra("startTime");
                    String endTime = data.getStringExtra("endTime");
                    sbActivityNodisturbTime.setText(startTime + " - " + endTime);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true after finishing, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }



}
