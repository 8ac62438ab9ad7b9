/*
 * Collects a visitor registration and posts it through PairApiClient.registerVisitor. The form
 * holds the visitor's name, phone, head count, whether they drive and their plate, plus the
 * resident's building, room and name and a visit date. The yes and no checkboxes work as a pair
 * that enables or disables the plate field. A TimePickerView limited to dates from today sets
 * visitTime in milliseconds. onClick checks the required fields in order before submitRegistration
 * builds the parameter map, and a zero reply code clears the form and reinitialises the date
 * state.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscriber;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.net.api.PairApiClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class VisitRegiActivity extends Activity implements View.OnClickListener {

    private final static String TAG = "VisitRegiActivity";

    PairApiClient apiService;

    private EditText visitorNameEdit, phoneEdit, humanNumEdit, carNumEdit, buildingEdit, houseNumEdit, ownerNameEdit;
    private TextView visitTimeText, historyText;
    private ImageView setTimeImage;
    private CheckBox yesCheck, noCheck;
    private Button regButton;

    private HashMap<Object, Object> params = null;
    Calendar nowCalendar, startCalendar, endCalendar;
    TimePickerView timePicker;
    /**
     * Today's date parts, with month zero-based as Calendar returns it; refreshed by
     * initTimePicker and reused by the reset-to-today button.
     */
    private int year, month, day;
    /**
     * Epoch milliseconds of the chosen visit date; it starts as the current time and is sent as
     * visitorTime.
     */
    long visitTime;

    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_register);
        apiService = PairApiClient.getInstance(getApplicationContext().getString(R.string.ssy_app_host2020));
        initViews();
        initData();
        initListeners();
    }

    private void initListeners() {
        setTimeImage.setOnClickListener(this);
        regButton.setOnClickListener(this);
        historyText.setOnClickListener(this);
        visitTimeText.setOnClickListener(this);
        yesCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking yes clears no, makes the plate field editable and focuses it.
                // Unchecking either box does nothing, so both can end up unchecked.
                if (isChecked) {
                    noCheck.setChecked(false);
                    carNumEdit.setFocusableInTouchMode(true);
                    carNumEdit.setFocusable(true);
                    carNumEdit.requestFocus();
                    carNumEdit.setHint(new SpannedString("请输入车牌"));
                }
            }
        });
        noCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    yesCheck.setChecked(false);
                    // Both focus flags are turned off so the plate field can't be typed into; any
                    // text already in it is not cleared.
                    carNumEdit.setFocusable(false);
                    carNumEdit.setFocusableInTouchMode(false);
                    carNumEdit.setHint(new SpannedString("无法输入"));
                }
            }
        });
    }

    private void initData() {
        params = new HashMap<>();
        nowCalendar = Calendar.getInstance();

        this.initTimePicker();
    }

    /**
     * Resets the date state to now, checks yes and rebuilds the picker. It runs from initData,
     * onResume and resetForm, so any earlier pick is lost each time it runs.
     */
    private void initTimePicker() {
        year = nowCalendar.get(Calendar.YEAR);
        month = nowCalendar.get(Calendar.MONTH);
        day = nowCalendar.get(Calendar.DAY_OF_MONTH);
        visitTime = System.currentTimeMillis();
        // Month is zero-based, so index 2 is shown as 3; unlike the picker's yyyy-MM-dd format,
        // this text is not zero-padded.
        visitTimeText.setText(year + "-" + (month + 1) + "-" + day);

        // Setting yes checked also fires its listener, so the plate field becomes editable and
        // takes focus.
        yesCheck.setChecked(true);

        // Selectable range starts today
        startCalendar = Calendar.getInstance();
        // The range start is set to today's date and keeps the current time of day from
        // getInstance.
        startCalendar.set(year, month, day);
        endCalendar = Calendar.getInstance();
        endCalendar.set(2099, 12, 31);

        timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date replaces both the stored milliseconds and the shown text.
                visitTime = date.getTime();
                visitTimeText.setText(dateFormat.format(date));
            }
        })
                .setTitleText("来访时间")
                .setRangDate(startCalendar, endCalendar)
                .build();
    }

    private void initViews() {
        visitorNameEdit = (EditText) findViewById(R.id.et_visit_name);
        phoneEdit = (EditText) findViewById(R.id.et_phoneNum);
        humanNumEdit = (EditText) findViewById(R.id.et_humanNum);
        carNumEdit = (EditText) findViewById(R.id.et_carNum);
        buildingEdit = (EditText) findViewById(R.id.et_building);
        houseNumEdit = (EditText) findViewById(R.id.et_houseNum);
        ownerNameEdit = (EditText) findViewById(R.id.et_homeOwnerName);
        historyText = (TextView) findViewById(R.id.vr_history);
        setTimeImage = (ImageView) findViewById(R.id.iv_set_time);
        visitTimeText = (TextView) findViewById(R.id.tv_visit_time);
        yesCheck = (CheckBox) findViewById(R.id.cb_yes);
        noCheck = (CheckBox) findViewById(R.id.cb_no);
        regButton = (Button) findViewById(R.id.btn_reg);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_set_time:
                // Sets both the shown date and visitTime back to the current moment.
                visitTimeText.setText(year + "-" + (month + 1) + "-" + day);
                visitTime = System.currentTimeMillis();
                break;
            case R.id.btn_reg:
                // The checks run in form order and break at the first empty field, so only one
                // message shows per tap.
                if (visitorNameEdit.getText().toString().isEmpty()) {
                    Toast.makeText(VisitRegiActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (phoneEdit.getText().toString().isEmpty()) {
                    Toast.makeText(VisitRegiActivity.this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (humanNumEdit.getText().toString().isEmpty()) {
                    Toast.makeText(VisitRegiActivity.this, "访问人数不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (buildingEdit.getText().toString().isEmpty()) {
                    Toast.makeText(VisitRegiActivity.this, "楼栋号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (houseNumEdit.getText().toString().isEmpty()) {
                    Toast.makeText(VisitRegiActivity.this, "房间号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (ownerNameEdit.getText().toString().isEmpty()) {
                    Toast.makeText(VisitRegiActivity.this, "主家姓名不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Reached only when both boxes are unchecked, as after a manual uncheck; the
                // single & still evaluates both sides.
                if(! yesCheck.isChecked() & ! noCheck.isChecked()) {
                    Toast.makeText(VisitRegiActivity.this, "请选择是否开门", Toast.LENGTH_SHORT).show();
                    break;
                }
                // After the previous check, no being unchecked means yes is checked, so the plate
                // format is checked only for drivers.
                if (! noCheck.isChecked()) {
                    if (! checkCarNumber()) {
                        break;
                    };
                }

                this.submitRegistration();
                break;
            case R.id.vr_history:
                Intent intent = new Intent();
                intent.setClass(this.getApplicationContext(), HisRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_visit_time:
                timePicker.show();
                break;
        }
    }

    private void submitRegistration() {
        params.put("visitorName", visitorNameEdit.getText().toString());
        params.put("visitorPhone", phoneEdit.getText().toString());
        params.put("visitorTime", visitTime);
        // Integer.parseInt throws NumberFormatException if the head count is not a whole number;
        // the earlier check only rules out empty text.
        params.put("visitorNum", Integer.parseInt(humanNumEdit.getText().toString()));
        // driveStatus is "1" when yes is checked and "0" otherwise, and carNum is put only for
        // yes.
        params.put("driveStatus", yesCheck.isChecked() ? "1" : "0");
        if (yesCheck.isChecked()) {
            params.put("carNum", carNumEdit.getText().toString());
        }
        params.put("residentBuilding", buildingEdit.getText().toString());
        params.put("residentRoom", houseNumEdit.getText().toString());
        params.put("residentName", ownerNameEdit.getText().toString());

        apiService.registerVisitor(params, new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((JsonObject) o);
            }

            @Override
            public void onCompleted() {
                Log.i(TAG, "onCompleted:");
            }

            @Override
            public void onError(Throwable throwable) {
                Log.i(TAG, "onError: " + throwable.toString());
                Toast.makeText(VisitRegiActivity.this, "数据请求失败！", Toast.LENGTH_SHORT).show();
            }

            public void handleResponse(JsonObject response) {
                int code = response.get("code").getAsInt();
                String message = response.get("message").getAsString();
                // Code 0 clears the form for the next visitor; any other code keeps the entries
                // and shows the server's message.
                if (code == 0) {
                    Toast.makeText(VisitRegiActivity.this, "登记成功", Toast.LENGTH_SHORT).show();
                    resetForm();
                } else {
                    Toast.makeText(VisitRegiActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void resetForm() {
        visitorNameEdit.setText("");
        phoneEdit.setText("");
        humanNumEdit.setText("");
        carNumEdit.setText("");
        buildingEdit.setText("");
        houseNumEdit.setText("");
        ownerNameEdit.setText("");
        // The date text cleared here is set back to today by initTimePicker at the end of this
        // method.
        visitTimeText.setText("");
        // Unchecking no and then yes leaves both unchecked only until initTimePicker checks yes
        // again.
        noCheck.setChecked(false);
        yesCheck.setChecked(false);
        this.initTimePicker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including straight after onCreate, so a date picked
        // before leaving is replaced by today.
        this.initTimePicker();
    }


    // Validates the entered licence plate against the mainland plate format
    public boolean checkCarNumber() {
        // Leading and trailing spaces are trimmed first, so text made only of spaces counts as
        // empty.
        String carNumber = carNumEdit.getText().toString().trim();
        if (TextUtils.isEmpty(carNumber)) {
            Toast.makeText(this, "no_empty", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The pattern takes a province abbreviation or letter, then a letter, an optional extra
        // marker, four letters or digits and a final letter, digit or suffix character, for seven
        // or eight characters in all. A plate such as 京A12345 passes, while lowercase letters fail
        // because only A-Z is allowed.
        if (!carNumber.matches("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z][A-Z][警京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]?[A-Z0-9]{4}[A-Z0-9挂学警港澳]$")) {
            Toast.makeText(this, "车牌格式错误", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
}
