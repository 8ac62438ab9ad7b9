/*
 * Lists every fee record returned for the room stored in the "userInfo" preferences and reloads
 * the list on pull-to-refresh. onCreate finds the views, creates the client, Gson and request map,
 * sends the first request, and then attaches the back and refresh listeners. Each successful
 * response replaces payList and installs a new PayListAdapter. A non-zero code shows the server's
 * message as a toast instead.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import rx.Subscriber;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.SecondPage.adapter.PayListAdapter;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordResult;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordResult.ResultDetail;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PayListActivity extends Activity{
    private static final String TAG  = "PayListActivity";
    private PairApiClient api;
    private String communityId;
    private String buildingId;
    private String roomId;
    private Gson gson;
    private ListView listView;
    private PayListAdapter adapter;
    private ImageView backButton;
    private SmartRefreshLayout refreshLayout;

    private List<ResultDetail> payList;

    private HashMap<Object,Object> params;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        bindViews();
        initData();
        loadData();
        bindListeners();
    }

    private void bindListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NotNull RefreshLayout refreshLayout) {
                loadData();
                // finishRefresh is called as soon as loadData returns, not from the response
                // callback.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void loadData(){
        Log.i(TAG,"requestData");
        // The field map is reused and the same five keys are overwritten, so a refresh sends
        // exactly the same request as the first load.
        params.put("estateId",communityId);
        params.put("buildingId",buildingId);
        params.put("roomId",roomId);
        params.put("currentPage",1);
        params.put("pageSize",50);
        api.getTollOrder(params, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object response) {
                // The cast expects the client to emit Gson JsonObject values.
                handleResponse((JsonObject) response);
            }

            public void handleResponse(JsonObject jsonObject){
                int rc = jsonObject.get("code").getAsInt();
                String rm = jsonObject.get("message").getAsString();
                Log.i(TAG,"code: "+rc+" message: "+rm);
                if (rc==0){
                    // Gson writes the tree back to text and parses it into RecordResult; the raw
                    // text is also logged.
                    String json_result = gson.toJson(jsonObject);
                    Log.i(TAG,"result: "+json_result);
                    RecordResult recordResult = gson.fromJson(json_result,RecordResult.class);
                    payList = recordResult.getRecords();
                    // A new adapter is built on every successful load rather than the old one
                    // being updated.
                    adapter = new PayListAdapter(PayListActivity.this,payList);
                    listView.setAdapter(adapter);
                }else {
                    // With a non-zero code the previous list stays on screen and only the server
                    // message appears.
                    Toast.makeText(PayListActivity.this,rm,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initData(){
        api = PairApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));
        SharedPreferences preferences = getSharedPreferences("userInfo",MODE_PRIVATE);
        // Missing keys fall back to the literal "defult", which is sent unchanged as an id.
        communityId = preferences.getString("COMMUNITYID","defult");
        buildingId = preferences.getString("BUILDINGID","defult");
        roomId = preferences.getString("ROOMID","defult");
        // The empty list keeps payList non-null until the first response arrives.
        payList = new ArrayList<>();
        gson = new Gson();
        params = new HashMap<>();
    }

    private void bindViews(){
        backButton = findViewById(R.id.tv_pay_back);
        listView = findViewById(R.id.lv_pay);
        refreshLayout = findViewById(R.id.smart_refresh_pay);
    }
}
