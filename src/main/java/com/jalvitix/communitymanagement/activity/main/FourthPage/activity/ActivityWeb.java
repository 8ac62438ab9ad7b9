/*
 * Web page: reads a "url" string extra from the starting Intent, loads it into the bound WebView
 * and sets the view to fit wide pages to the screen width. Back, whether from the toolbar view or
 * the device key, closes the page and does not go back through the WebView's history.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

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

/**
 *  通用的WEB视图页面
 *
 */

public class  ActivityWeb extends BaseActivity {

    @BindView(R.id.toolbar_source_top_text)
    TextView toolbarSourceTopText;

    @BindView(R.id.wv_life)
    WebView myWebView;

    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //设置竖屏
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        //页面初始配置
        toolbarSourceTopText.setVisibility(View.VISIBLE);
        toolbarSourceTopText.setText("示例家园");

        //接受的数据
        url = getIntent().getStringExtra("url");

        //设置WEB
        myWebView.loadUrl(url);
        //设置合适的显示比例
        myWebView.getSettings().setUseWideViewPort(true);
        // Wide viewport together with overview mode makes a page wider than the screen zoom out to
        // fit its width.
        myWebView.getSettings().setLoadWithOverviewMode(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.back})
    void viewOnClick(View view) {
        // Only back is bound here, and any other id falls through with no action.
        switch (view.getId()) {
            case R.id.back: // 返回
                finish();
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
        // Returns true after finishing, so the system's own back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
