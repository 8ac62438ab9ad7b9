/*
 * Lets a user invite a person to live in the currently selected room, collecting resident type,
 * name, phone, card number and notes, with a birthday picker and a contact lookup that can fill
 * the phone field. Tapping invite validates the room and phone on the device, then checkIdentity
 * sends a signed identity check and, only when it answers resultCode 0, chains into addRoomMember,
 * which sends a second signed request and closes the screen with RESULT_OK. Both requests share
 * apiClient, signer and the requestJson/requestBody fields, and either one returns the user to the
 * welcome screen when the server reports an expired login.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscriber;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.WelcomeActivity;
import com.jalvitix.communitymanagement.activity.login.user.CurrentSelection;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import android.app.DatePickerDialog;
import com.jalvitix.communitymanagement.activity.net.api.ObjectApiClient;
import com.jalvitix.communitymanagement.activity.util.DateUtil;
import com.jalvitix.communitymanagement.activity.util.PhoneValidator;
import com.jalvitix.communitymanagement.activity.util.RequestSigner;
import com.jalvitix.communitymanagement.activity.view.progressdialog.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityAddMember extends BaseActivity {
    //LOG
    private final static Logger LOG = LoggerFactory.getLogger(ActivityAddMember.class);

    /**
     * 验证信息的发送的相关内容
     */
    private RequestSigner signer = new RequestSigner();
    /**
     * Stays null until onCreate assigns it; checkIdentity and addRoomMember silently return while
     * it is null, so they only do work after onCreate.
     */
    private ObjectApiClient apiClient = null;
    /**
     * Overwritten by every request build in checkIdentity and addRoomMember, so these hold only
     * the most recently sent request.
     */
    private String requestJson;
    private JsonObject requestBody;
    /**
     * 控件相关内容
     */
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.tv_activityaddmember_flok)
    CheckBox tvActivityaddmemberFlok;
    @BindView(R.id.tv_activityaddmember_renter)
    CheckBox tvActivityaddmemberRenter;
    @BindView(R.id.tv_activityaddmember_male)
    CheckBox tvActivityaddmemberMale;
    @BindView(R.id.tv_activityaddmember_female)
    CheckBox tvActivityaddmemberFemale;
    @BindView(R.id.et_activityaddmember_name)
    EditText etActivityaddmemberName;
    @BindView(R.id.birthday_input)
    TextView birthdayInput;
    @BindView(R.id.et_activityaddmember_phone)
    EditText etActivityaddmemberPhone;
    @BindView(R.id.et_activityaddmember_card_no)
    EditText etActivityaddmemberCardNo;
    @BindView(R.id.et_activityaddmember_notes)
    EditText etActivityaddmemberNotes;
    @BindView(R.id.iv_activityaddmember_open_phone)
    ImageView ivActivityaddmemberOpenPhone;

    LoadingDialog loadingDialog;//加载框

    /**
     * Static, so the values are shared by every instance of this activity and reset by each
     * onCreate; month is stored 1-based (Calendar.MONTH plus one), so March is kept as 3.
     */
    private static int year;//当前时间
    private static int month;
    private static int day;
    private static int hour;
    private static int minute;
    /**
     * 数据请求过程中相关变量
     */
    private String ownerType="MEMBER";
    private String gender="MAN";
    private String startDate;
    private String endDate;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_add_member);
        // Must run before any @BindView field is touched; the toolbar text set on the next line
        // would otherwise hit a null field.
        ButterKnife.bind(this);//保证view的绑定
        //顶部TextView信息填充
        toolbarSourceTopText.setText("邀请居住");
        loadingDialog=new LoadingDialog(this);
        //创建api客户端
        apiClient = ObjectApiClient.getInstance(getApplicationContext().getString(R.string.ssy_json_host2020));
        // Only switches the soft keyboard to digits; the invite branch still rejects any entry
        // that is not exactly 11 characters long.
        etActivityaddmemberPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        Calendar calendar=Calendar.getInstance();//获取当前时间
        year=calendar.get(Calendar.YEAR);
        month=calendar.get(Calendar.MONTH)+1;
        day=calendar.get(Calendar.DAY_OF_MONTH);
        hour=calendar.get(Calendar.HOUR_OF_DAY);
        minute=calendar.get(Calendar.MINUTE);
        // Builds the first and last day of the current year without zero padding, so month 1 day 1
        // appears as "-1-1" and the last day as "-12-31".
        startDate=String.format("%d-%d-%d",year,1,1);
        endDate=String.format("%d-%d-%d",year,12,31);

        birthdayInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Theme 0 asks for the default dialog theme; the picker opens on the date held by
                // the calendar captured in onCreate, not on a previously picked birthday.
                DatePickerDialog datePickerDialog=new DatePickerDialog(ActivityAddMember.this, 0,new DatePickerDialog.OnDateSetListener(){
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                        // DatePicker months are zero-based, so picking the fifth of March gives
                        // monthOfYear 2 and the shown text ends in "-3-5", again without zero
                        // padding.
                        String birthday=String.format("%d-%d-%d",year,monthOfYear+1,dayOfMonth);
                        // The year parameter shadows the static year field, so these use the
                        // picked year while the static field keeps the year read in onCreate.
                        startDate=String.format("%d-%d-%d",year,1,1);
                        endDate=String.format("%d-%d-%d",year,12,31);
                        birthdayInput.setText(birthday);
                    }
                },
                        calendar.get(Calendar.YEAR),//传入年份
                        calendar.get(Calendar.MONTH),//传入月份
                        calendar.get(Calendar.DAY_OF_MONTH)//传入天数

                );
                datePickerDialog.show();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back, R.id.tv_activityaddmember_flok, R.id.tv_activityaddmember_renter,
            R.id.tv_activityaddmember_male,R.id.tv_activityaddmember_female, R.id.btn_activityaddmember_invite,
            R.id.iv_activityaddmember_open_phone})
    void viewOnClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Each click has already toggled the box before this runs, so its new state decides;
            // the partner box is set opposite, keeping exactly one of the pair checked. For
            // example, tapping a checked Flok unchecks it, sets ownerType to TENANT and checks
            // Renter.
            case R.id.tv_activityaddmember_flok:
                if (tvActivityaddmemberFlok.isChecked()){
                    ownerType="MEMBER";
                    tvActivityaddmemberRenter.setChecked(false);
                }else {
                    ownerType="TENANT";
                    tvActivityaddmemberRenter.setChecked(true);
                }
                break;
            case R.id.tv_activityaddmember_renter:
                if (tvActivityaddmemberRenter.isChecked()){
                    ownerType="TENANT";
                    tvActivityaddmemberFlok.setChecked(false);
                }else {
                    ownerType="MEMBER";
                    tvActivityaddmemberFlok.setChecked(true);
                }
                break;
            // Same pairing for gender: tapping a checked Male unchecks it, switches gender to
            // WOMAN and checks Female.
            case R.id.tv_activityaddmember_male:
                if (tvActivityaddmemberMale.isChecked()){
                    gender="MAN";
                    tvActivityaddmemberFemale.setChecked(false);
                }else {
                    gender="WOMAN";
                    tvActivityaddmemberFemale.setChecked(true);
                }
                break;
            case R.id.tv_activityaddmember_female:
                if (tvActivityaddmemberFemale.isChecked()){
                    gender="WOMAN";
                    tvActivityaddmemberMale.setChecked(false);
                }else {
                    gender="MAN";
                    tvActivityaddmemberMale.setChecked(true);
                }
                break;
            case R.id.iv_activityaddmember_open_phone:
                // The dialog is dismissed in both branches right after the decision, so it only
                // covers the permission check and the launch.
                loadingDialog.showLoading();
                // The permission is only checked here, not requested, so without the grant only a
                // toast is shown.
                if ((getPackageManager().checkPermission("android.permission.READ_CONTACTS", getPackageName())==PackageManager.PERMISSION_GRANTED)) {//已经获取到访问该权限
                    intent = new Intent(this, ActivityReadContacts.class);
                    // Request code 0 is what onActivityResult matches to copy the chosen number
                    // into the phone field.
                    startActivityForResult(intent,0);
                    loadingDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(),"未获取访问通讯录的权限，该功能无效！",Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }

                break;
            case R.id.btn_activityaddmember_invite:
                // Checks run in order (room chosen, name and phone non-empty with phone exactly 11
                // characters, then PhoneValidator), and only the first failing check shows its
                // toast; a 10-digit phone stops at the length check with the name/phone message.
                if (!UserManage.getInstance().getRoomId(this).equals(null) && !UserManage.getInstance().getRoomId(this).equals("")) {
                    if (!etActivityaddmemberName.getText().toString().equals("") && !etActivityaddmemberPhone.getText().toString().equals("") &&
                            etActivityaddmemberPhone.getText().toString().length() == 11) {
                        if (PhoneValidator.isMobileNumber(etActivityaddmemberPhone.getText().toString())) {
                            // The card number is not checked on the device and is sent exactly as
                            // typed, even when empty.
                            checkIdentity(etActivityaddmemberCardNo.getText().toString(),etActivityaddmemberName.getText().toString(),etActivityaddmemberPhone.getText().toString());
                        } else {
                            Toast.makeText(getApplicationContext(), "手机号码输入有误！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "姓名、电话输入错误或者不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "未选择房产，请在“我的房产”中选择！", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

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
    /**
     * 实体响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so super does not handle it again after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The phone comes from CurrentSelection rather than from data; a cancelled contact screen
        // leaves the field as it was.
        if (requestCode==0 && resultCode == RESULT_OK) {
            etActivityaddmemberPhone.setText(CurrentSelection.getContactPhone());
        }
    }

    /**
     * 校验身份信息，成功后添加房屋成员
     */
    public void checkIdentity(String cardNo,String name,String phone){
        // Returns without any toast, so a tap on invite before apiClient exists does nothing
        // visible.
        if (apiClient == null) {
            return;
        }
        // TreeMap keeps keys in sorted order, so both the map given to signer.sign and the JSON
        // built from it list the parameters alphabetically.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("service", "person.identity.check");
        params.put("phoneNo", phone);
        params.put("name", name);
        params.put("cardNo", cardNo);
        params.put("apiVersion", "1.0");
        params.put("charset", "UTF-8");
        params.put("system", "IOS");
        params.put("productCode", "PROPERTY");
        // Two time stamps go out: a formatted local date-time string and epoch milliseconds under
        // timestampForSec.
        params.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        params.put("currentVersion", "1.0.0");
        params.put("token",CurrentSelection.getUserId());
        params.put("timestampForSec", System.currentTimeMillis());
        params.put("accessKeyForSec", getString(R.string.public_key_develop));
        String privateKey = getString(R.string.private_key_develop);
        try {
            // The signature covers every entry put so far, including accessKeyForSec, and is added
            // only afterwards, so any parameter put after this call is not signed. If signing
            // throws, the trace is printed and the request is still sent without signatureForSec.
            params.put("signatureForSec", signer.sign(privateKey, params));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Map to JSON text and back to a JsonObject, the type submitOpenApiRequest takes.
        requestJson = new Gson().toJson(params);

        requestBody = new JsonParser().parse(requestJson).getAsJsonObject();
        apiClient.submitOpenApiRequest(requestBody, new Subscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject response) {

                LOG.info("getApplyList => onNext - 获取的数据为：", response);
                // Success is only the string "0" in resultCode; any other value or a missing key
                // falls through to the error branches below.
                if (response.has("resultCode")&&response.get("resultCode").getAsString().equals("0")){
                    // Form fields are read again when the response arrives, not reused from the
                    // arguments of checkIdentity, and the room id is fetched fresh from
                    // UserManage.
                    addRoomMember(
                            etActivityaddmemberCardNo.getText().toString(),
                            etActivityaddmemberName.getText().toString(),
                            etActivityaddmemberNotes.getText().toString(),
                            ownerType,
                            etActivityaddmemberPhone.getText().toString(),
                            UserManage.getInstance().getRoomId(getApplicationContext()));
                }else if (response.has("errorMessage")&&response.get("errorMessage").getAsString().contains("LoginExpiredException")){
                    // An expired login shows the server message, opens the welcome screen and
                    // closes this one, dropping the form contents.
                    Toast.makeText(ActivityAddMember.this, response.get("errorMessage").getAsString(), Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(ActivityAddMember.this, WelcomeActivity.class);
                    startActivity(intent1);
                    finish();
                }else{
                    // Shows the server errorMessage when present, otherwise a generic failure
                    // text.
                    Toast.makeText(getApplicationContext(),response.has("errorMessage") ? response.get("errorMessage").getAsString() : "数据请求失败！",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCompleted() {
                LOG.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parsing failures are only logged; the user gets no message and the
                // form stays open.
                LOG.info("getApplyList => onError - 数据请求失败", e);
            }
        });
    }
    /**
     * Second step of the invite, reached only from a successful identity check; it sends the same
     * signed envelope as checkIdentity plus the person, room and ownerType fields.
     */
    public void addRoomMember(String cardNo,String name,String notes,String ownerType,String phone,String roomId){
        if (apiClient == null) {
            return;
        }
        // Sorted keys and the sign-then-add order work as in checkIdentity, so cardNo, name,
        // notes, ownerType, phoneNo and roomId are all covered by the signature.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("service", "face.room.add.person");
        params.put("apiVersion", "1.0");
        params.put("charset", "UTF-8");
        params.put("system", "IOS");
        params.put("productCode", "PROPERTY");
        params.put("timestamp", DateUtil.format(DateUtil.now(), "yyyyMMddHHmmss"));
        params.put("currentVersion", "1.0.0");
        params.put("token",CurrentSelection.getUserId());
        params.put("timestampForSec", System.currentTimeMillis());
        params.put("cardNo", cardNo);
        params.put("name", name);
        params.put("notes", notes);
        params.put("ownerType", ownerType);
        params.put("phoneNo", phone);
        params.put("roomId", roomId);
        params.put("accessKeyForSec", getString(R.string.public_key_develop));
        String privateKey = getString(R.string.private_key_develop);
        try {
            params.put("signatureForSec", signer.sign(privateKey, params));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestJson = new Gson().toJson(params);

        requestBody = new JsonParser().parse(requestJson).getAsJsonObject();
        apiClient.submitOpenApiRequest(requestBody, new Subscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject response) {

                LOG.info("getApplyList => onNext - 获取的数据为：", response);
                if (response.has("resultCode")&&response.get("resultCode").getAsString().equals("0")){
                    Toast.makeText(getApplicationContext(),"邀请成功！",Toast.LENGTH_SHORT).show();
                    // Hands the launching intent back with RESULT_OK so the screen that started
                    // this one learns the invite succeeded before this one finishes.
                    Intent intent = getIntent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else if (response.has("errorMessage")&&response.get("errorMessage").getAsString().contains("LoginExpiredException")){
                    Toast.makeText(ActivityAddMember.this, response.get("errorMessage").getAsString(), Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(ActivityAddMember.this, WelcomeActivity.class);
                    startActivity(intent1);
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(),response.has("errorMessage") ? response.get("errorMessage").getAsString() : "数据请求失败！",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCompleted() {
                LOG.info("getApplyList => onCompleted - 数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                // As in checkIdentity, a failed add is only logged, leaving the user on the form
                // with no feedback.
                LOG.info("getApplyList => onError - 数据请求失败", e);
            }
        });
    }

}
