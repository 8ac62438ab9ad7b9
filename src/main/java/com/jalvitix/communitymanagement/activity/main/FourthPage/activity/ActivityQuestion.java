/*
 * Shows a fixed list of common questions that is built from JSON text inside the code, with no
 * network call. The text is parsed into 14 JsonObject rows, each holding only "title", with each
 * question row followed by its answer row. The rows are handed to QuestionListAdapter. Back, from
 * the toolbar or the key, only finishes the screen.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.adapter.QuestionListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityQuestion extends BaseActivity {

    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.list_question)
    ListView listQuestion;

    /**
     * Replaced in onCreate by the list parsed from the embedded JSON.
     */
    private List<JsonObject> questionList = new ArrayList<>();
    private QuestionListAdapter adapter;

    /**
     * Passed to QuestionListAdapter; its empty handleMessage ignores every message.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//手机竖屏
        setContentView(R.layout.activity_question);
        // Must follow setContentView so the toolbar and list fields are bound before use.
        ButterKnife.bind(this);

        toolbarSourceTopText.setVisibility(View.VISIBLE);
        toolbarSourceTopText.setText("常见问题");

        Gson gson = new Gson();
        // Questions and answers are separate array entries, so the list shows them as alternating
        // rows: entries 0, 2, 4 and so on are questions, and 1, 3, 5 and so on are answers.
        questionList = gson.fromJson("[{\"title\" : \"1、无法添加成员？\"},{\"title\" : \"回答：小区未开启此功能，请联系小区物业开启此功能。或者非户主无法执行此功能。\"}, {\"title\" : \"2、app不响应后不会呼叫转接到我的手机上？\"},{\"title\" : \"回答：此功能默认关闭，需要开启才能生效。\"},{\"title\" : \"3、无法录入人脸？\"},{\"title\" : \"回答：小区未开启人脸识别功能。\"}, {\"title\" : \"4、修改了开门密码无效？\"},{\"title\" : \"回答：设备未收到修改后信息，或者网络故障导致无效，请联系物业解决。\"},{\"title\" : \"5、手机收不到呼叫？\"},{\"title\" : \"回答：用户需要开启通知功能。\"}, {\"title\" : \"6、手机点击开门按钮后会弹出密码？\"},{\"title\" : \"回答：设备无反应，弹出密码手动开门。\"}, {\"title\" : \"7、无法使用人脸识别？\"},{\"title\" : \"回答：查看用户是否录入人脸，或者小区未开启人脸识别功能。\"}]",
                new TypeToken<List<JsonObject>>() {
                }.getType());

        adapter = new QuestionListAdapter(this, questionList, handler);
        listQuestion.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back})
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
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
        // The back key is consumed so that only this finish() call runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
