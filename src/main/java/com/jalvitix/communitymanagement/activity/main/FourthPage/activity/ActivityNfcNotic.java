/*
 * Shows a fixed NFC door-card page whose toolbar title is set in code, and the back button closes
 * it.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;

/** NFC门卡说明页面 */
public class ActivityNfcNotic extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_notic);
        ((TextView) findViewById(R.id.toolbar_source_top_text)).setText("NFC门卡");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
