/*
 * Shows the members of the current user's room in a list, switching between owners-and-family and
 * tenants. Each load builds a sorted parameter map, signs it with RequestSigner, converts it to a
 * JsonObject and submits it through ObjectApiClient. The subscriber's response handler then does
 * one of two things. On success it filters the returned array by ownerType and rebuilds the
 * adapter. On a non-zero resultCode it shows a toast and, after one second, opens
 * ActivitySmartDoor and clears the cached user info. onCreate must bind the views and create
 * apiClient before loadMembers runs, because the response path writes to the bound list and
 * placeholder image.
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
import android.widget.ImageView;
import android.widget.ListView;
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
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityAddMember;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivitySmartDoor;
import com.jalvitix.communitymanagement.activity.main.FourthPage.adapter.MemberChooseAdapter;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.util.RequestSigner;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName ActivityMemberChoose<Br>
 * @Description 选择房间成员<Br>
 */
public class ActivityMemberChoose extends BaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(ActivityMemberChoose.class);

    /**
     * Both are overwritten by each loadMembers call and only hold the most recent request.
     */
    private String requestJson;        //请求json
    private JsonObject requestBody;    //请求体

    /**
     * The three TextViews act as tabs wired to viewOnClick through the generated binding; the
     * image is shown in place of the list when a load yields no members.
     */
    @BindView(R.id.tv_activitymember_folk)
    TextView tvActivitymemberFolk;
    @BindView(R.id.tv_activitymember_renter)
    TextView tvActivitymemberRenter;
    @BindView(R.id.tv_activitymember_invite)
    TextView tvActivitymemberInvite;
    @BindView(R.id.iv_activitymember_nothing)
    ImageView ivActivitymemberNothing;
    @BindView(R.id.list_member)
    ListView listMember;

    private RequestSigner signer = new RequestSigner();
    /**
     * Starts as an ACTION_VIEW intent but is replaced before use by the delayed redirect in the
     * error path.
     */
    private Intent intent = new Intent(Intent.ACTION_VIEW);
    /**
     * Stays null until onCreate sets it; loadMembers returns early while it is null.
     */
    private ObjectApiClient apiClient = null;                                               // api的Client接口，负责发送请求到服务器并获得返回值

    /**
     * memberCount is set on every successful response, but members and memberAdapter are replaced
     * only when that count is above zero, so after an empty result they still refer to the
     * previously shown list.
     */
    private MemberChooseAdapter memberAdapter;
    private int memberCount = 0;
    private List<JsonObject> members = new ArrayList<>();

    /**
     * This handler is passed to every MemberChooseAdapter built in handleResponse; handleMessage
     * does nothing.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //屏幕方向: 竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 设置布局文件
        setContentView(R.layout.activity_member_choose);

        // 绑定 Activity 与当前布局
        ButterKnife.bind(this);

        // Reads the API host from a string resource; this must run before loadMembers, which does
        // nothing while apiClient is null.
        apiClient = ObjectApiClient.getInstance(this.getApplicationContext().getString(R.string.ssy_json_host2020));

        //请求数据
        loadMembers(UserManage.getInstance().getRoomId(this), "2");
    }


    // 通过使用butterKnife 注解来简化findViewById 实现对应的点击事件
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.iv_activitymember_back, R.id.tv_activitymember_folk, R.id.tv_activitymember_invite, R.id.tv_activitymember_renter})
    void viewOnClick(View view) {

        // Each tab reloads from the server rather than filtering a cached list, so switching tabs
        // always issues a new request with the current room id.
        switch (view.getId()) {

            case R.id.iv_activitymember_back:                   //返回
                finish();
                break;

            case R.id.tv_activitymember_folk:                   //户主和家人
                loadMembers(UserManage.getInstance().getRoomId(this), "2");
                break;

            case R.id.tv_activitymember_renter:                   //租客
                loadMembers(UserManage.getInstance().getRoomId(this), "3");
                break;

            // Opens the invite screen with no extras; this list is not reloaded when the user
            // comes back, since onResume only calls super.
            case R.id.tv_activitymember_invite:                   //邀请成员
                startActivity(new Intent(this, ActivityAddMember.class));
                break;

        }
    }

    /**
     * memberType selects the filter applied to the response: "2" keeps entries whose ownerType is
     * not TENANT, "1" keeps every entry, and any other value, such as "3", keeps only TENANT
     * entries. The request itself does not depend on memberType, so every tab fetches the same
     * server list and differs only in filtering.
     */
    public void loadMembers(String roomId, String memberType) {

        // 检查是否成功初始化成功
        if (this.apiClient == null)
            return;


        //配置请求参数
        TreeMap<String, Object> requestParams = new TreeMap<>();
        // TreeMap keeps keys in natural string order, so both the map handed to the signer and the
        // serialized JSON list the parameters alphabetically regardless of insertion order.
        requestParams.put("service", "face.room.person.query");
        requestParams.put("roomId", roomId);
        requestParams.put("apiVersion", "1.0");
        requestParams.put("charset", "UTF-8");
        requestParams.put("system", "IOS");
        requestParams.put("productCode", "PROPERTY");
        // Formatted as fourteen digits, year through second.
        requestParams.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        requestParams.put("currentVersion", "1.0.0");
        // The token sent is the current user id.
        requestParams.put("token", CurrentSelection.getUserId());

        //安全认证
        requestParams.put("timestampForSec", System.currentTimeMillis());
        requestParams.put("accessKeyForSec", getString(R.string.public_key_develop));    // 开发公钥
        String privateKey = getString(R.string.private_key_develop);
        // If signing throws, the stack trace is printed and execution continues, so the request is
        // sent without a signatureForSec entry.
        try {
            requestParams.put("signatureForSec", signer.sign(privateKey, requestParams)); // (私钥，请求参数)
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The round trip through a JSON string turns the TreeMap into the JsonObject that submitOpenApiData
        // takes, with the sorted key order kept.
        this.requestJson = new Gson().toJson(requestParams);

        //使用JsonParser将请求字符串转化为JsonObject
        requestBody = new JsonParser().parse(requestJson).getAsJsonObject();

        // 发送请求
        apiClient.submitOpenApiData(requestBody, new Subscriber() {
            @Override
            public void onNext(Object response) {
                handleResponse((JsonObject) response);
            }

            @Override
            public void onCompleted() {
                logger.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                logger.info("getApplyList => onError - 数据请求失败", e);
            }

            public void handleResponse(JsonObject response) {
                logger.info("getApplyList => onNext - 获取的数据为：", response);

                // Only an explicit non-zero resultCode counts as failure; a response with no
                // resultCode falls through to the success branch.
                if (response.has("resultCode") && !response.get("resultCode").getAsString().equals("0")) {
                    Toast.makeText(getApplicationContext(), response.has("errorMessage") ? response.get("errorMessage").toString() : "数据请求失败！", Toast.LENGTH_SHORT).show();

                    // After a one-second delay the runnable opens ActivitySmartDoor, clears cached
                    // user info through UserManage and finishes this screen, so any rejected
                    // request takes the user away from the member list.
                    new Handler().postDelayed(new Runnable() { // 使用延迟函数
                        public void run() {
                            intent = new Intent(getApplicationContext(), ActivitySmartDoor.class);         // 跳转至智能门禁页面
                            startActivity(intent);

                            UserManage.getInstance().clearUserInfo(getApplicationContext());               // 清空用户缓存信息
                            finish();

                        }
                    }, 1000);

                } else {
                    // Precondition: on success returnObject must be a JSON array.
                    JsonArray arr = response.getAsJsonArray("returnObject");

                    // The same array is parsed twice into separate lists. membersList stays
                    // untouched as the source, while filteredMembers is cleared and refilled by the
                    // filters below, so clearing it cannot empty the source.
                    List<JsonObject> membersList = new Gson().fromJson(arr.toString(), new TypeToken<List<JsonObject>>() {
                    }.getType());
                    List<JsonObject> filteredMembers = new Gson().fromJson(arr.toString(), new TypeToken<List<JsonObject>>() {
                    }.getType());
                    // Type "1" shows the full array unfiltered; no caller in this class passes
                    // "1".
                    if (memberType.equals("1")) {
                        memberCount = filteredMembers.size();

                        if (memberCount > 0) {
                            members = filteredMembers;
                            memberAdapter = new MemberChooseAdapter(ActivityMemberChoose.this, members, handler);
                            listMember.setAdapter(memberAdapter);
                            memberAdapter.notifyDataSetChanged();
                            listMember.setVisibility(View.VISIBLE);
                            ivActivitymemberNothing.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(getApplicationContext(), "暂无住户居住", Toast.LENGTH_SHORT).show();
                            listMember.setVisibility(View.GONE);
                            ivActivitymemberNothing.setVisibility(View.VISIBLE);
                        }
                    } else if (memberType.equals("2")) {
                        // Example: for three entries where one has ownerType TENANT, type "2"
                        // keeps the other two and type "3" keeps the one. Each entry is read with
                        // get("ownerType").getAsString(), so the filter relies on every entry
                        // carrying that field.
                        filteredMembers.clear();
                        for (int i = 0; i < membersList.size(); i++) {
                            if (!membersList.get(i).get("ownerType").getAsString().equals("TENANT")) {
                                filteredMembers.add(membersList.get(i).getAsJsonObject());
                            }
                        }
                        memberCount = filteredMembers.size();

                        // A new adapter is built around the filtered list on every load instead of
                        // updating the previous one; the list and the placeholder image swap
                        // visibility so only one of them is shown.
                        if (memberCount > 0) {
                            members = filteredMembers;
                            memberAdapter = new MemberChooseAdapter(ActivityMemberChoose.this, members, handler);
                            listMember.setAdapter(memberAdapter);
                            memberAdapter.notifyDataSetChanged();
                            listMember.setVisibility(View.VISIBLE);
                            ivActivitymemberNothing.setVisibility(View.GONE);
                        } else {
                            // On an empty result the old adapter stays attached but the list is
                            // hidden, and a toast reports that no residents live there.
                            Toast.makeText(getApplicationContext(), "暂无住户居住", Toast.LENGTH_SHORT).show();
                            listMember.setVisibility(View.GONE);
                            ivActivitymemberNothing.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any memberType other than "1" and "2" lands here and keeps only TENANT
                        // entries, the inverse of the filter above.
                        filteredMembers.clear();
                        for (int i = 0; i < membersList.size(); i++) {
                            if (membersList.get(i).get("ownerType").getAsString().equals("TENANT")) {
                                filteredMembers.add(membersList.get(i).getAsJsonObject());
                            }
                        }
                        memberCount = filteredMembers.size();

                        if (memberCount > 0) {
                            members = filteredMembers;
                            memberAdapter = new MemberChooseAdapter(ActivityMemberChoose.this, members, handler);
                            listMember.setAdapter(memberAdapter);
                            memberAdapter.notifyDataSetChanged();
                            listMember.setVisibility(View.VISIBLE);
                            ivActivitymemberNothing.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(getApplicationContext(), "暂无住户居住", Toast.LENGTH_SHORT).show();
                            listMember.setVisibility(View.GONE);
                            ivActivitymemberNothing.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * The lifecycle overrides from here to onResume only delegate to the superclass.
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
        // The back key finishes the activity and returns true to consume the event; every other
        // key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
