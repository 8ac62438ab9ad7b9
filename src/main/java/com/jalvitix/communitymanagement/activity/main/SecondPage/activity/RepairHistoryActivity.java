/*
 * Lists the community's repair orders, leaving out those whose ids are stored as DeleteRecord rows
 * in the local database. onCreate binds the views, sets up the client and Gson, registers a
 * receiver for the "com.ssy.changeData" broadcast, and wires back and refresh. It then loads the
 * first page of 50 orders. Pull-to-refresh and each received broadcast call loadData again, and
 * every successful response installs a new adapter. onDestroy unregisters the receiver that
 * initData registered.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscriber;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.App;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.SecondPage.adapter.RepairHistoryAdapter;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.DeleteRecord;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordBundle;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordBundle.BundleDetail;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.xutils.ex.DbException;

public class RepairHistoryActivity extends Activity {
    private static final String TAG = "RepairHistoryActivity";
    private SmartRefreshLayout refreshLayout;
    private PairApiClient api;
    private Gson gson;
    private ListView listView;
    private List<BundleDetail> repairList;
    private RepairHistoryAdapter adapter;
    private String communityId;

    private TextView backButton;

    /**
     * Registered in initData and unregistered in onDestroy, so it stays registered for the
     * activity's whole lifetime.
     */
    private MyReceiver receiver;
    private IntentFilter filter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_history);
        bindViews();
        initData();
        bindListeners();
        loadData();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@org.jetbrains.annotations.NotNull RefreshLayout refreshLayout) {
                loadData();
                // finishRefresh is called right after the request is issued, not from the response
                // callback.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void loadData() {
        api.getWorkOrderHistory(communityId, "1", "50", new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are logged and shown as a toast, and the previous list stays on screen.
                Log.i(TAG, "onError: " + e);
                Toast.makeText(RepairHistoryActivity.this, "数据请求失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object response) {
                handleResponse((JsonObject) response);
            }

            public void handleResponse(JsonObject jsonObject) {
                int rc = jsonObject.get("code").getAsInt();
                String rm = jsonObject.get("message").getAsString();
                Log.i(TAG, "code: " + rc + " message: " + rm);
                if (rc == 0) {
                    String json_result = gson.toJson(jsonObject);
                    Log.i(TAG, "json_result: " + json_result);
                    RecordBundle recordBundle = gson.fromJson(json_result, RecordBundle.class);
                    // clear empties the old list, then the reference is replaced by the records
                    // just parsed.
                    repairList.clear();
                    repairList = recordBundle.getRecords();
                    // hide the records that were deleted locally
                    try {
                        // Each stored deletion is compared with every order, so the work grows
                        // with deletions times orders. Removing through the iterator avoids
                        // ConcurrentModificationException. Example: stored ids 3 and 7 with orders
                        // 1, 3, 7 and 9 leave 1 and 9.
                        List<DeleteRecord> records = Objects.requireNonNull(App.createDatabase()).findAll(DeleteRecord.class);
                        for (DeleteRecord record : records){
                            Iterator<BundleDetail> iterator = repairList.iterator();
                            while (iterator.hasNext()){
                                BundleDetail detail = iterator.next();
                                if (record.getId()==detail.getId()){
                                    Log.i(TAG,"remove: "+detail.getId());
                                    iterator.remove();
                                }
                            }
                        }
                    }catch (DbException e) {
                        Log.i(TAG, "DbException: " + e.getLocalizedMessage());
                        e.printStackTrace();
                    }finally {
                        // Placing this in finally installs the adapter whether or not filtering
                        // succeeded.
                        adapter = new RepairHistoryAdapter(RepairHistoryActivity.this, repairList);
                        listView.setAdapter(adapter);
                    }
                }
            }
        });
    }

    private void bindViews() {
        refreshLayout = findViewById(R.id.smart_refresh);
        listView = findViewById(R.id.lv_repair);
        backButton = findViewById(R.id.tv_report_history_back);
    }

    private void initData() {
        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        api = PairApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));
        repairList = new ArrayList<>();
        gson = new Gson();
        communityId = preferences.getString("COMMUNITYID", "defult");
        //动态注册广播
        receiver = new MyReceiver();
        filter = new IntentFilter();
        filter.addAction("com.ssy.changeData");
        // Only broadcasts with this exact action string trigger a reload.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances registerReceiver in initData, so the receiver stops calling loadData once the
        // activity is destroyed.
        unregisterReceiver(receiver);
    }

    /*------------BroadcastReceiver-------------*/
    public class MyReceiver extends BroadcastReceiver{
        /**
         * Each matching broadcast reloads and refilters the list through loadData.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG,"Receive BroadCast");
            loadData();
        }
    }
}
