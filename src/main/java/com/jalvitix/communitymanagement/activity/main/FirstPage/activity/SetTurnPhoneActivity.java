/*
 * Screen for entering a transfer phone number: it locks portrait, binds the title, the number
 * field, a clear icon and a confirm button, sets the title text and builds an API client for the
 * ssy_json_host resource. The binding sends clicks on back, clear and confirm to viewOnClick. Its
 * switch has a case only for back, which finishes the activity the same way the hardware back key
 * does in onKeyDown; clear and confirm reach the method and leave it without any action.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SetTurnPhoneActivity extends BaseActivity {
    //    当前需要获取的电话号码；
    private String turnPhone;
    private ObjectApiClient apiClient = null;
    //    首先定义日志对象
    private static final Logger LOGGER = LoggerFactory.getLogger(SetTurnPhoneActivity.class);
    private JsonObject responseJson;
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.et_activitysetturnphone_phone)
    EditText etActivitysetturnphonePhone;
    @BindView(R.id.btn_activityturnphone_affirm)
    Button btnActivityturnphoneAffirm;
    @BindView(R.id.iv_activitysetturnphone_clear)
    ImageView ivActivitysetturnphoneClear;

    /**
     * The anonymous Handler is a non-static inner class that holds a reference to the activity,
     * and the lint annotation silences that warning. Message code 0 is matched but does nothing,
     * and other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_set_turn_phone);
//        绑定视图
        ButterKnife.bind(this);
        toolbarSourceTopText.setText("转接号码");
        // Reads the ssy_json_host resource, not the ssy_json_host2020 one used by the temporary
        // password screen.
        apiClient = ObjectApiClient.getInstance(getApplicationContext().getString(R.string.ssy_json_host));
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
        // Back finishes the activity at once and returns true, which consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The annotation lists three ids, so the binding attaches this method to all three views, but
     * only back has a case in the switch.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back, R.id.iv_activitysetturnphone_clear,R.id.btn_activityturnphone_affirm})
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
