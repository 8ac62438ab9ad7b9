/*
 * Shows promotion entries for the user's community, filtered by the category id passed in the
 * launching intent's "id" extra. onCreate reads that extra, finds the views and builds the request
 * parameters, then fetches once through PairApiClient.getSpreadDetail. A successful reply is
 * mapped to a RecordSet, whose records feed a new PromotionAdapter set on the list view.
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

import rx.Subscriber;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordSet;
import com.jalvitix.communitymanagement.activity.main.SecondPage.adapter.PromotionAdapter;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpreadActivity extends Activity {

    private final static String TAG = "SpreadActivity";
    private PairApiClient apiService;

    private ListView listView;
    private PromotionAdapter adapter;
    private List<RecordSet.SetDetail> items;
    private Gson gson;
    private ImageView backButton;
    private SmartRefreshLayout refreshLayout;

    private String communityId;
    private String sortId;
    private HashMap<Object, Object> params;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tg);
        // Must be read before initData, which parses it with Integer.parseInt; a missing or
        // non-numeric extra makes that call throw.
        sortId = getIntent().getStringExtra("id");
        Log.i(TAG, "onCreate: " + sortId);
        initViews();
        initData();
        loadItems();
    }


    /**
     * Makes a single request. The adapter is created only when the reply arrives with code 0;
     * otherwise the list stays empty, because no adapter was set in initViews.
     */
    private void loadItems() {
        apiService.getSpreadDetail(params, new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((JsonObject) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            public void handleResponse(JsonObject response) {
                int code = response.get("code").getAsInt();
                String message = response.get("message").getAsString();
                Log.i(TAG, "code: " + code + " message: " + message);
                if (code == 0) {
                    // The JsonObject is written back to a string and parsed again, so Gson can map
                    // the whole reply onto RecordSet.
                    String resultString = gson.toJson(response);
                    Log.i(TAG, "result: " + resultString);
                    RecordSet resultSet = gson.fromJson(resultString, RecordSet.class);
                    items = resultSet.getRecords();
                    adapter = new PromotionAdapter(SpreadActivity.this, items);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    private void initData() {
        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        apiService = PairApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));
        // Falls back to the literal "defult" when no community id was stored, and that string is
        // sent as estateId.
        communityId = sp.getString("COMMUNITYID", "defult");
        items = new ArrayList<>();
        gson = new Gson();
        params = new HashMap<>();
        params.put("estateId", communityId);
        params.put("sortId", Integer.parseInt(sortId));
        // Only the first page, of at most 50 records, is requested; there is no paging beyond it.
        params.put("currentPage", 1);
        params.put("pageSize", 50);
    }

    private void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_tg);
        listView = (ListView) findViewById(R.id.lv_tg);
        backButton = (ImageView) findViewById(R.id.iv_tg_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpreadActivity.this.finish();
            }
        });
    }

}
