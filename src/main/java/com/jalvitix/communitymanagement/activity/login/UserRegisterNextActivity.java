/*
 * Second registration step: takes the account, phone number and password passed in the launching
 * intent, shows a masked phone hint and starts a 60 s countdown that keeps the resend button
 * disabled. A text watcher enables the register button only while the code field holds exactly six
 * characters. The click handler either asks the SMS client to resend a code, restarting the
 * countdown on success, or posts the collected fields to the register client and opens the login
 * screen when the reply's "code" is "0". Both clients and the parameter map are set up in
 * onCreate, which must run before any click arrives.
 */
package com.jalvitix.communitymanagement.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.net.api.PrimaryApiClient;
import com.jalvitix.communitymanagement.activity.net.api.SimpleApiClient;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserRegisterNextActivity extends BaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(UserRegisterNextActivity.class);

    @BindView(R.id.captcha) EditText captcha;
    @BindView(R.id.captcha_tick) TextView captchaTick;
    @BindView(R.id.activity_reg_info) TextView activityRegInfo;
    @BindView(R.id.activity_reg_resend_sms) Button activityRegResendSms;
    @BindView(R.id.user_reg) Button userReg;
    /**
     * Holds the launching intent; its "account", "phoneNum" and "password" extras feed the
     * registration request.
     */
    private Intent intent;
    private ResendCountDownTimer countDownTimer;
    private SimpleApiClient userRegisterService = null;
    private PrimaryApiClient smsService = null;
    /**
     * Registration parameters; the same map is refilled with the same five keys on every register
     * tap, so values from an earlier attempt are overwritten rather than piling up.
     */
    private HashMap<String, String> params = null;

    private String account = "";
    private String phoneNum = null;
    private String password = "";
    /**
     * Sent unchanged both with each resend request and as a registration parameter.
     */
    private String smsType = "12004";
    /**
     * Set by the text watcher and only read there; the register button's enabled state is what
     * actually gates registration.
     */
    private Boolean captchaValid = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register_next);
        ButterKnife.bind(this);

        intent = getIntent();
        // Any missing extra comes back as null, which is then placed into the request map as is.
        account = intent.getStringExtra("account");
        phoneNum = intent.getStringExtra("phoneNum");
        password = intent.getStringExtra("password");

        //设置提示信息
        if (phoneNum == null) {
            activityRegInfo.setText("已发送短信验证码");
        } else {
            // Shows the first three and last four digits of an 11-digit number, e.g. 13812345678
            // becomes 138****5678; a number shorter than 11 characters makes substring throw.
            activityRegInfo.setText("已发送短信验证码至" + phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11) + "手机");
        }

        //实例化计时器对象
        countDownTimer = new ResendCountDownTimer(60 * 1000, 1000);
        // Counts down 60 s in 1 s ticks; the tick callback keeps the resend button disabled until
        // onFinish.
        countDownTimer.start(); //计时器开始计时

        //用于关联任务服务
        smsService = PrimaryApiClient.getInstance(this.getApplicationContext().getString(R.string.ssy_app_host2020));
        // Both clients are obtained for the same host string resource.
        userRegisterService = SimpleApiClient.getInstance(this.getApplicationContext().getString(R.string.ssy_app_host2020));

        //用于封装注册的参数
        params = new HashMap<>();

        //为验证码控件添加监听器
        captcha.addTextChangedListener(new CaptchaTextWatcher());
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes only this screen and consumes the key, so the default back handling does
            // not also run.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({ R.id.activity_reg_resend_sms, R.id.user_reg })
    void viewOnClick(View view) {
        // One handler serves both buttons and tells them apart by view id.
        switch (view.getId()) {
            case R.id.activity_reg_resend_sms:
                if (smsService == null) return;
                // Requests a new code for the stored phone number; the reply arrives in onNext as
                // a JsonObject.
                smsService.sendSms(phoneNum, smsType, new Subscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleSmsResult((JsonObject) response);
                    }

                    @Override
                    public void onCompleted() {
                        LOG.info("短信发送成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOG.info("短信发送失败", e);
                        // A transport error gives a toast and leaves the countdown alone.
                        Toast.makeText(getApplicationContext(), "短信发送失败", Toast.LENGTH_SHORT).show();
                    }

                    public void handleSmsResult(JsonObject resultJsonObject) {
                        LOG.info("注册数据信息回传" + resultJsonObject.toString());
                        String code = resultJsonObject.get("code").getAsString();
                        // Only a "code" of "0" counts as success. Restarting the timer locks the
                        // resend button for another 60 s.
                        if (code.equals("0")) {
                            Toast.makeText(getApplicationContext(), "短信发送成功", Toast.LENGTH_SHORT).show();
                            //开始重新倒计时
                            countDownTimer.start();
                        } else {
                            Toast.makeText(getApplicationContext(), "短信发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;

            case R.id.user_reg:
                // When the guard reports a fast repeated tap, the tap is dropped before any
                // request is built.
                if (ClickGuard.isFastClick()) break;
                if (userRegisterService == null) return;
                params.put("account", account);
                params.put("phone", phoneNum);
                params.put("pwd", password);
                params.put("smsType", smsType);
                // Sends the code exactly as it is in the field at the moment of the tap.
                params.put("code", captcha.getText().toString());
                userRegisterService.registerAppUser(params, new Subscriber() {
                    @Override
                    public void onNext(Object response) {
                        handleRegisterResult((JsonObject) response);
                    }

                    @Override
                    public void onCompleted() {
                        LOG.info("注册成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error is only logged; unlike the SMS path, no toast is
                        // shown.
                        LOG.info("注册失败", e);
                    }

                    public void handleRegisterResult(JsonObject resultJsonObject) {
                        System.out.println("resultJsonObject:"+resultJsonObject);
                        LOG.info("注册数据信息回传" + resultJsonObject.toString());
                        String code = resultJsonObject.get("code").getAsString();
                        // On "0" the login screen is started, but this activity is not finished,
                        // so it stays on the back stack.
                        if (code.equals("0")) {
                            Toast.makeText(getApplicationContext(), "注册成功！", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setClass(UserRegisterNextActivity.this, UserLoginActivity.class);
                            UserRegisterNextActivity.this.startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "注册失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 用于验证手机是否为11位的格式
     *
     * @param phones 手机号码参数
     * @return 手机号码格式正确或错误的结果的布尔值
     */
    public boolean isValidPhone(String phones) {
        final String REGEX_MOBILE_EXACT =
                "^[1][3-9][0-9]{9}$"; //限定手机的正则表达式
        Pattern p = java.util.regex.Pattern.compile(REGEX_MOBILE_EXACT);
        Matcher m = p.matcher(phones);

        //返回正则表达式的布尔结果值
        return m.matches();
    }

    /**
     * Drives the resend lockout and the seconds label while a code is pending.
     */
    private class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); //两个long类型的参数，为计时器处理的方法
        }

        @Override
        public void onTick(long millisUntilFinished) {
            activityRegResendSms.setEnabled(false); //倒计时中，重新发送按钮不可用
            activityRegResendSms.setClickable(false);
            // Whole seconds are truncated, e.g. 42500 ms left shows "42秒".
            captchaTick.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Resets the label and unlocks resend once the full period has run out.
            captchaTick.setText("60s");
            activityRegResendSms.setEnabled(true); //重新点击获取验证码
            activityRegResendSms.setClickable(true);
        }
    }

    /**
     * 用于注册界面中对验证码的监听
     */
    private class CaptchaTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //验证码格式是否正确的判断，如果正确 为true，否则为false
            if (s.toString().length() > 6 || s.toString().length() < 6) {
                captchaValid = false;
                userReg.setEnabled(false);
            } else {
                captchaValid = true;
            }
            if (captchaValid) {
                userReg.setEnabled(true);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //验证码格式是否正确的判断，如果正确 为true，否则为false
            if (s.toString().length() > 6 || s.toString().length() < 6) {
                captchaValid = false;
                userReg.setEnabled(false);
            } else {
                captchaValid = true;
            }
            if (captchaValid) {
                userReg.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
