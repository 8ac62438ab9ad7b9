/*
 * Shows one member's details read from the starting intent's extras, and the toolbar back button
 * closes the screen. The stored member-type code is turned into a Chinese label before display.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;

/** 成员信息页面：显示 MemberListAdapter 传入的姓名、手机号、身份和身份证号 */
public class ActivityMemberInfo extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_info);
        ((TextView) findViewById(R.id.toolbar_source_top_text)).setText("成员信息");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle extras = getIntent().getExtras();
        // The empty default means a missing "ownerType" gives "" rather than null, so the equals
        // calls below cannot throw.
        String ownerType = extras.getString("ownerType", "");
        // Maps the three known codes to labels. Any other value is shown as is: "OWNER" stays
        // "OWNER", and a missing value shows as an empty line.
        if (ownerType.equals("MASTER")) {
            ownerType = "户主";
        } else if (ownerType.equals("MEMBER")) {
            ownerType = "成员";
        } else if (ownerType.equals("TENANT")) {
            ownerType = "租客";
        }
        ((TextView) findViewById(R.id.tv_info_name)).setText(extras.getString("name"));
        ((TextView) findViewById(R.id.tv_info_phone)).setText(extras.getString("phoneNo"));
        ((TextView) findViewById(R.id.tv_info_type)).setText(ownerType);
        ((TextView) findViewById(R.id.tv_info_card)).setText(extras.getString("cardNo"));
    }
}
