/*
 * Fetches the visitor registrations from the server once, when the screen is created, and shows
 * them through VisitHistoryAdapter. The reply arrives as a raw JsonObject. A "code" of 0 turns it
 * into a RecordSummary, and any other code shows the server's "message" as a toast.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.activity;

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
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.main.SecondPage.adapter.VisitHistoryAdapter;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordSummary;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;

import java.util.List;

/**
 * Lists the first page of visitor registrations, each with its access code.
 */
public class HisRecordActivity extends BaseActivity {
    private static final String TAG = "HisRecordActivity";
    private PairApiClient api;
    private Gson gson;
    private ListView listView;
    private List<RecordSummary.SummaryItem> recordList;
    private VisitHistoryAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_record);
        listView = findViewById(R.id.list_his_record);
        ((TextView) findViewById(R.id.toolbar_source_top_text)).setText("访客记录");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The client is built for the host held in the ssy_app_host2020 string resource.
        api = PairApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));
        gson = new Gson();
        loadData();
    }

    private void loadData() {
        // Only the first page is requested, with the arguments 1 and 50, so records past that page
        // never reach this screen.
        api.getVisitorHistory(1, 50, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object response) {
                // The Subscriber is raw, so the reply is cast to JsonObject here and any other
                // type would fail the cast.
                handleResponse((JsonObject) response);
            }

            public void handleResponse(JsonObject jsonObject) {
                // Both "code" and "message" are read before the code is checked, so a reply
                // without either field fails at this point.
                int rc = jsonObject.get("code").getAsInt();
                String rm = jsonObject.get("message").getAsString();
                Log.i(TAG, "code: " + rc + " message: " + rm);
                if (rc == 0) {
                    // The JsonObject is turned back into text and then parsed again, which lets
                    // Gson map it onto RecordSummary by field name.
                    String json_result = gson.toJson(jsonObject);
                    RecordSummary recordSummary = gson.fromJson(json_result, RecordSummary.class);
                    recordList = recordSummary.getRecords();
                    // A new adapter is made on every successful reply instead of updating the old
                    // one.
                    adapter = new VisitHistoryAdapter(HisRecordActivity.this, recordList);
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(HisRecordActivity.this, rm, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
