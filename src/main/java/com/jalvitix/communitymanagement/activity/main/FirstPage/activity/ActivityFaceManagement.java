/*
 * Shows a person's face image and its status text. onCreate reads a personId extra. For the value
 * singleFaceUpload, it first sends a signed face.room.person.query request for the current room
 * and adopts the personId whose phoneNo matches the logged-in user; otherwise it uses the extra
 * directly. Both paths then ask PrimaryApiClient for that person's image info, put the returned
 * status text on the submit button, and show the picture from DCIM/Camera. When the file is
 * absent, it downloads the picture through ImageSaver first, and the handler passed there shows
 * the file on message 2. The submit button opens ActivityAblumChoose with the personId held at
 * click time.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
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
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FourthPage.activity.ActivityAblumChoose;
import com.jalvitix.communitymanagement.activity.net.api.PrimaryApiClient;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.util.CircleImageView;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.util.RequestSigner;
import com.jalvitix.communitymanagement.download.ImageSaver;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityFaceManagement extends BaseActivity {

    @BindView(R.id.toolbar_source_top_text)     TextView            toolbarSourceTopText;       //页面标题
    @BindView(R.id.imageView_info)              TextView            imageViewInfo;
    @BindView(R.id.imageView_face)              CircleImageView     imageViewFace;              //人脸图标
    @BindView(R.id.imageView_face_enter)        Button              imageViewFaceEnter;         //提交按钮文字
    private Intent viewIntent = new Intent(Intent.ACTION_VIEW);
    /**
     * Both clients are fetched in onCreate for their configured hosts, and each request path
     * returns early if its client is null.
     */
    private PrimaryApiClient primaryClient=null;
    private ObjectApiClient objectClient= null;
    private RequestSigner signer = new RequestSigner();
    private JsonObject requestJson;
    /**
     * requestBody and requestJson are scratch values that each request built in onCreate or its
     * callbacks overwrites before sending.
     */
    private String requestBody;
    private static final Logger logger = LoggerFactory.getLogger(ActivityMember.class);
    private String imageUrl;
    /**
     * Starts as the intent extra and may be replaced by the room query callback; viewOnClick
     * passes whatever value it holds when the button is pressed.
     */
    private String currentPersonId;
    /**
     * Set by the image-info callback and read by the handler, so message 2 relies on that callback
     * having run first.
     */
    private String imageFileName;
    /**
     * Status text from the image-info response, shown on the submit button.
     */
    private String imageStatusText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);          //不允许横屏
        setContentView(R.layout.activity_face_management);
        ButterKnife.bind(this);
        objectClient=ObjectApiClient.getInstance(getApplicationContext().getString(R.string.ssy_json_host2020));
        primaryClient=PrimaryApiClient.getInstance(getString(R.string.ssy_app_host2020));
        toolbarSourceTopText.setText("人脸管理");

        //获取PersonId
        currentPersonId = getIntent().getExtras().getString("personId");
        // getExtras() must carry personId; the literal singleFaceUpload selects the room lookup
        // instead of treating the extra as an id.
        if (currentPersonId.equals("singleFaceUpload")){
            if(objectClient==null){return;}
            // A TreeMap iterates in key order, so both the signer and Gson see the parameters
            // sorted by key.
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("service", "face.room.person.query");
            params.put("roomId", UserManage.getInstance().getRoomId(this));
            params.put("apiVersion", "1.0");
            params.put("charset", "UTF-8");
            params.put("system", "IOS");
            params.put("productCode", "PROPERTY");
            // Formatted as year down to second with no separators, which gives 14 digits.
            params.put("timestamp",DateUtil.format(DateUtil.now(),"yyyyMMddHHmmss"));
            params.put("currentVersion", "1.0.0");
            params.put("token", CurrentSelection.getUserId());
            // Epoch milliseconds, separate from the formatted timestamp above.
            params.put("timestampForSec", System.currentTimeMillis());
            params.put("accessKeyForSec",getString(R.string.public_key_develop));
            String privateKey = getString(R.string.private_key_develop);
            // The signature covers every entry added so far and is added last, so it does not sign
            // itself. If signing throws, the stack trace is printed and the request goes out
            // without signatureForSec.
            try {params.put("signatureForSec",signer.sign(privateKey, params)); }catch(NoSuchAlgorithmException ex){ex.printStackTrace();} catch(InvalidKeyException ex){ex.printStackTrace();} catch(UnsupportedEncodingException ex){ex.printStackTrace();}
            requestBody = new Gson().toJson(params);
            // The map is written to JSON text and parsed back, because the API client takes a
            // JsonObject body.
            requestJson = new JsonParser().parse(requestBody).getAsJsonObject();

            // The raw Subscriber receives each response as Object, and onNext casts it to
            // JsonObject.
            objectClient.submitOpenApiData(requestJson, new Subscriber() {
                public void onNext(Object object) {
                    handleQueryResponse((JsonObject) object);

                }
                public void onCompleted() {
                    logger.info("getApplyList => onCompleted - 数据请求完成");
                }
                public void onError(Throwable e) {
                    logger.info("getApplyList => onError - 数据请求失败", e);
                }
                //数据响应
                public void handleQueryResponse(JsonObject response) {
                    logger.info("getApplyList => onNext - 获取的数据为：", response);
                    // Only resultCode "0" continues; any other code, or a missing one, ends the
                    // callback with no image request and no message.
                    if (response.has("resultCode")&&response.get("resultCode").getAsString().equals("0")) {
                        JsonArray returnObject = response.getAsJsonArray("returnObject");
                        List<JsonObject> list = new Gson().fromJson(returnObject.toString(),new TypeToken<List<JsonObject>>(){}.getType());
                        // Every entry is checked, so when several share the user's phoneNo the
                        // last one wins; with no match, currentPersonId stays singleFaceUpload.
                        for (int i=0;i<list.size();i++){
                            if ((list.get(i).get("phoneNo").getAsString()).equals(UserManage.getInstance().getPhoneNo(getApplicationContext()))){
                                currentPersonId=list.get(i).get("personId").getAsString();
                            }
                        }
                    if(primaryClient==null){return;}
                    TreeMap<String,Object> requestParams = new TreeMap<>();
                    requestParams.put("personId",currentPersonId);
                    requestBody = new Gson().toJson(requestParams);
                    requestJson= new JsonParser().parse(requestBody).getAsJsonObject();
                    // The image-info request is nested inside the query callback, so it starts
                    // only after the room list has resolved the personId.
                    primaryClient.getImgInfoByPersonId(requestJson, new Subscriber() {
                        public void onNext(Object object) {
                            handleImageResponse((JsonObject) object);
                        }
                        public void onCompleted() {
                            logger.info("getApplyList => onCompleted - 数据请求完成");
                        }
                        public void onError(Throwable e) {
                            logger.info("getApplyList => onError - 数据请求失败", e);
                        }
                        //数据响应
                        public void handleImageResponse(JsonObject response) {
                            logger.info("getApplyList => onNext - 获取的数据为：", response);
                            // Only a message of "success" is handled; any other value shows a
                            // failure toast.
                            if(response.get("message").getAsString().equals("success")){
                                //获取imageUrl
                                imageUrl = response.get("data").getAsJsonObject().get("imgUrl").getAsString();
                                //抽取当前人脸文件名称
                                String[] splitWord = imageUrl.split("/");
                                // Example: ".../abc.jpg?Expires=100&Signature=x" splits on "/" to
                                // "abc.jpg?Expires=100&Signature=x", then on "Expires" to
                                // "abc.jpg?"; dropping the last character leaves "abc.jpg".
                                imageFileName = splitWord[splitWord.length-1];
                                splitWord = imageFileName.split("Expires");
                                imageFileName = splitWord[0];
                                // When the name contains no "Expires", the split keeps the whole
                                // name and this still removes its final character.
                                imageFileName = imageFileName.substring(0,imageFileName.length()-1);
                                //获取当前Status
                                String imageStatus = response.get("data").getAsJsonObject().get("imgStatus").getAsString();
                                imageStatusText = response.get("data").getAsJsonObject().get("imgStatusStr").getAsString();
                                //设置人脸上传按钮
                                imageViewFaceEnter.setText(imageStatusText);
                                //获取图片
                                if(!fileExists(Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/"+imageFileName)){
                                    ImageSaver.startDownload(ActivityFaceManagement.this,imageUrl,imageFileName,handler);
                                }else{
                                    // Only names containing .jpg, .png or .gif are decoded; a file
                                    // with another name is left undisplayed.
                                    if (imageFileName.contains(".jpg") || imageFileName.contains(".png") || imageFileName.contains(".gif")) {
                                        Bitmap bitmap = WelcomeActivity.loadBitmap(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + imageFileName);
                                        imageViewFace.setVisibility(View.VISIBLE);
                                        imageViewFace.setImageBitmap(bitmap);
                                    }
                                }
                            }else{
                                Toast.makeText(getApplicationContext(),"获取头像失败！",Toast.LENGTH_SHORT).show();
                            }
                        }

                    });


                }
                }


            });

        }else {
            if(primaryClient==null){return;}
            TreeMap<String,Object> requestParams = new TreeMap<>();
            requestParams.put("personId",currentPersonId);
            requestBody = new Gson().toJson(requestParams);
            requestJson= new JsonParser().parse(requestBody).getAsJsonObject();
            // This is the same image-info request and handling as in the room-lookup path, but it
            // uses the personId extra directly.
            primaryClient.getImgInfoByPersonId(requestJson, new Subscriber() {
                public void onNext(Object object) {
                    handleImageResponse((JsonObject) object);
                }
                public void onCompleted() {
                    logger.info("getApplyList => onCompleted - 数据请求完成");
                }
                public void onError(Throwable e) {
                    logger.info("getApplyList => onError - 数据请求失败", e);
                }
                //数据响应
                public void handleImageResponse(JsonObject response) {
                    logger.info("getApplyList => onNext - 获取的数据为：", response);

                    if(response.get("message").getAsString().equals("success")){
                        //获取imageUrl
                        imageUrl = response.get("data").getAsJsonObject().get("imgUrl").getAsString();
                        //抽取当前人脸文件名称
                        String[] splitWord = imageUrl.split("/");
                        // The same extraction as above: the last path part, cut before "Expires",
                        // minus its trailing separator character.
                        imageFileName = splitWord[splitWord.length-1];
                        splitWord = imageFileName.split("Expires");
                        imageFileName = splitWord[0];
                        imageFileName = imageFileName.substring(0,imageFileName.length()-1);
                        //获取当前Status
                        String imageStatus = response.get("data").getAsJsonObject().get("imgStatus").getAsString();
                        imageStatusText = response.get("data").getAsJsonObject().get("imgStatusStr").getAsString();
                        //设置人脸上传按钮
                        imageViewFaceEnter.setText(imageStatusText);
                        //获取图片
                        if(!fileExists(Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/"+imageFileName)){
                            ImageSaver.startDownload(ActivityFaceManagement.this,imageUrl,imageFileName,handler);
                        }else{
                            if (imageFileName.contains(".jpg") || imageFileName.contains(".png") || imageFileName.contains(".gif")) {
                                Bitmap bitmap = WelcomeActivity.loadBitmap(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + imageFileName);
                                imageViewFace.setVisibility(View.VISIBLE);
                                imageViewFace.setImageBitmap(bitmap);
                            }
                        }
                    }else{
                        Toast.makeText(getApplicationContext(),"获取头像失败！",Toast.LENGTH_SHORT).show();
                    }



                }

            });
        }


    }

    //检测文件是否存在
    public boolean fileExists(String path){
        // Returns false when the file is absent or when building or checking the File throws, and
        // true otherwise.
        try{
            File file=new File(path);
            if(!file.exists()) return false;
        }catch (Exception e){
            return false;
        }
        return true;
    }

    //图标响应: OnClick:人脸上传
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back,R.id.imageView_face_enter})
    void viewOnClick(View view) {
        // A fresh intent is built for each click, separate from the viewIntent field.
        Intent viewIntent= new Intent(Intent.ACTION_VIEW);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.imageView_face_enter:
                Bundle params= new Bundle();
                // On the room-lookup path, this carries the resolved id only if the query callback
                // has already replaced singleFaceUpload.
                params.putString("personId",currentPersonId);
                viewIntent.putExtras(params);
                viewIntent.setClass(ActivityFaceManagement.this, ActivityAblumChoose.class);
                startActivity(viewIntent);


                break;


            default:
                break;
        }
    }

    //界面消息处理
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 2:     //显示图片
                    // The existence and extension checks are repeated before decoding, using the
                    // file name that the image-info callback stored in imageFileName.
                    if (fileExists(Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/"+imageFileName)) {
                        if (imageFileName.contains(".jpg") || imageFileName.contains(".png") || imageFileName.contains(".gif")) {
                            Bitmap bitmap = WelcomeActivity.loadBitmap(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + imageFileName);
                            imageViewFace.setVisibility(View.VISIBLE);
                            imageViewFace.setImageBitmap(bitmap);
                        }
                    }

                    break;

                case 5:

                    break;

                case 6:
                    handler.sendMessage(handler.obtainMessage(5));
                    break;


            }
        }
    };
}
