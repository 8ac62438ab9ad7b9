/*
 * Runs the login screen, which offers password login by user name or phone number and login by SMS
 * code. It switches between these modes through one label whose text names the other mode.
 * onCreate binds the views, asks for permissions, and either shows the agreement dialog on first
 * use or fills in the saved user name and password. viewOnClick validates the inputs, shows the
 * loading dialog and sends a request through SimpleApiClient; each Subscriber dismisses the
 * dialog, and on code 0 saves the user info and opens MainActivityByTab. The SMS button starts a
 * 60-second countdown only after the server returns code 0.
 */
package com.jalvitix.communitymanagement.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.agreement.UserAgreementDialog;
import com.jalvitix.communitymanagement.activity.login.user.UserInfo;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.UserPrivatePolicylActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.UserProcotolActivity;
import com.jalvitix.communitymanagement.activity.main.MainActivityByTab;
import com.jalvitix.communitymanagement.activity.net.api.SimpleApiClient;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;
import com.jalvitix.communitymanagement.activity.view.progressdialog.LoadingDialog;
import com.jalvitix.communitymanagement.util.permission.PermissionUtils;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.slf4j.LoggerFactory;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 登录界面
 */

public class UserLoginActivity extends BaseActivity {

    /**
     * Intent extra; when a new intent with this extra set to true reaches the activity,
     * onNewIntent finishes the screen.
     */
    public static final String EXTRA_EXIT = "exit";


    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(UserLoginActivity.class);

    @BindView(R.id.activity_login_account)
    EditText username;//获取输入的用户名

    @BindView(R.id.activity_login_clear_account)
    ImageView activityLoginClearAccount;//清空用户名


    @BindView(R.id.activity_login_password)
    EditText password;//获取输入的密码

    @BindView(R.id.activity_login_clear_password)
    ImageView activityLoginClearPassword;//清空密码


    @BindView(R.id.iv_loginactivity_isread)
    CheckBox ivLoginactivityIsread;//选中同意协议


    /**
     * The label shows the mode the user would switch to, not the current one: "短信验证码登录" means
     * password login is active. viewOnClick compares this text to choose a branch, so it must
     * exactly match the strings set in the activity_login_type case.
     */
    @BindView(R.id.activity_login_type)
    TextView activityLoginType;//选中登录方式

    @BindView(R.id.btn_getCode)
    Button btnGetCode;//获取验证码按钮（此按钮在用户名的右边）

    /**
     * Shown in place of btnGetCode during password login; the two are toggled together whenever
     * the mode switches.
     */
    @BindView(R.id.btn_getCode_blank)
    View btnGetCodeBlank;//获取验证码白色按钮占位（此按钮在用户名的右边）

    @BindView(R.id.login_activity_isshow_password)
    CheckBox loginActivityIsshowPassword;//是否显示密码

    /**
     * Stays null until onCreate; every request path returns silently without a toast if it is
     * still null.
     */
    private SimpleApiClient apiClient = null;//用于交互的api

    /**
     * Uses 60 * 1000 ms in total with a 1000 ms tick, so the button counts down from about 60
     * seconds, one second at a time.
     */
    private SmsCountDownTimer smsTimer = new SmsCountDownTimer(1 * 60 * 1000, 1000);//短信验证码倒计时

    /**
     * Created in onCreate; shown before each login request and dismissed in that request's
     * handleResponse or onError.
     */
    LoadingDialog loadingDialog;

    Gson gson = new Gson();//用于输出JSON

