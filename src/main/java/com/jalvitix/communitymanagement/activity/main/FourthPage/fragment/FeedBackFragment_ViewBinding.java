/*
 * Connects the message button in a FeedBackFragment's view to its viewOnClick method and removes
 * that connection again on unbind. The constructor looks up the button in the source view and
 * keeps it in a field so unbind can later clear its listener. A second unbind finds target already
 * null and throws.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  private View messageButtonView;

  @UiThread
  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the text names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.message_button, "method 'viewOnClick'");
    messageButtonView = view;
    // The debouncing listener passes a click on to doClick only when no other debounced click is
    // already being handled.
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
    // Clearing target first makes any later call fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    messageButtonView.setOnClickListener(null);
    messageButtonView = null;
  }
}
