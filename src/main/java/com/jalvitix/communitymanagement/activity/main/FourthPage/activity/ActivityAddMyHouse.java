/*
 * Screen where a user links their account to a housing estate. The user picks province, city and
 * district on an address wheel, which is filled by a district query made at start-up. A community
 * is then picked in a search dialog that gets messageHandler, and the region code from the wheel
 * must be set before that dialog will open. The bind button sends a key-sorted, signed parameter
 * map; on success it re-logs in with stored credentials and returns RESULT_OK. A separate button
 * requests an SMS code and runs a 60-second countdown on itself.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.UserLoginActivity;
import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.login.user.UserInfo;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityCallRecord;
import com.jalvitix.communitymanagement.activity.main.FourthPage.adapter.HouseListAdapter;
import com.jalvitix.communitymanagement.activity.main.FourthPage.dialog.DialogHelper;
import com.jalvitix.communitymanagement.activity.net.api.IndexedApiClient;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.net.api.SimpleApiClient;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.util.JsonUtil;
import com.jalvitix.communitymanagement.activity.util.RequestSigner;

import fule.com.mywheelview.bean.AddressDetailsEntity;
import fule.com.mywheelview.bean.AddressModel;
import fule.com.mywheelview.weight.wheel.ChooseAddressWheel;
import fule.com.mywheelview.weight.wheel.OnAddressChangeListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.slf4j.LoggerFactory;

import retrofit2.adapter.rxjava.HttpException;

public class ActivityAddMyHouse extends BaseActivity {
    private final static org.slf4j.Logger logger = LoggerFactory.getLogger(ActivityCallRecord.class);
    @BindView(R.id.toolbar_source_top_text) TextView toolbarSourceTopText;
    @BindView(R.id.province_city_county_choose) LinearLayout provinceCityCountyChoose;
    @BindView(R.id.province_city_county_name) TextView provinceCityCountyName;
    @BindView(R.id.community_choose_name) TextView communityChooseName;
    @BindView(R.id.activity_sms_yzm) EditText activitySmsYzm;
    @BindView(R.id.user_name_input) EditText userNameInput;
    @BindView(R.id.btn_getCode) Button btnGetCode;
    @BindView(R.id.account_bind_person) Button accountBindPerson;
    /**
     * Stored together with communityId by a what-1 message and put into the label by a what-2
     * message; null until a community is chosen.
     */
    private String communityName;
    private RequestSigner signer = new RequestSigner();
    private SimpleApiClient appApiService = null;
    private ObjectApiClient jsonApiService = null;
    private IndexedApiClient districtQueryService = null;
    private String streetName;
    private String fullAddress;
    private List<JsonObject> communityList = new ArrayList<>();
    private List<JsonObject> applyList = new ArrayList<>();
    private List<JsonObject> buildingList = new ArrayList<>();
    private List<JsonObject> unitList = new ArrayList<>();
    /**
     * Stays empty until a community arrives through messageHandler; the bind request is sent only
     * when it is non-empty.
     */
    private String communityId = "";
    private SmsCountDownTimer smsTimer;
    private String cityName;
    private String districtName;
    private HouseListAdapter houseAdapter;
    private ChooseAddressWheel addressWheel;
    /**
     * Region code from the last address-wheel change; while it is null or empty, the community
     * search dialog is refused with a toast.
     */
    private String addressCode=null;
    private Intent viewIntent = new Intent(Intent.ACTION_VIEW);
    /**
     * Hold the last bind request, once as JSON text and once as the parsed object that is actually
     * submitted; each bind tap overwrites both.
     */
    public String requestJson;
    public JsonObject requestBody;
    /**
     * Greys out and locks the code button while counting down, and restores it on finish. The
     * button's clickable flag is what viewOnClick checks, so no new code can be requested
     * mid-countdown.
     */
    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setClickable(false);
            // Whole seconds left, dropping the fraction: 42500 ms remaining shows "42秒".
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
            btnGetCode.setBackgroundResource(R.drawable.bg_corners_gray_shape);
        }
        @Override
        public void onFinish() {
            btnGetCode.setText("重新获取");
            btnGetCode.setClickable(true);
            btnGetCode.setBackgroundResource(R.drawable.bg_corners_blue_shape);
        }
    }

    /**
     * Receives the community picked in the search dialog, which is given this handler in
     * viewOnClick. what 1 stores the id and name from the message bundle; what 2 only copies the
     * stored name into the label, so the label shows the choice only if a what-1 message came
     * first. Other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    communityId = bundle.getString("communityId");
                    communityName = bundle.getString("communityName");
                    break;
                case 2:
                    communityChooseName.setText(communityName);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstance) {
        // Order matters: views are bound before the title is set, and the timer exists before the
        // code button can start it. The three API clients are also created before loadInitialData,
        // because loadDistricts returns without a request if its client is null.
        super.onCreate(savedInstance);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_myhouse_add);
        ButterKnife.bind(this);
        toolbarSourceTopText.setText("添加住房信息");
        // 1*60*1000 = 60000 ms in total, ticking every 1000 ms, so the label counts down from
        // about 60秒.
        smsTimer = new SmsCountDownTimer(1*60*1000, 1000);
        appApiService = SimpleApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));
        jsonApiService = ObjectApiClient.getInstance(getApplicationContext().getString(R.string.ssy_json_host2020));
        districtQueryService = IndexedApiClient.getInstance(getApplicationContext().getString(R.string.ssy_amap_query));
        initAddressWheel();
        loadInitialData();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.btn_getCode,R.id.account_bind_person,R.id.community_choose_name, R.id.back, R.id.province_city_county_choose})
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getCode:
                // False while the countdown runs, so taps during it only show the toast below.
                if (btnGetCode.isClickable()) {
                    if (appApiService == null) return;
                    // The code goes to the phone number stored by UserManage, not to anything
                    // typed on this screen.
                    appApiService.sendLoginSms(UserManage.getInstance().getPhoneNo(this), new Subscriber() {
                        @Override
                        public void onNext(Object result) {
                            handleCodeResponse((JsonObject) result);
                        }
                        @Override
                        public void onCompleted() {
                            logger.info("短信发送成功");
                            Toast.makeText(getApplicationContext(), "短信发送成功", Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onError(Throwable e) {
                            logger.info("短信发送失败",e);
                            Toast.makeText(getApplicationContext(), "短信发送失败", Toast.LENGTH_SHORT).show();
                        }
                        public void handleCodeResponse(JsonObject response){
                            logger.info("注册数据信息回传"+response.toString());
                            // The timer starts only when code is the string "0"; any other code
                            // leaves the button enabled for a retry, although onCompleted still
                            // shows the sent toast.
                            if(response.get("code").getAsString().equals("0")) {
                                smsTimer.start();
                            }
                        }
                    });
                } else {
                    Toast.makeText(this, "无法获取登录验证码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.account_bind_person:
                // Taps that ClickGuard reports as fast are ignored entirely, with no toast.
                if(!ClickGuard.isFastClick()) {
                    if (accountBindPerson.isEnabled()) {
                        if (!communityId.equals("") && communityId.length() != 0) {
                            if (jsonApiService==null) return;
                            // TreeMap keeps the keys sorted, so signer.sign sees them in a fixed
                            // order. signatureForSec is added only after signing, so it is not
                            // part of the signed content.
                            TreeMap<String, Object> params = new TreeMap<>();
                            params.put("service", "account.person.bind");
                            params.put("estateId", communityId);
                            params.put("phoneNo", UserManage.getInstance().getPhoneNo(this));
                            params.put("name", userNameInput.getText().toString());
                            params.put("accountId", UserManage.getInstance().getUserId(this));
                            params.put("apiVersion", "1.0");
                            params.put("charset", "UTF-8");
                            params.put("system", "IOS");
                            params.put("productCode", "PROPERTY");
                            params.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
                            params.put("currentVersion", "1.0.0");
                            params.put("token", CurrentSelection.getUserId());
                            // Epoch milliseconds, unlike timestamp above, which is a
                            // yyyyMMddHHmmss string.
                            params.put("timestampForSec", System.currentTimeMillis());
                            params.put("accessKeyForSec", getString(R.string.public_key_develop));
                            String privateKey = getString(R.string.private_key_develop);
                            // If signing throws, the stack trace is printed and the request below
                            // still goes out, without a signatureForSec entry.
                            try {
                                params.put("signatureForSec", signer.sign(privateKey, params));
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            } catch (InvalidKeyException e) {
                                e.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // The map goes through a JSON string and back because submitOpenApiPayload takes a
                            // JsonObject, not a Map.
                            requestJson = new Gson().toJson(params);
                            requestBody = new JsonParser().parse(requestJson).getAsJsonObject();
                            jsonApiService.submitOpenApiPayload(requestBody, new Subscriber() {
                                @Override
                                public void onNext(Object result) {
                                    handleBindResponse((JsonObject) result);
                                }
                                @Override
                                public void onCompleted() {
                                    logger.info("getApplyList => onCompleted - 数据请求完成");
                                }
                                @Override
                                public void onError(Throwable e) {
                                    logger.info("getApplyList => onError - 数据请求失败", e);
                                }
                                public void handleBindResponse(JsonObject response){
                                    logger.info("getApplyList => onNext - 获取的数据为：",response);
                                    // Success means resultCode "0"; a response without resultCode
                                    // falls through to the errorMessage checks below.
                                    if(response.has("resultCode") && response.get("resultCode").getAsString().equals("0")) {
                                        Toast.makeText(getApplicationContext(), "绑定成功！",Toast.LENGTH_SHORT).show();
                                        // With saved credentials, the session is refreshed by
                                        // logging in again with the stored user name and password;
                                        // without them, the login screen is opened.
                                        if (UserManage.getInstance().hasCredentials(getApplicationContext())) {
                                            final UserInfo userInfo = UserManage.getInstance().loadUserInfo(getApplicationContext());
                                            if (appApiService==null) return;
                                            appApiService.loginWithPassword(userInfo.getUserName(),"",userInfo.getPassword(),new Subscriber(){
                                                @Override
                                                public void onNext(Object result) {
                                                    handleLoginResponse((JsonObject) result);
                                                }

                                                @Override
                                                public void onCompleted() {
                                                    logger.info("登录成功");
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    logger.info("登录失败",e);
                                                    // Only HTTP failures show the server's error body in
                                                    // a toast; other errors are only logged.
                                                    if (e instanceof HttpException) {
                                                        ResponseBody errorBody = ((HttpException) e).response().errorBody();
                                                        try {
                                                            Toast.makeText(getApplicationContext(), "重新登录失败"+errorBody.string(), Toast.LENGTH_SHORT).show();
                                                        } catch (IOException ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                }
                                                // Here code is read as a number. On 0, the returned
                                                // profile is saved with the stored password, and the
                                                // current user id is saved as the session id;
                                                // otherwise the server's message is shown.
                                                public void handleLoginResponse(JsonObject response){
                                                    if(response.get("code").getAsInt() == 0) {
                                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                        UserManage.getInstance().saveUserInfo(ActivityAddMyHouse.this, userInfo.getPassword(),response);
                                                        UserManage.getInstance().saveSessionId(ActivityAddMyHouse.this, CurrentSelection.getUserId());
                                                    } else{
                                                        String errorMessage = response.get("message").getAsString();
                                                        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }else{
                                            Intent intent = new Intent(ActivityAddMyHouse.this,UserLoginActivity.class);
                                            startActivity(intent);
                                        }
                                        // Runs right after the login request is started, not after
                                        // it answers. The screen returns RESULT_OK with its own
                                        // start intent and closes while the re-login may still be
                                        // pending.
                                        Intent intent = getIntent();
                                        setResult(RESULT_OK, intent);
                                        finish();

                                    }else if(response.has("errorMessage") && response.get("errorMessage").getAsString().contains("LoginExpiredException")) {
                                        Toast.makeText(ActivityAddMyHouse.this, response.get("errorMessage").toString(), Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(ActivityAddMyHouse.this, WelcomeActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else if(response.has("errorMessage")){
                                        Toast.makeText(getApplicationContext(), response.get("errorMessage").toString(),Toast.LENGTH_SHORT).show();
                                    } else{
                                        Toast.makeText(getApplicationContext(), "后台访问数据出错啦！",Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(ActivityAddMyHouse.this, UserLoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(getApplicationContext(), "请选择或输入完整的住房信息！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "提交信息不全，请检查！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.community_choose_name:
                if(!ClickGuard.isFastClick()) {
                    // addressCode is set only by the address wheel, so the region must be chosen
                    // before the community.
                    if (addressCode==null || addressCode.equals("")) {
                        Toast.makeText(this,"未选择省市区，请选择",Toast.LENGTH_SHORT).show();
                    }else {
                        // messageHandler is passed so the dialog can deliver the picked community
                        // id and name.
                        DialogHelper.showCommunitySearchDialog(this, addressCode, messageHandler);
                    }
                }
                break;
            case R.id.province_city_county_choose:
                if(!ClickGuard.isFastClick()) {
                    addressWheel.show(view);
                }
                break;

            default:
                break;
        }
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
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The listener copies each change into fullAddress and addressCode and shows the joined text;
     * province "A", city "B" and area "C" display as "A B C". The wheel has no provinces until
     * loadDistricts fills it.
     */
    private void initAddressWheel() {
        addressWheel = new ChooseAddressWheel(this);
        addressWheel.setOnAddressChangeListener(new OnAddressChangeListener() {
            @Override
            public void onAddressChange(String province, String city, String area, String code) {
                fullAddress = province + " " + city + " " + area;
                addressCode=code;
                provinceCityCountyName.setText(fullAddress);
            }
        });
    }

    private void loadInitialData() {
        loadDistricts();
    }

    /**
     * Requests the district data and, when it arrives, gives the address wheel the provinces
     * nested under the first entry of the response's districts array. Errors are only logged, and
     * the wheel is left unfilled.
     */
    public void loadDistricts() {
        if (districtQueryService==null) return;
        districtQueryService.getDistrictConfig("YOUR_AMAP_WEB_KEY", 3, new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleDistrictResponse((JsonObject) result);
            }

            @Override
            public void onCompleted() {
                logger.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                logger.info("getApplyList => onError - 数据请求失败", e);
            }

            public void handleDistrictResponse(JsonObject response) {
                logger.info("getApplyList => onNext - 获取的数据为：", response);
                JsonArray districtsArray = response.getAsJsonArray("districts");
                // The array is turned into a list of JsonObjects so the first element can be
                // re-read as an AddressModel by JsonUtil; only that element is used.
                List<JsonObject> dataList = new Gson().fromJson(districtsArray.toString(), new TypeToken<List<JsonObject>>() {
                }.getType());
                AddressModel model = JsonUtil.fromJson(dataList.get(0).toString(), AddressModel.class);
                Log.v("model", model.toString());
                Log.v("model.districts", model.districts.toString());
                if (model != null) {
                    List<AddressDetailsEntity.ProvinceEntity> provinces = model.districts;
                    Log.v("dataList", provinces.toString());
                    // A null provinces list leaves the wheel as it was.
                    if (provinces == null) return;
                    addressWheel.setProvince(provinces);
                }
            }
        });
    }
}
