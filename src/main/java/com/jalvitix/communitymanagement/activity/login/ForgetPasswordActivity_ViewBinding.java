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

  private View etActivityforgetpswPwdtwView;

  private View iphoneView;

  private View btnActivityforgetpswClearPwdtwView;

  private View backView;

  private View btnActivityforgetpswSubmitView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.etActivityforgetpswPhone = Utils.findRequiredViewAsType(source, R.id.et_activityforgetpsw_phone, "field 'etActivityforgetpswPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_activityforgetpsw_clear_phone, "field 'ivActivityforgetpswClearPhone' and method 'viewOnClick'");
    target.ivActivityforgetpswClearPhone = Utils.castView(view, R.id.iv_activityforgetpsw_clear_phone, "field 'ivActivityforgetpswClearPhone'", ImageView.class);
    iphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.etActivityforgetpswNum = Utils.findRequiredViewAsType(source, R.id.et_activityforgetpsw_num, "field 'etActivityforgetpswNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_activityforgetpsw_clear_num, "field 'ivActivityforgetpswClearNum' and method 'viewOnClick'");
    target.ivActivityforgetpswClearNum = Utils.castView(view, R.id.iv_activityforgetpsw_clear_num, "field 'ivActivityforgetpswClearNum'", ImageView.class);
    etActivityforgetpswPwdtwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activityforgetpsw_check, "field 'btnActivityforgetpswCheck' and method 'viewOnClick'");
    target.btnActivityforgetpswCheck = Utils.castView(view, R.id.btn_activityforgetpsw_check, "field 'btnActivityforgetpswCheck'", Button.class);
    btnActivityforgetpswClearPwdtwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activityforgetpsw_getnum, "method 'viewOnClick'");
    btnActivityforgetpswSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.etActivityforgetpswPhone = null;
    target.ivActivityforgetpswClearPhone = null;
    target.etActivityforgetpswNum = null;
    target.ivActivityforgetpswClearNum = null;
    target.btnActivityforgetpswCheck = null;

    iphoneView.setOnClickListener(null);
    iphoneView = null;
    etActivityforgetpswPwdtwView.setOnClickListener(null);
    etActivityforgetpswPwdtwView = null;
    btnActivityforgetpswClearPwdtwView.setOnClickListener(null);
    btnActivityforgetpswClearPwdtwView = null;
    backView.setOnClickListener(null);
    backView = null;
    btnActivityforgetpswSubmitView.setOnClickListener(null);
    btnActivityforgetpswSubmitView = null;
  }
}
