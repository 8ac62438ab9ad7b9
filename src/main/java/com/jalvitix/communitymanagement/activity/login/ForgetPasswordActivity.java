/*
 * Drives the first step of a password reset: the user types a phone number and taps the get-code
 * text to ask the server to send an SMS code. When the server answers with resultCode 0, the check
 * button is enabled, and tapping it passes the phone and the typed code to ResetPasswordActivity.
 * All clicks arrive through viewOnClick, which ButterKnife wires to five views. Two TextWatcher
 * inner classes show a clear icon only while their field holds text. The phone is copied into a
 * field when the code is requested, so the value forwarded later is the one that was sent, not
 * what the box holds when the check button is tapped.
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

public class ForgetPasswordActivity extends BaseActivity {

    public static final String USER_LOGIN_ACTIVITY_NAME = "UserLoginActivity";
    public static final String EXIT_FLAG = "exit";
    private static final Logger LOG = LoggerFactory.getLogger(ForgetPasswordActivity.class);

    @BindView(R.id.iv_activityforgetpsw_clear_num)
    ImageView ivActivityforgetpswClearNum;
    @BindView(R.id.iv_activityforgetpsw_clear_phone)
    ImageView ivActivityforgetpswClearPhone;
    @BindView(R.id.btn_activityforgetpsw_check)
    Button btnActivityforgetpswCheck;
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;

    @BindView(R.id.et_activityforgetpsw_phone)
    EditText etActivityforgetpswPhone;
    @BindView(R.id.et_activityforgetpsw_num)
    EditText etActivityforgetpswNum;

    /**
     * Set when the code request is built and read when the check button starts the next screen;
     * the button is enabled only after such a request succeeds, so this is set before it can be
     * tapped.
     */
    public String phone;
    /**
     * The last request body, kept both as JSON text and as the parsed JsonObject that is actually
     * submitted.
     */
    public String requestJson;
    public JsonObject requestObject;
    public String smsCode;

    /**
     * Stays null until onCreate; the get-code branch returns without sending if it is still null.
     */
    private ObjectApiClient apiClient = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_forget_psw);
        ButterKnife.bind(this);
        toolbarSourceTopText.setVisibility(View.VISIBLE);
        toolbarSourceTopText.setText("短信验证");
        // Both clear icons start hidden; the watchers show them once their field gets text.
        ivActivityforgetpswClearPhone.setVisibility(View.GONE);
        ivActivityforgetpswClearNum.setVisibility(View.GONE);
        etActivityforgetpswPhone.addTextChangedListener(new ClearPhoneWatcher());
        etActivityforgetpswNum.addTextChangedListener(new ClearNumWatcher());
        // The client is obtained for the host held in a string resource and is reused by every
        // request made from viewOnClick.
        apiClient = ObjectApiClient.getInstance(this.getApplicationContext().getString(R.string.ssy_json_host));
        // Disabled until the server confirms the SMS was sent, so the user cannot move on without
        // first requesting a code.
        btnActivityforgetpswCheck.setEnabled(false);
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back,R.id.iv_activityforgetpsw_clear_phone,R.id.iv_activityforgetpsw_clear_num,R.id.tv_activityforgetpsw_getnum,R.id.btn_activityforgetpsw_check})
    void viewOnClick(View view){
        // Built on every click but used only by the check branch, which sets its target class with
        // setClass.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.iv_activityforgetpsw_clear_phone:
                etActivityforgetpswPhone.setText("");
                ivActivityforgetpswClearPhone.setVisibility(View.GONE);
                break;
            case R.id.iv_activityforgetpsw_clear_num:
                etActivityforgetpswNum.setText("");
                ivActivityforgetpswClearNum.setVisibility(View.GONE);
                break;
            case R.id.tv_activityforgetpsw_getnum:
                // The request is built and sent only when ClickGuard.isFastClick returns false.
                if(!ClickGuard.isFastClick()){
                    if(apiClient == null) return;
                    // Request body: fixed service and envelope fields, a 14-digit yyyyMMddHHmmss
                    // timestamp, and the phone text exactly as typed, with no format check here.
                    Map<String, String> map = new HashMap<>();
                    map.put("service", "face.sms.reset.password");
                    map.put("apiVersion", "1.0");
                    map.put("charset", "UTF-8");
                    map.put("system", "ANDROID");
                    map.put("productCode", "USER");
                    map.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
                    map.put("phone", etActivityforgetpswPhone.getText().toString());
                    phone = etActivityforgetpswPhone.getText().toString();
                    // The map goes through Gson to a string and is parsed back, giving the
                    // JsonObject type that submitApiRequest takes.
                    requestJson = new Gson().toJson(map);
                    requestObject = new JsonParser().parse(requestJson).getAsJsonObject();
                    // The raw Subscriber's onNext receives the response and casts it to
                    // JsonObject; transport and HTTP failures go to onError instead, apart from
                    // server-reported failures.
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
                            // Only HTTP errors show a toast carrying the error body text; other
                            // failures are only logged, and a failure while reading the body is
                            // printed and otherwise ignored.
                            if (e instanceof HttpException) {
                                HttpException exception = (HttpException) e;
                                ResponseBody errorBody = exception.response().errorBody();
                                try {
                                    Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(),"登录失败" + errorBody.string(),Toast.LENGTH_SHORT).show();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        public void handleResponse(JsonObject responseBody) {
                            // resultCode 0 means the code was sent; any other value shows the
                            // server's errorMessage if present, otherwise a fixed message, and
                            // leaves the check button as it was.
                            int resultCode = responseBody.get("resultCode").getAsInt();
                            if(resultCode == 0){
                                Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(), "短信验证码发送成功！", Toast.LENGTH_SHORT).show();
                                // The code the user types is checked by the server with the new password.
                                btnActivityforgetpswCheck.setEnabled(true);
                            }else{
                                String errorMessage = responseBody.has("errorMessage") ? responseBody.get("errorMessage").getAsString() : "数据请求失败！";
                                Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(),errorMessage,Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;
            case R.id.btn_activityforgetpsw_check:
                if(!ClickGuard.isFastClick()){
                    // The phone saved at request time and the code typed now go out as the phone
                    // and smsCode extras, which ResetPasswordActivity reads in onCreate.
                    intent.setClass(this.getApplicationContext(),ResetPasswordActivity.class);
                    smsCode = etActivityforgetpswNum.getText().toString();
                    intent.putExtra("phone",phone);
                    intent.putExtra("smsCode",smsCode);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Toggles the phone clear icon. beforeTextChanged sees the old text and onTextChanged sees the
     * new text, and because onTextChanged runs second, its result is what shows. Example: deleting
     * the last digit passes a one-character string before and an empty one after, so the icon ends
     * hidden.
     */
    private class ClearPhoneWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if(s.toString().equals(""))
                ivActivityforgetpswClearPhone.setVisibility(View.GONE);
            else
                ivActivityforgetpswClearPhone.setVisibility(View.VISIBLE);
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.toString().equals(""))
                ivActivityforgetpswClearPhone.setVisibility(View.GONE);
            else
                ivActivityforgetpswClearPhone.setVisibility(View.VISIBLE);
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    /**
     * Same rule as ClearPhoneWatcher, applied to the code field and its clear icon.
     */
    private class ClearNumWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if(s.toString().equals(""))
                ivActivityforgetpswClearNum.setVisibility(View.GONE);
            else
                ivActivityforgetpswClearNum.setVisibility(View.VISIBLE);
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.toString().equals(""))
                ivActivityforgetpswClearNum.setVisibility(View.GONE);
            else
                ivActivityforgetpswClearNum.setVisibility(View.VISIBLE);
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
