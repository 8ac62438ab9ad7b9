/*
 * Lets a resident file a repair work order. The estate, building and room ids come from the
 * "userInfo" preferences. The user picks a repair type from a three-entry picker, writes a
 * description and can attach up to three images. Each picked image is uploaded at once in its own
 * OkHttp multipart request, and the returned URL is added to imageUrls on the main thread.
 * Submitting sends all fields plus the joined URLs through PairApiClient.addWorkOrder; a zero code
 * closes the screen, and any other code shows the server's message.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscriber;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lcw.library.imagepicker.ImagePicker;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.GlideImageLoader;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.PickerItem;
import com.jalvitix.communitymanagement.activity.main.SecondPage.model.RecordItem;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class ReportRepairActivity extends Activity implements View.OnClickListener{

    private final static String TAG = "ReportRepairActivity";
    private PairApiClient apiService;

    private TextView historyText, backText , typeText;
    private EditText contentEdit;
    private RelativeLayout typeLayout;
    private ImageView imageOne, imageTwo, imageThree;
    private Button submitButton;

    private String estateId;
    private String estateName;
    private String buildingId;
    private String roomId;

    private List<PickerItem> orderTypes = new ArrayList<>();
    /**
     * Stays -1 until a row is picked in the type picker; submitRepair sends it as it is, so a form
     * with no type chosen posts -1.
     */
    private int orderType = -1;
    private OptionsPickerView typePicker;

    /**
     * Created once in initData and reused by every submit, so each call overwrites the same keys
     * in the same map.
     */
    private HashMap<Object, Object> params = null;

    /**
     * Local paths of picked images in pick order; its size, at most three, decides which preview
     * views show them.
     */
    private List<String> imageList;
    /**
     * Server URLs from finished uploads, in the order the uploads complete, which need not match
     * imageList since the requests run in parallel.
     */
    List<String> imageUrls = new ArrayList<>();
    Gson gson;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_repair);

        // initViews must run before initData, because initData builds the type picker with
        // typeText, which is still null until the views are found.
        initViews();
        initData();
        bindListeners();
    }

    private void bindListeners() {
        historyText.setOnClickListener(this);
        backText.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        imageOne.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void initData() {
        apiService = PairApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));
        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Each id falls back to the literal "defult" when its key is missing, and that string is
        // then sent to the server unchanged.
        estateId = sp.getString("COMMUNITYID", "defult");
        estateName = sp.getString("COMMUNITYNAME", "defult");
        buildingId = sp.getString("BUILDINGID", "defult");
        roomId = sp.getString("ROOMID", "defult");

        // Each row pairs a display name with the numeric orderType value sent to the server; the
        // list order gives the index the picker reports back.
        orderTypes.add(new PickerItem("室内维修", 10));
        orderTypes.add(new PickerItem("水电维修", 20));
        orderTypes.add(new PickerItem("室外维修", 30));
        this.buildTypePicker(typeText);
        imageList = new ArrayList<>();
        params = new HashMap<>();
        gson = new Gson();
    }

    private void initViews() {
        historyText = (TextView) findViewById(R.id.tv_report_history);
        backText = (TextView) findViewById(R.id.tv_report_back);
        contentEdit = (EditText) findViewById(R.id.et_content);
        typeText = (TextView) findViewById(R.id.tv_bx_type);
        typeLayout = (RelativeLayout) findViewById(R.id.rl_bxlx);
        imageOne = (ImageView) findViewById(R.id.iv_img_one);
        imageTwo = (ImageView) findViewById(R.id.iv_img_two);
        imageThree = (ImageView) findViewById(R.id.iv_img_three);
        submitButton = (Button) findViewById(R.id.submit_repair);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report_back:
                this.finish();
                break;
            case R.id.tv_report_history:
                startActivity(new Intent(this, RepairHistoryActivity.class));
                break;
            case R.id.rl_bxlx:
                typePicker.show();
                break;
            // Only imageOne opens the image picker; imageTwo and imageThree only show previews.
            case R.id.iv_img_one:
                this.pickImages();
                break;
            case R.id.submit_repair:
                this.submitRepair();
                break;
        }
    }

    private void submitRepair() {
        params.put("estateId", estateId);
        params.put("estateName", estateName);
        params.put("buildingId", buildingId);
        params.put("roomId", roomId);
        params.put("orderType", orderType);
        params.put("content", contentEdit.getText().toString());

        // Uploaded image URLs are sent as one comma-separated string
        StringBuffer sb = new StringBuffer();
        // Every URL is followed by a comma, so two URLs u1 and u2 give "u1,u2,", and no finished
        // uploads give an empty string.
        for (String imgUrl : imageUrls) {
            sb.append(imgUrl);
            sb.append(",");
        }
        Log.i(TAG, "buffer: " + sb.toString());
        params.put("imageUrl", sb.toString());
        // The subscriber is raw-typed, so onNext casts each emitted item to JsonObject before
        // reading it.
        apiService.addWorkOrder(params, new Subscriber() {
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
                // Code 0 means success: a toast is shown and the activity finishes. For any other
                // code the server's message is shown and the form stays open for another try.
                int code = response.get("code").getAsInt();
                String message = response.get("message").getAsString();
                Log.i(TAG, "code: " + code + " message: " + message);
                if (code != 0) {
                    Toast.makeText(ReportRepairActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReportRepairActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    ReportRepairActivity.this.finish();
                }

            }
        });
    }

    public void buildTypePicker(final TextView textView) {
        // The lambda forwards only the first-column index that matters; option2 and options3 carry
        // nothing because the picker gets a single flat list.
        typePicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onTypePicked(textView, options1, option2, options3, v))
                .setTitleText("报修类型")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setCancelColor(0xFF888888)
                .build();

        typePicker.setPicker(orderTypes);
    }

    private void onTypePicked(TextView textView, int options1, int option2, int options3, View v) {
        // options1 is the row index in orderTypes; picking the second row sets orderType to 20 and
        // shows that row's name in the text view.
        orderType = orderTypes.get(options1).getValue();
        textView.setText(orderTypes.get(options1).getName());
    }

    // Uploads one picked image; the URL from the response is kept for the repair request
    public void uploadImage(String path) {
        // The file is read from the local path the image picker returned. It is sent as the "file"
        // form part together with a fixed personId field.
        File file = new File(path);

        OkHttpClient client = new OkHttpClient.Builder().build();

        MultipartBody partRequestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .addFormDataPart("personId", "11111111")
                .build();

        // The cookie puts CurrentSelection.getUserId() in both JSESSIONID and sessionId; the URL
        // is the host resource plus the upload path.
        Request request = new Request.Builder().addHeader("Cookie",
                        "JSESSIONID=" + CurrentSelection.getUserId() +
                                "; sessionId=" + CurrentSelection.getUserId())
                .url(getApplicationContext().getString(R.string.ssy_app_host2020) + "app/advice/uploadImg")
                .post(partRequestBody)
                .build();

        Call call = client.newCall(request);
        // enqueue runs the request off the main thread. Failures are only logged, so an image
        // whose upload fails is still previewed but adds no URL.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.i(TAG, "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response)
                    throws IOException {
                String json = response.body().string();
                // The body is parsed as a RecordItem, and only its url is kept.
                RecordItem recordItem = gson.fromJson(json, RecordItem.class);
                // Added on the main thread, where submitRepair reads the list.
                runOnUiThread(() -> imageUrls.add(recordItem.getUrl()));
            }
        });
    }

    private void pickImages() {
        // Request code 10 ties this launch to the check in onActivityResult, and the maximum of 3
        // matches the three preview slots.
        ImagePicker.getInstance()
                .setTitle("标题")
                .showCamera(true)
                .showImage(true)
                .showVideo(true)
                .setSingleType(true)
                .setMaxCount(3)
                .setImageLoader(new GlideImageLoader())
                .start(this, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // At most three distinct images are kept and uploaded
            for (String imgPath : data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES)) {
                // Paths already kept are skipped, and once three are kept any further picks are
                // ignored, so the list never grows past three across repeated picks.
                if (imageList.size() < 3 && !imageList.contains(imgPath)) {
                    imageList.add(imgPath);
                    this.uploadImage(imgPath);
                }
            }
            Log.i(TAG, "img_list size: " + imageList.size());
            // Previews fill imageTwo, then imageThree, and only the third image goes into
            // imageOne, the view that opens the picker. With three images, the first shows in
            // imageTwo, the second in imageThree and the third replaces imageOne's content.
            if (imageList.size() == 1) {
                imageTwo.setVisibility(View.VISIBLE);
                Glide.with(this).load(imageList.get(0)).into(imageTwo);
            } else if (imageList.size() == 2) {
                imageTwo.setVisibility(View.VISIBLE);
                imageThree.setVisibility(View.VISIBLE);

                Glide.with(this).load(imageList.get(0)).into(imageTwo);
                Glide.with(this).load(imageList.get(1)).into(imageThree);
            } else if (imageList.size() == 3) {
                imageTwo.setVisibility(View.VISIBLE);
                imageThree.setVisibility(View.VISIBLE);

                Glide.with(this).load(imageList.get(0)).into(imageTwo);
                Glide.with(this).load(imageList.get(1)).into(imageThree);
                Glide.with(this).load(imageList.get(2)).into(imageOne);
            }
        }
    }
}
