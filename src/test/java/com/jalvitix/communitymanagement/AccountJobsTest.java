/*
 * Runs the welcome, login, registration, password and settings screens end to end under
 * Robolectric, through the AppDriver helpers, against StandInServer. Each test launches an
 * activity, types into fields and taps, then checks the toast, the next activity started and what
 * UserManage keeps. advance moves the app's clock forward, so countdowns and delayed steps happen
 * without real waiting. Tests that create accounts use random phone numbers so their accounts do
 * not clash, and StandInServer.ANSWERS can replace a server reply.
 */
package com.jalvitix.communitymanagement;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.jalvitix.communitymanagement.activity.login.ForgetPasswordActivity;
import com.jalvitix.communitymanagement.activity.login.ResetPasswordActivity;
import com.jalvitix.communitymanagement.activity.login.UserLoginActivity;
import com.jalvitix.communitymanagement.activity.login.UserRegisterActivity;
import com.jalvitix.communitymanagement.activity.login.UserRegisterNextActivity;
import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityChangePsw;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.SettingActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.UserPrivatePolicylActivity;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.UserProcotolActivity;
import com.jalvitix.communitymanagement.activity.main.MainActivityByTab;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the account jobs, run from the launcher and the login screen against the stand-in server. */
public class AccountJobsTest extends AppDriver {

    /**
     * The generator is unseeded, so every run gets different phone numbers.
     */
    private static final Random RANDOM = new Random();

    /** A phone number of its own for each account a test creates (the app takes 13x/15x/18x... numbers). */
    private static String newPhone() {
        // "1867" plus a number from 1000000 to 9999999 always gives 11 digits. For example 234
        // gives "18671000234", which the app's mobile pattern accepts.
        return "1867" + (1000000 + RANDOM.nextInt(9000000));
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Waits while the app's clock runs on, so countdowns and delayed messages fall due. */
    private boolean running(BooleanSupplier cond) {
        // Each poll moves the clock forward 100 before testing, so the condition can become true
        // through timed work. The result says whether it did within 20000.
        return waitFor(() -> {
            advance(100);
            return cond.getAsBoolean();
        }, 20000);
    }

    private MainActivityByTab mainAfterLogin(String account, String password) {
        // The next started activity must be the tab screen, or follow fails.
        tryLogin(account, password);
        return follow(MainActivityByTab.class);
    }

    @Test
    public void splashWithoutCredentialsCountsDownToLogin() {
        launch(WelcomeActivity.class);
        assertEquals("2", text(R.id.second_num));
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated); // the network validates meanwhile
        advance(1000);
        assertEquals("1", text(R.id.second_num));
        assertNull(nextStarted());
        advance(1000);
        follow(UserLoginActivity.class);
    }

    @Test
    public void splashLeftWithBackOpensNothing() {
        WelcomeActivity splash = launch(WelcomeActivity.class);
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        closeFinished();
        advance(5000);
        assertNull(nextStarted());
    }

    @Test
    public void splashLoginWithoutAnAnswerGoesToLogin() {
        // Logging in first stores credentials, which makes the splash try to log in by itself on
        // the next launch.
        mainAfterLogin("demo", "demo123");
        // With a reply that is not JSON, the splash must fall back to the login screen and show
        // "登录失败".
        StandInServer.ANSWERS.put("app/login/userLoginPwd", "not json"); // no usable answer
        launch(WelcomeActivity.class);
        follow(UserLoginActivity.class);
        assertEquals("登录失败", toast());
    }

    @Test
    public void splashWithCredentialsLogsInShowsAdvertAndOpensTabs() {
        // The camera folder is checked below, and it must then hold exactly one file.
        mainAfterLogin("demo", "demo123"); // the phone has no camera folder yet
        WelcomeActivity splash = launch(WelcomeActivity.class);
        ImageView advert = splash.findViewById(R.id.image_view_advert);
        // The advert loads asynchronously, so the test waits for it while the clock runs.
        assertTrue("advert shown", running(() -> advert.getVisibility() == View.VISIBLE));
        assertNotNull(advert.getDrawable());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").list().length);
        advance(1000);
        assertEquals("2", text(R.id.second_num));
        advance(2000);
        MainActivityByTab main = follow(MainActivityByTab.class);
        // The tab screen must show all four tab titles.
        assertTrue(texts(main.findViewById(R.id.tab_layout)).containsAll(java.util.Arrays.asList("首页", "服务", "智能", "我的")));
    }

