/*
 * Drives a call-forwarding switch screen. On start it reads the current forwarding record through
 * appApi and, through a signed jsonApi request, the room's persons, which are split into the
 * logged-in owner and a list of other persons. Ticking the checkbox re-reads the record and shows
 * the member row. Unticking it hides the row and, if the record is active, resends it with status
 * false. Tapping the row opens a member dialog that reports back through handler: message 1 stores
 * the chosen contact, and message 2 saves or updates the record with status true. All the requests
 * and callbacks share the record fields (isNewRecord, recordId, saved* and call*), so what message
 * 2 sends depends on the last status response and the last message 1.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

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
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.main.FirstPage.dialog.DialogHelper;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.net.api.PrimaryApiClient;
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

/**
 * Widget fields are filled by ActivitySetVoip_ViewBinding when ButterKnife.bind runs, so they are
 * null before that call in onCreate.
 */
public class ActivitySetVoip extends BaseActivity {
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    /**
     * This checkbox acts as the forwarding switch. loadCallStatus sets it from the server's status
     * with setChecked, which does not fire the click listener, so only a user tap reaches
     * viewOnClick.
     */
    @BindView( R.id.ssv_activitysetvoip_switch )
    CheckBox ssvActivitysetvoipSwitch;
    /**
     * Shows the saved or chosen contact name, or a prompt when a record exists but is inactive.
     */
    @BindView( R.id.tv_activitysetvoip_name )
    TextView tvActivitysetvoipName;
    /**
     * This row opens the member dialog, and the code keeps it visible only while the switch is
     * ticked.
     */
    @BindView( R.id.rv_activitysetvoip )
    LinearLayout rvActivitysetvoip;

    /**
     * The two clients are built in onCreate with different hosts. Every request method returns
     * early while its client is null.
     */
    private ObjectApiClient jsonApi = null;
    private PrimaryApiClient appApi = null;
    /**
     * These are scratch values that each request overwrites just before sending it.
     */
    private JsonObject requestObject;
    private String json;

    /**
     * Used only by loadRoomPersons to sign its parameter map.
     */
    private RequestSigner signer = new RequestSigner();

    private static final Logger logger = LoggerFactory.getLogger( ActivitySetVoip.class );

    /**
     * The saved* fields copy the contact from the server record, so switching off can resend the
     * same contact with only status changed.
     */
    private String savedCallName = null;
    private String savedCallRelation = null;
    private String savedCallPhone = null;
    /**
     * Server id of the existing record, taken from any status response that carries data. The
     * update calls are keyed by it.
     */
    private String recordId = null;
    /**
     * The call* fields hold the contact picked in the dialog (handler message 1), and message 2
     * sends them.
     */
    private String callName = null;
    private String callRelation = null;
    private String callPhone = null;
    /**
     * Stays null until a status response arrives. It is true only when the response had no usable
     * record. Because case 2 tests Boolean.TRUE.equals, a null value takes the update path.
     */
    private Boolean isNewRecord;

    /**
     * The owner* fields come from the room person whose phoneNo equals the logged-in user's phone.
     * ownerId keys a newly saved record.
     */
    private String ownerId = null;
    private String ownerName = null;
    private String ownerType = null;
    private String ownerPhone = null;

    /**
     * Filled by loadRoomPersons with every room person except the owner, and passed to the member
     * dialog.
     */
    private List<JsonObject> otherPersons = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // Locks the screen to portrait.
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        setContentView( R.layout.activity_set_voip );

        // Binding must come before any widget use, such as the title text on the next line.
        ButterKnife.bind( this );
        toolbarSourceTopText.setText( "呼叫转接" );

        // 初始化API接口
        jsonApi = ObjectApiClient.getInstance( getApplicationContext().getString( R.string.ssy_json_host2020 ) );
        // Both clients are created before the two loaders, which would otherwise return without
        // sending anything.
        appApi = PrimaryApiClient.getInstance( getApplicationContext().getString( R.string.ssy_app_host2020 ) );

