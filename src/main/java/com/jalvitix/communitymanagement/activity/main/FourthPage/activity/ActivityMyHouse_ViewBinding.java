/*
 * Wires the views of ActivityMyHouse by ButterKnife: it finds the title TextView and the house
 * ListView in a root view and stores them in the activity's fields. It also sends clicks on four
 * views to viewOnClick through debouncing listeners. unbind undoes all of this and may run only
 * once.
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

public class ActivityMyHouse_ViewBinding implements Unbinder {
  private ActivityMyHouse target;

  private View viewBack;

  private View viewFaceEntering;

  private View viewOpenDoor;

  private View viewAddHouse;

  @UiThread
  public ActivityMyHouse_ViewBinding(ActivityMyHouse target) {
    // Uses the window's decor view as the root, so every bound id is searched for in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyHouse_ViewBinding(final ActivityMyHouse target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change without these ids fails at bind time.
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.lvMyhouse = Utils.findRequiredViewAsType(source, R.id.lv_myhouse, "field 'lvMyhouse'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    viewBack = view;
    // DebouncingOnClickListener drops a click that follows another too closely, before viewOnClick
    // applies its own ClickGuard check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activityhouse_faceentering, "method 'viewOnClick'");
    viewFaceEntering = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activityhouse_opendoor, "method 'viewOnClick'");
    viewOpenDoor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_house, "method 'viewOnClick'");
    viewAddHouse = view;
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
    ActivityMyHouse target = this.target;
    // Clearing target first means a second unbind call throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.lvMyhouse = null;

    // Each listener holds the activity, so removing them lets the activity be released after
    // unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFaceEntering.setOnClickListener(null);
    viewFaceEntering = null;
    viewOpenDoor.setOnClickListener(null);
    viewOpenDoor = null;
    viewAddHouse.setOnClickListener(null);
    viewAddHouse = null;
  }
}
