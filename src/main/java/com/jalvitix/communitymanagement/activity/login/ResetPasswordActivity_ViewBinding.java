/*
 * Connects ResetPasswordActivity to its layout. The constructor looks up the title text, the two
 * password inputs, the two clear icons, the complete button, the back view and two toggle icons,
 * stores the typed ones on the activity, and sends clicks from six views to the activity's
 * viewOnClick. The clicked views are kept here so that unbind can detach their listeners and
 * release every reference. unbind must run once, after the constructor.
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

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value afterwards marks the bindings as
   * already cleared.
   */
  private ResetPasswordActivity target;

  /**
   * These six fields hold the views whose click listeners the constructor installed, so unbind can
   * remove them; back and the two toggle icons have no field on the activity, so these are the
   * only references kept to them.
   */
  private View clearNewPasswordView;

  private View clearAgainPasswordView;

  private View backView;

  private View completeView;

  private View newPasswordToggleView;

  private View againPasswordToggleView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or of the
    // wrong type, so layout ids and field names must stay in step.
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.etFragmentsetnewpswNew = Utils.findRequiredViewAsType(source, R.id.et_fragmentsetnewpsw_new, "field 'etFragmentsetnewpswNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_fragmentsetnewpsw_clear_newpsw, "field 'ivFragmentsetnewpswClearNewpsw' and method 'viewOnClick'");
    target.ivFragmentsetnewpswClearNewpsw = Utils.castView(view, R.id.iv_fragmentsetnewpsw_clear_newpsw, "field 'ivFragmentsetnewpswClearNewpsw'", ImageView.class);
    clearNewPasswordView = view;
    // All six listeners forward the clicked view itself, so the activity tells them apart by view
    // id; the debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    target.eFragmentsetnewpswAgain = Utils.findRequiredViewAsType(source, R.id.et_fragmentsetnewpsw_again, "field 'eFragmentsetnewpswAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_fragmentsetnewpsw_clear_againpsw, "field 'ivFragmentsetnewpswClearAgainpsw' and method 'viewOnClick'");
    target.ivFragmentsetnewpswClearAgainpsw = Utils.castView(view, R.id.iv_fragmentsetnewpsw_clear_againpsw, "field 'ivFragmentsetnewpswClearAgainpsw'", ImageView.class);
    clearAgainPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    target.btnFragmentsetnewpswComplete = Utils.findRequiredViewAsType(source, R.id.btn_fragmentsetnewpsw_complete, "field 'btnFragmentsetnewpswComplete'", Button.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    // The complete button is looked up a second time here, separately from the typed field set
    // above, only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.btn_fragmentsetnewpsw_complete, "method 'viewOnClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fragmentsetnewpsw_newpsw, "method 'viewOnClick'");
    newPasswordToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fragmentsetnewpsw_aginpsw, "method 'viewOnClick'");
    againPasswordToggleView = view;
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
    ResetPasswordActivity target = this.target;
    // A second call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.etFragmentsetnewpswNew = null;
    target.ivFragmentsetnewpswClearNewpsw = null;
    target.eFragmentsetnewpswAgain = null;
    target.ivFragmentsetnewpswClearAgainpsw = null;
    target.btnFragmentsetnewpswComplete = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    clearNewPasswordView.setOnClickListener(null);
    clearNewPasswordView = null;
    clearAgainPasswordView.setOnClickListener(null);
    clearAgainPasswordView = null;
    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    newPasswordToggleView.setOnClickListener(null);
    newPasswordToggleView = null;
    againPasswordToggleView.setOnClickListener(null);
    againPasswordToggleView = null;
  }
}
