/*
 * Shows the current user's six-digit door password, masked as asterisks until the eye checkbox is
 * ticked, and lets a room owner go on to change it. On creation it sends a signed
 * face.room.person.query request for the room id kept by UserManage. The response handler picks
 * the person whose phone number equals the stored one and fills doorPassword, ownerId and
 * ownerType, which the click handler later reads. The update button opens UpdateOpenDoorPsw with
 * request code 0, and a RESULT_OK coming back from it repeats the query so the new password is
 * shown. An expired login sends the user to WelcomeActivity.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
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
import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.util.RequestSigner;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenDoorActivity extends BaseActivity {
    private static final Logger logger = LoggerFactory.getLogger(OpenDoorActivity.class);
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.tv_pass1)
    TextView tvPass1;
    @BindView(R.id.tv_pass2)
    TextView tvPass2;
    @BindView(R.id.tv_pass3)
    TextView tvPass3;
    @BindView(R.id.tv_pass4)
    TextView tvPass4;
    @BindView(R.id.tv_pass5)
    TextView tvPass5;
    @BindView(R.id.tv_pass6)
    TextView tvPass6;
    @BindView(R.id.iv_activityopendoor_eye)
    CheckBox ivActivityopendoorEye;
    private RequestSigner signer = new RequestSigner();
    private ObjectApiClient apiClient = null;
    private String requestJson;
    private JsonObject requestBody;
    /**
     * Until a response fills it, this default has six characters, not the eight the eye check
     * needs, so ticking the eye before a match only shows the toast.
     */
    private String doorPassword = "000000";
    /**
     * ownerId and ownerType stay empty until a matching person is found, so before that the update
     * button shows the not-owner toast.
     */
    private String ownerId = "";
    private String ownerType = "";
    private Intent updateIntent = new Intent(Intent.ACTION_VIEW);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_open_door);
        ButterKnife.bind(this);
        toolbarSourceTopText.setText("开门密码");
        // The client must exist before the query below, since queryRoomPersons returns at once
        // while it is null.
        apiClient = ObjectApiClient.getInstance(getString(R.string.ssy_json_host2020));
        tvPass1.setText("*");
        tvPass2.setText("*");
        tvPass3.setText("*");
        tvPass4.setText("*");
        tvPass5.setText("*");
        tvPass6.setText("*");
        queryRoomPersons(UserManage.getInstance().getRoomId(this));

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back, R.id.btn_activityopendoor_update, R.id.iv_activityopendoor_eye})
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_activityopendoor_update:
                // When ClickGuard.isFastClick reports true, the tap ends here before any check or
                // toast.
                if (ClickGuard.isFastClick())
                    return;
                // Only a person whose ownerType is MASTER and who has a non-empty id may open the
                // update page; that id goes along as the ownerId extra.
                if (ownerType.equals("MASTER")) {
                    if (!ownerId.equals("")) {
                        updateIntent = new Intent(Intent.ACTION_VIEW);
                        updateIntent.setClass(this, UpdateOpenDoorPsw.class);
                        updateIntent.putExtra("ownerId", ownerId);
                        startActivityForResult(updateIntent , 0);
                    } else
                        Toast.makeText(getApplicationContext(), "无住户Id，请联系物业！", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(getApplicationContext(), "您不是业主，无法修改门禁密码！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_activityopendoor_eye:
                // Checked reveals the digits and unchecked masks them again; a CheckBox toggles
                // its own state before its click listener runs, so isChecked already holds the new
                // state.
                if (ivActivityopendoorEye.isChecked()) {
                    // the stored password still carries its JSON quotes, so the six digits sit at 1..6
                    if (doorPassword.length() == 8) {
                        // A real password such as 123456 is stored as "123456" with quotes, length
                        // 8, so substring(1, 2) is "1" and substring(6, 7) is "6". The
                        // six-character placeholder and the default fail the length test and show
                        // the toast instead.
                        tvPass1.setText(doorPassword.substring(1, 2));
                        tvPass2.setText(doorPassword.substring(2, 3));
                        tvPass3.setText(doorPassword.substring(3, 4));
                        tvPass4.setText(doorPassword.substring(4, 5));
                        tvPass5.setText(doorPassword.substring(5, 6));
                        tvPass6.setText(doorPassword.substring(6, 7));
                    } else {
                        Toast.makeText(getApplicationContext(), "请修改门禁密码！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    tvPass1.setText("*");
                    tvPass2.setText("*");
                    tvPass3.setText("*");
                    tvPass4.setText("*");
                    tvPass5.setText("*");
                    tvPass6.setText("*");
                }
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 is the one used for the update page; any other result code leaves the
            // shown password as it was.
            case 0:
                if (resultCode == RESULT_OK) {
                    queryRoomPersons(UserManage.getInstance().getRoomId(this));
                }break;
            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes without setting a result.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the request as a sorted map, signs it and posts it. The reply is handled
     * asynchronously by the Subscriber, which updates the shared fields and the digit labels.
     */
    public void queryRoomPersons(String roomId) {
        if (apiClient == null)
            return;
        // A TreeMap iterates its keys in alphabetical order, so both the signer and the later Gson
        // serialization see the entries in that order.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("service", "face.room.person.query");
        treeMap.put("roomId", roomId);
        treeMap.put("apiVersion", "1.0");
        treeMap.put("charset", "UTF-8");
        treeMap.put("system", "IOS");
        treeMap.put("productCode", "PROPERTY");
        // The request carries two clock readings: a yyyyMMddHHmmss string here and epoch
        // milliseconds in timestampForSec.
        treeMap.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        treeMap.put("currentVersion", "1.0.0");
        treeMap.put("token", CurrentSelection.getUserId());
        treeMap.put("timestampForSec", System.currentTimeMillis());
        // The access key and the signing key both come from string resources; only the access key
        // is put into the request.
        treeMap.put("accessKeyForSec", getString(R.string.public_key_develop));
        String secretKey = getString(R.string.private_key_develop);
        // The signature is added only after signing, so it is not part of the signed map. If any
        // of the three caught exceptions occurs, the trace is printed and the request still goes
        // out without signatureForSec.
        try {
            String sign = signer.sign(secretKey, treeMap);
            treeMap.put("signatureForSec", sign);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The round trip through Gson turns the map into the JsonObject passed to submitOpenApiData.
        requestJson = new Gson().toJson(treeMap);
        requestBody = new JsonParser().parse(requestJson).getAsJsonObject();
        apiClient.submitOpenApiData(requestBody, new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResponse((JsonObject) result);
            }

            @Override
            public void onCompleted() {
                logger.info("getApplyList => onCompleted - 数据请求完成");
            }

            // Failures are only logged, so the labels and fields keep their earlier values.
            @Override
            public void onError(Throwable e) {
                logger.info("getApplyList => onError - 数据请求失败", e);
            }

            public void handleResponse(JsonObject response) {
                logger.info("getApplyList => onNext - 获取的数据为：");
                // A resultCode of "0" marks success; returnObject is then read as an array of
                // person objects.
                if (response.has("resultCode") && response.get("resultCode").getAsString().equals("0")) {
                    JsonArray returnObjectJson = response.getAsJsonArray("returnObject");
                    List<JsonObject> personList = new Gson().fromJson(returnObjectJson.toString(), new TypeToken<List<JsonObject>>() {
                    }.getType());
                    // Every person is checked, so if several share the stored phone number the
                    // last one wins; with no match the fields keep their previous values.
                    for (int i = 0; i < personList.size(); i++) {
                        if (personList.get(i).get("phoneNo").getAsString().equals(UserManage.getInstance().getPhoneNo(getApplicationContext()))) {
                            // A JSON null or an empty string both count as no password and lead to
                            // the placeholder.
                            if (personList.get(i).get("openDoorPassword").isJsonNull() || personList.get(i).get("openDoorPassword").getAsString().equals("")) {
                                // The placeholder has no JSON quotes, so its six characters sit at 0..5.
                                doorPassword = "xxxxxx";
                                // An owner without a password may still set one on the update page.
                                ownerId = personList.get(i).get("id").toString();
                                ownerType = personList.get(i).get("ownerType").getAsString();
                                // The labels follow the state of the eye checkbox at the moment
                                // the reply arrives.
                                if (ivActivityopendoorEye.isChecked()) {
                                    tvPass1.setText(doorPassword.substring(0, 1));
                                    tvPass2.setText(doorPassword.substring(1, 2));
                                    tvPass3.setText(doorPassword.substring(2, 3));
                                    tvPass4.setText(doorPassword.substring(3, 4));
                                    tvPass5.setText(doorPassword.substring(4, 5));
                                    tvPass6.setText(doorPassword.substring(5, 6));
                                } else {
                                    tvPass1.setText("*");
                                    tvPass2.setText("*");
                                    tvPass3.setText("*");
                                    tvPass4.setText("*");
                                    tvPass5.setText("*");
                                    tvPass6.setText("*");
                                }
                            } else {
                                // toString keeps the JSON form of the value, quotes included,
                                // which is why the reveal below starts at index 1.
                                doorPassword = personList.get(i).get("openDoorPassword").toString();
                                ownerId = personList.get(i).get("id").toString();
                                ownerType = personList.get(i).get("ownerType").getAsString();
                                if (ivActivityopendoorEye.isChecked()) {
                                    tvPass1.setText(doorPassword.substring(1, 2));
                                    tvPass2.setText(doorPassword.substring(2, 3));
                                    tvPass3.setText(doorPassword.substring(3, 4));
                                    tvPass4.setText(doorPassword.substring(4, 5));
                                    tvPass5.setText(doorPassword.substring(5, 6));
                                    tvPass6.setText(doorPassword.substring(6, 7));
                                } else {
                                    tvPass1.setText("*");
                                    tvPass2.setText("*");
                                    tvPass3.setText("*");
                                    tvPass4.setText("*");
                                    tvPass5.setText("*");
                                    tvPass6.setText("*");
                                }
                            }
                        }
                    }
                } else if (response.has("errorMessage") && response.get("errorMessage").getAsString().contains("LoginExpiredException")) {
                    // An error message containing LoginExpiredException is shown, then this page
                    // is closed and WelcomeActivity is opened. Any other failure shows the
                    // server's errorMessage, or a generic failure text when there is none.
                    Toast.makeText(OpenDoorActivity.this, response.get("errorMessage").getAsString(), Toast.LENGTH_SHORT).show();
                    //重新登录
                    Intent intent = new Intent(OpenDoorActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                } else
                    Toast.makeText(getApplicationContext(), response.has("errorMessage") ? response.get("errorMessage").getAsString() : "数据请求失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
