/*
 * Connects SettingActivity's annotated fields and click method to its layout. The constructor
 * looks up five views by id and stores them directly in the activity's fields. It then gives each
 * of twelve clickable views a DebouncingOnClickListener that forwards to viewOnClick, and keeps
 * those views in its own fields. unbind reverses all of this: it nulls the activity's fields,
 * removes each listener and drops the stored views, and it may run only once.
 */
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
 * Holds the activity between construction and unbind; a null target marks the bindings as already
 * cleared.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Each clickable view is kept only so unbind can detach its listener.
   */
  private View viewBack;

  private View viewNoDisturbMode;

  private View viewNfc;

  private View viewChangePsw;

  private View viewUpdate;

  private View viewCache;

  private View viewIdea;

  private View viewQuestion;

  private View viewLanguage;

  private View viewAbout;

  private View viewExit;

  private View viewLogout;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without a source view the search starts from the window's decor view, so this must run after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the source tree or the view is not
    // of the given class; the quoted text names the field in that error.
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.sbActivitysettingNotification = Utils.findRequiredViewAsType(source, R.id.sb_activitysetting_notification, "field 'sbActivitysettingNotification'", CheckBox.class);
    target.sbActivitysettingBluetooth = Utils.findRequiredViewAsType(source, R.id.sb_activitysetting_bluetooth, "field 'sbActivitysettingBluetooth'", CheckBox.class);
    target.sbActivitysettingYaoyiyao = Utils.findRequiredViewAsType(source, R.id.sb_activitysetting_yaoyiyao, "field 'sbActivitysettingYaoyiyao'", CheckBox.class);
    target.tvActivitysettingCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_activitysetting_cache_size, "field 'tvActivitysettingCacheSize'", TextView.class);
    // Each clickable view is looked up, remembered for unbind and given a listener that passes the
    // clicked view to viewOnClick, where its id picks the branch.
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    viewBack = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still pending in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    // Listeners capture the final target parameter, not the field, so clearing the field in unbind
    // does not reach them; detaching them does.
    view = Utils.findRequiredView(source, R.id.no_disturb_mode, "method 'viewOnClick'");
    viewNoDisturbMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_NFC, "method 'viewOnClick'");
    viewNfc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_changepsw, "method 'viewOnClick'");
    viewChangePsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_update, "method 'viewOnClick'");
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_cache, "method 'viewOnClick'");
    viewCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_idea, "method 'viewOnClick'");
    viewIdea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_question, "method 'viewOnClick'");
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_language, "method 'viewOnClick'");
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_about, "method 'viewOnClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_exit, "method 'viewOnClick'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activitysetting_logout, "method 'viewOnClick'");
    viewLogout = view;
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
    SettingActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, and the local copy is then used to null the activity's view
    // fields.
    this.target = null;

    target.toolbarSourceTopText = null;
    target.sbActivitysettingNotification = null;
    target.sbActivitysettingBluetooth = null;
    target.sbActivitysettingYaoyiyao = null;
    target.tvActivitysettingCacheSize = null;

    // Removing each listener drops the anonymous object that captured the activity, so these views
    // no longer reference it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNoDisturbMode.setOnClickListener(null);
    viewNoDisturbMode = null;
    viewNfc.setOnClickListener(null);
    viewNfc = null;
    viewChangePsw.setOnClickListener(null);
    viewChangePsw = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewCache.setOnClickListener(null);
    viewCache = null;
    viewIdea.setOnClickListener(null);
    viewIdea = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