    @Test
    public void firstRunAgreementAndPolicyPages() {
        UserLoginActivity login = launch(UserLoginActivity.class);
        assertTrue(latestDialog().isShowing());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(((CheckBox) login.findViewById(R.id.iv_loginactivity_isread)).isChecked());
        click(R.id.tv_activitylogin_user_agreement);
        follow(UserProcotolActivity.class);
        assertTrue(screenTexts().contains("用户协议"));
        // Setting current back to the earlier screen makes the next click land on it, not on the
        // page just opened.
        current = login;
        click(R.id.tv_activitylogin_user_private);
        follow(UserPrivatePolicylActivity.class);
        current = login;
        click(R.id.activitylogin_user_reg);
        UserRegisterActivity reg = follow(UserRegisterActivity.class);
        click(R.id.tv_activity_reg_user_agreement);
        follow(UserProcotolActivity.class);
        current = reg;
        click(R.id.tv_activity_reg_user_private);
        follow(UserPrivatePolicylActivity.class);

        UserLoginActivity refused = launch(UserLoginActivity.class);
        tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(refused.isFinishing());
    }

    /**
     * Records everything OkHttpClient's java.util.logging logger publishes during login, to check
     * that no token field is logged.
     */
    @Test
    public void logInWithAccountName() {
        StringBuilder logged = new StringBuilder();
        Handler log = new Handler() {
            public void publish(LogRecord r) {
                logged.append(r.getMessage());
            }
            public void flush() { }
            public void close() { }
        };
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(log);
        try {
            loginAs("demo", "demo123");
        } finally {
            // The handler is removed in finally, so it cannot collect log records from later
            // tests.
            Logger.getLogger(OkHttpClient.class.getName()).removeHandler(log);
        }
        assertFalse("request bodies logged", logged.toString().contains("\"token\""));
        assertEquals("demo", UserManage.getInstance().loadUserInfo(app()).getUserName());
        assertTrue(UserManage.getInstance().hasCredentials(app()));
    }

    @Test
    public void accountLoginChecks() {
        UserLoginActivity login = launch(UserLoginActivity.class);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        login.findViewById(R.id.iv_loginactivity_isread).performClick(); // untick
        type(R.id.activity_login_account, "demo");
        type(R.id.activity_login_password, "demo123");
        click(R.id.activity_login_button);
        assertEquals("请阅读并同意《用户协议手册》！", toast());
        login.findViewById(R.id.iv_loginactivity_isread).performClick();
        type(R.id.activity_login_account, "");
        click(R.id.activity_login_button);
        assertEquals("请输入用户名", toast());
        type(R.id.activity_login_account, "demo");
        type(R.id.activity_login_password, "");
        click(R.id.activity_login_button);
        assertEquals("请输入密码", toast());
        type(R.id.activity_login_password, "wrong99");
        click(R.id.activity_login_button);
        assertTrue(waitForToast("用户名或密码错误"));
        // A refused login must not leave stored credentials.
        assertFalse(UserManage.getInstance().hasCredentials(login));
    }

