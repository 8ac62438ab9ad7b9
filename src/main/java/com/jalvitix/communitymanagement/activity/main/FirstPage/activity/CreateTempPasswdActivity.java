/*
 * Shows a six-digit temporary door password for the user's current room as six digit boxes and a
 * QR code, and lets the user share it as plain text. onCreate binds the views, builds the API
 * client and starts loadTempPassword, then fills the room label and asks for storage write
 * permission on Android M and later. loadTempPassword puts the request fields in a sorted map,
 * signs them, sends them as JSON, and its subscriber's handleResponse stores the result in
 * tempPassword and updates the views. A non-success result code or a null password falls back to
 * 000000, while a transport error is only logged. viewOnClick reads tempPassword when sharing, and
 * it holds a server value only after a response has been handled.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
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
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.util.QrCodeUtil;
import com.jalvitix.communitymanagement.activity.util.RequestSigner;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateTempPasswdActivity extends BaseActivity {
    /**
     * Holds the password as the JSON text of the response value with its quote marks, for example
     * "123456" including both quotes, so the digits sit at indexes 1 to 6; null until
     * handleResponse sets it.
     */
    public String tempPassword;
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    //    首先定义日志对象
    private static final Logger LOGGER = LoggerFactory.getLogger(CreateTempPasswdActivity.class);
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
    @BindView(R.id.message_button)
    TextView messageButton;
    @BindView(R.id.iv_activitycreatpasswd_pic)
    ImageView ivActivitycreatpasswdPic;
    @BindView(R.id.room_info)
    TextView roomInfo;
    //    对象交互对象请求接口
    private ObjectApiClient apiClient = null;

    /**
     * JSON text of the signed request map, overwritten on each call to loadTempPassword.
     */
    public String requestBody;
    /**
     * The same request reparsed into a Gson tree, which is the form submitOpenApiRecord takes.
     */
    public JsonObject requestBodyJson;
    //    请求签名工具类
    private RequestSigner requestSigner = new RequestSigner();
    private Intent viewIntent = new Intent(Intent.ACTION_VIEW);
    public String  extraText;
    private static final int DEFAULT_REQUEST_CODE = 100;
    private static final int REQUEST_CODE_ALT = 120;
    /**
     * Passed to requestPermissions in onCreate and matched again in onRequestPermissionsResult to
     * recognise the answer.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE = 121;//写存储卡；
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking portrait keeps rotation from recreating the activity, which would run onCreate
        // and the password request again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_create_passwd);
//        绑定视图
        ButterKnife.bind(this);
        // Bound fields are usable only from here on, because ButterKnife.bind just above fills
        // them from the layout set by setContentView.
        toolbarSourceTopText.setText("临时密码");
        // The client is built for the host in the ssy_json_host2020 string resource; if this
        // yields null, loadTempPassword returns without sending anything.
        apiClient = ObjectApiClient.getInstance(getApplicationContext().getString(R.string.ssy_json_host2020));
        // The digit boxes and QR image are filled only when the subscriber receives a response,
        // not by this call itself.
        loadTempPassword();
        // Community, building and room names are joined with no separator, e.g. Garden, B2 and 301
        // give GardenB2301.
        roomInfo.setText(UserManage.getInstance().getCommunityName(this)+UserManage.getInstance().getBuildingName(this)+UserManage.getInstance().getRoomName(this));
        messageButton.setVisibility(View.VISIBLE);     //显示分享按钮
        //设置分享按钮背景
        messageButton.setBackgroundResource(R.drawable.share_password);
        // On M and later the permission is requested at runtime and the answer arrives in
        // onRequestPermissionsResult; older versions have no runtime request, so they only get the
        // warning toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        REQUEST_CODE_WRITE_STORAGE);
            }
            else
                Toast.makeText(this, "缺少文件读写权限，可能会造成无法分享文件", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A denial of the storage request shows the same warning as onCreate; a grant shows nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果数组为空，按未授权处理
        if (requestCode == REQUEST_CODE_WRITE_STORAGE && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED))
        {
            Toast.makeText(this, "缺少文件读写权限，可能会造成无法分享文件", Toast.LENGTH_SHORT).show();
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
        // Back finishes the activity directly and returns true so the default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The binding routes both the back arrow and the messages view here; the switch picks the
     * action by view id.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back, R.id.messages})
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Shares through the system chooser a fixed prefix followed by tempPassword exactly as
            // stored, quote marks included.
            case R.id.messages:
                // 分享纯文本
                new gdut.bsx.share2.Share2.Builder(this)
                        .setContentType("text/plain")
                        .setTextContent("临时密码是：" + tempPassword)
                        .setTitle("示例小区 - 临时密码")
                        .build()
                        .shareBySystem();
                break;
        }
    }
    /**
     * 请求生成临时密码并显示
     */
    private void loadTempPassword() {
        // Without a client no request is built, and the digit boxes and QR image keep their layout
        // defaults.
        if (apiClient == null) {
            return;
        }
        // A TreeMap keeps keys sorted, so both the signer and the Gson output see the fields in
        // alphabetical order.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
//        设置方法参数
        map.put("service", "face.door.password.temp.generate");
//        设置房间的ID号
        map.put("roomId", UserManage.getInstance().getRoomId(this));
//        设置接口版本号
        map.put("apiVersion", "1.0");
//        设置字符集
        map.put("charset", "UTF-8");
//        设置系统类别
        map.put("system", "IOS");
//        设置产品代码
        map.put("productCode", "PROPERTY");
//        设置当前时间戳
        map.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
//        设置版本号
        map.put("currentVersion", "1.0.0");
//        设置用户的标识
        map.put("token", CurrentSelection.getUserId());
//        设置毫秒数
        map.put("timestampForSec", System.currentTimeMillis());
//        设置签名用的公钥
        map.put("accessKeyForSec", getString(R.string.public_key_develop));
        // 签名用的私钥
        String apiSecurityKey = getString(R.string.private_key_develop);
        // 生成请求签名
        try {
            // The signature covers every field put so far and is added afterwards, so it never
            // signs itself; if signing throws, the trace is printed and the request is sent
            // without signatureForSec.
            map.put("signatureForSec", requestSigner.sign(apiSecurityKey, map));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Gson writes the map as a JSON object in key order; parsing that text again gives the
        // JsonObject used for the call.
        requestBody = new Gson().toJson(map);
        requestBodyJson = new JsonParser().parse(requestBody).getAsJsonObject();
        // 发起API请求调用
        apiClient.submitOpenApiRecord(requestBodyJson, new Subscriber() {
            @Override
            public void onNext(Object o) {
                // Each emitted item is cast to JsonObject; an item of any other type throws
                // ClassCastException here.
                handleResponse((JsonObject) o);
            }
            @Override
            public void onCompleted() {
                LOGGER.info("getApplyList => onCompleted - 数据请求完成");

            }

            @Override
            public void onError(Throwable e) {
                // A failed request is only logged; tempPassword and the views are left as they
                // were.
                LOGGER.info("getApplyList => onError - 数据请求失败", e);
            }
            // Success needs resultCode present and equal to "0"; getAsString also turns a numeric
            // 0 into "0", so that passes too.
            public void handleResponse(JsonObject response) {
                LOGGER.info("getApplyList => onNext - 获取的数据为：" , response);
//                结果代码为"0"表示请求成功
                if (response.has("resultCode") && response.get("resultCode").getAsString().equals("0")) {
//                    返回对象或密码为空时使用默认密码
                    if (response.get("returnObject").isJsonNull()) {
                        // The fallback includes quote marks so it has the same shape as a value
                        // taken from the response, and the substring calls below then pick 0 six
                        // times.
                        tempPassword="\"000000\"";
                    } else {
                        JsonObject returnObject = response.get("returnObject").getAsJsonObject();
                        if (returnObject.get("password").isJsonNull()) {
                            tempPassword="\"000000\"";
                        } else {
                            // JsonElement.toString keeps the quotes of a JSON string, so a
                            // password 123456 becomes an 8-character value with quotes at both
                            // ends.
                            tempPassword=returnObject.get("password").toString();
                        }
                    }
//                    密码为带引号的字符串，逐位显示引号内的六位数字
                    tvPass1.setText(tempPassword.substring(1,2));
                    tvPass2.setText(tempPassword.substring(2,3));
                    tvPass3.setText(tempPassword.substring(3,4));
                    tvPass4.setText(tempPassword.substring(4,5));
                    tvPass5.setText(tempPassword.substring(5,6));
                    tvPass6.setText(tempPassword.substring(6,7));
                    // The QR code is 500 by 500 and encodes tempPassword as stored, quote marks
                    // included.
                    ivActivitycreatpasswdPic.setImageBitmap(QrCodeUtil.createQrCode(tempPassword,500,500));
                }
                else {
//                    请求失败，显示默认密码
                    Toast.makeText(getApplicationContext(), response.has("resultCode") ? response.get("resultCode").toString() : "数据请求失败！",Toast.LENGTH_SHORT).show();
                    // The toast above shows resultCode through toString, so a string code appears
                    // in quotes, or a generic message when the code is absent; the quoted 000000
                    // is then shown exactly as in the success fallback.
                    tempPassword="\"000000\"";
                    tvPass1.setText(tempPassword.substring(1,2));
                    tvPass2.setText(tempPassword.substring(2,3));
                    tvPass3.setText(tempPassword.substring(3,4));
                    tvPass4.setText(tempPassword.substring(4,5));
                    tvPass5.setText(tempPassword.substring(5,6));
                    tvPass6.setText(tempPassword.substring(6,7));
                    ivActivitycreatpasswdPic.setImageBitmap(QrCodeUtil.createQrCode(tempPassword,500,500));
                }
            }
        });
    }
}
