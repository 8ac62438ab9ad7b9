/*
 * Opens a portrait web screen. onCreate sets the activity_web layout, binds views, shows a fixed
 * toolbar title, and loads the URL from the launching intent's url extra into the WebView. Both
 * the toolbar back view and the hardware back key finish the activity. The lifecycle overrides
 * only call through to BaseActivity.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.activity;

import android.content.Intent;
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

public class ActivityCommunityInformation extends BaseActivity {


  /**
   * Copied from the launching intent's url extra in onCreate and used only to load the WebView.
   */
  private String url;

  @BindView(R.id.toolbar_source_top_text)
  TextView toolbarSourceTopText;

  @BindView(R.id.wv_life)
  WebView myWebView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    this.setContentView(R.layout.activity_web);
    // Binding must follow setContentView, because the bound views come from that layout.
    ButterKnife.bind(this);

    {
      toolbarSourceTopText.setVisibility(View.VISIBLE);
      toolbarSourceTopText.setText("社区资讯");
    }

    Intent intent = getIntent();
    // Callers must put the page address under the key url for anything to load.
    url = intent.getStringExtra("url");

    myWebView.loadUrl(url);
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

  @RequiresApi(api = Build.VERSION_CODES.M)
  @OnClick( {
      R.id.back}
  )
  void viewOnClick(View view) {

    switch (view.getId()) {

      case R.id.back:
        finish();
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true after finishing consumes the back key; other keys fall through to the default
    // handling.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        this.finish();
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

}
