/*
 * Runs the first registration step. Three text watchers check that the username and password are 3
 * to 20 characters long and that the phone number matches the mobile pattern, and they keep Next
 * enabled only while all three checks pass. When the agreement box is ticked, tapping Next asks
 * the SMS client to send a code to the phone number. A reply whose code is "0" closes this screen
 * and opens UserRegisterNextActivity, passing the account, phone number and password as extras.
 * The other clickable views lead back to login or open the agreement and privacy pages, and views
 * are bound in onCreate before any watcher or handler can run.
 */
package com.jalvitix.communitymanagement.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.UserPrivatePolicylActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.UserProcotolActivity;
import com.jalvitix.communitymanagement.activity.net.api.PrimaryApiClient;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.LoggerFactory;

/**
 * 用户注册第一界面
 */
public class UserRegisterActivity extends BaseActivity {

    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(UserRegisterActivity.class);

    /**
     * 下一步
     */
    @BindView(R.id.user_reg_next)
    Button userRegNext;
    /**
     * 勾选同意用户使用协议和隐私政策
     */
    @BindView(R.id.reg_activity_isread)
    AppCompatCheckBox regActivityIsread;
    /**
     * 用户名输入框
     */
    @BindView(R.id.username)
    EditText username;
    /**
     * 密码输入框
     */
    @BindView(R.id.password)
    EditText password;
    /**
     * 手机号
     */
    @BindView(R.id.phone_num)
    EditText phoneNum;

    /**
     * Set in onCreate from a host string resource. While it is null, the Next handler sends
     * nothing.
     */
    private PrimaryApiClient smsApi;
    private HashMap<String, String> requestParams;
    /**
     * Validity flags shared by the three watchers. They start false, and a watcher enables Next
     * only when all three are true.
     */
    private Boolean usernameValid = false;
    private Boolean passwordValid = false;
    private Boolean phoneValid = false;

