/*
 * Connects UserRegisterActivity to its layout. The constructor looks up the three input fields,
 * the Next button and the agreement check box. It attaches a listener to each of four clickable
 * views, and each listener forwards clicks to the activity's viewOnClick. The four views are also
 * kept here so that unbind can detach their listeners after clearing the activity's fields. unbind
 * works once and throws on a second call.
 */
package com.jalvitix.communitymanagement.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  private UserRegisterActivity target;

  private View viewUserRegNext;

  private View viewUserReg;

  private View viewUserAgreement;

  private View viewUserPrivate;

  /**
   * Searches the window's decor view, so the content view must be set before this runs.
   */
  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(final UserRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", EditText.class);
    // Next needs both a typed field, which the watchers enable and disable, and a click listener.
    // It is therefore looked up once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.user_reg_next, "field 'userRegNext' and method 'viewOnClick'");
    target.userRegNext = Utils.castView(view, R.id.user_reg_next, "field 'userRegNext'", Button.class);
    viewUserRegNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    target.regActivityIsread = Utils.findRequiredViewAsType(source, R.id.reg_activity_isread, "field 'regActivityIsread'", AppCompatCheckBox.class);
    // The three link views have no activity field, so these View fields are their only references
    // here.
    view = Utils.findRequiredView(source, R.id.activitylogin_user_reg, "method 'viewOnClick'");
    viewUserReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_reg_user_agreement, "method 'viewOnClick'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_reg_user_private, "method 'viewOnClick'");
    viewUserPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
  }

  /**
   * After the first call the target is null, and a second call throws. The activity's watchers
   * must not touch the cleared fields after this.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.password = null;
    target.phoneNum = null;
    target.userRegNext = null;
    target.regActivityIsread = null;

    // Detaching each listener drops the reference to the activity that the view held through that
    // listener.
    viewUserRegNext.setOnClickListener(null);
    viewUserRegNext = null;
    viewUserReg.setOnClickListener(null);
    viewUserReg = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewUserPrivate.setOnClickListener(null);
    viewUserPrivate = null;
  }
}
