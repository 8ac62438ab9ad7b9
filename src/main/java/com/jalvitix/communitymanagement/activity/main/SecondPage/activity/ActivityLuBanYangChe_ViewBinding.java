/*
 * Connects ActivityLuBanYangChe's WebView and toolbar title fields and its back-button click to
 * views found under a root view. The constructor stores the looked-up views in the activity and
 * wires the back view through a debouncing listener to viewOnClick; unbind reverses all of it.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ActivityLuBanYangChe_ViewBinding implements Unbinder {
  private ActivityLuBanYangChe target;

  private View backView;

  @UiThread
  public ActivityLuBanYangChe_ViewBinding(ActivityLuBanYangChe target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLuBanYangChe_ViewBinding(final ActivityLuBanYangChe target, View source) {
    this.target = target;

    View view;
    target.myWebView = Utils.findRequiredViewAsType(source, R.id.wv_life, "field 'myWebView'", WebView.class);
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    backView = view;
    // Repeated clicks in quick succession are dropped, so one press reaches viewOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityLuBanYangChe target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWebView = null;
    target.toolbarSourceTopText = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
