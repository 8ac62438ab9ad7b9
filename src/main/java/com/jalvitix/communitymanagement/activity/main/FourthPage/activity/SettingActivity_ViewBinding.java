package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

/**
 * Connects SettingActivity's fields and click handlers to the inflated layout. unbind() undoes
 * every assignment made here.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131296322;

  private View view2131296769;

  private View view2131297388;

  private View view2131297393;

  private View view2131297400;

  private View view2131297391;

  private View view2131297395;

  private View view2131297399;

  private View view2131297396;

  private View view2131297389;

  private View view2131297394;

  private View view2131297397;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks views up under the window's decor view, so it must run after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the layout lacks the id or the view has another
    // type. This makes a missing view show up immediately instead of as a later null.
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.sbActivitysettingNotification = Utils.findRequiredViewAsType(source, R.id.sb_activitysetting_notification, "field 'sbActivitysettingNotification'", CheckBox.class);
    target.sbActivitysettingBluetooth = Utils.findRequiredViewAsType(source, R.id.sb_activitysetting_bluetooth, "field 'sbActivitysettingBluetooth'", CheckBox.class);
    target.sbActivitysettingYaoyiyao = Utils.findRequiredViewAsType(source, R.id.sb_activitysetting_yaoyiyao, "field 'sbActivitysettingYaoyiyao'", CheckBox.class);
    target.tvActivitysettingCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_activitysetting_cache_size, "field 'tvActivitysettingCacheSize'", TextView.class);
    // Each clickable view is kept in a field only so unbind() can detach its listener. The
    // debouncing listener drops further clicks until the current one has been handled.
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All of these views route to the same viewOnClick, which tells them apart by view id.
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_disturb_mode, "method 'viewOnClick'");
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_NFC, "method 'viewOnClick'");
    view2131297388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_changepsw, "method 'viewOnClick'");
    view2131297393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_update, "method 'viewOnClick'");
    view2131297400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_cache, "method 'viewOnClick'");
    view2131297391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_idea, "method 'viewOnClick'");
    view2131297395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_question, "method 'viewOnClick'");
    view2131297399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_language, "method 'viewOnClick'");
    view2131297396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_about, "method 'viewOnClick'");
    view2131297389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_exit, "method 'viewOnClick'");
    view2131297394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_logout, "method 'viewOnClick'");
    view2131297397 = view;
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
    SettingActivity target = this.target;
    // A second unbind() throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views after unbinding.
    target.toolbarSourceTopText = null;
    target.sbActivitysettingNotification = null;
    target.sbActivitysettingBluetooth = null;
    target.sbActivitysettingYaoyiyao = null;
    target.tvActivitysettingCacheSize = null;

    // Removing the listeners breaks the link from each view back to the activity, because each
    // listener captures target.
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
    view2131297388.setOnClickListener(null);
    view2131297388 = null;
    view2131297393.setOnClickListener(null);
    view2131297393 = null;
    view2131297400.setOnClickListener(null);
    view2131297400 = null;
    view2131297391.setOnClickListener(null);
    view2131297391 = null;
    view2131297395.setOnClickListener(null);
    view2131297395 = null;
    view2131297399.setOnClickListener(null);
    view2131297399 = null;
    view2131297396.setOnClickListener(null);
    view2131297396 = null;
    view2131297389.setOnClickListener(null);
    view2131297389 = null;
    view2131297394.setOnClickListener(null);
    view2131297394 = null;
    view2131297397.setOnClickListener(null);
    view2131297397 = null;
  }
}
