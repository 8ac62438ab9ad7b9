/*
 * Drives the settings screen: on creation it binds the views, fetches three API clients keyed by
 * host strings from resources, mirrors the stored shake flag into its checkbox and shows the cache
 * size. Clicks all funnel into viewOnClick, which opens sub-screens, clears the cache, signs and
 * sends a version check, or shows a dialog that is handed messageHandler. A message with what == 1
 * on that handler sends the account-closing request. Exiting, a closed account and a successful
 * password change (seen in onActivityResult with request code 0) each clear the stored user, start
 * a login or welcome screen and finish this one.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.BuildConfig;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.appupdate.updateapp.UpdateAppHelper;
import com.jalvitix.communitymanagement.activity.login.UserLoginActivity;
import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FourthPage.dialog.DialogHelper;
import com.jalvitix.communitymanagement.activity.net.api.PrimaryApiClient;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.net.api.SimpleApiClient;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;
import com.jalvitix.communitymanagement.activity.util.CacheUtils;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.util.RequestSigner;

import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the three API clients as fields so the click handler, the message handler and
 * onActivityResult can all reach them; each is null until onCreate assigns it, and each of those
 * users checks for null before calling.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Body of the last version check built in viewOnClick; each tap on the update row replaces it.
     */
    public JsonObject requestParams;
    public String accountName;
    private static final Logger logger = LoggerFactory.getLogger(SettingActivity.class);

    private SimpleApiClient logoutService = null;
    private ObjectApiClient updateService = null;
    private PrimaryApiClient closeAccountService = null;

    /**
     * Filled by SettingActivity_ViewBinding when ButterKnife.bind runs in onCreate; null before
     * that and again after unbind.
     */
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.sb_activitysetting_notification)
    CheckBox sbActivitysettingNotification;
    @BindView(R.id.sb_activitysetting_bluetooth)
    CheckBox sbActivitysettingBluetooth;
    @BindView(R.id.sb_activitysetting_yaoyiyao)
    CheckBox sbActivitysettingYaoyiyao;
    @BindView(R.id.tv_activitysetting_cache_size)
    TextView tvActivitysettingCacheSize;

    /**
     * Built with the no-argument Handler constructor during field initialisation, so it is tied to
     * the looper of the thread that constructs the activity, the main thread. handleMessage
     * therefore runs where showing toasts and starting activities is allowed.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what == 1: request deregistration of the account
            if (msg.what == 1) {
                // closeAccountService is assigned in onCreate. Until then the message is dropped without
                // a request.
                if (closeAccountService == null) return;
                // onNext casts each emitted object to JsonObject before checking it; completion
                // and errors are only logged.
                closeAccountService.closeAccount(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((JsonObject) o);
                    }

                    @Override
                    public void onCompleted() {
                        logger.info("getApplyList => onCompleted - 数据请求完成");
                    }

                    @Override
                    public void onError(Throwable error) {
                        logger.info("getApplyList => onError - 数据请求失败", error);
                    }

                    public void handleResponse(JsonObject response) {
                        // Only the literal string success under message counts; any other value,
                        // or a reply without a message key, takes the failure toast.
                        if (response.has("message") && response.get("message").getAsString().equals("success")) {
                            Toast.makeText(SettingActivity.this, "注销账户成功！", Toast.LENGTH_SHORT).show();
                            // The caller gets RESULT_OK with the same intent that started this
                            // screen; the result is set before finish so it is delivered.
                            Intent returnIntent = getIntent();
                            setResult(RESULT_OK, returnIntent);
                            finish();
                            // finish only schedules the close, so the stored user can still be
                            // cleared and the login screen started from this activity afterwards.
                            UserManage.getInstance().clearUserInfo(getApplicationContext());
                            Intent intent = new Intent(getApplicationContext(), UserLoginActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(SettingActivity.this, "注销账户失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView: the binding searches the window's view tree, and a required
        // view that is not there makes it throw.
        ButterKnife.bind(this);

        toolbarSourceTopText.setText("设置");
        // The logout and close-account clients share one host string and the version check uses
        // another; getInstance receives only that host string.
        logoutService = SimpleApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));
        closeAccountService = PrimaryApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));
        updateService = ObjectApiClient.getInstance(getApplicationContext().getString(R.string.ssy_json_host));
        // The checkbox is set from the stored value before its listener is attached, so restoring
        // the state does not write it back; each later toggle is saved at once.
        Boolean shakeEnabled = UserManage.getInstance().getShakeEnabled(SettingActivity.this);
        if (shakeEnabled.equals(false)) {
            sbActivitysettingYaoyiyao.setChecked(false);
        } else {
            sbActivitysettingYaoyiyao.setChecked(true);
        }
        sbActivitysettingYaoyiyao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                UserManage.getInstance().setShakeEnabled(SettingActivity.this, isChecked);
            }
        });
        // Fills the cache-size label on open; it is refreshed again after the cache is cleared.
        refreshCacheSize();
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.tv_activitysetting_changepsw, R.id.tv_activitysetting_update, R.id.tv_activitysetting_cache, R.id.tv_activitysetting_idea,
            R.id.tv_activitysetting_question, R.id.tv_activitysetting_NFC, R.id.tv_activitysetting_about, R.id.tv_activitysetting_logout,
            R.id.tv_activitysetting_exit, R.id.tv_activitysetting_language, R.id.back, R.id.no_disturb_mode})
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (!ClickGuard.isFastClick()) {
                    finish();
                }
                break;
            case R.id.tv_activitysetting_exit:
                if (!ClickGuard.isFastClick()) {
                    // Same hand-off as a closed account: the result is set before finish, then the
                    // stored user is cleared and the login screen started.
                    setResult(RESULT_OK, getIntent());
                    finish();
                    UserManage.getInstance().clearUserInfo(getApplicationContext());
                    Intent loginIntent = new Intent(getApplicationContext(), UserLoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.notify_manage:
                if (!ClickGuard.isFastClick()) {
                    Intent notify = new Intent(SettingActivity.this, ActivityChangePsw.class);
                    startActivity(notify);
                }
                break;
            case R.id.no_disturb_mode:
                if (!ClickGuard.isFastClick()) {
                    Intent noDisturb = new Intent(SettingActivity.this, NoDisturbActivity.class);
                    startActivity(noDisturb);
                }
                break;
            case R.id.tv_activitysetting_idea:
                if (!ClickGuard.isFastClick()) {
                    Intent ideaIntent = new Intent(SettingActivity.this, ActivitySuggestion.class);
                    startActivity(ideaIntent);
                }
                break;
            case R.id.tv_activitysetting_question:
                if (!ClickGuard.isFastClick()) {
                    Intent questionIntent = new Intent(SettingActivity.this, ActivityQuestion.class);
                    startActivity(questionIntent);
                }
                break;
            case R.id.tv_activitysetting_NFC:
                if (!ClickGuard.isFastClick()) {
                    Intent nfcIntent = new Intent(SettingActivity.this, ActivityNfcNotic.class);
                    startActivity(nfcIntent);
                }
                break;
            case R.id.tv_activitysetting_about:
                if (!ClickGuard.isFastClick()) {
                    Intent aboutIntent = new Intent(SettingActivity.this, aboutActivity.class);
                    startActivity(aboutIntent);
                }
                break;
            case R.id.tv_activitysetting_cache:
                if (!ClickGuard.isFastClick()) {
                    // The label is refreshed right after clearing so it shows the size that
                    // remains.
                    CacheUtils.clearAllCache(SettingActivity.this);
                    refreshCacheSize();
                    Toast.makeText(this, "清除缓存完毕！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_activitysetting_changepsw:
                if (!ClickGuard.isFastClick()) {

                    Intent intentChangePsw = new Intent(SettingActivity.this, ActivityChangePsw.class);
                    // Request code 0 is what onActivityResult matches to sign the user out after a
                    // password change.
                    startActivityForResult(intentChangePsw, 0);
                }
                break;
            case R.id.tv_activitysetting_update:
                if (updateService == null) return;
                // TreeMap keeps keys in sorted order, so the signer below and the JSON built from
                // the map both see the parameters in one fixed order.
                TreeMap<String, Object> params = new TreeMap<String, Object>();
                params.put("service", "app.version.check");
                params.put("apiVersion", "1.0");
                params.put("charset", "UTF-8");
                params.put("system", "ANDROID");
                params.put("productCode", "PROPERTY");
                params.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
                params.put("currentVersion", BuildConfig.VERSION_NAME);
                params.put("token", CurrentSelection.getUserId());
                // Milliseconds since the epoch, unlike the formatted timestamp above.
                params.put("timestampForSec", System.currentTimeMillis());
                params.put("accessKeyForSec", getString(R.string.public_key_develop));
                try {
                    // The signature covers every entry put so far and is then added to the same
                    // map. If signing throws, the trace is printed and the request goes out
                    // without signatureForSec.
                    params.put("signatureForSec", new RequestSigner().sign(getString(R.string.private_key_develop), params));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The sorted map becomes the JsonObject request body; it is also kept in
                // requestParams.
                requestParams = new Gson().toJsonTree(params).getAsJsonObject();
                updateService.submitApi(requestParams, new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((JsonObject) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    public void handleResponse(JsonObject response) {
                        // The reply must carry returnObject with a boolean hasUpdate. When it is
                        // false nothing is shown; when it is true the download takes the URL, file
                        // name, title and md5 from that same object.
                        JsonObject versionInfo = response.getAsJsonObject("returnObject");
                        if (versionInfo.get("hasUpdate").getAsBoolean()) {
                            UpdateAppHelper.downloadApk(SettingActivity.this, versionInfo.get("downloadUrl").getAsString(), versionInfo.get("fileName").getAsString(), versionInfo.get("title").getAsString(), versionInfo.get("md5").getAsString());
                        }
                    }
                });
                break;
            case R.id.tv_activitysetting_logout:
                if (!ClickGuard.isFastClick()) {
                    // The dialog receives messageHandler; the close-account request runs only when
                    // a message with what equal to 1 reaches that handler.
                    DialogHelper.showWithdrawDialog(SettingActivity.this, messageHandler);
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Matches the password-change screen started with request code 0; any other result, a
        // cancel included, leaves the user signed in.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Local user data is cleared and the welcome screen started before the logout request
            // is sent, so the switch does not wait on the network; the reply is ignored.
            UserManage.getInstance().clearUserInfo(SettingActivity.this);
            Intent index = new Intent(SettingActivity.this, WelcomeActivity.class);
            index.putExtra("exit", false);
            startActivity(index);
            // With no logout client the method returns here, before setResult and finish.
            if (logoutService == null) return;
            logoutService.logout(new Subscriber() {
                @Override
                public void onNext(Object o) {
                    handleResponse((JsonObject) o);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable error) {
                }

                public void handleResponse(JsonObject response) {
                }
            });
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    /**
     * These lifecycle overrides only call through to the base class.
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


    /* 监听后退按钮，实现Activity回退功能 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /* 点击的是后退按钮 */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true marks the back key as handled, so the base class does not process it
            // again; any other key goes to super.
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the formatted size and shows it in the label. When reading the size throws, the
     * trace is printed, the label keeps its old text and an empty string is returned.
     */
    private String refreshCacheSize() {
        String size = "";
        try {
            size = CacheUtils.getTotalCacheSize(SettingActivity.this);
            tvActivitysettingCacheSize.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


}
