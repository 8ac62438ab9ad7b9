/*
 * Wires the views of ActivityQuestion by ButterKnife: it finds the title TextView and the question
 * ListView in a root view and routes back clicks to viewOnClick through a debouncing listener.
 * unbind clears the fields and the listener and can succeed only once.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ActivityQuestion_ViewBinding implements Unbinder {
  private ActivityQuestion target;

  private View viewBack;

  @UiThread
  public ActivityQuestion_ViewBinding(ActivityQuestion target) {
    // Binds against the window's decor view, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityQuestion_ViewBinding(final ActivityQuestion target, View source) {
    this.target = target;

    View view;
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    // Throws at bind time if list_question is missing from the layout or is not a ListView.
    target.listQuestion = Utils.findRequiredViewAsType(source, R.id.list_question, "field 'listQuestion'", ListView.class);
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
    ActivityQuestion target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.listQuestion = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
