/*
 * Connects ActivitySmartDoor's annotated fields and back-click method to views found under a root
 * view, and unbind drops them. The constructor fills the three view fields and attaches a
 * debounced click listener to the back view that calls viewOnClick. unbind must run once, after
 * binding.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ActivitySmartDoor_ViewBinding implements Unbinder {
  private ActivitySmartDoor target;

  private View backView;

  @UiThread
  public ActivitySmartDoor_ViewBinding(ActivitySmartDoor target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySmartDoor_ViewBinding(final ActivitySmartDoor target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is the wrong type, so layout and fields
    // must agree.
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.messages = Utils.findRequiredViewAsType(source, R.id.messages, "field 'messages'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_activitysmartdoor, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    backView = view;
    // Debouncing drops repeated taps in quick succession before forwarding to viewOnClick.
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
    ActivitySmartDoor target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.messages = null;
    target.recyclerView = null;

    // Removing the listener stops a later tap from reaching an unbound activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
