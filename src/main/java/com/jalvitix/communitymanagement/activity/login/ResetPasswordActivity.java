/*
 * Handles the second step of the password reset. It receives the phone and SMS code as intent
 * extras, checks that the two password entries match and are 6 to 20 characters long, and sends
 * the phone, new password and code in one request. On resultCode 0 it shows a success toast and
 * finishes. Otherwise it shows the server's errorMessage or a fixed fallback. Clicks come through
 * viewOnClick, and two TextWatcher inner classes show each field's clear icon only while that
 * field has text.
 */
package com.jalvitix.communitymanagement.activity.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;
import com.jalvitix.communitymanagement.activity.util.DateUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.adapter.rxjava.HttpException;

public class ResetPasswordActivity extends BaseActivity {

    public static final String USER_LOGIN_ACTIVITY_NAME = "UserLoginActivity";
    public static final String EXIT_FLAG = "exit";
    private static final Logger LOG = LoggerFactory.getLogger(ResetPasswordActivity.class);

    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.btn_fragmentsetnewpsw_complete)
    Button btnFragmentsetnewpswComplete;
    @BindView(R.id.iv_fragmentsetnewpsw_clear_newpsw)
    ImageView ivFragmentsetnewpswClearNewpsw;
    @BindView(R.id.iv_fragmentsetnewpsw_clear_againpsw)
    ImageView ivFragmentsetnewpswClearAgainpsw;
    @BindView(R.id.et_fragmentsetnewpsw_new)
    EditText etFragmentsetnewpswNew;
    @BindView(R.id.et_fragmentsetnewpsw_again)
    EditText eFragmentsetnewpswAgain;

    /**
     * Set in onCreate; the submit branch returns without sending if it is still null.
     */
    private ObjectApiClient apiClient = null;

    /**
     * phone and smsCode come from the starting intent and are sent unchanged; getStringExtra
     * returns null when an extra is absent.
     */
    private String phone;
    private String requestJson;
    private String smsCode;
    private JsonObject requestObject;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_setnew_psw);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        smsCode = intent.getStringExtra("smsCode");
        toolbarSourceTopText.setVisibility(View.VISIBLE);
        toolbarSourceTopText.setText("重置密码");
        // Both clear icons start hidden until their field gets text.
        ivFragmentsetnewpswClearNewpsw.setVisibility(View.GONE);
        ivFragmentsetnewpswClearAgainpsw.setVisibility(View.GONE);
        etFragmentsetnewpswNew.addTextChangedListener(new ClearNewWatcher());
        eFragmentsetnewpswAgain.addTextChangedListener(new ClearAgainWatcher());
        // The client is obtained for the host held in a string resource, the same lookup the code
        // screen uses.
        apiClient = ObjectApiClient.getInstance(this.getApplicationContext().getString(R.string.ssy_json_host));
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back,R.id.btn_fragmentsetnewpsw_complete,R.id.iv_fragmentsetnewpsw_clear_newpsw,R.id.et_fragmentsetnewpsw_new,R.id.iv_fragmentsetnewpsw_clear_againpsw,R.id.et_fragmentsetnewpsw_again})
    void viewOnClick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_fragmentsetnewpsw_complete:
                if(!ClickGuard.isFastClick()){
                    // Rejects the input when the entries differ, or when the first entry is
                    // shorter than 6 or longer than 20 characters. Checking only the first entry's
                    // length is enough because the entries must also be equal. Example: two equal
                    // 5-character entries fail, two equal 6- or 20-character entries pass, and a
                    // 21-character pair fails.
                    if(!etFragmentsetnewpswNew.getText().toString().equals(eFragmentsetnewpswAgain.getText().toString()) || etFragmentsetnewpswNew.getText().toString().length() < 6 || etFragmentsetnewpswNew.getText().toString().length() > 20){
                        Toast.makeText(ResetPasswordActivity.this,"密码位数不对或重置的密码长度不对！",Toast.LENGTH_SHORT).show();
                    }else{
                        if(apiClient == null) return;
                        // Same envelope as the code request, but with service user.reset.password,
                        // the new password as typed, and the stored phone and smsCode.
                        Map<String, String> map = new HashMap<>();
                        map.put("service", "user.reset.password");
                        map.put("apiVersion", "1.0");
                        map.put("charset", "UTF-8");
                        map.put("system", "ANDROID");
                        map.put("productCode", "USER");
                        map.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
                        map.put("phone", phone);
                        map.put("password", etFragmentsetnewpswNew.getText().toString());
                        map.put("smsCode", smsCode);
                        // The round trip through a JSON string yields the JsonObject that
                        // submitApiRequest takes.
                        requestJson = new Gson().toJson(map);
                        requestObject = new JsonParser().parse(requestJson).getAsJsonObject();
                        // onNext casts the response to JsonObject; transport and HTTP failures go
                        // to onError instead.
                        apiClient.submitApiRequest(requestObject, new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleResponse((JsonObject) o);
                            }
                            @Override
                            public void onCompleted() {
                                LOG.info("登录成功");
                            }
                            @Override
                            public void onError(Throwable e) {
                                LOG.info("登录失败", e);
                                // Only HTTP errors show a toast carrying the error body text;
                                // other failures are only logged, and a failure while reading the
                                // body is printed and otherwise ignored.
                                if (e instanceof HttpException) {
                                    HttpException exception = (HttpException) e;
                                    ResponseBody errorBody = exception.response().errorBody();
                                    try {
                                        Toast.makeText(ResetPasswordActivity.this.getApplicationContext(),"登录失败" + errorBody.string(),Toast.LENGTH_SHORT).show();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                            public void handleResponse(JsonObject responseBody) {
                                int resultCode = responseBody.get("resultCode").getAsInt();
                                // On success the activity finishes, returning to the screen below
                                // it on the back stack; any other code keeps the user here to
                                // correct the input and try again.
                                if(resultCode == 0){
                                    Toast.makeText(ResetPasswordActivity.this.getApplicationContext(), "密码重置成功！", Toast.LENGTH_SHORT).show();
                                    finish();
                                }else{
                                    String errorMessage = responseBody.has("errorMessage") ? responseBody.get("errorMessage").getAsString() : "数据请求失败！";
                                    Toast.makeText(ResetPasswordActivity.this.getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.iv_fragmentsetnewpsw_clear_againpsw:
                // Clearing the confirm field also hides its icon at once rather than waiting for
                // the watcher.
                eFragmentsetnewpswAgain.setText("");
                ivFragmentsetnewpswClearAgainpsw.setVisibility(View.GONE);
                break;
            case R.id.iv_fragmentsetnewpsw_clear_newpsw:
                etFragmentsetnewpswNew.setText("");
                ivFragmentsetnewpswClearNewpsw.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Toggles the new-password clear icon. onTextChanged runs after beforeTextChanged and tests
     * the new text, so the icon ends up matching the field's current content.
     */
    private class ClearNewWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if(s.toString().equals(""))
                ivFragmentsetnewpswClearNewpsw.setVisibility(View.GONE);
            else
                ivFragmentsetnewpswClearNewpsw.setVisibility(View.VISIBLE);
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.toString().equals(""))
                ivFragmentsetnewpswClearNewpsw.setVisibility(View.GONE);
            else
                ivFragmentsetnewpswClearNewpsw.setVisibility(View.VISIBLE);
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    /**
     * Same rule as ClearNewWatcher, applied to the confirm field and its clear icon.
     */
    private class ClearAgainWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if(s.toString().equals(""))
                ivFragmentsetnewpswClearAgainpsw.setVisibility(View.GONE);
            else
                ivFragmentsetnewpswClearAgainpsw.setVisibility(View.VISIBLE);
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.toString().equals(""))
                ivFragmentsetnewpswClearAgainpsw.setVisibility(View.GONE);
            else
                ivFragmentsetnewpswClearAgainpsw.setVisibility(View.VISIBLE);
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
