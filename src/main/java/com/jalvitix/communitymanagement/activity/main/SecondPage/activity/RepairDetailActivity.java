/*
 * Shows one repair order and its progress timeline. onCreate reads the order id from the intent
 * and binds the views. loadDetail fetches the first 50 work orders for the community stored in
 * preferences. The callback finds the entry whose id equals repairId and fills the type, status,
 * time and content texts. It also loads up to three photos with Glide and hides the timeline views
 * for steps that have no update or finish time. Nothing is filled when the code is non-zero or no
 * entry matches.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscriber;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordBundle;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordBundle.BundleDetail;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;

import java.util.ArrayList;
import java.util.List;

public class RepairDetailActivity extends Activity{
    private static final String TAG = "RepairDetailActivity";
    private String communityId;
    /**
     * repairId is -1 when the intent carries no "id" extra.
     */
    private int repairId;

    private PairApiClient api;
    private Gson gson;
    private List<BundleDetail> repairItems;
    private TextView typeText;
    private TextView statusText;
    private TextView timeText;
    private TextView contentText;
    private TextView timeOneText;
    private TextView timeTwoText;
    private TextView timeThreeText;
    private TextView twoStatusText;
    private TextView twoContentText;
    private TextView threeStatusText;
    private TextView threeContentText;

    private ImageView imageOne;
    private ImageView imageTwo;
    private ImageView imageThree;

    /**
     * The four check icons and the step texts form a three-step timeline; steps two and three are
     * hidden when their timestamps are null.
     */
    private ImageView checkOneEx;
    private ImageView checkTwo;
    private ImageView checkThree;
    private ImageView checkFour;

    /**
     * Photo URLs of the matching order; at most the first three are displayed.
     */
    private String[] imageUrls;

    private TextView backButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);
        Intent intent = getIntent();
        // The id is read before loadDetail so the callback has a value to match against.
        repairId = intent.getIntExtra("id",-1);
        bindViews();
        loadDetail();
    }

    /**
     * loadDetail also creates the client, Gson and list it uses, so no separate init step exists;
     * each call makes a new Gson and list.
     */
    private void loadDetail(){
        SharedPreferences preferences = getSharedPreferences("userInfo",MODE_PRIVATE);
        api = PairApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));
        repairItems = new ArrayList<>();
        gson = new Gson();
        communityId = preferences.getString("COMMUNITYID","defult");
        // Page "1" and size "50" are passed as strings, so an order outside this first page is
        // never found.
        api.getWorkOrderHistory(communityId, "1", "50", new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object response) {
                handleResponse((JsonObject) response);
            }

            public void handleResponse(JsonObject jsonObject){
                int rc = jsonObject.get("code").getAsInt();
                String rm = jsonObject.get("message").getAsString();
                Log.i(TAG,"code: "+rc+" message: "+rm);
                if (rc==0){
                    String json_result = gson.toJson(jsonObject);
                    Log.i(TAG,"json_result: "+json_result);
                    // The tree is written back to text and parsed into RecordBundle. clear empties
                    // the previous list before the reference is replaced by the new records.
                    RecordBundle recordBundle = gson.fromJson(json_result,RecordBundle.class);
                    repairItems.clear();
                    repairItems = recordBundle.getRecords();
                    for (final BundleDetail bundleDetail:repairItems){
                        // Every matching record repaints the views, so with duplicate ids the last
                        // one wins.
                        if (bundleDetail.getId()==repairId){
                            timeText.setText(bundleDetail.getCreateTime());
                            contentText.setText(bundleDetail.getContent());
                            // Type codes 10, 20 and 30 select the indoor, water-and-electric and
                            // outdoor repair labels; any other code leaves the layout text.
                            if (bundleDetail.getType()==10){
                                typeText.setText("室内维修");
                            }else if (bundleDetail.getType()==20){
                                typeText.setText("水电维修");
                            }else if (bundleDetail.getType()==30){
                                typeText.setText("室外维修");
                            }
                            // Status codes 0 to 4 select cancelled, pending, in progress, repaired
                            // and not repaired; any other value leaves the label unchanged.
                            if (bundleDetail.getStatus()==0){
                                statusText.setText("取消报修");
                            }else if (bundleDetail.getStatus()==1){
                                statusText.setText("待处理");
                            }else if (bundleDetail.getStatus()==2){
                                statusText.setText("处理中");
                            }else if (bundleDetail.getStatus()==3){
                                statusText.setText("完成维修");
                            }else if (bundleDetail.getStatus()==4){
                                statusText.setText("未完成维修");
                            }
                            timeOneText.setText(bundleDetail.getCreateTime());
                            imageUrls = bundleDetail.getImages();
                            // Photos load in order, and the first missing index throws. Example:
                            // with two URLs, imageOne and imageTwo load, imageUrls[2] throws
                            // ArrayIndexOutOfBoundsException, which is logged, and imageThree
                            // stays empty. A null array fails at the first line.
                            try{
                                Glide.with(RepairDetailActivity.this).load(imageUrls[0]).into(imageOne);
                                Glide.with(RepairDetailActivity.this).load(imageUrls[1]).into(imageTwo);
                                Glide.with(RepairDetailActivity.this).load(imageUrls[2]).into(imageThree);
                            }catch (Exception e){
                                Log.i(TAG,"Exception: "+e.getMessage());
                            }
                            Log.i(TAG,"update: "+bundleDetail.getUpdateTime());
                            // A null update time hides every step-two and step-three view, along
                            // with the extra first check icon.
                            if (bundleDetail.getUpdateTime()!=null){
                                timeTwoText.setText(bundleDetail.getUpdateTime());
                            }else {
                                timeTwoText.setVisibility(View.INVISIBLE);
                                timeThreeText.setVisibility(View.INVISIBLE);
                                twoStatusText.setVisibility(View.INVISIBLE);
                                twoContentText.setVisibility(View.INVISIBLE);
                                threeStatusText.setVisibility(View.INVISIBLE);
                                threeContentText.setVisibility(View.INVISIBLE);
                                checkTwo.setVisibility(View.INVISIBLE);
                                checkThree.setVisibility(View.INVISIBLE);
                                checkFour.setVisibility(View.INVISIBLE);
                                checkOneEx.setVisibility(View.INVISIBLE);
                            }
                            // This check runs even after the branch above hid step three. setText
                            // does not change visibility, so with no update time but a finish
                            // time, the step-three time is set yet stays invisible.
                            if (bundleDetail.getFinishTime()!=null){
                                timeThreeText.setText(bundleDetail.getFinishTime());
                            }else {
                                timeThreeText.setVisibility(View.INVISIBLE);
                                checkThree.setVisibility(View.INVISIBLE);
                                checkFour.setVisibility(View.INVISIBLE);
                                threeStatusText.setVisibility(View.INVISIBLE);
                                threeContentText.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }

    private void bindViews(){
        typeText = findViewById(R.id.detali_type);
        statusText = findViewById(R.id.detail_status);
        timeText = findViewById(R.id.detail_time);
        contentText = findViewById(R.id.detail_content);
        imageOne = findViewById(R.id.detail_img_one);
        imageTwo = findViewById(R.id.detail_img_two);
        imageThree = findViewById(R.id.detail_img_three);
        timeOneText = findViewById(R.id.tv_time_one);
        timeTwoText = findViewById(R.id.tv_time_two);
        timeThreeText = findViewById(R.id.tv_time_three);
        twoStatusText = findViewById(R.id.tv_two_status);
        twoContentText = findViewById(R.id.tv_two_content);
        threeStatusText = findViewById(R.id.tv_three_status);
        threeContentText = findViewById(R.id.tv_three_content);
        checkTwo = findViewById(R.id.iv_check_two);
        checkThree = findViewById(R.id.iv_check_three);
        checkFour = findViewById(R.id.iv_check_four);
        checkOneEx = findViewById(R.id.iv_check_oneex);
        backButton = findViewById(R.id.tv_detail_back);
        // The back listener is attached here, as soon as its view is found.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
