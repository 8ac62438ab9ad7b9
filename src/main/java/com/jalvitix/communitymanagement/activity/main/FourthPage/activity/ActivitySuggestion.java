/*
 * Feedback page: the user types a suggestion into a text box, and a watcher keeps the submit
 * button's background and a count such as 12/500 in step with the text. A click on submit sends
 * the text once it is longer than five characters. submitFeedback builds a flat map of service
 * fields plus the person id and the text, turns it into a JsonObject and hands it to the
 * ObjectApiClient with a Subscriber. The reply is read by its resultCode and errorMessage fields:
 * success stores the text through ActivitySuggestionDetail.saveFeedback, and an expired login
 * sends the user to WelcomeActivity. The history button opens ActivitySuggestionDetail.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;
import com.jalvitix.communitymanagement.activity.util.DateUtil;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 意见反馈页面*/

public class ActivitySuggestion extends BaseActivity {
    public static final Logger logger = LoggerFactory.getLogger(ActivitySuggestion.class);
    /**
     * Each history click replaces this with an explicit ActivitySuggestionDetail intent before
     * starting it, so the ACTION_VIEW value set in the constructor is never started by this class.
     */
    private Intent intent;
    /**
     * Both hold the last request built by submitFeedback and are overwritten on each submit.
     */
    private JsonObject requestBody;
    private String requestJson;

    /**
     * Filled by ActivitySuggestion_ViewBinding when ButterKnife.bind runs in onCreate, so these
     * fields are null before that call.
     */
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.quit_button)
    Button quitButton;
    @BindView(R.id.btn_suggest_commit)
    Button btnSuggestCommit;
    @BindView(R.id.et_suggest_inputContainer)
    EditText etSuggestInputContainer;
    @BindView(R.id.tv_suggest_inputNumHint)
    TextView tvSuggestInputNumHint;

    /**
     * Stays null until onCreate, and submitFeedback returns early while it is null.
     */
    private ObjectApiClient apiClient=null;

    public ActivitySuggestion() {
        intent = new Intent(Intent.ACTION_VIEW);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //设置竖屏

        //绑定初始化ButterKnife
        ButterKnife.bind(this);

        //设置页面相关初始数据
        toolbarSourceTopText.setText("意见反馈");
        quitButton.setText("历史记录");
        apiClient = ObjectApiClient.getInstance(getApplicationContext().getString(R.string.ssy_json_host));

        // Registered after ButterKnife.bind so that the watcher's view fields are already set when
        // it first fires.
        etSuggestInputContainer.addTextChangedListener(new SuggestionTextWatcher());
    }

    /**
     * Receives clicks from the three views wired in ActivitySuggestion_ViewBinding and tells them
     * apart by id; each branch also drops the tap when ClickGuard.isFastClick returns true.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back, R.id.btn_suggest_commit, R.id.quit_button})
    void viewOnClick(View view) {
        //方法防重复点击
        switch (view.getId()) {
            case R.id.back: // 返回
                if (!ClickGuard.isFastClick()) {
                    finish();
                }
                break;
            case R.id.quit_button: // 历史记录
                if (!ClickGuard.isFastClick()) {
                    intent = new Intent(this, ActivitySuggestionDetail.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_suggest_commit:
                if (!ClickGuard.isFastClick()) {
                    // The check counts raw characters, spaces included, so at least six are
                    // needed: "hello" (5) gets the toast and "hello!" (6) is sent.
                    if (etSuggestInputContainer.getText().toString().length() > 5) {
                            submitFeedback();
                    } else {
                        Toast.makeText(this,"太短了，再写点吧！",Toast.LENGTH_SHORT).show();
                    }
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
        // Finishes the page and returns true, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void submitFeedback() {
        if (apiClient == null) return;

        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("service", "face.feedback.submit");
        requestParams.put("apiVersion", "1.0");
        requestParams.put("charset", "UTF-8");
        requestParams.put("system", "ANDROID");
        requestParams.put("productCode", "PROPERTY");
        // Fourteen digits with no separators: year, month, day, hour, minute and second.
        requestParams.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));

        //获取personId
        requestParams.put("personId", Long.parseLong(UserManage.getInstance().getPersonId(getApplicationContext())));
        //反馈类型
        requestParams.put("type", "1");
        //反馈内容
        requestParams.put("feedbackContent", etSuggestInputContainer.getText().toString());

        // apiClient.submitApiPayload takes a JsonObject, so the map is written to JSON text and parsed back.
        // HashMap gives no key order, so the field order in the body is not fixed.
        requestJson = new Gson().toJson(requestParams);
        requestBody = new JsonParser().parse(requestJson).getAsJsonObject();


        // The Subscriber is raw-typed, so onNext casts each item to JsonObject. A request error
        // only reaches the log, and the user sees no message.
        apiClient.submitApiPayload(requestBody, new Subscriber() {
            @Override
            public void onNext(Object o) {
                //实现此方法处理控制器返回的数据
                handleResponse(((JsonObject) o));
            }

            @Override
            public void onCompleted() {
                logger.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                logger.info("getApplyList => onError - 数据请求失败", e);
            }

            public void handleResponse(JsonObject jsonData) {
                logger.info("getApplyList => onNext - 获取的数据为：", jsonData);

                // Success needs resultCode to be present with the string form exactly "0". The
                // text saved to history is read from the box when the reply arrives, so any edits
                // made in between are what gets stored.
                if(jsonData.has("resultCode") && jsonData.get("resultCode").getAsString().equals("0"))  {
                    Toast.makeText(getApplicationContext(),"您的意见反馈成功，谢谢！",Toast.LENGTH_SHORT).show();
                    ActivitySuggestionDetail.saveFeedback(getApplicationContext(), etSuggestInputContainer.getText().toString());
                }else if(jsonData.has("errorMessage") && jsonData.get("errorMessage").getAsString().contains("LoginExpiredException")) {
                    Toast.makeText(ActivitySuggestion.this,jsonData.get("errorMessage").getAsString(),Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ActivitySuggestion.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                }else if(jsonData.has("errorMessage")){
                    Toast.makeText(getApplicationContext(),jsonData.get("errorMessage").getAsString(),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Switches the button between the gray and normal backgrounds on each edit and shows the
     * length against a fixed "500" label.
     */
    private class SuggestionTextWatcher implements TextWatcher {
        /**
         * Runs before the edit, so s and the box both still hold the old text. The onTextChanged
         * call that follows sets the final background.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (s.toString().equals("")) {
                btnSuggestCommit.setBackgroundResource(R.drawable.btn_gray_noclick);
            } else {
                btnSuggestCommit.setBackgroundResource(R.drawable.btn_login_selector_normal);
                tvSuggestInputNumHint.setText(etSuggestInputContainer.getText().toString().length() + "/" + "500");
            }
        }

        /**
         * Here s is the new text: clearing the last character takes the empty branch and sets the
         * gray background, and typing "abc" shows 3/500.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().equals("")) {
                btnSuggestCommit.setBackgroundResource(R.drawable.btn_gray_noclick);
            } else {
                btnSuggestCommit.setBackgroundResource(R.drawable.btn_login_selector_normal);
                tvSuggestInputNumHint.setText(etSuggestInputContainer.getText().toString().length() + "/" + "500");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
