/*
 * Connects ActivityCallRecord's annotated fields to views in its layout and routes clicks on the
 * back view to viewOnClick; unbind undoes both. The one-argument constructor searches the window's
 * decor view, so it must run after the activity has set its content view.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ActivityCallRecord_ViewBinding implements Unbinder {
  private ActivityCallRecord target;

  private View backView;

  @UiThread
  public ActivityCallRecord_ViewBinding(ActivityCallRecord target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCallRecord_ViewBinding(final ActivityCallRecord target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different class, and
    // the quoted field name appears in that error.
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.quitButton = Utils.findRequiredViewAsType(source, R.id.quit_button, "field 'quitButton'", Button.class);
    target.listRecordAlarm = Utils.findRequiredViewAsType(source, R.id.list_record_alarm, "field 'listRecordAlarm'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    backView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a second click posted
    // before the first has been handled, so a quick double tap calls viewOnClick once.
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
    ActivityCallRecord target = this.target;
    // The first unbind sets target to null, so any second call throws here instead of clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.quitButton = null;
    target.listRecordAlarm = null;

    // The listener is removed before backView is dropped, so the view stops referring to the
    // activity through the click callback.
    backView.setOnClickListener(null);
    backView = null;
  }
}
