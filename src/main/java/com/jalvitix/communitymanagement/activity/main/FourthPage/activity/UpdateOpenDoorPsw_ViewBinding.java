/*
 * Connects UpdateOpenDoorPsw's annotated fields to the views in its layout. It routes clicks on
 * the three clear icons, the update button and back to viewOnClick. The constructor looks up each
 * view by ID, casts it to the declared type, and keeps every view that received a listener in a
 * field. unbind reverses this: it clears the activity's view fields and detaches those listeners,
 * and it can run only once. The eye checkboxes get no listener here; onCreate sets theirs.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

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

public class UpdateOpenDoorPsw_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings have already been
   * cleared.
   */
  private UpdateOpenDoorPsw target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the four view fields
   * below.
   */
  private View viewClearOld;

  private View viewClearNew;

  private View viewClearAgainpsw;

  private View viewUpdate;

  private View viewBack;

  @UiThread
  public UpdateOpenDoorPsw_ViewBinding(UpdateOpenDoorPsw target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateOpenDoorPsw_ViewBinding(final UpdateOpenDoorPsw target, View source) {
    this.target = target;

    View view;
    // A findRequired lookup throws when the ID is absent from the layout, and the quoted
    // description names the field or method. A removed view therefore breaks binding at once, not
    // at first use.
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.etActivitychangepswOld = Utils.findRequiredViewAsType(source, R.id.et_activitychangepsw_old, "field 'etActivitychangepswOld'", EditText.class);
    // The icon is looked up once as a plain View to attach the listener, then cast to ImageView
    // for the field.
    view = Utils.findRequiredView(source, R.id.iv_activitychangepsw_clear_old, "field 'ivActivitychangepswClearOld' and method 'viewOnClick'");
    target.ivActivitychangepswClearOld = Utils.castView(view, R.id.iv_activitychangepsw_clear_old, "field 'ivActivitychangepswClearOld'", ImageView.class);
    viewClearOld = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another; for the
    // update button it sits in front of ClickGuard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    target.ivActivitychangepswEyeOld = Utils.findRequiredViewAsType(source, R.id.iv_activitychangepsw_eye_old, "field 'ivActivitychangepswEyeOld'", CheckBox.class);
    target.etActivitychangepswNew = Utils.findRequiredViewAsType(source, R.id.et_activitychangepsw_new, "field 'etActivitychangepswNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_activitychangepsw_clear_new, "field 'ivActivitychangepswClearNew' and method 'viewOnClick'");
    target.ivActivitychangepswClearNew = Utils.castView(view, R.id.iv_activitychangepsw_clear_new, "field 'ivActivitychangepswClearNew'", ImageView.class);
    viewClearNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    target.ivActivitychangepswEyeNew = Utils.findRequiredViewAsType(source, R.id.iv_activitychangepsw_eye_new, "field 'ivActivitychangepswEyeNew'", CheckBox.class);
    target.etActivitychangepswAgain = Utils.findRequiredViewAsType(source, R.id.et_activitychangepsw_again, "field 'etActivitychangepswAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_activitychangepsw_clear_againpsw, "field 'ivActivitychangepswClearAgainpsw' and method 'viewOnClick'");
    target.ivActivitychangepswClearAgainpsw = Utils.castView(view, R.id.iv_activitychangepsw_clear_againpsw, "field 'ivActivitychangepswClearAgainpsw'", ImageView.class);
    viewClearAgainpsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    target.ivActivitychangepswAginpsw = Utils.findRequiredViewAsType(source, R.id.iv_activitychangepsw_aginpsw, "field 'ivActivitychangepswAginpsw'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_activitychangepsw_update, "field 'btnActivitychangepswUpdate' and method 'viewOnClick'");
    target.btnActivitychangepswUpdate = Utils.castView(view, R.id.btn_activitychangepsw_update, "field 'btnActivitychangepswUpdate'", Button.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    // Back has no field in the activity, only a click route, so it uses findRequiredView alone.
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
    UpdateOpenDoorPsw target = this.target;
    // A second unbind throws IllegalStateException because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.etActivitychangepswOld = null;
    target.ivActivitychangepswClearOld = null;
    target.ivActivitychangepswEyeOld = null;
    target.etActivitychangepswNew = null;
    target.ivActivitychangepswClearNew = null;
    target.ivActivitychangepswEyeNew = null;
    target.etActivitychangepswAgain = null;
    target.ivActivitychangepswClearAgainpsw = null;
    target.ivActivitychangepswAginpsw = null;
    target.btnActivitychangepswUpdate = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    viewClearOld.setOnClickListener(null);
    viewClearOld = null;
    viewClearNew.setOnClickListener(null);
    viewClearNew = null;
    viewClearAgainpsw.setOnClickListener(null);
    viewClearAgainpsw = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
