/*
 * Binds UserPrivatePolicylActivity's toolbar title and tvProtocol text views by ID, and sends back
 * clicks to its viewOnClick through a debouncing listener. unbind clears both fields and detaches
 * the listener, and it throws if called a second time.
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

public class UserPrivatePolicylActivity_ViewBinding implements Unbinder {
  private UserPrivatePolicylActivity target;

  private View viewBack;

  @UiThread
  public UserPrivatePolicylActivity_ViewBinding(UserPrivatePolicylActivity target) {
    // Roots the lookup at the window's decor view, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserPrivatePolicylActivity_ViewBinding(final UserPrivatePolicylActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    viewBack = view;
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
    UserPrivatePolicylActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.tvProtocol = null;

    // Removing the listener drops the back view's reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
