/*
 * Shows the About screen, a portrait-only page whose toolbar title and version label are filled in
 * during onCreate. Its five clickable views are routed through viewOnClick to close the page, open
 * the dialer, open the user agreement or privacy pages, or open a web page. ButterKnife does the
 * view lookups and the click wiring, so the annotated fields and method must stay package-visible
 * and must match the view ids in the layout. The hardware back key and the toolbar back view both
 * just finish the activity.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;
import com.jalvitix.communitymanagement.activity.login.user.UserManage;
import com.jalvitix.communitymanagement.activity.util.ClickGuard;

public class aboutActivity extends BaseActivity {

    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;
    @BindView(R.id.tv_activityabout_version)
    TextView tvActivityaboutVersion;
    private Intent intent = new Intent(Intent.ACTION_VIEW);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is locked before the layout is set, so the page is only laid out in
        // portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_about_activity);
        // Binding must come after setContentView, because the annotated views are looked up in the
        // inflated layout and would not be found any earlier.
        ButterKnife.bind(this);

        toolbarSourceTopText.setVisibility(View.VISIBLE);
        toolbarSourceTopText.setText("关于");

        // The version text comes from UserManage for this context; the label shows whatever string
        // it returns.
        tvActivityaboutVersion.setText(UserManage.getInstance().getVersion(this));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back, R.id.ll_activityabout_phone, R.id.tv_activityabout_deal, R.id.tv_activityabout_private, R.id.ll_activityabout_www})
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_activityabout_phone:
                if (!ClickGuard.isFastClick()) {
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still has to place the call.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                    startActivity(intent);
                }
                break;
            case R.id.tv_activityabout_deal:
                if (!ClickGuard.isFastClick()) {
                    intent = new Intent(this, UserProcotolActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_activityabout_private:
                if (!ClickGuard.isFastClick()) {
                    intent = new Intent(this, UserPrivatePolicylActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_activityabout_www:
                if (!ClickGuard.isFastClick()) {
                    intent = new Intent(this, ActivityWeb.class);
                    // ActivityWeb reads only "url"; "type" is not read.
                    intent.putExtra("url", "http://www.community-portal.example/");
                    intent.putExtra("type", 5);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * These lifecycle overrides add nothing beyond calling the superclass.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //capture the "back" button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back handling does not also run;
            // every other key goes to the superclass.
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
