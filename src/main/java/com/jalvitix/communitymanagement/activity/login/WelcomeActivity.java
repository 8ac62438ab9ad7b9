/*
 * Splash screen that decides where the app goes after launch. With stored credentials it logs in
 * again and saves the session. If the user also has a stored complex list, it fetches an advert
 * and counts down to the main tabs; otherwise it opens the main tabs at once. Without credentials
 * it counts down to the login screen. All timing and branching run through one handler, whose
 * message codes form a small state machine: 4 login, 3 network poll, 5 and 6 airplane-mode poll, 1
 * and 7 countdown ticks, 2 a pre-countdown advert check.
 */
package com.jalvitix.communitymanagement.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.appupdate.UpdateDialog;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.login.user.UserInfo;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.MainActivityByTab;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.net.api.SimpleApiClient;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.util.RequestSigner;
import com.jalvitix.communitymanagement.download.ImageSaver;
import com.jalvitix.communitymanagement.util.permission.PermissionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.adapter.rxjava.HttpException;

public class WelcomeActivity extends BaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(WelcomeActivity.class);
    /**
     * Shared generator, used only to pick one advert at random from the server's list.
     */
    private static final Random RANDOM = new Random();

    /**
     * Tick animation for the countdown label; it stays null until an advert path loads it, and
     * messages 1 and 7 skip the animation while it is null.
     */
    private Animation advertAnimation;

    @BindView(R.id.second_num)
    TextView secondNum;
    @BindView(R.id.video_view_advert)
    VideoView videoViewAdvert;

    /**
     * Text after the last slash of the chosen advert URL, used as the cache file name under
     * DCIM/Camera; set in handleAdvertResponse and read again by message 2.
     */
    private String advertFileName;

    /**
     * A null client makes the matching request return early, with no further message scheduled, so
     * the splash stays open.
     */
    private SimpleApiClient loginService = null;
    private ObjectApiClient advertService = null;

    /**
     * Seconds left in whichever countdown runs; the starting value 3 also marks 'not yet started'
     * for message 2, and each tick lowers it by one until the target screen opens at 0.
     */
    private int remainingSeconds = 3;

    private RequestSigner signer = new RequestSigner();
    /**
     * Last advert request as JSON text and as the parsed object, overwritten on each requestAdvert
     * call.
     */
    private String requestJson;
    private JsonObject requestBody;

    /**
     * Created on first use by showUpdateDialog and handed the same handler as ImageSaver.
     */
    private UpdateDialog appUpdateDialog;
    @BindView(R.id.image_view_advert)
    ImageView imageViewAdvert;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 螢幕轉向，與鎖定方向
        setContentView(R.layout.activity_welcome);
        // Binds secondNum, imageViewAdvert and videoViewAdvert, which the handler messages posted
        // below write to.
        ButterKnife.bind(this);

        // 設定網路異步請求服務
        advertService = ObjectApiClient.getInstance(getApplicationContext().getString(R.string.ssy_json_host2020));

        if (!PermissionUtils.hasAllPermissions(this)) {
            PermissionUtils.requestAllPermissions(this);
        }

        // Airplane mode starts the polling through messages 5 and 6. Otherwise the login is tried
        // once, at once, whether or not the network has validated yet; a login that cannot reach
        // the server goes on to the login screen.
        if(isAirplaneModeOn()){
            handler.sendMessage(handler.obtainMessage(5));
        }else{
            handler.sendMessage(handler.obtainMessage(LOGIN_MESSAGE));
        }

    }

    // 檢查飛航模式是否開啟
    private boolean isAirplaneModeOn(){
        // A missing setting defaults to 0, which reads as off.
        return Settings.Global.getInt(getApplicationContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }


    /**
     * True only on API 23 and above when the active network's capabilities include VALIDATED; null
     * capabilities count as unavailable. Below API 23 it always returns false, so message 3 keeps
     * retrying on such devices.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            return nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else {
            return false;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Tick toward the main tabs. From a fresh 3 the label shows 2, then 1, and the
                // third tick reaches 0 and opens MainActivityByTab; once the count is 0, a queued
                // tick does nothing, which ends the chain.
                case 1:
                    if(remainingSeconds > 0) {
                        secondNum.setText(""+countdownToMain());
                        handler.sendEmptyMessageDelayed(1, 1000);
                        if(advertAnimation != null)
                            secondNum.startAnimation(advertAnimation);
                    }
                    break;
                // Same tick toward UserLoginActivity, sharing remainingSeconds with message 1.
                case 7:
                    if(remainingSeconds > 0) {
                        secondNum.setText(""+countdownToLogin());
                        handler.sendEmptyMessageDelayed(7, 1000);
                        if(advertAnimation != null)
                            secondNum.startAnimation(advertAnimation);
                    }
                    break;
                case 2:
                    // Acts only before any tick has run, so a message 2 arriving after a countdown
                    // has started does nothing. It shows the cached image if present and starts
                    // the main countdown either way.
                    if(remainingSeconds == 3) {
                        if(fileExists(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + advertFileName)){
                            // Only names containing .jpg, .png or .gif are drawn; any other cached
                            // file starts the countdown with no image.
                            if(advertFileName.contains(".jpg") || advertFileName.contains(".png") || advertFileName.contains(".gif")){
                                Bitmap bitmap = loadBitmap(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + advertFileName);
                                imageViewAdvert.setVisibility(View.VISIBLE);
                                imageViewAdvert.setImageBitmap(bitmap);
                                advertAnimation = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.animation_text);
                            }
                        }
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case LOGIN_MESSAGE:
                    // Without stored credentials the message 7 countdown leads to the login
                    // screen.
                    if(UserManage.getInstance().hasCredentials(getApplicationContext())) {
                        UserInfo loginInfo = UserManage.getInstance().loadUserInfo(getApplicationContext());
                        loginService = SimpleApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));
                        if (loginService == null) {
                            return;
                        }
                        loginService.loginWithPassword(loginInfo.getUserName(), "", loginInfo.getPassword(), new Subscriber() {
                                    @Override
                                    public void onCompleted() {
                                        LOG.info("登录成功");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LOG.info("登录失败", e);
                                        // An HTTP error shows its body; any other failure (no
                                        // answer, a timeout) shows a plain failure. Both lead to
                                        // the login screen.
                                        if (e instanceof HttpException) {
                                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                                            try {
                                                // 錯誤內容只能讀取一次
                                                String errorText = errorBody.string();
                                                LOG.info("login_body", errorText);
                                                Toast.makeText(getApplicationContext(), "登录失败" + errorText, Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(WelcomeActivity.this, UserLoginActivity.class);
                                                startActivity(intent);
                                                finish();
                                            } catch (IOException ioE) {
                                                ioE.printStackTrace();
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
                                            startActivity(new Intent(WelcomeActivity.this, UserLoginActivity.class));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        handleLoginResponse((JsonObject) o);
                                    }

                                    public void handleLoginResponse(JsonObject loginInfoObject) {
                                        // Code 0 is success: save the returned user data with the
                                        // stored password, save the session id, then choose
                                        // between the advert and the main tabs. Any other code
                                        // shows the server's message and returns to the login
                                        // screen.
                                        int loginCode = loginInfoObject.get("code").getAsInt();
                                        if (loginCode == 0) {
                                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                            UserManage.getInstance().saveUserInfo(getApplicationContext(), loginInfo.getPassword(), loginInfoObject);
                                            UserManage.getInstance().saveSessionId(getApplicationContext(), CurrentSelection.getUserId());
                                            // An empty stored complex list skips the advert and
                                            // countdown and opens the main tabs at once.
                                            if (!UserManage.getInstance().getComplexMapList(getApplicationContext()).equals("")) {
                                                requestAdvert();
                                            } else {
                                                Intent intent = new Intent(WelcomeActivity.this, MainActivityByTab.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        } else {
                                            String msg = loginInfoObject.get("message").getAsString();
                                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(WelcomeActivity.this, UserLoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }
                        );
                    }else{
                        // Posted with no delay, so the first tick runs at once: the label shows 2,
                        // then 1 after 1 s, and the login screen opens after 2 s.
                        handler.sendMessage(handler.obtainMessage(7));
                    }
                    break;
                case CHECK_NETWORK_MESSAGE:
                    // Polls once a second until the active network is validated, then tries the
                    // login.
                    if (isNetworkAvailable(getApplicationContext())) {
                        handler.sendMessage(handler.obtainMessage(LOGIN_MESSAGE));
                    } else {
                        handler.sendEmptyMessageDelayed(CHECK_NETWORK_MESSAGE, 1000);
                    }
                    break;
                case 5:
                    // Messages 5 and 6 re-post each other immediately while airplane mode stays
                    // on; once it is off, control passes to the network poll in message 3.
                    if (isAirplaneModeOn()) {
                        handler.sendMessage(handler.obtainMessage(6));
                    } else {
                        handler.sendMessage(handler.obtainMessage(CHECK_NETWORK_MESSAGE));
                    }
                    break;
                case 6:
                    handler.sendMessage(handler.obtainMessage(5));
                    break;
            }
        }
    };

    /**
     * The permission answer is ignored; startup, including the DCIM file reads, goes on without
     * waiting for it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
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
        // A closed splash screen ticks, polls and navigates no more.
        handler.removeCallbacksAndMessages(null);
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
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back ends the splash at once instead of leaving it to a countdown or poll.
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 讀取SD卡圖片
     */
    public static Bitmap loadBitmap(String path) {
        // Returns null when the file cannot be opened (the error is only printed) or when
        // BitmapFactory cannot decode it; callers pass the result straight to the image view.
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
        return bitmap;
    }

    /**
     * fileExists( ) 检查本身存储是否存在指定的文件
     */
    public boolean fileExists(String strFile) {
        // Any existing path counts, a directory included; an exception while checking is reported
        // as absent.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 从廣告服務獲取APP廣告資訊
     */
    public void requestAdvert() {
        if (advertService == null) {
            return;
        }

        // TreeMap hands the signer the parameters in sorted key order; every parameter except
        // signatureForSec must be in the map before signing.
        TreeMap<String, Object> requestParamSortedMap = new TreeMap<>();
        requestParamSortedMap.put("service", "advertForAppLoading");
        requestParamSortedMap.put("apiVersion", "1.0");  // 介面版本
        requestParamSortedMap.put("charset", "UTF-8");
        requestParamSortedMap.put("system", "IOS");
        requestParamSortedMap.put("productCode", "PROPERTY");
        requestParamSortedMap.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        requestParamSortedMap.put("currentVersion", "1.0.0");
        requestParamSortedMap.put("token", CurrentSelection.getUserId());
        requestParamSortedMap.put("timestampForSec", System.currentTimeMillis()); // 目前的時間戳
        requestParamSortedMap.put("accessKeyForSec", getString(R.string.public_key_develop));  // 公鑰字串

        String signatureKey = getString(R.string.private_key_develop);
        // The signature covers every entry added so far, so signatureForSec is added after signing
        // and is not part of what is signed. If signing throws, the request is still sent, without
        // signatureForSec.
        try {
            String signature = signer.sign(signatureKey, requestParamSortedMap);

            // 將數位簽章填入請求參數
            requestParamSortedMap.put("signatureForSec", signature);
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        } catch (InvalidKeyException e2) {
            e2.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }

        // Round-trips through Gson because submitOpenApi takes a JsonObject.
        requestJson = new Gson().toJson(requestParamSortedMap);
        requestBody = new JsonParser().parse(requestJson).getAsJsonObject();
        // Each outcome ends in a countdown to the main tabs, except a download, which starts no
        // countdown here.
        advertService.submitOpenApi(requestBody, new Subscriber() {
            @Override
            public void onCompleted() {
                LOG.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                LOG.info("getApplyList => onError - 数据请求失败", e);
                // Starts the main countdown at once: the label shows 2 now, then 1 after 1 s, and
                // the main tabs open after 2 s.
                if (remainingSeconds > 0) {
                    secondNum.setText(""+countdownToMain());
                    advertAnimation = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.animation_text);
                    handler.sendEmptyMessageDelayed(1, 1000);
                    secondNum.startAnimation(advertAnimation);
                }
            }

            @Override
            public void onNext(Object o) {
                handleAdvertResponse((JsonObject) o);
            }

            public void handleAdvertResponse(JsonObject object) {
                LOG.info("getApplyList => onNext - 获取的数据为：", object);
                // returnObject holds the advert entries; since its size is at least 1 inside this
                // branch, nextInt picks a valid index uniformly.
                JsonArray advertList = object.getAsJsonArray("returnObject");
                if(advertList.size() > 0) {
                    List<JsonObject> list = new Gson().fromJson(advertList.toString(), new TypeToken<List<JsonObject>>(){}.getType());
                    int advertUrlSize = list.size();
                    int randomIndex = RANDOM.nextInt(advertUrlSize);
                    String advertUrl = list.get(randomIndex).get("advertUrl").getAsString();
                    // For example, x/y/pic.png gives pic.png; the cached copy is looked up under
                    // DCIM/Camera on external storage.
                    String[] advertUrlArray = advertUrl.split("/");
                    advertFileName = advertUrlArray[advertUrlArray.length-1];
                    if(fileExists(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + advertFileName)){
                        if(advertFileName.contains(".jpg") || advertFileName.contains(".png") || advertFileName.contains(".gif")){
                            Bitmap bitmap = loadBitmap(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + advertFileName);
                            imageViewAdvert.setVisibility(View.VISIBLE);
                            imageViewAdvert.setImageBitmap(bitmap);
                            advertAnimation = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.animation_text);
                        }else if(advertFileName.contains(".mp4")) {
                            advertAnimation = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.animation_text);
                        }
                        // The first tick comes 1 s later, so a fresh count of 3 shows 2 first and
                        // reaches the main tabs after 3 s.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }else{
                        // Not cached yet: the download starts with the handler, and message 2
                        // re-checks the same file name before starting a countdown.
                        ImageSaver.startDownload(WelcomeActivity.this,advertUrl, advertFileName, handler);
                    }
                } else {
                    System.out.println("Pass3");
                    // Empty advert list: same immediate countdown as the error path.
                    if (remainingSeconds > 0) {
                        secondNum.setText(""+countdownToMain());
                        advertAnimation = AnimationUtils.loadAnimation(WelcomeActivity.this, R.anim.animation_text);
                        handler.sendEmptyMessageDelayed(1, 1000);
                        secondNum.startAnimation(advertAnimation);
                    }
                }
            }
        });
    }

    /**
     * Each call lowers the count by one and returns it for the label; callers call only while it
     * is above 0, so the switch to the main tabs at exactly 0 happens once.
     */
    private int countdownToMain() {
        remainingSeconds--;
        if (remainingSeconds == 0) {
            Intent intent = new Intent(WelcomeActivity.this, MainActivityByTab.class);
            startActivity(intent);
            finish();
        }
        return remainingSeconds;
    }

    /**
     * Counterpart of countdownToMain that ends on the login screen; both consume the same
     * remainingSeconds.
     */
    private int countdownToLogin() {
        remainingSeconds--;
        if (remainingSeconds == 0) {
            Intent intent = new Intent(WelcomeActivity.this, UserLoginActivity.class);
            startActivity(intent);
            finish();
        }
        return remainingSeconds;
    }

    private void showUpdateDialog() {
        // Builds the dialog once and reuses it; show is skipped while it is already visible.
        if (appUpdateDialog == null) {
            appUpdateDialog = new UpdateDialog(this, handler);
        }

        if (!appUpdateDialog.isShowing()) {
            appUpdateDialog.show();
        }
    }

    private void dismissUpdateDialog() {
        // Does nothing if the dialog was never built or is already hidden.
        if (appUpdateDialog != null && appUpdateDialog.isShowing()) {
            appUpdateDialog.dismiss();
        }
    }

    /**
     * Named codes for the login and network-poll messages; they must stay distinct from the
     * literal codes 1, 2, 5, 6 and 7 in the handler.
     */
    public static final int LOGIN_MESSAGE = 4;
    public static final int CHECK_NETWORK_MESSAGE = 3;
}
