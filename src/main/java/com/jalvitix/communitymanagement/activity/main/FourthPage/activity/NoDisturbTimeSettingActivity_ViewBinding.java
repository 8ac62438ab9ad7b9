/*
 * Binds the views and click handlers of NoDisturbTimeSettingActivity in ButterKnife's generated
 * form. The constructor looks up each view by id under a root view and writes it into the
 * activity's fields. It also sets debouncing click listeners on the confirm and back views, both
 * routing to viewOnClick. unbind reverses this by clearing the fields and listeners, and it may
 * run only once.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class NoDisturbTimeSettingActivity_ViewBinding implements Unbinder {
  private NoDisturbTimeSettingActivity target;

  private View quitButtonView;

  private View backView;

  /**
   * Uses the window's decor view as the root, so every id is searched for in the whole activity
   * layout.
   */
  @UiThread
  public NoDisturbTimeSettingActivity_ViewBinding(NoDisturbTimeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoDisturbTimeSettingActivity_ViewBinding(final NoDisturbTimeSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_setnodistrub_time1, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_setnodistrub_time2, "field 'tvEndTime'", TextView.class);
    target.timePickerStart = Utils.findRequiredViewAsType(source, R.id.timePickerStart, "field 'timePickerStart'", TimePicker.class);
    target.timePickerEnd = Utils.findRequiredViewAsType(source, R.id.timePickerEnd, "field 'timePickerEnd'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.quit_button, "field 'quitButton' and method 'viewOnClick'");
    target.quitButton = Utils.castView(view, R.id.quit_button, "field 'quitButton'", Button.class);
    // Kept so that unbind can detach this listener later.
    quitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    // The back view is only wired to the handler; the activity has no field for it.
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
    NoDisturbTimeSettingActivity target = this.target;
    // A second call throws here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.timePickerStart = null;
    target.timePickerEnd = null;
    target.quitButton = null;

    quitButtonView.setOnClickListener(null);
    quitButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
