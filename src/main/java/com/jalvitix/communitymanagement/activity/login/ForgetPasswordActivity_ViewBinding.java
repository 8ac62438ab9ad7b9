/*
 * Wires ForgetPasswordActivity's views by hand. The constructor looks up each required view under
 * the given source view (the window's decor view by default), stores it in the activity's fields,
 * and routes clicks on five views to viewOnClick through ButterKnife's debouncing listener. The
 * clickable views are also kept here so that unbind can detach their listeners. unbind clears
 * target first and throws if it is already null, so it works only once per binding.
 */
package com.jalvitix.communitymanagement.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View clearNumView;

  private View clearPhoneView;

  private View checkView;

  private View backView;

  private View getNumView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the activity's decor view as the search root, so the activity's content view must
    // already be set, as onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.etActivityforgetpswPhone = Utils.findRequiredViewAsType(source, R.id.et_activityforgetpsw_phone, "field 'etActivityforgetpswPhone'", EditText.class);
    // Each clickable view is fetched once, cast for its field and kept in a member so that unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_activityforgetpsw_clear_phone, "field 'ivActivityforgetpswClearPhone' and method 'viewOnClick'");
    target.ivActivityforgetpswClearPhone = Utils.castView(view, R.id.iv_activityforgetpsw_clear_phone, "field 'ivActivityforgetpswClearPhone'", ImageView.class);
    clearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    target.etActivityforgetpswNum = Utils.findRequiredViewAsType(source, R.id.et_activityforgetpsw_num, "field 'etActivityforgetpswNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_activityforgetpsw_clear_num, "field 'ivActivityforgetpswClearNum' and method 'viewOnClick'");
    target.ivActivityforgetpswClearNum = Utils.castView(view, R.id.iv_activityforgetpsw_clear_num, "field 'ivActivityforgetpswClearNum'", ImageView.class);
    clearNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activityforgetpsw_check, "field 'btnActivityforgetpswCheck' and method 'viewOnClick'");
    target.btnActivityforgetpswCheck = Utils.castView(view, R.id.btn_activityforgetpsw_check, "field 'btnActivityforgetpswCheck'", Button.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    // back and the get-code text have no field in the activity, so they are looked up only to
    // attach click listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activityforgetpsw_getnum, "method 'viewOnClick'");
    getNumView = view;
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
    ForgetPasswordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so the activity no longer holds these views after
    // unbinding.
    target.toolbarSourceTopText = null;
    target.etActivityforgetpswPhone = null;
    target.ivActivityforgetpswClearPhone = null;
    target.etActivityforgetpswNum = null;
    target.ivActivityforgetpswClearNum = null;
    target.btnActivityforgetpswCheck = null;

    // Removes every listener, since each one captures target.
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    clearNumView.setOnClickListener(null);
    clearNumView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    backView.setOnClickListener(null);
    backView = null;
    getNumView.setOnClickListener(null);
    getNumView = null;
  }
}
