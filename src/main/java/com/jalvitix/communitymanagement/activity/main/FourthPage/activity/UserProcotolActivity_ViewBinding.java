/*
 * Connects UserProcotolActivity's annotated fields and click handler to views in a given
 * hierarchy, and detaches them again. The one-argument constructor uses the activity's window
 * decor view as the root. Construction assigns both TextView fields and installs a click listener
 * on the back view that calls viewOnClick. unbind clears those fields and the listener and may
 * succeed only once.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class UserProcotolActivity_ViewBinding implements Unbinder {
  private UserProcotolActivity activity;

  private View backView;

  @UiThread
  public UserProcotolActivity_ViewBinding(UserProcotolActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public UserProcotolActivity_ViewBinding(UserProcotolActivity activity, View source) {
    this.activity = activity;

    activity.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    activity.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    View view;
    // The description string names the target method, for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    backView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession and forwards
    // accepted ones to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.viewOnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProcotolActivity activity = this.activity;
    // A second unbind finds the activity already null and throws, so each binding can be released
    // only once.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.toolbarSourceTopText = null;
    activity.tvProtocol = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
