/*
 * Lets the user pick one photo from the gallery or camera, previews it and uploads it as multipart
 * form data with the person id to the app host. The result is checked on the "message" field. A
 * tap on the preview opens the picker, and its result sets imagePath. The upload button requires
 * imagePath, disables itself while the request runs, and is enabled again only on failure. On
 * success the screen finishes with RESULT_OK. Network callbacks arrive off the UI thread, so every
 * visible reaction goes through showResult.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcw.library.imagepicker.ImagePicker;
import com.jalvitix.communitymanagement.GlideImageLoader;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.net.entity.WebPath;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/** 人脸照片选择和上传页面（extra "personId"） */
public class ActivityAblumChoose extends BaseActivity {
    /**
     * Log tag for the upload callbacks.
     */
    private final static String TAG = "ActivityAblumChoose";
    /**
     * Request code given to the picker and checked in onActivityResult to recognise its result.
     */
    private static final int PICK_IMAGE = 10;

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.activity_upload_button)
    Button activityUploadButton;

    private ImageView previewImage;
    /**
     * personId is sent with the upload. imagePath stays null until a photo is picked, and null
     * blocks the upload.
     */
    private String personId;
    private String imagePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ablum_choose);
        // Must follow setContentView, because binding looks the ids up in the current layout.
        ButterKnife.bind(this);

        toolbarSourceTopText.setText("人脸采集");
        // getExtras is read without a null check, so callers must pass "personId", as
        // DialogHelper's start does.
        personId = getIntent().getExtras().getString("personId");
        previewImage = (ImageView) findViewById(R.id.iv_ablum_preview);
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
    }

    @OnClick({R.id.activity_upload_button, R.id.back})
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.activity_upload_button:
                // With no photo picked, the user gets a prompt and no request is sent.
                if (imagePath == null) {
                    Toast.makeText(this, "请先选择照片", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled before sending, so taps during the request cannot start a second
                    // upload. showResult re-enables it only on failure.
                    activityUploadButton.setEnabled(false);
                    uploadImage(imagePath);
                }
                break;
        }
    }

    /**
     * Opens the picker for a single image, with camera capture allowed and videos hidden. The
     * result returns through onActivityResult under PICK_IMAGE.
     */
    private void pickImage() {
        ImagePicker.getInstance()
                .setTitle("选择照片")
                .showCamera(true)
                .showImage(true)
                .showVideo(false)
                .setSingleType(true)
                .setMaxCount(1)
                .setImageLoader(new GlideImageLoader())
                .start(this, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the earlier imagePath and preview
        // unchanged.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> items = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            if (items != null && !items.isEmpty()) {
                // Only the first path is used, which matches the picker's limit of one.
                imagePath = items.get(0);
                Glide.with(this).load(imagePath).into(previewImage);
            }
        }
    }

    // Uploads the picked photo for personId, with the session cookie the app's clients send
    private void uploadImage(String path) {
        // Sends the image's file name with the file, so the server sees the original name.
        File file = new File(path);

        // A new client is built for every upload attempt.
        OkHttpClient client = new OkHttpClient.Builder().build();

        // Two parts: "file" with the image bytes and file name, and "personId" as a plain form
        // field.
        MultipartBody partRequestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .addFormDataPart("personId", personId)
                .build();

        // The same session id is sent under two cookie names, and the URL is the host resource
        // plus WebPath.uploadImgPath.
        Request request = new Request.Builder().addHeader("Cookie",
                        "JSESSIONID=" + CurrentSelection.getSessionId() +
                                "; sessionId=" + CurrentSelection.getSessionId())
                .url(getApplicationContext().getString(R.string.ssy_app_host2020) + WebPath.uploadImgPath)
                .post(partRequestBody)
                .build();

        // enqueue runs the request and both callbacks on OkHttp's background threads, which is why
        // the callbacks call showResult rather than touching views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.i(TAG, "onFailure: " + e.getMessage());
                showResult(false, "上传失败，请检查网络");
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // Reads the whole body once. It is logged, then parsed only for a 2xx status.
                String json = response.body().string();
                Log.i(TAG, "onResponse: " + json);
                boolean success = false;
                if (response.isSuccessful()) {
                    JsonObject result = new JsonParser().parse(json).getAsJsonObject();
                    // Success only when "message" is exactly "success": {"message":"success"}
                    // passes, and {"message":"fail"} or a body without "message" fails.
                    success = result.has("message") && result.get("message").getAsString().equals("success");
                }
                showResult(success, success ? "上传成功，等待审核" : "上传失败");
            }
        });
    }

    /**
     * Switches to the UI thread to show a toast. On success it ends with RESULT_OK, and on failure
     * it re-enables the upload button so the user can retry.
     */
    private void showResult(final boolean success, final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityAblumChoose.this, text, Toast.LENGTH_SHORT).show();
                if (success) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    activityUploadButton.setEnabled(true);
                }
            }
        });
    }
}
