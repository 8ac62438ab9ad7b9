/*
 * Connects ActivityChangePsw to its layout. The constructor looks up each view by id, stores it in
 * the activity's fields, and attaches click listeners that forward to viewOnClick for the three
 * clear icons, the update button and the back view. It keeps its own references to those five
 * clickable views so that unbind can null the activity's fields and also detach every listener it
 * attached.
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

public class ActivityChangePsw_ViewBinding implements Unbinder {
  private ActivityChangePsw target;

  /**
   * These five fields hold only the views that get listeners here, so unbind can remove exactly
   * those listeners.
   */
  private View clearOldView;

  private View clearNewView;

  private View clearAgainView;

  private View updateView;

  private View backView;

  @UiThread
  public ActivityChangePsw_ViewBinding(ActivityChangePsw target) {
    // When only the activity is given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityChangePsw_ViewBinding(final ActivityChangePsw target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // description string names the field in that error message.
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.etActivitychangepswOld = Utils.findRequiredViewAsType(source, R.id.et_activitychangepsw_old, "field 'etActivitychangepswOld'", EditText.class);
    // Views that need both a field and a click handler are found once, cast to the field's type,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_activitychangepsw_clear_old, "field 'ivActivitychangepswClearOld' and method 'viewOnClick'");
    target.ivActivitychangepswClearOld = Utils.castView(view, R.id.iv_activitychangepsw_clear_old, "field 'ivActivitychangepswClearOld'", ImageView.class);
    clearOldView = view;
    // The debouncing listener drops any further click, on any view using it, until its posted
    // re-enable runs on the main thread, and then calls viewOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    // The eye checkboxes get no listener here because onCreate sets theirs directly.
    target.ivActivitychangepswEyeOld = Utils.findRequiredViewAsType(source, R.id.iv_activitychangepsw_eye_old, "field 'ivActivitychangepswEyeOld'", CheckBox.class);
    target.etActivitychangepswNew = Utils.findRequiredViewAsType(source, R.id.et_activitychangepsw_new, "field 'etActivitychangepswNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_activitychangepsw_clear_new, "field 'ivActivitychangepswClearNew' and method 'viewOnClick'");
    target.ivActivitychangepswClearNew = Utils.castView(view, R.id.iv_activitychangepsw_clear_new, "field 'ivActivitychangepswClearNew'", ImageView.class);
    clearNewView = view;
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
    clearAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    target.ivActivitychangepswAginpsw = Utils.findRequiredViewAsType(source, R.id.iv_activitychangepsw_aginpsw, "field 'ivActivitychangepswAginpsw'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_activitychangepsw_update, "field 'btnActivitychangepswUpdate' and method 'viewOnClick'");
    target.btnActivitychangepswUpdate = Utils.castView(view, R.id.btn_activitychangepsw_update, "field 'btnActivitychangepswUpdate'", Button.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    // The back view is bound only for its click, since the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    backView = view;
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
    ActivityChangePsw target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that reads them after
    // unbind gets a NullPointerException.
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

    // Detaching the listeners stops later clicks from reaching an activity that is no longer
    // bound.
    clearOldView.setOnClickListener(null);
    clearOldView = null;
    clearNewView.setOnClickListener(null);
    clearNewView = null;
    clearAgainView.setOnClickListener(null);
    clearAgainView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
