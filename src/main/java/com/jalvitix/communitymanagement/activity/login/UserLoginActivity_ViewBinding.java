/*
 * Connects UserLoginActivity to its layout. The constructor looks up each required view by id and
 * stores typed references in the activity's fields. It also attaches a click listener to nine
 * clickable views, and each listener forwards to the activity's single viewOnClick handler. Those
 * nine views are kept in this object's own fields as well, because some of them, such as the login
 * button, have no field on the activity. unbind reverses the work by clearing the activity fields
 * and detaching every listener, and it may run only once after construction succeeds.
 */
package com.jalvitix.communitymanagement.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private UserLoginActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view. The same holds for the
   * other View fields below.
   */
  private View viewClearAccount;

  private View viewClearPassword;

  private View viewGetCode;

  private View viewLoginType;

  private View viewLoginButton;

  private View viewForgetPassword;

  private View viewUserReg;

  private View viewUserAgreement;

  private View viewUserPrivate;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups throw.
   */
  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If the layout lacks one of these ids, or holds a view of another type under it, construction
   * throws an error that names the field or method given in the description string.
   */
  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.activity_login_account, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.activity_login_password, "field 'password'", EditText.class);
    // The plain lookup comes first because this view needs both a typed field and a click
    // listener. castView then checks its type.
    view = Utils.findRequiredView(source, R.id.activity_login_clear_account, "field 'activityLoginClearAccount' and method 'viewOnClick'");
    target.activityLoginClearAccount = Utils.castView(view, R.id.activity_login_clear_account, "field 'activityLoginClearAccount'", ImageView.class);
    viewClearAccount = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other such listener, until
    // a re-enable task posted on the view has run. It passes the remaining clicks to viewOnClick,
    // where the clicked view's id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_clear_password, "field 'activityLoginClearPassword' and method 'viewOnClick'");
    target.activityLoginClearPassword = Utils.castView(view, R.id.activity_login_clear_password, "field 'activityLoginClearPassword'", ImageView.class);
    viewClearPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    // Bound as a plain View with no listener, so clicks on it reach no handler here.
    target.btnGetCodeBlank = Utils.findRequiredView(source, R.id.btn_getCode_blank, "field 'btnGetCodeBlank'");
    view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'viewOnClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_getCode, "field 'btnGetCode'", Button.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_type, "field 'activityLoginType' and method 'viewOnClick'");
    target.activityLoginType = Utils.castView(view, R.id.activity_login_type, "field 'activityLoginType'", TextView.class);
    viewLoginType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    // The activity reads these two check boxes, but this binding gives them no listener.
    target.loginActivityIsshowPassword = Utils.findRequiredViewAsType(source, R.id.login_activity_isshow_password, "field 'loginActivityIsshowPassword'", CheckBox.class);
    target.ivLoginactivityIsread = Utils.findRequiredViewAsType(source, R.id.iv_loginactivity_isread, "field 'ivLoginactivityIsread'", CheckBox.class);
    // No activity field holds this button, so viewLoginButton is its only reference here. The same
    // is true for the three views after it.
    view = Utils.findRequiredView(source, R.id.activity_login_button, "method 'viewOnClick'");
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_forget_password, "method 'viewOnClick'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activitylogin_user_reg, "method 'viewOnClick'");
    viewUserReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitylogin_user_agreement, "method 'viewOnClick'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitylogin_user_private, "method 'viewOnClick'");
    viewUserPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
  }

  /**
   * Throws if called a second time. Afterwards the activity's view fields are null, so any later
   * activity code that touches them would fail.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so that if a later step throws, a repeat call reports that
    // the bindings are already cleared instead of running again.
    this.target = null;

    target.username = null;
    target.password = null;
    target.activityLoginClearAccount = null;
    target.activityLoginClearPassword = null;
    target.btnGetCodeBlank = null;
    target.btnGetCode = null;
    target.activityLoginType = null;
    target.loginActivityIsshowPassword = null;
    target.ivLoginactivityIsread = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    viewClearAccount.setOnClickListener(null);
    viewClearAccount = null;
    viewClearPassword.setOnClickListener(null);
    viewClearPassword = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewLoginType.setOnClickListener(null);
    viewLoginType = null;
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewUserReg.setOnClickListener(null);
    viewUserReg = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewUserPrivate.setOnClickListener(null);
    viewUserPrivate = null;
  }
}
