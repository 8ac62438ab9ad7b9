/*
 * Connects SetTurnPhoneActivity to its layout in the same way as the temporary password binding.
 * Required lookups under a root view fill the activity's fields, and back, clear and confirm each
 * get a debouncing click listener that calls viewOnClick. The one-argument constructor takes the
 * decor view as that root. unbind, which may run only once, nulls the four fields and removes the
 * three listeners.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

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

public class SetTurnPhoneActivity_ViewBinding implements Unbinder {
  private SetTurnPhoneActivity target;

  private View viewAffirm;

  private View viewClear;

  private View viewBack;

  @UiThread
  public SetTurnPhoneActivity_ViewBinding(SetTurnPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTurnPhoneActivity_ViewBinding(final SetTurnPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.etActivitysetturnphonePhone = Utils.findRequiredViewAsType(source, R.id.et_activitysetturnphone_phone, "field 'etActivitysetturnphonePhone'", EditText.class);
    // Confirm is both a field and a click target, so it is looked up once as a plain View, cast
    // for the field, and the same view gets the listener; the description names both uses for the
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_activityturnphone_affirm, "field 'btnActivityturnphoneAffirm' and method 'viewOnClick'");
    target.btnActivityturnphoneAffirm = Utils.castView(view, R.id.btn_activityturnphone_affirm, "field 'btnActivityturnphoneAffirm'", Button.class);
    viewAffirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    // Same pattern as confirm: one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_activitysetturnphone_clear, "field 'ivActivitysetturnphoneClear' and method 'viewOnClick'");
    target.ivActivitysetturnphoneClear = Utils.castView(view, R.id.iv_activitysetturnphone_clear, "field 'ivActivitysetturnphoneClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    // Back has no field in the activity, so it is only looked up here and kept for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    viewBack = view;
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
    SetTurnPhoneActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.etActivitysetturnphonePhone = null;
    target.btnActivityturnphoneAffirm = null;
    target.ivActivitysetturnphoneClear = null;

    // Each stored view loses its listener so it no longer refers to the activity after unbind.
    viewAffirm.setOnClickListener(null);
    viewAffirm = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
