/*
 * Binds ActivityConversation's toolbar title field to its view and clears it again on unbind. It
 * wires no click handler, because the activity attaches its back listener itself in
 * initBackButton.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ActivityConversation_ViewBinding implements Unbinder {
  private ActivityConversation target;

  @UiThread
  public ActivityConversation_ViewBinding(ActivityConversation target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityConversation_ViewBinding(ActivityConversation target, View source) {
    this.target = target;

    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityConversation target = this.target;
    // The first unbind nulls target, so a repeated call throws instead of clearing the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
  }
}