        loadCallStatus();
        loadRoomPersons();
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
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

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick( {R.id.back, R.id.rv_activitysetvoip, R.id.ssv_activitysetvoip_switch} )
    void viewOnClick(View v) {

        Intent intent = new Intent( Intent.ACTION_VIEW );
        // Handles the three views wired by ActivitySetVoip_ViewBinding: back, the forwarding
        // switch and the member row.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ssv_activitysetvoip_switch:
                // The checkbox has already toggled when the click arrives, so isChecked is the new
                // state.
                if (ssvActivitysetvoipSwitch.isChecked()) {
                    // The row is shown at once, before the status response comes back.
                    rvActivitysetvoip.setVisibility( View.VISIBLE );
                    if (appApi == null) {
                        return;
                    }
                    TreeMap<String, Object> params = new TreeMap<String, Object>();
                    params.put( "usrId", "" );

                    json = new Gson().toJson( params );
                    requestObject = new JsonParser().parse( json ).getAsJsonObject();
                    // Re-reads the record on switching on. With data status false, an inactive
                    // record exists and the label prompts for a member. With status true, the
                    // saved name is shown. Any other response marks the record as new.
                    appApi.getCallForwarding( requestObject, new Subscriber() {
                        @Override
                        public void onNext(Object response) {
                            handleResponse( (JsonObject) response );
                        }

                        @Override
                        public void onCompleted() {
                            logger.info( "getApplyList => onCompleted - 数据请求完成" );
                        }

                        @Override
                        public void onError(Throwable e) {
                            logger.info( "getApplyList => onError - 数据请求失败", e );
                        }

                        public void handleResponse(JsonObject jsonObject) {
                            logger.info( "getApplyList => onNext - 获取的数据为：", jsonObject );
                            // The conditions run left to right, so status is read only after
                            // message is "success" and a data object exists.
                            if (jsonObject.get( "message" ).getAsString().equals( "success" ) && jsonObject.has( "data" ) && !jsonObject.get( "data" ).getAsJsonObject().get( "status" ).getAsBoolean()) {
                                isNewRecord = false;
                                rvActivitysetvoip.setVisibility( View.VISIBLE );
                                recordId = jsonObject.get( "data" ).getAsJsonObject().get( "id" ).getAsString();
                                tvActivitysetvoipName.setText( "请选择转移的家庭成员/租客" );
                            } else if (jsonObject.get( "message" ).getAsString().equals( "success" ) && jsonObject.has( "data" ) && jsonObject.get( "data" ).getAsJsonObject().get( "status" ).getAsBoolean()) {
                                isNewRecord = false;
                                rvActivitysetvoip.setVisibility( View.VISIBLE );
                                recordId = jsonObject.get( "data" ).getAsJsonObject().get( "id" ).getAsString();
                                tvActivitysetvoipName.setText( jsonObject.get( "data" ).getAsJsonObject().get( "callName" ).getAsString() );
                            }else {
                                // With no record, message 2 will call saveCallForwarding keyed by
                                // ownerId instead of updating by recordId.
                                isNewRecord = true;
                                rvActivitysetvoip.setVisibility( View.VISIBLE );
                            }
                        }
                    } );

                } else {
                    // Switching off hides the row first, then fetches the record to learn whether
                    // anything needs turning off.
                    rvActivitysetvoip.setVisibility( View.GONE );

                    if (appApi == null) {
                        return;
                    }
                    TreeMap<String, Object> params = new TreeMap<String, Object>();
                    params.put( "usrId", "" );

                    json = new Gson().toJson( params );
                    requestObject = new JsonParser().parse( json ).getAsJsonObject();
                    appApi.getCallForwarding( requestObject, new Subscriber() {
                        @Override
                        public void onNext(Object response) {
                            handleResponse( (JsonObject) response );
                        }

                        @Override
                        public void onCompleted() {
                            logger.info( "getApplyList => onCompleted - 数据请求完成" );
                        }

                        @Override
                        public void onError(Throwable e) {
                            logger.info( "getApplyList => onError - 数据请求失败", e );
                        }

                        public void handleResponse(JsonObject jsonObject) {
                            logger.info( "getApplyList => onNext - 获取的数据为：", jsonObject );
                            // An update is sent only while the record is active. An inactive or
                            // missing record sends nothing and shows no toast.
                            if (jsonObject.get( "message" ).getAsString().equals( "success" ) && jsonObject.has( "data" ) && jsonObject.get( "data" ).getAsJsonObject().get( "status" ).getAsBoolean()) {
                                recordId = jsonObject.get( "data" ).getAsJsonObject().get( "id" ).getAsString();
                                savedCallName = jsonObject.get( "data" ).getAsJsonObject().get( "callName" ).getAsString();
                                savedCallPhone = jsonObject.get( "data" ).getAsJsonObject().get( "callPhone" ).getAsString();
                                savedCallRelation = jsonObject.get( "data" ).getAsJsonObject().get( "callRelation" ).getAsString();

                                if (appApi == null) {
                                    return;
                                }
                                // Resends the record's own contact unchanged with status false, so
                                // only the active flag changes on the server.
                                TreeMap<String, Object> params = new TreeMap<String, Object>();
                                params.put( "id", recordId );
                                params.put( "callName", savedCallName );
                                params.put( "callRelation", savedCallRelation );
                                params.put( "callPhone", savedCallPhone );
                                params.put( "status", false );

                                json = new Gson().toJson( params );
                                requestObject = new JsonParser().parse( json ).getAsJsonObject();
                                appApi.updateCallForwarding( requestObject, new Subscriber() {
                                    @Override
                                    public void onNext(Object response) {
                                        handleResponse( (JsonObject) response );
                                    }

                                    @Override
                                    public void onCompleted() {
                                        logger.info( "getApplyList => onCompleted - 数据请求完成" );
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        logger.info( "getApplyList => onError - 数据请求失败", e );
                                    }

                                    public void handleResponse(JsonObject jsonObject) {
                                        logger.info( "getApplyList => onNext - 获取的数据为：", jsonObject );
                                        // Success needs message "success" and a data key. Anything
                                        // else shows the failure toast.
                                        if (jsonObject.get( "message" ).getAsString().equals( "success" ) && jsonObject.has( "data" )) {
                                            Toast.makeText( ActivitySetVoip.this, "关闭呼叫转移操作成功", Toast.LENGTH_SHORT ).show();
                                        } else {
                                            Toast.makeText( ActivitySetVoip.this, "关闭呼叫转移操作失败", Toast.LENGTH_SHORT ).show();
                                        }
                                    }
                                } );
                            }
                        }
                    } );
                }
                break;
            case R.id.rv_activitysetvoip:
                // The owner is never offered here, because loadRoomPersons puts the matching phone
                // into the owner fields instead.
                if (otherPersons.size() > 0) {
                    DialogHelper.showMemberListDialog( ActivitySetVoip.this, otherPersons, handler );
                } else {
                    Toast.makeText( ActivitySetVoip.this, "该套房产无住户或租客", Toast.LENGTH_SHORT ).show();
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 only stores and displays the chosen contact. Nothing is sent to the
                // server until message 2.
                case 1:
                    Bundle data = msg.getData();
                    // The bundle is read by the keys callName, callRelation and callPhone.
                    callName = data.getString( "callName" );
                    callRelation = data.getString( "callRelation" );
                    callPhone = data.getString( "callPhone" );

                    tvActivitysetvoipName.setText( callName );
                    break;
                // Both branches send status true. A new record is keyed by ownerId, an existing
                // one by recordId; while the record's status is unknown the update is tried.
                case 2:
                    if (Boolean.TRUE.equals( isNewRecord )) {
                        if (appApi == null) {
                            return;
                        }
                        TreeMap<String, Object> params = new TreeMap<String, Object>();
                        params.put( "ownerId", ownerId );
                        params.put( "callName", callName );
                        params.put( "callRelation", callRelation );
                        params.put( "callPhone", callPhone );
                        params.put( "status", true );

                        json = new Gson().toJson( params );
                        requestObject = new JsonParser().parse( json ).getAsJsonObject();
                        // Creates the record. On success the toast shows the server's data value
                        // as a string, so data must be a primitive there.
                        appApi.saveCallForwarding( requestObject, new Subscriber() {
                            @Override
                            public void onNext(Object response) {
                                handleResponse( (JsonObject) response );
                            }

                            @Override
                            public void onCompleted() {
                                logger.info( "getApplyList => onCompleted - 数据请求完成" );
                            }

                            @Override
                            public void onError(Throwable e) {
                                logger.info( "getApplyList => onError - 数据请求失败", e );
                            }

                            public void handleResponse(JsonObject jsonObject) {
                                logger.info( "getApplyList => onNext - 获取的数据为：", jsonObject );
                                if (jsonObject.get( "message" ).getAsString().equals( "success" ) && jsonObject.has( "data" )) {
                                    Toast.makeText( ActivitySetVoip.this, jsonObject.get( "data" ).getAsString(), Toast.LENGTH_SHORT ).show();
                                } else {
                                    Toast.makeText( ActivitySetVoip.this, "操作失败", Toast.LENGTH_SHORT ).show();
                                }
                            }
                        } );
                    }  else {
                        if (appApi == null) {
                            return;
                        }
                        // Updates the record fetched by the last status response and re-enables it
                        // with the newly chosen contact.
                        TreeMap<String, Object> params = new TreeMap<String, Object>();
                        params.put( "id", recordId );
                        params.put( "callName", callName );
                        params.put( "callRelation", callRelation );
                        params.put( "callPhone", callPhone );
                        params.put( "status", true );

                        json = new Gson().toJson( params );
                        requestObject = new JsonParser().parse( json ).getAsJsonObject();
                        appApi.updateCallForwarding( requestObject, new Subscriber() {
                            @Override
                            public void onNext(Object response) {
                                handleResponse( (JsonObject) response );
                            }

                            @Override
                            public void onCompleted() {
                                logger.info( "getApplyList => onCompleted - 数据请求完成" );
                            }

                            @Override
                            public void onError(Throwable e) {
                                logger.info( "getApplyList => onError - 数据请求失败", e );
                            }

                            public void handleResponse(JsonObject jsonObject) {
                                logger.info( "getApplyList => onNext - 获取的数据为：", jsonObject );
                                if (jsonObject.get( "message" ).getAsString().equals( "success" ) && jsonObject.has( "data" )) {
                                    Toast.makeText( ActivitySetVoip.this, jsonObject.get( "data" ).getAsString(), Toast.LENGTH_SHORT ).show();
                                } else {
                                    Toast.makeText( ActivitySetVoip.this, "操作失败", Toast.LENGTH_SHORT ).show();
                                }
                            }
                        } );
                    }
            }
        }
    };

    /**
     * Sets the switch and row from the server record. For data {status:true, callName:"A"} the
     * switch is ticked, the row is visible and the label reads "A". For status false the record is
     * cached but the switch and row are off.
     */
    private void loadCallStatus() {
        if (appApi == null) {
            return;
        }
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put( "usrId", "" );

        json = new Gson().toJson( params );
        requestObject = new JsonParser().parse( json ).getAsJsonObject();
        appApi.getCallForwarding( requestObject, new Subscriber() {
            @Override
            public void onNext(Object response) {
                handleResponse( (JsonObject) response );
            }

            @Override
            public void onCompleted() {
                logger.info( "getApplyList => onCompleted - 数据请求完成" );
            }

            @Override
            public void onError(Throwable e) {
                logger.info( "getApplyList => onError - 数据请求失败", e );
            }

            public void handleResponse(JsonObject jsonObject) {
                logger.info( "getApplyList => onNext - 获取的数据为：", jsonObject );
                if (jsonObject.get( "message" ).getAsString().equals( "success" ) && jsonObject.has( "data" ) && !jsonObject.get( "data" ).getAsJsonObject().get( "status" ).getAsBoolean()) {
                    isNewRecord = false;
                    ssvActivitysetvoipSwitch.setChecked( false );
                    rvActivitysetvoip.setVisibility(View.GONE);
                    recordId = jsonObject.get( "data" ).getAsJsonObject().get( "id" ).getAsString();
                    // Caches the contact so a later switch-off can resend it unchanged.
                    savedCallName = jsonObject.get( "data" ).getAsJsonObject().get( "callName" ).getAsString();
                    savedCallPhone = jsonObject.get( "data" ).getAsJsonObject().get( "callPhone" ).getAsString();
                    savedCallRelation = jsonObject.get( "data" ).getAsJsonObject().get( "callRelation" ).getAsString();
                }else if (jsonObject.get( "message" ).getAsString().equals( "success" ) && jsonObject.has( "data" ) && jsonObject.get( "data" ).getAsJsonObject().get( "status" ).getAsBoolean()) {
                    isNewRecord = false;
                    ssvActivitysetvoipSwitch.setChecked( true );
                    rvActivitysetvoip.setVisibility(View.VISIBLE);
                    recordId = jsonObject.get( "data" ).getAsJsonObject().get( "id" ).getAsString();
                    savedCallName = jsonObject.get( "data" ).getAsJsonObject().get( "callName" ).getAsString();
                    savedCallPhone = jsonObject.get( "data" ).getAsJsonObject().get( "callPhone" ).getAsString();
                    savedCallRelation = jsonObject.get( "data" ).getAsJsonObject().get( "callRelation" ).getAsString();

                    tvActivitysetvoipName.setText( jsonObject.get( "data" ).getAsJsonObject().get( "callName" ).getAsString() );
                } else {
                    isNewRecord = true;

                    ssvActivitysetvoipSwitch.setChecked( false );
                    rvActivitysetvoip.setVisibility(View.GONE);
                }
            }
        } );
    }


    /**
     * Loads the room's persons through a signed request. The result splits them into the owner
     * fields and otherPersons.
     */
    private void loadRoomPersons() {
        if (jsonApi == null) {
            return;
        }
        // TreeMap keeps the keys sorted, so the signer and the Gson output both see them in
        // alphabetical order.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put( "service", "face.room.person.query" );
        params.put( "roomId", UserManage.getInstance().getRoomId( this ) );
        params.put( "apiVersion", "1.0" );
        params.put( "charset", "UTF-8" );
        params.put( "system", "IOS" );
        params.put( "productCode", "PROPERTY" );
        params.put( "timestamp", DateUtil.format( DateUtil.now(), "yyyyMMddHHmmss" ) );
        params.put( "currentVersion", "1.0.0" );
        params.put( "token", CurrentSelection.getUserId() );
        // Two timestamps are sent: a formatted date string and raw milliseconds.
        params.put( "timestampForSec", System.currentTimeMillis() );
        params.put( "accessKeyForSec", getString( R.string.public_key_develop ) );

        // The secret key is used only to compute the signature and is never placed in params.
        String secretKey = getString( R.string.private_key_develop );
        String sign = null;
        try {
            // Each signing exception is only printed. The request is still built and sent
            // afterwards.
            sign = signer.sign( secretKey, params );
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Added after signing, so the signature is not part of the map it was computed from.
        params.put( "signatureForSec", sign );

        json = new Gson().toJson( params );
        requestObject = new JsonParser().parse( json ).getAsJsonObject();
        jsonApi.submitOpenApiData( requestObject, new Subscriber() {
            @Override
            public void onNext(Object response) {
                handleResponse( (JsonObject) response );
            }

            @Override
            public void onCompleted() {
                logger.info( "getApplyList => onCompleted - 数据请求完成" );
            }

            @Override
            public void onError(Throwable e) {
                logger.info( "getApplyList => onError - 数据请求失败", e );
            }

            public void handleResponse(JsonObject jsonObject) {
                logger.info( "getApplyList => onNext - 获取的数据为：", jsonObject );

                List<JsonObject> persons = null;
                // Results are processed only when resultCode is "0". Any other response changes
                // nothing.
                if (jsonObject.has( "resultCode" ) && jsonObject.get( "resultCode" ).getAsString().equals( "0" )) {

                    JsonArray returnList = jsonObject.getAsJsonArray( "returnObject" );

                    //将returnObject数组解析为JsonObject列表
                    persons = new Gson().fromJson( returnList.toString(), new com.google.gson.reflect.TypeToken<List<JsonObject>>() {
                    }.getType() );

                    //处理业务逻辑
                    if (persons.size() > 0) {
                        for (int j = 0; j < persons.size(); j++) {
                            // Matches by phone number. If several persons match, the last one wins
                            // the owner fields. With three persons and one match, otherPersons
                            // gains two entries.
                            if (persons.get( j ).get( "phoneNo" ).getAsString().equals( UserManage.getInstance().getPhoneNo( getApplicationContext() ) )) {

                                ownerId = persons.get( j ).get( "id" ).getAsString();
                                ownerName = persons.get( j ).get( "name" ).getAsString();
                                ownerPhone = persons.get( j ).get( "phoneNo" ).getAsString();
                                ownerType = persons.get( j ).get( "ownerType" ).getAsString();
                            } else {
                                otherPersons.add( persons.get( j ) );
                            }
                        }
                    } else {
                        // Shown when the room returns an empty person list.
                        Toast.makeText( ActivitySetVoip.this, "该套房产无住户或租客", Toast.LENGTH_SHORT ).show();
                    }
                }
            }
        } );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen and returns true, so the event does not reach the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截back
            finish();
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }
}
