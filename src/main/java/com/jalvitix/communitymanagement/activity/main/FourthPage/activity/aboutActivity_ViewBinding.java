/*
 * Connects aboutActivity to its layout for ButterKnife. The constructor finds the two text views
 * and assigns them into the activity's fields. It then attaches a debouncing click listener to
 * each of the five clickable views, and each listener forwards to viewOnClick. The binding keeps
 * references to those five views so that unbind can detach their listeners and drop the activity
 * reference; unbind may run only once per binding.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class aboutActivity_ViewBinding implements Unbinder {
  private aboutActivity target;

  private View viewBack;

  private View viewWww;

  private View viewPhone;

  private View viewDeal;

  private View viewPrivate;

  @UiThread
  public aboutActivity_ViewBinding(aboutActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, which holds the
    // content set by setContentView. This constructor therefore has to run after the layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public aboutActivity_ViewBinding(final aboutActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has the wrong type. The quoted
    // text names the field or method in that error.
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.tvActivityaboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_activityabout_version, "field 'tvActivityaboutVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    viewBack = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps
    // reach viewOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activityabout_www, "method 'viewOnClick'");
    viewWww = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activityabout_phone, "method 'viewOnClick'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activityabout_deal, "method 'viewOnClick'");
    viewDeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activityabout_private, "method 'viewOnClick'");
    viewPrivate = view;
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
    aboutActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call. Nulling it before the
    // rest of the cleanup is what marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.tvActivityaboutVersion = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that point back at the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWww.setOnClickListener(null);
    viewWww = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewDeal.setOnClickListener(null);
    viewDeal = null;
    viewPrivate.setOnClickListener(null);
    viewPrivate = null;
  }
}
