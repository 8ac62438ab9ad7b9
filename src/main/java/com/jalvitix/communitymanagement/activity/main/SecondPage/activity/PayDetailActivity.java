/*
 * Shows one fee record for the room whose ids are stored in the "userInfo" preferences. onCreate
 * reads the record id from the launching intent. bindViews looks up the widgets, and initData
 * builds the API client, Gson and request map and wires the back button. loadData then requests
 * the toll orders, and the callback passes each record whose id equals payId to showDetail.
 * showDetail fills the header texts, the status icon and the charge-item list. The three steps in
 * onCreate must run in that order: initData uses the back button that bindViews finds, and
 * loadData uses the map and client that initData creates.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import rx.Subscriber;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.SecondPage.adapter.PayDetailAdapter;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordResult;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordResult.ResultDetail;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordResult.ResultDetail.ResultDetailItem;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayDetailActivity extends Activity {
    private static final String TAG = "PayDetailActivity";
    private int payId;
    private String communityId;
    private String buildingId;
    private String roomId;
    private Gson gson;
    /**
     * payItems holds the records of the latest response, and chargeItems holds the items of the
     * record last shown.
     */
    private List<ResultDetail> payItems;
    private List<ResultDetailItem> chargeItems;
    private PairApiClient api;

    private TextView estateText;
    private TextView addressText;
    private TextView ownerText;
    private TextView yearText;
    private TextView arrearsText;
    private ImageView statusIcon;
    private ListView listView;

    private ImageView backButton;
    private HashMap<Object, Object> params;
    private PayDetailAdapter chargeAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent, so no record is shown unless one carries id
        // -1.
        payId = intent.getIntExtra("id",-1);
        bindViews();
        initData();
        loadData();
    }

    private void initData(){
        SharedPreferences preferences = getSharedPreferences("userInfo",MODE_PRIVATE);
        api = PairApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));
        chargeItems = new ArrayList<>();
        payItems = new ArrayList<>();
        gson  = new Gson();
        // Each id falls back to the literal "defult" when its key is missing, and that value is
        // then sent to the server unchanged.
        communityId = preferences.getString("COMMUNITYID","defult");
        buildingId = preferences.getString("BUILDINGID","defult");
        roomId = preferences.getString("ROOMID","defult");
        params = new HashMap<>();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindViews(){
        estateText = findViewById(R.id.tv_xq);
        addressText = findViewById(R.id.tv_mp);
        ownerText = findViewById(R.id.tv_hz);
        yearText = findViewById(R.id.tv_nd);
        arrearsText = findViewById(R.id.tv_zwyf);
        statusIcon = findViewById(R.id.iv_yj);
        listView = findViewById(R.id.lv_pay_detail);
        backButton = findViewById(R.id.tv_pay_detail_back);
    }

    private void loadData(){
        // The same map is reused and these five keys are overwritten on each call, so the request
        // carries the room's three ids, page 1 and page size 50.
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
                // The cast expects the client to emit Gson JsonObject values; any other type
                // throws ClassCastException here.
                handleResponse((JsonObject) response);
            }

            public void handleResponse(JsonObject jsonObject){
                // If "code" or "message" is absent, get returns null and the chained getter
                // throws.
                int rc = jsonObject.get("code").getAsInt();
                String rm = jsonObject.get("message").getAsString();
                Log.i(TAG,"code: "+rc+" message: "+rm);
                if (rc==0){
                    // The tree is written back to text and parsed again so Gson can bind it to
                    // RecordResult; with a non-zero code nothing on screen changes.
                    String json_result = gson.toJson(jsonObject);
                    Log.i(TAG,"result: "+json_result);
                    RecordResult recordResult = gson.fromJson(json_result,RecordResult.class);
                    payItems = recordResult.getRecords();
                    for (final ResultDetail resultDetail:payItems){
                        // Every record with a matching id is shown in turn, so with duplicate
                        // ids the last one wins.
                        if (resultDetail.getId()==payId){
                            showDetail(resultDetail);
                        }
                    }
                }
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void showDetail(ResultDetail resultDetail){
        // Any exception while building the adapter is swallowed, so the header fields below are
        // still filled.
        try{
            chargeItems = resultDetail.getItems();
            chargeAdapter = new PayDetailAdapter(PayDetailActivity.this,chargeItems);
            listView.setAdapter(chargeAdapter);
        }catch (Exception ignored){

        }

        estateText.setText(resultDetail.getEstateName());
        addressText.setText(resultDetail.getRoomName());
        ownerText.setText(resultDetail.getOwnerName());
        // An empty start year leaves the year text as the layout set it. Example: start 2020 and
        // end 2021 give "2020 至 2021 年度".
        if (!resultDetail.getStartYear().equals("")){
            yearText.setText(resultDetail.getStartYear()+" 至 "+resultDetail.getEndYear()+" 年度");
        }
        arrearsText.setText(formatAmount(resultDetail.getAmount())+"元");
        // Only status 90 (wei_jiao) and status 10 (yi_jiao) change the icon; any other value keeps
        // the layout's image.
        if (resultDetail.getStatus()==90){
            statusIcon.setImageResource(R.mipmap.wei_jiao);
        }else if (resultDetail.getStatus()==10){
            statusIcon.setImageResource(R.mipmap.yi_jiao);
        }
    }

    // amount is given in cents
    public String formatAmount(int amount){
        // Example: 12345 gives 123.45 and formats as "123.45". The pattern has no required integer
        // digit, so 5 formats as ".05" and 0 formats as ".00".
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(amount / 100.00);
    }

}
