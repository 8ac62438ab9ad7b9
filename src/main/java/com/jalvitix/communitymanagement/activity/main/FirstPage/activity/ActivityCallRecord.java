/*
 * Shows the call history stored on the device. On creation, it reads the stored JSON text through
 * UserManage and parses it with Gson into a list of JsonObject entries. It copies those entries
 * into recordList in the reverse of their stored order, then hands the list to a CallRecordAdapter
 * bound to the ListView, along with the activity's handler. When nothing is stored, it only shows
 * a toast. The back icon and the hardware back key both finish the screen.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FirstPage.adapter.CallRecordAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * M: 呼叫记录
 */

public class ActivityCallRecord extends BaseActivity {

    @BindView(R.id.toolbar_source_top_text)     TextView        toolbarSourceTopText;       //页面标题
    @BindView(R.id.quit_button)                 Button          quitButton;
    @BindView(R.id.list_record_alarm)           ListView        listRecordAlarm;            //呼叫记录
    private Intent viewIntent = new Intent(Intent.ACTION_VIEW);
    private CallRecordAdapter adapter;                                                      //呼叫的Adapter
    /**
     * recordList is the list the adapter holds and displays, while fetchedRecords keeps the parsed
     * stored order; keeping them apart lets the reversal copy from one into the other.
     */
    private List<JsonObject> recordList = new ArrayList<>();
    private List<JsonObject> fetchedRecords = new ArrayList<>();
    private static final Logger logger = LoggerFactory.getLogger(ActivityCallRecord.class);
    public String recordTag;
    public JsonObject jsonData;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);          //不允许横屏
        setContentView(R.layout.activity_call_record);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout; toolbarSourceTopText is still null before this call.
        ButterKnife.bind(this);
        toolbarSourceTopText.setText("呼叫记录");
        //加载本地呼叫记录
        if (UserManage.getInstance().hasCallRecord(ActivityCallRecord.this)) {

            String fetchedString = UserManage.getInstance().getCallRecord(ActivityCallRecord.this);
            // The TypeToken keeps the generic List<JsonObject> type, which erasure would lose with
            // a plain List.class, so Gson yields JsonObject elements rather than maps.
            Type type = new TypeToken<List<JsonObject>>(){}.getType();                       //对象json序列化
            // The stored text is expected to be a JSON array of objects, which Gson turns into a
            // list of JsonObject.
            fetchedRecords = new Gson().fromJson(fetchedString, type);
            recordList.clear();
            if(fetchedRecords.size()>0) {
                // Example: stored [a, b, c] runs i = 3, 2, 1 and adds c, b, a, so the last stored
                // record appears at the top of the list.
                for (int i = fetchedRecords.size(); i > 0; i--) recordList.add(fetchedRecords.get(i - 1)); //逆序显示
                // The adapter is created only when at least one record exists, so a stored empty
                // array leaves the ListView without an adapter and shows no toast. The handler
                // passed here is a field initializer, so it is already set when onCreate runs.
                adapter = new CallRecordAdapter(this, recordList, handler);         //L1: 新建Adapter
                listRecordAlarm.setAdapter(adapter);                                  //L2: Adapater做物理关联
                adapter.notifyDataSetChanged();                                     //L3: 刷新布局(CallRecordAdapter/getView)
            }
        }else{
            Toast.makeText(this,"未查询到呼叫记录！",Toast.LENGTH_SHORT).show();
        }
    }

    //图标响应: OnClick
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back})
    void viewOnClick(View view) {

        // Only R.id.back is routed here through @OnClick, so the default branch is not reached
        // through that binding.
        switch (view.getId()) {

            case R.id.back:
                finish();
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

    //图标响应: Back关闭键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                finish();
                // Returning true consumes the back key, so BaseActivity's own key handling does
                // not also run; every other key falls through to the superclass.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //界面消息处理
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

}
