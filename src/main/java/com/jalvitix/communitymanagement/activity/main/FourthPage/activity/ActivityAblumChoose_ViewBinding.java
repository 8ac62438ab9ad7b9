/*
 * Binds an ActivityAblumChoose's views to its fields and routes clicks on two views to its click
 * handler, then undoes that binding on request. The one-argument constructor passes the window's
 * decor view as the search root to the two-argument one. That constructor fills the title text and
 * upload button fields and attaches debouncing click listeners to the upload button and the back
 * view. unbind nulls the fields, detaches both listeners and works only once.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ActivityAblumChoose_ViewBinding implements Unbinder {
  private ActivityAblumChoose target;

  private View activityUploadView;

  private View backView;

  @UiThread
  public ActivityAblumChoose_ViewBinding(ActivityAblumChoose target) {
    // The decor view covers the whole window, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAblumChoose_ViewBinding(final ActivityAblumChoose target, View source) {
    this.target = target;

    View view;
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    // The required-view lookups fail when an id is absent, so the layout must hold all three ids.
    view = Utils.findRequiredView(source, R.id.activity_upload_button, "field 'activityUploadButton' and method 'viewOnClick'");
    target.activityUploadButton = Utils.castView(view, R.id.activity_upload_button, "field 'activityUploadButton'", Button.class);
    // Kept so unbind can detach the listener.
    activityUploadView = view;
    // Both listeners call the same method, which must tell the upload button and back view apart
    // by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    // The back view has no field on the target, so this is its only reference.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAblumChoose target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any second unbind throw at the check above.
    this.target = null;

    target.toolbarSourceTopText = null;
    target.activityUploadButton = null;

    activityUploadView.setOnClickListener(null);
    activityUploadView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
