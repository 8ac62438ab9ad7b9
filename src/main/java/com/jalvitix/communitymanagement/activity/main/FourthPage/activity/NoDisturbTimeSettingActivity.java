/*
 * Lets the user pick a do-not-disturb start and end time on two 24-hour TimePickers, preset to
 * 6:20 and 18:20, and mirrors each choice in a bracketed label. The picker listeners rewrite the
 * startTime and endTime strings on every change. The confirm handler reads those same strings,
 * stores both through UserManage and hands them back to the caller as the startTime and endTime
 * extras with RESULT_OK. Back, by button or key, finishes without saving or setting a result.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;

public class NoDisturbTimeSettingActivity extends BaseActivity {
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.tv_setnodistrub_time1)
    TextView tvStartTime;
    @BindView(R.id.tv_setnodistrub_time2)
    TextView tvEndTime;
    @BindView(R.id.timePickerStart)
    TimePicker timePickerStart;
    @BindView(R.id.timePickerEnd)
    TimePicker timePickerEnd;
    @BindView(R.id.quit_button)
    Button quitButton;
    /**
     * Must match the hour and minute set in setupStartPicker, and endTime must match
     * setupEndPicker. Each listener is attached only after its preset, so an untouched picker
     * leaves these defaults as the values saved.
     */
    private String startTime = "6:20";
    private String endTime = "18:20";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setnodisturb);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        quitButton.setVisibility(View.VISIBLE);
        quitButton.setText("确定");
        toolbarSourceTopText.setText("免打扰时间设置");
        // Both setup methods use the bound picker and label fields, so they must run after
        // ButterKnife.bind.
        setupStartPicker();
        setupEndPicker();
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back, R.id.quit_button})
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.quit_button:
                // The launching intent is reused as the result, so any extras it already carried
                // go back along with startTime and endTime. Both values are persisted first, so
                // they stick even if the caller ignores the result.
                Intent intent = getIntent();
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                UserManage.getInstance().saveNoDisturbStartTime(this, startTime);
                UserManage.getInstance().saveNoDisturbEndTime(this, endTime);
                setResult(RESULT_OK, intent);
                finish();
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
        switch (keyCode) {
            // Finishing here without setResult hands the caller the default cancelled result, and
            // nothing is saved.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    private TimePicker.OnTimeChangedListener startTimeListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            // Reads the picker's current hour and minute rather than the callback arguments.
            // Minutes are not zero-padded, so 7:05 is shown as [7:5] and stored as "7:5".
            tvStartTime.setText("[" + view.getCurrentHour() + ":" + view.getCurrentMinute() + "]");
            startTime = view.getCurrentHour() + ":" + view.getCurrentMinute();
        }
    };
    private TimePicker.OnTimeChangedListener endTimeListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            tvEndTime.setText("[" + view.getCurrentHour() + ":" + view.getCurrentMinute() + "]");
            endTime = view.getCurrentHour() + ":" + view.getCurrentMinute();
        }
    };
    /**
     * Presets 6:20 and only then attaches the listener, so the preset does not pass through it;
     * the label is therefore filled by hand on the last line.
     */
    public void setupStartPicker() {
        timePickerStart.setIs24HourView(true);
        timePickerStart.setCurrentHour(6);
        timePickerStart.setCurrentMinute(20);
        timePickerStart.setOnTimeChangedListener(startTimeListener);
        tvStartTime.setText("[" + timePickerStart.getCurrentHour() + ":" + timePickerStart.getCurrentMinute() + "]");
    }
    /**
     * Mirrors setupStartPicker with 18:20, the end listener and the end label.
     */
    public void setupEndPicker() {
        timePickerEnd.setIs24HourView(true);
        timePickerEnd.setCurrentHour(18);
        timePickerEnd.setCurrentMinute(20);
        timePickerEnd.setOnTimeChangedListener(endTimeListener);
        tvEndTime.setText("[" + timePickerEnd.getCurrentHour() + ":" + timePickerEnd.getCurrentMinute() + "]");
    }
}
