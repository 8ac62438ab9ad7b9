/*
 * Connects CreateTempPasswdActivity to its layout. The two-argument constructor finds each
 * annotated view under a root view and assigns it to the activity's field, then gives the back and
 * messages views click listeners that both call viewOnClick. The one-argument constructor uses the
 * window's decor view as that root, so it must run after the activity has set its content view.
 * unbind reverses all of this by nulling the fields and removing the listeners, and may be called
 * only once.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class CreateTempPasswdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private CreateTempPasswdActivity target;

  /**
   * Kept only so unbind can remove its click listener, since the back view has no field in the
   * activity.
   */
  private View viewBack;

  /**
   * Kept for the same reason as the back view: unbind needs it to remove the listener.
   */
  private View viewMessages;

  @UiThread
  public CreateTempPasswdActivity_ViewBinding(CreateTempPasswdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTempPasswdActivity_ViewBinding(final CreateTempPasswdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.tvPass1 = Utils.findRequiredViewAsType(source, R.id.tv_pass1, "field 'tvPass1'", TextView.class);
    target.tvPass2 = Utils.findRequiredViewAsType(source, R.id.tv_pass2, "field 'tvPass2'", TextView.class);
    target.tvPass3 = Utils.findRequiredViewAsType(source, R.id.tv_pass3, "field 'tvPass3'", TextView.class);
    target.tvPass4 = Utils.findRequiredViewAsType(source, R.id.tv_pass4, "field 'tvPass4'", TextView.class);
    target.tvPass5 = Utils.findRequiredViewAsType(source, R.id.tv_pass5, "field 'tvPass5'", TextView.class);
    target.tvPass6 = Utils.findRequiredViewAsType(source, R.id.tv_pass6, "field 'tvPass6'", TextView.class);
    target.ivActivitycreatpasswdPic = Utils.findRequiredViewAsType(source, R.id.iv_activitycreatpasswd_pic, "field 'ivActivitycreatpasswdPic'", ImageView.class);
    target.messageButton = Utils.findRequiredViewAsType(source, R.id.message_button, "field 'messageButton'", TextView.class);
    target.roomInfo = Utils.findRequiredViewAsType(source, R.id.room_info, "field 'roomInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    viewBack = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has
    // finished in the main loop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.messages, "method 'viewOnClick'");
    viewMessages = view;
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
    CreateTempPasswdActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.tvPass1 = null;
    target.tvPass2 = null;
    target.tvPass3 = null;
    target.tvPass4 = null;
    target.tvPass5 = null;
    target.tvPass6 = null;
    target.ivActivitycreatpasswdPic = null;
    target.messageButton = null;
    target.roomInfo = null;

    // The listeners are removed so these views no longer refer to the activity through them.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMessages.setOnClickListener(null);
    viewMessages = null;
  }
}