    @Test
    public void logInWithPhoneAndPassword() {
        tryLogin("13800000001", "");
        assertEquals("请输入密码", toast());
        tryLogin("13800000001", "wrong99");
        assertTrue(waitForToast("用户名或密码错误"));
        mainAfterLogin("13800000001", "demo123");
        assertEquals("demo", UserManage.getInstance().loadUserInfo(app()).getUserName());
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        tryLogin("13800000001", "");
        // After switching, the button shows "密码登录", the way back to password login.
        click(R.id.activity_login_type);
        assertEquals("密码登录", text(R.id.activity_login_type));
        String code = tapForSms(R.id.btn_getCode, "13800000001");
        assertTrue(waitForToast("短信发送成功"));
        // Once the SMS is sent, the button shows a countdown of seconds.
        assertTrue(text(R.id.btn_getCode).matches("\\d+秒"));
        click(R.id.activity_login_button);
        assertEquals("请输入验证码", toast());
        // Changing only the first digit makes a code that surely differs. "123456" becomes
        // "923456" and "987654" becomes "087654".
        type(R.id.activity_login_password, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        click(R.id.activity_login_button);
        assertTrue(waitForToast("验证码错误或已过期"));
        type(R.id.activity_login_password, code);
        click(R.id.activity_login_button);
        follow(MainActivityByTab.class);
        assertTrue(UserManage.getInstance().hasUserName(app()));
    }

    @Test
    public void registerAndLogInWithA19xPhone() {
        // "199" plus a number from 10000000 to 99999999 gives 11 digits. The user name is "n"
        // followed by the last 8 digits.
        String phone = "199" + (10000000 + RANDOM.nextInt(90000000));
        register("n" + phone.substring(3), "pass123", phone);
        mainAfterLogin(phone, "pass123");
    }

    @Test
    public void nextTappedTwiceSendsOneCode() {
        launch(UserRegisterActivity.class);
        type(R.id.username, "twice");
        type(R.id.password, "pass123");
        type(R.id.phone_num, newPhone());
        current.findViewById(R.id.reg_activity_isread).performClick();
        current.findViewById(R.id.user_reg_next).performClick();
        advance(100); // a second tap a moment later
        current.findViewById(R.id.user_reg_next).performClick();
        follow(UserRegisterNextActivity.class);
        settle();
        assertNull(nextStarted());
    }

    @Test
    public void registerThenLogIn() {
        // The user name is "u" followed by the seven digits after "1867".
        String phone = newPhone(), name = "u" + phone.substring(4);
        register(name, "pass123", phone);
        assertEquals("注册成功！", toast());
        mainAfterLogin(name, "pass123");
        assertEquals(phone, UserManage.getInstance().getPhoneNo(app()));
    }

    @Test
    public void registerRefusedForTakenPhone() {
        launch(UserRegisterActivity.class);
        type(R.id.username, "someone");
        type(R.id.password, "pass123");
        type(R.id.phone_num, "13800000001");
        click(R.id.user_reg_next);
        assertEquals("请阅读并同意《用户使用协议》和《隐私政策》。", toast());
        current.findViewById(R.id.reg_activity_isread).performClick();
        click(R.id.user_reg_next);
        assertTrue(waitForToast("该手机号已注册"));
    }

    @Test
    public void resetForgottenPassword() {
        String phone = newPhone(), name = "f" + phone.substring(4);
        register(name, "old123", phone);
        click(R.id.activity_login_forget_password);
        ForgetPasswordActivity forget = follow(ForgetPasswordActivity.class);
        type(R.id.et_activityforgetpsw_phone, phone);
        View check = forget.findViewById(R.id.btn_activityforgetpsw_check);
        // The check button stays disabled until a code has been sent.
        assertFalse(check.isEnabled());
        String code = tapForSms(R.id.tv_activityforgetpsw_getnum, phone);
        assertTrue(waitForToast("短信验证码发送成功！"));
        assertTrue(check.isEnabled());
        // A wrong code still reaches the reset screen, because only the server checks it when the
        // password is saved. The reset screen then stays open.
        type(R.id.et_activityforgetpsw_num, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        click(check);
        ResetPasswordActivity wrong = follow(ResetPasswordActivity.class);
        type(R.id.et_fragmentsetnewpsw_new, "new456");
        type(R.id.et_fragmentsetnewpsw_again, "new456");
        click(R.id.btn_fragmentsetnewpsw_complete);
        assertTrue(waitForToast("验证码错误或已过期")); // the server checks the code
        assertFalse(wrong.isFinishing());
        current = forget;
        type(R.id.et_activityforgetpsw_num, code);
        click(check);
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
        type(R.id.et_fragmentsetnewpsw_new, "new456");
        // Mismatched new passwords are refused on the device with a toast, before any request.
        type(R.id.et_fragmentsetnewpsw_again, "new457");
        click(R.id.btn_fragmentsetnewpsw_complete);
        assertEquals("密码位数不对或重置的密码长度不对！", toast());
        type(R.id.et_fragmentsetnewpsw_again, "new456");
        click(R.id.btn_fragmentsetnewpsw_complete);
        assertTrue(waitForToast("密码重置成功！"));
        assertTrue(reset.isFinishing());
        // After the reset, the old password is refused and the new one logs in.
        tryLogin(name, "old123");
        assertTrue(waitForToast("用户名或密码错误"));
        mainAfterLogin(name, "new456");
    }

    @Test
    public void changePasswordInSettings() {
        String phone = newPhone(), name = "c" + phone.substring(4);
        register(name, "old123", phone);
        MainActivityByTab main = mainAfterLogin(name, "old123");
        SettingActivity settings = openSettings(main);
        click(R.id.tv_activitysetting_changepsw);
        ActivityChangePsw change = follow(ActivityChangePsw.class);
        type(R.id.et_activitychangepsw_old, "old123");
        type(R.id.et_activitychangepsw_new, "new456");
        // The repeat "new4567" does not match "new456", so the change is refused locally.
        type(R.id.et_activitychangepsw_again, "new4567");
        click(R.id.btn_activitychangepsw_update);
        assertEquals("密码位数不对或重置的密码长度不对！", toast());
        type(R.id.et_activitychangepsw_again, "new456");
        click(R.id.btn_activitychangepsw_update);
        assertTrue(waitForToast("密码修改成功！"));
        assertTrue(change.isFinishing());
        // Handing the change screen's result to settings makes it open the welcome screen, finish,
        // and clear the stored credentials.
        deliverResult(settings, change);
        follow(WelcomeActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(UserManage.getInstance().hasCredentials(app()));
        tryLogin(name, "old123");
        assertTrue(waitForToast("用户名或密码错误"));
        mainAfterLogin(name, "new456");
    }

    @Test
    public void signOut() {
        MainActivityByTab main = mainAfterLogin("demo", "demo123");
        SettingActivity settings = openSettings(main);
        click(R.id.tv_activitysetting_exit);
        follow(UserLoginActivity.class);
        // The settings result reaches the tab screen, which finishes. A later splash then finds no
        // credentials and opens login after its countdown.
        deliverResult(main, settings);
        assertTrue(main.isFinishing());
        assertFalse(UserManage.getInstance().hasCredentials(app()));
        launch(WelcomeActivity.class);
        advance(3000);
        follow(UserLoginActivity.class);
    }

    @Test
    public void closeAccount() {
        String phone = newPhone(), name = "d" + phone.substring(4);
        register(name, "pass123", phone);
        SettingActivity settings = openSettings(mainAfterLogin(name, "pass123"));
        click(R.id.tv_activitysetting_logout);
        // The right-hand dialog button confirms closing the account. Afterwards the same
        // credentials are refused.
        click(latestDialog().findViewById(R.id.bt_right_dialog));
        assertTrue(waitForToast("注销账户成功！"));
        follow(UserLoginActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(UserManage.getInstance().hasCredentials(app()));
        tryLogin(name, "pass123");
        assertTrue(waitForToast("用户名或密码错误"));
    }

    @Test
    public void expiredSessionLogsInAgain() throws Exception {
        loginAs("demo", "demo123"); // the home tab's calls have answered: none is left for the restarted server
        // Starting the server again drops every session, so the next call on the tab screen meets
        // an expired login.
        StandInServer.start(PORT); // the server restarts and forgets every session
        MainActivityByTab stale = launch(MainActivityByTab.class);
        follow(WelcomeActivity.class);
        assertTrue(toast().contains("LoginExpiredException"));
        assertTrue(stale.isFinishing());
        // The splash then logs in again with the stored credentials and starts the tab screen. The
        // test polls until that start appears.
        assertTrue(running(() -> {
            android.content.Intent i = nextStarted();
            return i != null && i.getComponent().getClassName().equals(MainActivityByTab.class.getName());
        }));
    }
}