    private static final String TAG = "UserLoginActivity";

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    finish();
                    break;
                case 1:
                    ivLoginactivityIsread.setChecked(true);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置横竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_login_new);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this);

        // Permissions are requested only when hasAllPermissions reports that some are missing.
        if (!PermissionUtils.hasAllPermissions(this)) {
            PermissionUtils.requestAllPermissions(this);
        }
        loadingDialog = new LoadingDialog(this);

        // Both clear icons start hidden; the text watchers show them once their field has text.
        activityLoginClearAccount.setVisibility(View.GONE);//隐藏清空用户名按钮
        activityLoginClearPassword.setVisibility(View.GONE);//隐藏清空密码按钮

        username.addTextChangedListener(new AccountTextWatcher());
        password.addTextChangedListener(new PasswordTextWatcher());

        // Ticking the checkbox switches between plain and masked input. It only matters in
        // password mode, because SMS mode hides this checkbox.
        loginActivityIsshowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginActivityIsshowPassword.isChecked()) {
                    password.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        //默认隐藏密码
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The server host comes from a string resource, so the API base address is set in
        // resources.
        apiClient = SimpleApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));

        //如果用户信息不存在
        if (!UserManage.getInstance().hasCredentials(this) && !UserManage.getInstance().hasUserName(this)) {
            //显示用户协议
            UserAgreementDialog.showAgreementDialog(this, handler);
        } else {
            //进行自动填充
            UserInfo userInfo = UserManage.getInstance().loadUserInfo(this);
            username.setText(userInfo.getUserName());
            if (UserManage.getInstance().hasCredentials(this)) {
                password.setText(userInfo.getPassword());
            }
        }
    }

    /**
     * The lifecycle overrides from here to onResume only call their super methods.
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

    //屏蔽【返回】键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the back key cannot leave this screen; every
        // other key gets the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //输入用户名监听器
    private class AccountTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Here s is the new text, so this call decides the icon's final visibility after each
            // edit.
            if (s.toString().equals("")) {
                activityLoginClearAccount.setVisibility(View.GONE);
            } else {
                activityLoginClearAccount.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // beforeTextChanged sees the old text, and onTextChanged overrides its result for the
            // same edit. For example, when the last character is deleted, before sees one
            // character (visible) and on sees empty (gone).
            if (s.toString().equals("")) {
                activityLoginClearAccount.setVisibility(View.GONE);
            } else {
                activityLoginClearAccount.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    //输入密码监听器
    private class PasswordTextWatcher implements TextWatcher {

        /**
         * Same pattern as AccountTextWatcher, driving the clear-password icon instead.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s.toString().equals("")) {
                activityLoginClearPassword.setVisibility(View.GONE);
            } else {
                activityLoginClearPassword.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (s.toString().equals("")) {
                activityLoginClearPassword.setVisibility(View.GONE);
            } else {
                activityLoginClearPassword.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    //设置点击监听器
    @OnClick({R.id.activity_login_button, R.id.activity_login_forget_password, R.id.btn_getCode, R.id.activity_login_type, R.id.activity_login_clear_account, R.id.activity_login_clear_password, R.id.activitylogin_user_reg, R.id.tv_activitylogin_user_agreement, R.id.tv_activitylogin_user_private})
    @RequiresApi(api = Build.VERSION_CODES.M)
    void viewOnClick(View v) {
        // One handler serves all nine ids in the annotation; the navigation and login cases use
        // ClickGuard.isFastClick to drop rapid repeat taps.
        switch (v.getId()) {
            case R.id.activity_login_clear_account://清除用户名
                username.setText("");
                break;
            case R.id.activity_login_clear_password://清除密码
                // Clearing the password also unticks show-password, then restores the input type
                // for the current mode: masked in password mode, plain in SMS mode, where the
                // field holds a code.
                password.setText("");//清空密码
                loginActivityIsshowPassword.setChecked(false);//可选框不选中


                //显示登录类型
                if (activityLoginType.getText().toString().equals("短信验证码登录")) {//密码登录
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                } else {//验证码登录
                    password.setInputType(InputType.TYPE_CLASS_TEXT);//明文显示
                }
                break;

            case R.id.activity_login_forget_password://忘记密码
                if (!ClickGuard.isFastClick()) {
                    startActivity(new Intent(UserLoginActivity.this, ForgetPasswordActivity.class));
                }
                break;
            case R.id.activity_login_type://选择登录方式
                // Reads the label to learn the current mode, then replaces it with the name of the
                // mode just left, so two presses return to the starting mode.
                if (activityLoginType.getText().toString().equals("短信验证码登录")) {//切换到验证码登录
                    //账号
                    username.setHint("请输入手机号码");
                    //隐藏【获取验证码】按钮占位，显示【获取验证码】按钮
                    btnGetCodeBlank.setVisibility(View.GONE);
                    btnGetCode.setVisibility(View.VISIBLE);
                    //设置登录方式
                    activityLoginType.setText("密码登录");
                    //密码
                    password.setHint("请输入验证码");
                    password.setInputType(InputType.TYPE_CLASS_TEXT);
                    //隐藏显示密码
                    loginActivityIsshowPassword.setVisibility(View.INVISIBLE);
                } else {//切换到密码登录
                    //账号
                    username.setHint("请输入用户名");
                    //显示【获取验证码】按钮占位，隐藏【获取验证码】按钮
                    btnGetCodeBlank.setVisibility(View.VISIBLE);
                    btnGetCode.setVisibility(View.GONE);
                    //设置登录方式
                    activityLoginType.setText("短信验证码登录");
                    //密码
                    password.setHint("请输入密码");
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    //显示显示密码
                    loginActivityIsshowPassword.setVisibility(View.VISIBLE);
                }
                break;
            // Checks run in this order: repeat click, agreement checkbox, empty user name, then
            // the mode label. The first check that fails shows a toast or returns without sending
            // a request.
            case R.id.activity_login_button://登录按钮
                //判断是否连续点击
                if (!ClickGuard.isFastClick()) {
                    //判断是否同意用户协议
                    if (ivLoginactivityIsread.isChecked()) {
                        //判断输入的用户名
                        if (username.getText().toString().equals("") && username.getText().toString().length() == 0) {//为空
                            Toast.makeText(getApplicationContext(), "请输入用户名", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        //判断输入的登录类型
                        if (activityLoginType.getText().toString().equals("短信验证码登录")) {
                            // 判断接口是否可用
                            if (apiClient == null) {
                                return;
                            }

                            // 判断传入的手机号
                            if (isValidPhone(username.getText().toString())) {
                                //判断输入的密码
                                if (password.getText().toString().equals("") && password.getText().toString().length() == 0) {//为空
                                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Shown only after all checks pass, so every path from here must
                                // end in handleResponse or onError to dismiss it.
                                loadingDialog.showLoading();

                                // 向服务器发送登陆请求
                                apiClient.loginWithPassword("", username.getText().toString(), password.getText().toString(), new Subscriber() {
                                    @Override
                                    public void onNext(Object response) {
                                        // The response is cast to JsonObject, so the API must emit
                                        // Gson objects to this subscriber.
                                        handleResponse((JsonObject) response);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        LOG.info("登录成功");
                                        Log.i(TAG, "登录成功 ");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LOG.info("登录失败", e);
                                        // Only HTTP errors get a toast with the server's error
                                        // body; other failures are only logged before the dialog
                                        // is dismissed.
                                        if (e instanceof HttpException) {
                                            HttpException httpException = (HttpException) e;
                                            ResponseBody errorBody = httpException.response().errorBody();
                                            try {
                                                // 响应体只能读取一次
                                                String errorText = errorBody.string();
                                                Toast.makeText(getApplicationContext(), "登录失败" + errorText, Toast.LENGTH_SHORT).show();
                                                Log.i(TAG, "登录失败: " + errorText);
                                            } catch (IOException ioException) {
                                                ioException.printStackTrace();
                                            }
                                        }
                                        loadingDialog.dismiss();
                                    }

                                    public void handleResponse(JsonObject returnInfo) {
                                        System.out.println("returnInfo0:" + returnInfo);
                                        // The reply must carry a numeric code field; 0 means
                                        // success and any other value shows the error message.
                                        int returnCode = returnInfo.get("code").getAsInt();
                                        Log.i(TAG, "data: " + gson.toJson(returnInfo));
                                        if (returnCode == 0) {
                                            //设置横竖屏显示
                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                            //保存登录信息
                                            UserManage.getInstance().saveUserInfo(UserLoginActivity.this, password.getText().toString(), returnInfo);
                                            //跳到首页
                                            Intent intent = new Intent();
                                            intent.setClass(getApplicationContext(), MainActivityByTab.class);
                                            // This activity is not finished here; it closes only
                                            // through onNewIntent with EXTRA_EXIT or through
                                            // handler message 0.
                                            startActivity(intent);
                                        } else {//失败登录
                                            // Falls back to a fixed message when the reply has no
                                            // errorMessage field.
                                            String errorMessage = returnInfo.has("errorMessage") ? returnInfo.get("errorMessage").getAsString() : "数据请求失败！";
                                            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                                        }
                                        loadingDialog.dismiss();
                                    }
                                });


                            } else {//用户名密码登录
                                //判断输入的密码
                                if (password.getText().toString().equals("") && password.getText().toString().length() == 0) {//为空
                                    Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                loadingDialog.showLoading();
                                // User-name login: the name goes in the first argument and the
                                // phone argument is left empty.
                                apiClient.loginWithPassword(username.getText().toString(), "", password.getText().toString(),
                                        new Subscriber() {
                                            @Override
                                            public void onNext(Object response) {
                                                handleResponse((JsonObject) response);
                                            }

                                            @Override
                                            public void onCompleted() {
                                                LOG.info("登录成功");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                LOG.info("登录失败", e);
                                                if (e instanceof HttpException) {
                                                    HttpException httpException = (HttpException) e;
                                                    ResponseBody errorBody = httpException.response().errorBody();
                                                    try {
                                                        Toast.makeText(getApplicationContext(), "登录失败" + errorBody.string(), Toast.LENGTH_SHORT).show();
                                                    } catch (IOException ioException) {
                                                        ioException.printStackTrace();
                                                    }
                                                }
                                                loadingDialog.dismiss();
                                            }

                                            public void handleResponse(JsonObject returnInfo) {
                                                System.out.println("returnInfo0:" + returnInfo);
                                                int returnCode = returnInfo.get("code").getAsInt();
                                                if (returnCode == 0) {
                                                    //设置横竖屏显示
                                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                    //保存登录信息
                                                    UserManage.getInstance().saveUserInfo(UserLoginActivity.this, password.getText().toString(), returnInfo);
                                                    //跳到首页
                                                    Intent intent = new Intent();
                                                    intent.setClass(getApplicationContext(), MainActivityByTab.class);
                                                    startActivity(intent);
                                                } else {//失败登录
                                                    // This branch reads a message field instead of
                                                    // errorMessage and has no fallback text.
                                                    String errorMessage = returnInfo.get("message").getAsString();
                                                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                                                }
                                                loadingDialog.dismiss();
                                            }
                                        });
                            }
                        } else { //验证码登录
                            // 判断接口是否可用
                            if (apiClient == null) {
                                return;
                            }
                            //判断输入的验证码
                            if (password.getText().toString().equals("") && password.getText().toString().length() == 0) {//为空
                                Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            loadingDialog.showLoading();
                            apiClient.loginWithSms(username.getText().toString(), password.getText().toString(), new Subscriber() {
                                @Override
                                public void onNext(Object response) {
                                    handleResponse((JsonObject) response);
                                }

                                @Override
                                public void onCompleted() {
                                    LOG.info("登录成功");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LOG.info("登录失败", e);
                                    if (e instanceof HttpException) {
                                        HttpException httpException = (HttpException) e;
                                        ResponseBody errorBody = httpException.response().errorBody();
                                        try {
                                            Toast.makeText(getApplicationContext(), "登录失败" + errorBody.string(), Toast.LENGTH_SHORT).show();
                                        } catch (IOException ioException) {
                                            ioException.printStackTrace();
                                        }
                                    }
                                    loadingDialog.dismiss();
                                }

                                public void handleResponse(JsonObject returnInfo) {
                                    int returnCode = returnInfo.get("code").getAsInt();
                                    if (returnCode == 0) {//成功登录
                                        //设置横竖屏显示
                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        //保存登录信息
                                        UserManage.getInstance().saveUserInfo(UserLoginActivity.this, password.getText().toString(), returnInfo);
                                        //跳到首页
                                        Intent intent = new Intent();
                                        intent.setClass(getApplicationContext(), MainActivityByTab.class);
                                        startActivity(intent);
                                    } else {
                                        String errorMessage = returnInfo.has("errorMessage") ? returnInfo.get("errorMessage").getAsString() : "数据请求失败！";
                                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                                    }
                                    loadingDialog.dismiss();
                                }
                            });

                        }
                    } else {
                        Toast.makeText(this, "请阅读并同意《用户协议手册》！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.activitylogin_user_reg:
                // 快速连点防护
                if (!ClickGuard.isFastClick()) {
                    startActivity(new Intent(UserLoginActivity.this, UserRegisterActivity.class));
                }
                break;
            case R.id.tv_activitylogin_user_agreement://用户协议
                // 快速连点防护
                if (!ClickGuard.isFastClick()) {
                    startActivity(new Intent(UserLoginActivity.this, UserProcotolActivity.class));
                }
                break;
            case R.id.tv_activitylogin_user_private://隐私政策
                // 快速连点防护
                if (!ClickGuard.isFastClick()) {
                    startActivity(new Intent(UserLoginActivity.this, UserPrivatePolicylActivity.class));
                }
                break;
            case R.id.btn_getCode://获取验证码
                //判断验证码是否可点击
                if (btnGetCode.isClickable()) {
                    //发送短信
                    if (apiClient == null) {
                        return;
                    }
                    //发送短信
                    apiClient.sendLoginSms(username.getText().toString(), new Subscriber() {
                        @Override
                        public void onNext(Object response) {
                            handleResponse((JsonObject) response);
                        }

                        @Override
                        public void onCompleted() {
                            LOG.info("短信发送成功");
                            Toast.makeText(getApplicationContext(), "短信发送成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LOG.info("短信发送失败", e);
                            Toast.makeText(getApplicationContext(), "短信发送失败", Toast.LENGTH_SHORT).show();
                        }

                        public void handleResponse(JsonObject returnInfo) {
                            LOG.info("注册数据信息回传" + returnInfo.toString());
                            // Here code is read as a string and compared with "0", so a numeric 0
                            // in the JSON also matches; the countdown starts only on that match.
                            String reCode = returnInfo.get("code").getAsString();
                            //发送短信是否成功
                            if (reCode.equals("0")) {
                                //设置验证码时效
                                smsTimer.start();
                            }
                        }
                    });
                } else {
                    Toast.makeText(UserLoginActivity.this, "无法获取登录验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    //短信验证码计时器
    private class SmsCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs once per second during the countdown. Integer division drops the fraction, so 42750
         * ms left shows "42秒". Each tick keeps the button disabled and grey.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            //活动不可点击
            btnGetCode.setClickable(false);
            //更新提示
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
            //修改背景图
            btnGetCode.setBackgroundResource(R.drawable.bg_corners_gray_shape);
        }

        @Override
        public void onFinish() {
            // Restores clickability and the normal background; from then on the button reads
            // "重新获取" instead of its original label.
            btnGetCode.setText("重新获取");
            btnGetCode.setClickable(true);
            //修改背景图
            btnGetCode.setBackgroundResource(R.drawable.bg_corners_login_shape);

        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent or a missing extra counts as false, so only an explicit true closes the
        // screen.
        if (intent != null && intent.getBooleanExtra(EXTRA_EXIT, false)) {
            finish();
        }
    }


    public boolean isValidPhone(String num) {
        // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. A
        // second digit of 2, or any length other than 11, fails; the pattern is compiled anew on
        // every call.
        String regex = "^[1][3-9][0-9]{9}$"; //验证手机号
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(num);
        return matcher.matches();
    }
}
