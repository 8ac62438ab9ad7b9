/*
 * Shows a portrait web screen. onCreate binds the views, shows a fixed toolbar title and loads the
 * page named by the "url" intent extra into the WebView. The toolbar back view and the hardware
 * back key both close the activity. The lifecycle overrides do nothing beyond calling super.
 */
package com.jalvitix.communitymanagement.activity.main.ThirdPage.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.BaseActivity;

public class ActivityFragmentSmartDeviceCamera extends BaseActivity {

    /**
     * Holds the "url" extra, read once in onCreate.
     */
    private String url;


    @BindView(R.id.wv_life)
    WebView myWebView;
    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置屏幕竖向
        setContentView(R.layout.activity_web);
        // Binding must come before the next lines, which use toolbarSourceTopText and myWebView.
        ButterKnife.bind(this);
        toolbarSourceTopText.setVisibility(View.VISIBLE);
        toolbarSourceTopText.setText("示例花园");
        url = getIntent().getStringExtra("url");
        myWebView.loadUrl(url);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.back)
    void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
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
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity at once and returns true to consume the event, so the WebView
        // never steps back through its own history. Other keys fall through to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