    /**
     * Sent unchanged as the type argument of each sendSms call from this screen.
     */
    private String smsType = "12004";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smsApi = null;
        requestParams = null;
        setContentView(R.layout.activity_user_register);
        // Must follow setContentView, because binding searches the inflated layout. The watchers
        // added below need the bound fields to be non-null.
        ButterKnife.bind(this);
        // 短信api初始化
        smsApi = PrimaryApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));

        // Any watcher can switch Next off, but Next is switched on only by a watcher that runs
        // while all three flags are true.
        username.addTextChangedListener(new UsernameTextWatcher());
        phoneNum.addTextChangedListener(new PhoneTextWatcher());
        password.addTextChangedListener(new PasswordTextWatcher());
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
        // Back finishes this screen and returns true, so the superclass never receives the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One handler serves all four clickable views. ClickGuard filters fast repeat taps on all of
     * them, so a quick second tap on Next sends no second code.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.user_reg_next, R.id.activitylogin_user_reg, R.id.tv_activity_reg_user_agreement, R.id.tv_activity_reg_user_private})
    void viewOnClick(View view) {
        // Created before the switch so that the SMS subscriber can capture it. It is filled and
        // used only when the server accepts the request.
        Intent intent = new Intent();
        switch (view.getId()) {
            // 返回登陆界面
            case R.id.activitylogin_user_reg:
                // Finishing first keeps this screen off the back stack, so pressing back on the
                // login screen does not return here.
                if (!ClickGuard.isFastClick()) {
                    finish();
                    startActivity(new Intent(this, UserLoginActivity.class));
                }
                break;
            // 查看协议
            case R.id.tv_activity_reg_user_agreement:
                if (!ClickGuard.isFastClick()) {
                    startActivity(new Intent(this, UserProcotolActivity.class));
                }
                break;
            // 查看隐私
            case R.id.tv_activity_reg_user_private:
                if (!ClickGuard.isFastClick()) {
                    startActivity(new Intent(this, UserPrivatePolicylActivity.class));
                }
                break;
            // 保存并发送验证码
            case R.id.user_reg_next:
                // 判断是否勾选用户使用协议和隐私政策
                if (!regActivityIsread.isChecked()) { //如果没有勾选
                    // 提示勾选
                    Toast.makeText(this, "请阅读并同意《用户使用协议》和《隐私政策》。", Toast.LENGTH_SHORT).show();
                } else if (!ClickGuard.isFastClick()) { // 勾选
                    // 校验
                    if (smsApi == null) {
                        // When the client is missing, the click ends with no message to the user.
                        return;
                    }
                    // 发送短信验证码
                    smsApi.sendSms(
                            phoneNum.getText().toString(),
                            smsType,
                            new Subscriber() {
                                @Override
                                public void onNext(Object response) {
                                    // The raw Subscriber receives Object. The client is expected
                                    // to emit a JsonObject, and any other type throws
                                    // ClassCastException here.
                                    handleSmsResponse((JsonObject) response);
                                }

                                @Override
                                public void onCompleted() {
                                    LOG.info("短信已发送");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Failures are only logged. The user sees no message, and Next
                                    // stays enabled for another try.
                                    LOG.info("短信发送失败", e);
                                }

                                // Success depends only on the "code" member read as a string, so
                                // both the number 0 and the string "0" count.
                                public void handleSmsResponse(JsonObject response) {
                                    LOG.info("注册数据信息回传" + response.toString());
                                    // code为"0"时进入下一步
                                    if (response.get("code").getAsString().equals("0")) {
                                        // The field texts are read after finish() and still hold
                                        // the typed values. The next screen receives them as the
                                        // account, phoneNum and password extras.
                                        finish();
                                        intent.putExtra("account", username.getText().toString());
                                        intent.putExtra("phoneNum", phoneNum.getText().toString());
                                        intent.putExtra("password", password.getText().toString());
                                        intent.setClass(UserRegisterActivity.this, UserRegisterNextActivity.class);
                                        startActivity(intent);
                                    } else {
                                        // When the reply has a "data" member, its text is shown as
                                        // the error. Otherwise a generic failure toast appears.
                                        if (response.has("data")) {
                                            Toast.makeText(getApplicationContext(),
                                                    response.get("data").getAsString(),
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "短信发送失败!", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                            }
                    );
                }
                break;
        }
    }

    /**
     * 校验手机号
     *
     * @param mobiles 手机号
     * @return 是否匹配手机号格式
     */
    public boolean isPhoneValid(String mobiles) {
        // Needs exactly 11 digits: a 1, a digit from 3 to 9, then nine digits.
        // For example 13812345678 and 19912345678 match, but 12812345678 and 1381234567 do not.
        Pattern p = Pattern.compile("^[1][3-9][0-9]{9}$"); // 验证手机号
        Matcher m = p.matcher(mobiles);
        // matches() requires the whole string to fit, and the pattern fixes the length at 11. A
        // number with a leading space or an extra trailing digit therefore fails.
        return m.matches();

    }

    /**
     * 监控用户名输入框
     */
    private class UsernameTextWatcher implements TextWatcher {

        /**
         * beforeTextChanged sees the old text and onTextChanged sees the new text, so the later
         * call leaves the flag correct. For example, typing "c" after "ab" first marks the name
         * invalid at 2 characters, then valid as "abc" at 3.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 判断格式
            if (s.toString().length() > 20 || s.toString().length() < 3) {
                usernameValid = false;
                // Disabling here covers a field that was valid and has become too short or too
                // long.
                userRegNext.setEnabled(false);
            } else {
                usernameValid = true;
            }
            // 三项均有效时启用下一步
            if (usernameValid && passwordValid && phoneValid) {
                // Re-enabling also needs the other two flags, so a valid name alone never turns
                // Next on.
                userRegNext.setEnabled(true);
            }

        }

        /**
         * Applies the same check as beforeTextChanged to the text after the edit. Because this
         * call runs second, its result is the one that stays.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 判断格式
            if (s.toString().length() > 20 || s.toString().length() < 3) {
                usernameValid = false;
                userRegNext.setEnabled(false);
            } else {
                usernameValid = true;
            }
            // 三项均有效时启用下一步
            if (usernameValid && passwordValid && phoneValid) {
                userRegNext.setEnabled(true);
            }
        }

        /**
         * Nothing is needed here, because the check has already run on the edited text.
         */
        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 监控用户密码输入框
     */
    private class PasswordTextWatcher implements TextWatcher {

        /**
         * Uses the same 3 to 20 character rule as the username, and empty text is invalid. When
         * "abc" is cut to "ab", this call sees "abc" and passes, then onTextChanged sees "ab" and
         * disables Next.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (s.toString().equals("") || s.toString().length() < 3 || s.toString().length() > 20) {
                passwordValid = false;
                userRegNext.setEnabled(false);
            } else {
                passwordValid = true;
            }
            // 三项均有效时启用下一步
            if (usernameValid && passwordValid && phoneValid) {
                userRegNext.setEnabled(true);
            }
        }

        /**
         * Its result stays, because it runs after beforeTextChanged and sees the new text.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().equals("") || s.toString().length() < 3 || s.toString().length() > 20) {
                passwordValid = false;
                userRegNext.setEnabled(false);
            } else {
                passwordValid = true;
            }
            // 三项均有效时启用下一步
            if (usernameValid && passwordValid && phoneValid) {
                userRegNext.setEnabled(true);
            }
        }

        /**
         * Left empty because onTextChanged has already judged the final text.
         */
        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 监控手机号输入框
     */
    private class PhoneTextWatcher implements TextWatcher {

        /**
         * The phone counts as valid only when isPhoneValid accepts it, and that check already
         * requires 11 digits. When the last digit of 13812345678 is typed, this call sees 10
         * digits and disables Next, then onTextChanged sees all 11 and sets the flag true.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!isPhoneValid(s.toString()) || s.toString().length() < 11) {
                phoneValid = false;
                userRegNext.setEnabled(false);
            } else {
                phoneValid = true;
            }
            // 三项均有效时启用下一步
            if (usernameValid && passwordValid && phoneValid) {
                userRegNext.setEnabled(true);
            }
        }

        /**
         * Runs after beforeTextChanged, so it sets the flag that stays for the current text.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isPhoneValid(s.toString()) || s.toString().length() < 11) {
                phoneValid = false;
                userRegNext.setEnabled(false);
            } else {
                phoneValid = true;
            }
            // 三项均有效时启用下一步
            if (usernameValid && passwordValid && phoneValid) {
                userRegNext.setEnabled(true);
            }
        }

        /**
         * No work is done after the edit.
         */
        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
