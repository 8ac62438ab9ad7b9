/*
 * Shows the signed-in user's houses in a list and lets the user pick which one is current. The
 * list is requested when the screen is created, and again when the add-house screen returns
 * success. loadHouses builds a sorted parameter map, signs it with RequestSigner, turns it into a
 * JsonObject and submits it through ObjectApiClient. The subscriber then fills the ListView, saves
 * a house as the current location through UserManage, or handles the error. The toolbar back
 * button and the hardware back key both return RESULT_OK with the incoming intent before
 * finishing.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.main.FirstPage.activity.ActivityCallRecord;
import com.jalvitix.communitymanagement.activity.main.FourthPage.adapter.HouseListAdapter;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;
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

public class ActivityMyHouse extends BaseActivity {


    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;

    private static final Logger logger = LoggerFactory.getLogger(ActivityCallRecord.class);

    @BindView(R.id.lv_myhouse)
    ListView lvMyhouse;

    /**
     * Signs the parameter map of each house query built in loadHouses.
     */
    private RequestSigner signer = new RequestSigner();

    /**
     * Null until onCreate sets it; loadHouses returns without sending anything while it is still
     * null.
     */
    private ObjectApiClient apiClient = null;
    private List<JsonObject> houseList = new ArrayList<>();
    private HouseListAdapter adapter;
    /**
     * viewOnClick overwrites this with a new Intent each time it opens another screen.
     */
    private Intent intent = new Intent(Intent.ACTION_VIEW);

    /**
     * Hold the JSON text and the parsed object of the latest house query; each loadHouses call
     * replaces both.
     */
    public JsonObject requestObject;
    public String requestBody;
    /**
     * Passed to HouseListAdapter; handleMessage has an empty body, so messages sent here change
     * nothing.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//手机竖屏
        setContentView(R.layout.activity_myhouse);
        // Must run after setContentView so the @BindView fields are found in the inflated layout
        // before the toolbar text is set.
        ButterKnife.bind(this);
        toolbarSourceTopText.setText("我的房产");

        // The client is built for the host held in a string resource; every house query goes
        // through it.
        apiClient = ObjectApiClient.getInstance(getApplicationContext().getString(R.string.ssy_json_host2020));
        // The first load happens only when the stored complex map list is not an empty string.
        // Otherwise the list stays empty until ActivityAddMyHouse returns RESULT_OK.
        if (!(UserManage.getInstance().getComplexMapList(this).equals(""))) {


            loadHouses();


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used when starting ActivityAddMyHouse, so the list reloads
        // only after that screen reports success.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            loadHouses();
        }
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.tv_activityhouse_faceentering, R.id.tv_activityhouse_opendoor, R.id.add_house, R.id.back})
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (!ClickGuard.isFastClick()) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
                break;
            case R.id.add_house:
                if (!ClickGuard.isFastClick()) {
                    intent = new Intent(getApplicationContext(), ActivityAddMyHouse.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.tv_activityhouse_faceentering:
                if (!ClickGuard.isFastClick()) {
                    intent = new Intent(this, ActivityMemberChoose.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_activityhouse_opendoor:
                if (!ClickGuard.isFastClick()) {
                    intent = new Intent(getApplicationContext(), OpenDoorActivity.class);
                    startActivity(intent);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key acts like the toolbar back button but skips ClickGuard; returning true
        // consumes the event, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK, getIntent());
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sends one query for all of the user's rooms and returns at once; the list, the selection and
     * any toast are set up later in the subscriber. Each call builds a new adapter, so repeated
     * calls replace the list rather than add to it.
     */
    public void loadHouses() {
        if (apiClient == null) {
            return;
        }

        // A TreeMap iterates its keys in ascending string order, so anything that walks the map
        // sees the same order whatever the order of the put calls.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("service", "user.room.query.all");
        params.put("apiVersion", "1.0");
        params.put("charset", "UTF-8");
        params.put("system", "IOS");
        params.put("productCode", "PROPERTY");
        // yyyyMMddHHmmss gives a 14-digit string of local time from year down to second.
        params.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        params.put("currentVersion", "1.0.0");
        params.put("token", CurrentSelection.getUserId());
        // Stored as a Long of epoch milliseconds, so Gson writes it as a JSON number, unlike the
        // string values around it.
        params.put("timestampForSec", System.currentTimeMillis());
        params.put("accessKeyForSec", getString(R.string.public_key_develop));
        // The secret is used only to compute the signature and is never put into the map that gets
        // sent.
        String secretKey = getString(R.string.private_key_develop);
        String signature = null;
        try {
            // The signature is computed before signatureForSec is added, so it covers every other
            // parameter but not itself. If signing throws, the stack trace is printed and the
            // request is still sent without signatureForSec.
            signature = signer.sign(secretKey, params);
            params.put("signatureForSec", signature);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The map is turned into JSON text and parsed back, because submitApi takes a JsonObject.
        requestBody = new Gson().toJson(params);


        requestObject = new JsonParser().parse(requestBody).getAsJsonObject();
        // The response reaches onNext as an Object and is cast to JsonObject. Failures of the call
        // itself go to onError and are only logged, so the list stays as it was.
        apiClient.submitApi(requestObject, new Subscriber() {
            @Override
            public void onCompleted() {
                logger.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                logger.info("getApplyList => onError - 数据请求失败", e);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((JsonObject) o);
            }


            public void handleResponse(JsonObject response) {
                logger.info("getApplyList => onNext - 获取的数据为：", response);

                // Success needs a resultCode field whose string value is exactly "0"; a missing
                // field or any other code goes to the error branch.
                if (response.has("resultCode") &&
                        response.get("resultCode").getAsString().equals("0")) {

                    final JsonArray returnArray = response.getAsJsonArray("returnObject");
                    final Gson gson = new Gson();
                    // The returnObject array is written back to text and parsed as a List of
                    // JsonObject, one entry per house.
                    final List<JsonObject> houses = gson.fromJson(returnArray.toString(), new TypeToken<List<JsonObject>>(){}.getType());

                    if (houses.size() > 0) {
                        // The stored community, building and room names are joined. Only when all
                        // three are empty does the result equal "" (for example "" + "" + ""), and
                        // only then is the first house saved as the current location. Otherwise
                        // the saved location is kept.
                        String roomAddress = UserManage.getInstance().getCommunityName(getApplicationContext()) + UserManage.getInstance().getBuildingName(getApplicationContext()) +
                                UserManage.getInstance().getRoomName(getApplicationContext());
                        if (roomAddress.equals("") || roomAddress.equals(null)) {
                            // Each field falls back to "" when the house lacks it; the house's
                            // "id" is saved as the house id.
                            String estateId = houses.get(0).has("estateId") ? houses.get(0).get("estateId").getAsString() : "";
                            String estateName = houses.get(0).has("estateName") ? houses.get(0).get("estateName").getAsString() : "";
                            String buildingId = houses.get(0).has("buildingId") ? houses.get(0).get("buildingId").getAsString() : "";
                            String buildingName = houses.get(0).has("buildingName") ? houses.get(0).get("buildingName").getAsString() : "";
                            String houseId = houses.get(0).has("id") ? houses.get(0).get("id").getAsString() : "";
                            String roomNo = houses.get(0).has("roomNo") ? houses.get(0).get("roomNo").getAsString() : "";
                            UserManage.getInstance().saveCommunityLocation(getApplicationContext(), estateId, estateName, buildingId, buildingName, houseId, roomNo);
                        }
                        // The click listener below reads from this same houses list, so the
                        // position of a tapped row indexes the matching house.
                        adapter = new HouseListAdapter(ActivityMyHouse.this, houses, handler);
                        lvMyhouse.setAdapter(adapter);
                        lvMyhouse.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                        lvMyhouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {
                                // The tapped row is marked as selected and its fields are saved as
                                // the current location, with "" for any missing field.
                                // notifyDataSetChanged then redraws the rows so the new selection
                                // shows.
                                adapter.setSelectedPosition(position);
                                String estateId = houses.get(position).has("estateId") ? houses.get(position).get("estateId").getAsString() : "";
                                String estateName = houses.get(position).has("estateName") ? houses.get(position).get("estateName").getAsString() : "";
                                String buildingId = houses.get(position).has("buildingId") ? houses.get(position).get("buildingId").getAsString() : "";
                                String buildingName = houses.get(position).has("buildingName") ? houses.get(position).get("buildingName").getAsString() : "";
                                String houseId = houses.get(position).has("id") ? houses.get(position).get("id").getAsString() : "";
                                String roomNo = houses.get(position).has("roomNo") ? houses.get(position).get("roomNo").getAsString() : "";
                                UserManage.getInstance().saveCommunityLocation(ActivityMyHouse.this, estateId, estateName, buildingId, buildingName, houseId, roomNo);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "您的账号下无门禁信息，请联系物业绑定！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An error message containing LoginExpiredException sends the user to
                    // WelcomeActivity and closes this screen. Any other error only shows the
                    // message, or a general failure text when there is none.
                    if (response.has("errorMessage") &&
                            response.get("errorMessage").getAsString().contains("LoginExpiredException")) {
                        // toString() on the errorMessage element keeps the JSON quotes around the
                        // text, unlike getAsString() in the check above.
                        Toast.makeText(ActivityMyHouse.this,response.get("errorMessage").toString(),Toast.LENGTH_SHORT).show();
                        // This local intent is separate from the field of the same name; this
                        // screen finishes right after starting WelcomeActivity.
                        Intent intent = new Intent(ActivityMyHouse.this, WelcomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                response.has("errorMessage") ? response.get("errorMessage").toString() : "数据请求失败！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }



}
