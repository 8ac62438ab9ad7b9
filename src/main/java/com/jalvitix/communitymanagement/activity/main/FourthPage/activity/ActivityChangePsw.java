/*
 * Shows a form for changing the logged-in account's password, with old, new and repeat fields that
 * each have a clear icon and a show/hide checkbox. onCreate binds the views, masks all three
 * fields, gives each field a watcher that shows its clear icon only while the field holds text,
 * and gets the API client. viewOnClick handles clear, back and submit. Submit checks that the new
 * and repeated entries match and are 6 to 20 characters long, then calls updatePassword with the
 * new password and then the old one. A JSON reply with code 0 returns RESULT_OK to the caller and
 * closes the screen; any other code shows the server's message, opens WelcomeActivity and closes.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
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

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.slf4j.LoggerFactory;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 修改登录账户的密码
 */
public class ActivityChangePsw extends BaseActivity {
    public static final String EXIT_EXTRA = "exit";
    public static final String TAG = "ActivityChangePsw";
    private JsonObject responseJson;
    private String oldPassword;
    private String newPassword;
    /**
     * Stays null until onCreate fills it; while it is null the submit branch returns without
     * sending a request.
     */
    private PairApiClient apiClient = null;
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(ActivityChangePsw.class);
    @BindView(R.id.toolbar_source_top_text)//源标题
            TextView toolbarSourceTopText;
    @BindView(R.id.et_activitychangepsw_old)//原始密码
            EditText etActivitychangepswOld;
    @BindView(R.id.iv_activitychangepsw_clear_old)
    ImageView ivActivitychangepswClearOld;
    @BindView(R.id.iv_activitychangepsw_eye_old)//原始密码是否显示
            CheckBox ivActivitychangepswEyeOld;
    @BindView(R.id.et_activitychangepsw_new)//新密码
            EditText etActivitychangepswNew;
    @BindView(R.id.iv_activitychangepsw_clear_new)
    ImageView ivActivitychangepswClearNew;
    @BindView(R.id.iv_activitychangepsw_eye_new)//新密码是否显示
            CheckBox ivActivitychangepswEyeNew;
    @BindView(R.id.et_activitychangepsw_again)//再次输入密码
            EditText etActivitychangepswAgain;
    @BindView(R.id.iv_activitychangepsw_clear_againpsw)
    ImageView ivActivitychangepswClearAgainpsw;
    @BindView(R.id.iv_activitychangepsw_aginpsw)//二次密码是否显示
            CheckBox ivActivitychangepswAginpsw;
    @BindView(R.id.btn_activitychangepsw_update)//修改按钮
            Button btnActivitychangepswUpdate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed portrait means turning the device does not switch this form to a landscape layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_change_psw);
        // bind must come after setContentView because it looks the ids up in the inflated layout
        // and fails on any required view that is missing; it also wires the @OnClick ids to
        // viewOnClick.
        ButterKnife.bind(this);

        toolbarSourceTopText.setText("登录密码修改");
        // The clear icons start hidden because the fields start empty; the watchers take over once
        // the text changes.
        ivActivitychangepswClearOld.setVisibility(View.GONE);
        ivActivitychangepswClearNew.setVisibility(View.GONE);
        ivActivitychangepswClearAgainpsw.setVisibility(View.GONE);
        // CLASS_TEXT combined with VARIATION_PASSWORD masks the characters; the eye checkboxes
        // below swap VARIATION_PASSWORD for VARIATION_NORMAL to reveal them.
        etActivitychangepswOld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etActivitychangepswNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etActivitychangepswAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // There is one watcher per field, and each is tied to its own clear icon only.
        etActivitychangepswOld.addTextChangedListener(new OldPswWatcher());
        etActivitychangepswNew.addTextChangedListener(new NewPswWatcher());
        etActivitychangepswAgain.addTextChangedListener(new AgainPswWatcher());
        ivActivitychangepswEyeOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the toggled state when onClick runs, so checked means
                // reveal and unchecked means mask again; the same holds for the other two eye
                // boxes.
                if (ivActivitychangepswEyeOld.isChecked()) {
                    etActivitychangepswOld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else {
                    etActivitychangepswOld.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        ivActivitychangepswEyeNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivActivitychangepswEyeNew.isChecked()) {
                    etActivitychangepswNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else {
                    etActivitychangepswNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        ivActivitychangepswAginpsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivActivitychangepswAginpsw.isChecked()) {
                    etActivitychangepswAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else {
                    etActivitychangepswAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // The host string comes from the app resources, and updatePassword below is sent through
        // this client.
        apiClient = PairApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));
        // The button is enabled from the start, so input is checked on click rather than by
        // keeping the button disabled.
        btnActivitychangepswUpdate.setEnabled(true);
    }

    //首先申明所有的单击事件方法，这里要采用注解@onclick,不用去setClickListener
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.iv_activitychangepsw_clear_old, R.id.iv_activitychangepsw_clear_new, R.id.iv_activitychangepsw_clear_againpsw, R.id.btn_activitychangepsw_update, R.id.back})
    void viewOnClick(View v) {
        // One handler serves all five ids bound through @OnClick; the switch picks the branch from
        // the clicked view's id.
        switch (v.getId()) {
            case R.id.iv_activitychangepsw_clear_old://按下清除
                // Setting empty text also fires the field's watcher, whose onTextChanged hides the
                // icon as well.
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
            case R.id.btn_activitychangepsw_update://按下修改密码
                if (!ClickGuard.isFastClick()) {//利用clickguard类来防止快速点击
                    // Rejects the input when the new and repeated entries differ or the new one is
                    // outside 6 to 20 characters. A matching 5-character entry fails, a 6- or
                    // 20-character one passes, and a 21-character one fails. The old password is
                    // not checked here and may be empty.
                    if(!etActivitychangepswNew.getText().toString().equals(etActivitychangepswAgain.getText().toString())||(etActivitychangepswNew.getText().toString().length()<6)||(etActivitychangepswNew.getText().toString().length()>20)){
                        Toast.makeText(ActivityChangePsw.this, "密码位数不对或重置的密码长度不对！", Toast.LENGTH_SHORT).show();
                    } else {
                        // With no client the click is ignored, and no toast is shown.
                        if (apiClient == null) {
                            return;
                        } else {
                            // Arguments go new password first, old password second. The Subscriber
                            // is raw, so onNext receives a plain Object.
                            apiClient.updatePassword(etActivitychangepswNew.getText().toString(), etActivitychangepswOld.getText().toString(), new Subscriber() {
                                        @Override
                                        public void onNext(Object response) {
                                            // Each emitted item is expected to be a JsonObject;
                                            // any other type throws ClassCastException here.
                                            parseResponse((JsonObject) response);
                                        }

                                        @Override
                                        public void onCompleted() {
                                            // Only logs; whether the screen closes is decided in
                                            // parseResponse.
                                            Log.i(TAG, "onCompleted");
                                            logger.info("修改成功");
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Log.i(TAG, "onError: " + e.toString());
                                            // Only HTTP status failures show a toast, built from
                                            // the error body text; other errors, such as I/O
                                            // failures, are only logged.
                                            if (e instanceof HttpException) {
                                                ResponseBody errorBody = ((HttpException) e).response().errorBody();
                                                try {
                                                    // string() reads the whole error body, which can be
                                                    // read only once; if the read fails, the catch
                                                    // prints the trace and no toast appears.
                                                    Toast.makeText(getApplicationContext(), "修改失败" + errorBody.string(), Toast.LENGTH_SHORT).show();
                                                } catch (IOException ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }

                                        public void parseResponse(JsonObject responseJson) {
                                            // The reply must carry a numeric code: if the key is
                                            // absent, get returns null and getAsInt throws. This
                                            // reads the parameter, which hides the field of the
                                            // same name.
                                            int code = responseJson.get("code").getAsInt();
                                            Log.i(TAG, "code: " + code);
                                            // Code 0 means success: the launching intent is handed
                                            // back with RESULT_OK so a caller that used
                                            // startActivityForResult can react, and then the
                                            // screen closes.
                                            if (code == 0) {
                                                Toast.makeText(getApplicationContext(), "密码修改成功！", Toast.LENGTH_LONG).show();
                                                Intent intent = getIntent();
                                                setResult(Activity.RESULT_OK, intent);
                                                finish();
                                            } else {
                                                // A non-zero code shows errorMessage when present
                                                // and a fixed fallback otherwise, then sends the
                                                // user to WelcomeActivity and closes this form
                                                // instead of letting the user retry here.
                                                String message = responseJson.has("errorMessage") ? responseJson.get("errorMessage").getAsString() : "数据请求失败！";
                                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                                                Intent intent = new Intent(ActivityChangePsw.this, WelcomeActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    }
                            );
                        }
                    }
                }
                break;
            // 返回键
            case R.id.back:
                // The toolbar back closes the screen without setting a result, so the caller sees
                // RESULT_CANCELED.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * This and the lifecycle overrides below only call through to BaseActivity and add no
     * behavior.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes the screen directly and returns true so the event counts
        // as handled; any other key gets the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    //利得判断原有密码框的状态+消除键的显示与隐藏
    private class OldPswWatcher implements TextWatcher {

        /**
         * beforeTextChanged sees the text before the edit and onTextChanged sees it after. Because
         * onTextChanged runs second, the icon ends up matching the new content. For example,
         * deleting the only character "a" makes before show the icon, then on sees "" and hides
         * it.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //s是一个引用 为原来的内容，原来的内容为空值或空字符串
            if (s.toString().equals("")) {
                ivActivitychangepswClearOld.setVisibility(View.GONE);
            } else {
                //该为显示
                ivActivitychangepswClearOld.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().equals("")) {
                ivActivitychangepswClearOld.setVisibility(View.GONE);
            } else {
                //该为显
                ivActivitychangepswClearOld.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Nothing is done here because visibility is already settled in onTextChanged.
         */
        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    //利得判断新密码框的状态+消除键的显示与隐藏
    private class NewPswWatcher implements TextWatcher {

        /**
         * Uses the same before/after logic as the old-password watcher, applied to the
         * new-password clear icon.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //s是一个引用 为原来的内容，原来的内容为空值或空字符串
            if (s.toString().equals("")) {
                ivActivitychangepswClearNew.setVisibility(View.GONE);
            } else {
                //该为显示
                ivActivitychangepswClearNew.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().equals("")) {
                ivActivitychangepswClearNew.setVisibility(View.GONE);
            } else {
                //该为显
                ivActivitychangepswClearNew.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }


    }

    //利得判断重新输入密码框的状态+消除键的显示与隐藏
    private class AgainPswWatcher implements TextWatcher {

        /**
         * Uses the same before/after logic again, applied to the repeat-password clear icon.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //s是一个引用 为原来的内容，原来的内容为空值或空字符串
            if (s.toString().equals("")) {
                ivActivitychangepswClearAgainpsw.setVisibility(View.GONE);
            } else {
                //该为显示
                ivActivitychangepswClearAgainpsw.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().equals("")) {
                ivActivitychangepswClearAgainpsw.setVisibility(View.GONE);
            } else {
                //该为显
                ivActivitychangepswClearAgainpsw.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }


    }
}
