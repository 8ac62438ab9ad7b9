/*
 * Binds OpenDoorActivity's views and clicks in ButterKnife's generated form. The constructor finds
 * the title, the six digit labels and the eye checkbox under a root view and stores them in the
 * activity. It then sets debouncing listeners on the eye checkbox, the back view and the update
 * button, all of which call viewOnClick. unbind clears those fields and listeners once; a second
 * call throws.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class OpenDoorActivity_ViewBinding implements Unbinder {
  private OpenDoorActivity target;

  private View eyeView;

  private View backView;

  private View updateButtonView;

  /**
   * Searches for ids under the activity window's decor view.
   */
  @UiThread
  public OpenDoorActivity_ViewBinding(OpenDoorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenDoorActivity_ViewBinding(final OpenDoorActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.tvPass1 = Utils.findRequiredViewAsType(source, R.id.tv_pass1, "field 'tvPass1'", TextView.class);
    target.tvPass2 = Utils.findRequiredViewAsType(source, R.id.tv_pass2, "field 'tvPass2'", TextView.class);
    target.tvPass3 = Utils.findRequiredViewAsType(source, R.id.tv_pass3, "field 'tvPass3'", TextView.class);
    target.tvPass4 = Utils.findRequiredViewAsType(source, R.id.tv_pass4, "field 'tvPass4'", TextView.class);
    target.tvPass5 = Utils.findRequiredViewAsType(source, R.id.tv_pass5, "field 'tvPass5'", TextView.class);
    target.tvPass6 = Utils.findRequiredViewAsType(source, R.id.tv_pass6, "field 'tvPass6'", TextView.class);
    // The eye view is both stored as a CheckBox field and wired to the handler; castView throws if
    // the view with this id is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.iv_activityopendoor_eye, "field 'ivActivityopendoorEye' and method 'viewOnClick'");
    target.ivActivityopendoorEye = Utils.castView(view, R.id.iv_activityopendoor_eye, "field 'ivActivityopendoorEye'", CheckBox.class);
    eyeView = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable
    // it posts, so a quick double tap reaches viewOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    // The update button has no field in the activity; only this binding keeps a reference to it,
    // for use by unbind.
    view = Utils.findRequiredView(source, R.id.btn_activityopendoor_update, "method 'viewOnClick'");
    updateButtonView = view;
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
    OpenDoorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.tvPass1 = null;
    target.tvPass2 = null;
    target.tvPass3 = null;
    target.tvPass4 = null;
    target.tvPass5 = null;
    target.tvPass6 = null;
    target.ivActivityopendoorEye = null;

    // The listeners are removed so that these views no longer call into the activity.
    eyeView.setOnClickListener(null);
    eyeView = null;
    backView.setOnClickListener(null);
    backView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
