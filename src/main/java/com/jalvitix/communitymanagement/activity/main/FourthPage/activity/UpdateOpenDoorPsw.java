/*
 * Lets the user set a new six-character door password and send it to the backend. onCreate binds
 * the views, reads ownerId from the launching intent and gets the shared API client; the three
 * TextWatchers and the eye checkboxes only control the clear icons and the masking. viewOnClick
 * handles every click. Its update branch validates the new and confirm fields, builds a sorted
 * parameter map, signs it, turns it into a JsonObject and submits it. The Subscriber's
 * handleResponse then either finishes with RESULT_OK, sends the user to WelcomeActivity on an
 * expired login, or shows the server message.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.util.RequestSigner;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.slf4j.LoggerFactory;

import retrofit2.adapter.rxjava.HttpException;

public class UpdateOpenDoorPsw extends BaseActivity {
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(UpdateOpenDoorPsw.class);

    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.et_activitychangepsw_old)
    EditText etActivitychangepswOld;
    @BindView(R.id.iv_activitychangepsw_clear_old)
    ImageView ivActivitychangepswClearOld;
    @BindView(R.id.iv_activitychangepsw_eye_old)
    CheckBox ivActivitychangepswEyeOld;
    @BindView(R.id.et_activitychangepsw_new)
    EditText etActivitychangepswNew;
    @BindView(R.id.iv_activitychangepsw_clear_new)
    ImageView ivActivitychangepswClearNew;
    @BindView(R.id.iv_activitychangepsw_eye_new)
    CheckBox ivActivitychangepswEyeNew;
    @BindView(R.id.et_activitychangepsw_again)
    EditText etActivitychangepswAgain;
    @BindView(R.id.iv_activitychangepsw_clear_againpsw)
    ImageView ivActivitychangepswClearAgainpsw;
    @BindView(R.id.iv_activitychangepsw_aginpsw)
    CheckBox ivActivitychangepswAginpsw;
    @BindView(R.id.btn_activitychangepsw_update)
    Button btnActivitychangepswUpdate;

    /**
     * One signer is reused for every submit; it signs the parameter map with the private key
     * string resource.
     */
    private RequestSigner signer = new RequestSigner();
    /**
     * ownerId comes from the "ownerId" intent extra and is sent unchanged. requestJson and
     * requestBody hold the last request built and are overwritten on each submit.
     */
    private String ownerId, requestJson;
    private JsonObject requestBody;
    /**
     * Stays null until onCreate assigns it; the submit branch returns early while it is null.
     */
    private ObjectApiClient apiClient = null;

    public static final String exitAction = "exit";
    public static final String logTag = "UpdateOpenDoorPsw";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_update_open_door_psw);
        // Must run after setContentView so the views exist; every bound field used below is null
        // until this returns.
        ButterKnife.bind(this);
        toolbarSourceTopText.setText("门禁密码修改");
        ownerId = getIntent().getStringExtra("ownerId");

        // All clear icons start hidden; the watchers show each one once its field holds text.
        ivActivitychangepswClearOld.setVisibility(View.GONE);
        ivActivitychangepswClearNew.setVisibility(View.GONE);
        ivActivitychangepswClearAgainpsw.setVisibility(View.GONE);
        // All three fields start masked, which matches the unchecked state of the eye checkboxes.
        etActivitychangepswOld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etActivitychangepswNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etActivitychangepswAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        etActivitychangepswOld.addTextChangedListener(new OldPasswordWatcher());
        etActivitychangepswNew.addTextChangedListener(new NewPasswordWatcher());
        etActivitychangepswAgain.addTextChangedListener(new ConfirmPasswordWatcher());

        // Each eye checkbox switches only its own field between plain text and masked input.
        // isChecked is read after the click has already flipped the box, so checked means show.
        ivActivitychangepswEyeOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivActivitychangepswEyeOld.isChecked()) {
                    etActivitychangepswOld.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    etActivitychangepswOld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        ivActivitychangepswEyeNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivActivitychangepswEyeNew.isChecked()) {
                    etActivitychangepswNew.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    etActivitychangepswNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        ivActivitychangepswAginpsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivActivitychangepswAginpsw.isChecked()) {
                    etActivitychangepswAgain.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    etActivitychangepswAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });


        // The client is obtained once per activity, with the host read from a string resource.
        apiClient = ObjectApiClient.getInstance(getApplicationContext().getString(R.string.ssy_json_host2020));//获取公共网络请求端对象
        btnActivitychangepswUpdate.setEnabled(true);


    }

    /**
     * Shows the old-password clear icon only while the field holds text. Both callbacks apply the
     * same test, but onTextChanged runs after the edit, so its result is the one that stays. For
     * example, deleting the last character of "a": beforeTextChanged sees "a" and shows the icon,
     * then onTextChanged sees "" and hides it.
     */
    private class OldPasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            if (s.toString().equals("")) {
                ivActivitychangepswClearOld.setVisibility(View.GONE);
            } else {
                ivActivitychangepswClearOld.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().equals("")) {
                ivActivitychangepswClearOld.setVisibility(View.GONE);
            } else {
                ivActivitychangepswClearOld.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Applies the same rule as OldPasswordWatcher to the new-password field and its clear icon.
     */
    private class NewPasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            if (s.toString().equals("")) {
                ivActivitychangepswClearNew.setVisibility(View.GONE);
            } else {
                ivActivitychangepswClearNew.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().equals("")) {
                ivActivitychangepswClearNew.setVisibility(View.GONE);
            } else {
                ivActivitychangepswClearNew.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Applies the same rule to the confirm field and its clear icon.
     */
    private class ConfirmPasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            if (s.toString().equals("")) {
                ivActivitychangepswClearAgainpsw.setVisibility(View.GONE);
            } else {
                ivActivitychangepswClearAgainpsw.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().equals("")) {
                ivActivitychangepswClearAgainpsw.setVisibility(View.GONE);
            } else {
                ivActivitychangepswClearAgainpsw.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Handles the back button, the submit button and the three clear icons; the binding class
     * routes their clicks here through debouncing listeners.
     */
    @OnClick({R.id.back, R.id.btn_activitychangepsw_update,
            R.id.iv_activitychangepsw_clear_againpsw, R.id.iv_activitychangepsw_clear_new, R.id.iv_activitychangepsw_clear_old})
    @RequiresApi(api = Build.VERSION_CODES.M)
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Returns RESULT_OK with the unchanged launching intent, so the caller gets the
                // same result code as after a successful change.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        case R.id.btn_activitychangepsw_update:
                // A tap that ClickGuard reports as too fast is dropped before validation, so a
                // rapid double tap sends at most one request.
                if (ClickGuard.isFastClick()) {
                    break;
                }
                // Checks run in this order and stop at the first failure: empty new field, empty
                // confirm field, confirm not six characters, then mismatch. For example, new
                // "123456" and confirm "12345" fail on length before the mismatch test. Because
                // the two fields must match, passing every check means the new value is also
                // exactly six characters.
                if (etActivitychangepswNew.getText().toString().equals("") &&
                        etActivitychangepswNew.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "请输入新密码!", Toast.LENGTH_SHORT).show();
                } else if (etActivitychangepswAgain.getText().toString().equals("") &&
                        etActivitychangepswAgain.getText().toString().length() == 0) {
                    Toast.makeText(getApplicationContext(), "请确认新密码!", Toast.LENGTH_SHORT).show();
                } else if (etActivitychangepswAgain.getText().toString().length()!=6) {
                    Toast.makeText(getApplicationContext(), "请输入六位数密码!", Toast.LENGTH_SHORT).show();
                } else if (!etActivitychangepswNew.getText().toString().equals(etActivitychangepswAgain.getText().toString())) {
                    Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // Leaves viewOnClick with no toast while the client is missing.
                    if (apiClient == null) return;

                    // TreeMap keeps the keys sorted, so the signer and the JSON both see the
                    // parameters in key order, whatever order they were put in.
                    TreeMap<String, Object> params = new TreeMap<String, Object>();

                    params.put("service", "face.door.password.revise");
                    params.put("ownerId", ownerId);
                    params.put("openDoorPassword", etActivitychangepswNew.getText().toString());

                    params.put("apiVersion", "1.0");//当前接口版本号
                    params.put("charset", "UTF-8");//应用请求使用的字符编码
                    params.put("system", "IOS");
                    params.put("productCode", "PROPERTY");
                    // Fourteen digits of local time, from the four-digit year down to the seconds.
                    params.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));//时间字符串
                    params.put("currentVersion", "1.0.0");//前端系统版本号
                    params.put("token", CurrentSelection.getUserId());//用于标记登陆用户的ID
                    // Milliseconds since the epoch as a long, kept separate from the formatted
                    // timestamp above.
                    params.put("timestampForSec", System.currentTimeMillis());
                    params.put("accessKeyForSec", getString(R.string.public_key_develop));
                    String privateKey = getString(R.string.private_key_develop);

                    //用私钥对请求参数签名
                    try {
                        // Signs every entry put so far. signatureForSec is added afterwards, so it
                        // is not part of its own input. If signing throws one of the caught
                        // exceptions, the stack trace is printed and the request still goes out
                        // without signatureForSec.
                        String signatureForSec = signer.sign(privateKey, params);
                        params.put("signatureForSec", signatureForSec);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Gson turns the map into a JSON string, which is parsed back into a
                    // JsonObject because submitOpenApiCall takes one; the TreeMap's key order
                    // carries into the object.
                    requestJson = new Gson().toJson(params);
                    requestBody = new JsonParser().parse(requestJson).getAsJsonObject();

                    apiClient.submitOpenApiCall(requestBody, new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            // Each item the client emits is treated as a JsonObject and passed to
                            // handleResponse.
                            handleResponse((JsonObject) o);
                        }

                        @Override
                        public void onCompleted() {
                            logger.info("登录成功");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only HTTP errors reach the user, as a toast with the raw error body;
                            // other failures are only logged. Reading the body can throw
                            // IOException, which is printed.
                            logger.info("登录失败", e);
                            if (e instanceof HttpException) {
                                ResponseBody errorBody = ((HttpException) e).response().errorBody();
                                try {
                                    Toast.makeText(getApplicationContext(), "登录失败" + errorBody.string(), Toast.LENGTH_SHORT).show();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        // Expects resultCode in every response; 0 means success, which shows a
                        // toast, sets RESULT_OK with the launching intent and finishes. An
                        // errorMessage containing LoginExpiredException opens WelcomeActivity and
                        // closes this screen without setting a result. Any other response shows
                        // errorMessage, or a generic failure text when that field is absent.
                        public void handleResponse(JsonObject object) {
                            if (object.get("resultCode").getAsInt() == 0) {
                                Toast.makeText(getApplicationContext(), "密码修改成功！", Toast.LENGTH_LONG).show();
                                Intent intent = getIntent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else if (object.has("errorMessage") && object.get("errorMessage").getAsString().contains("LoginExpiredException")) {
                                Toast.makeText(UpdateOpenDoorPsw.this, object.get("errorMessage").toString(), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(UpdateOpenDoorPsw.this, WelcomeActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                String errorMessage = object.has("errorMessage") ? object.get("errorMessage").getAsString() : "数据请求失败！";
                                //errorMessage: 返回请求失败信息

                                Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }

                break;
            // Empties the old field and hides its icon; setText also fires the watcher, which sees
            // the same empty text.
            case R.id.iv_activitychangepsw_clear_old:
                etActivitychangepswOld.setText("");
                ivActivitychangepswClearOld.setVisibility(View.GONE);
                break;
            case R.id.iv_activitychangepsw_clear_new:
                etActivitychangepswNew.setText("");
                ivActivitychangepswClearNew.setVisibility(View.GONE);
                break;
            case R.id.iv_activitychangepsw_clear_againpsw:
                etActivitychangepswAgain.setText("");
                ivActivitychangepswClearAgainpsw.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }

    /**
     * This and the lifecycle overrides below only delegate to BaseActivity and add no behaviour.
     */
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

    // 返回键的触发
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes without calling setResult, unlike the toolbar back
        // button, which returns RESULT_OK. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
