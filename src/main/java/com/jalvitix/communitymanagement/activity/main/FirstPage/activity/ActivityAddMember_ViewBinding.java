/*
 * Connects ActivityAddMember to its layout: it looks up each view by id, stores it in the
 * activity's fields, and routes clicks on the seven listed views to viewOnClick through debouncing
 * listeners. unbind reverses this by nulling the fields and detaching every listener, and it can
 * run only once per binding. ButterKnife.bind in onCreate finds this class by the activity's name
 * and builds it.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ActivityAddMember_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private ActivityAddMember target;

  /**
   * The clickable views are kept here so unbind can remove their listeners, including back and
   * invite, which have no field on the activity.
   */
  private View viewFlok;

  private View viewRenter;

  private View viewMale;

  private View viewFemale;

  private View viewOpenPhone;

  private View viewBack;

  private View viewInvite;

  @UiThread
  public ActivityAddMember_ViewBinding(ActivityAddMember target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAddMember_ViewBinding(final ActivityAddMember target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another type; the quoted description names the
    // field in that error.
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    // One lookup serves both the field and the click handler, so the checkbox the activity reads
    // is the same view that reports the click.
    view = Utils.findRequiredView(source, R.id.tv_activityaddmember_flok, "field 'tvActivityaddmemberFlok' and method 'viewOnClick'");
    target.tvActivityaddmemberFlok = Utils.castView(view, R.id.tv_activityaddmember_flok, "field 'tvActivityaddmemberFlok'", CheckBox.class);
    viewFlok = view;
    // The debouncing wrapper ignores rapid repeat clicks, so a double tap on invite starts one
    // request chain instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activityaddmember_renter, "field 'tvActivityaddmemberRenter' and method 'viewOnClick'");
    target.tvActivityaddmemberRenter = Utils.castView(view, R.id.tv_activityaddmember_renter, "field 'tvActivityaddmemberRenter'", CheckBox.class);
    viewRenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activityaddmember_male, "field 'tvActivityaddmemberMale' and method 'viewOnClick'");
    target.tvActivityaddmemberMale = Utils.castView(view, R.id.tv_activityaddmember_male, "field 'tvActivityaddmemberMale'", CheckBox.class);
    viewMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activityaddmember_female, "field 'tvActivityaddmemberFemale' and method 'viewOnClick'");
    target.tvActivityaddmemberFemale = Utils.castView(view, R.id.tv_activityaddmember_female, "field 'tvActivityaddmemberFemale'", CheckBox.class);
    viewFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    target.etActivityaddmemberName = Utils.findRequiredViewAsType(source, R.id.et_activityaddmember_name, "field 'etActivityaddmemberName'", EditText.class);
    target.birthdayInput = Utils.findRequiredViewAsType(source, R.id.birthday_input, "field 'birthdayInput'", TextView.class);
    target.etActivityaddmemberPhone = Utils.findRequiredViewAsType(source, R.id.et_activityaddmember_phone, "field 'etActivityaddmemberPhone'", EditText.class);
    target.etActivityaddmemberCardNo = Utils.findRequiredViewAsType(source, R.id.et_activityaddmember_card_no, "field 'etActivityaddmemberCardNo'", EditText.class);
    target.etActivityaddmemberNotes = Utils.findRequiredViewAsType(source, R.id.et_activityaddmember_notes, "field 'etActivityaddmemberNotes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_activityaddmember_open_phone, "field 'ivActivityaddmemberOpenPhone' and method 'viewOnClick'");
    target.ivActivityaddmemberOpenPhone = Utils.castView(view, R.id.iv_activityaddmember_open_phone, "field 'ivActivityaddmemberOpenPhone'", ImageView.class);
    viewOpenPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    // Back and invite are only wired for clicks; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activityaddmember_invite, "method 'viewOnClick'");
    viewInvite = view;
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
    ActivityAddMember target = this.target;
    // A second unbind on the same binding fails here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSourceTopText = null;
    target.tvActivityaddmemberFlok = null;
    target.tvActivityaddmemberRenter = null;
    target.tvActivityaddmemberMale = null;
    target.tvActivityaddmemberFemale = null;
    target.etActivityaddmemberName = null;
    target.birthdayInput = null;
    target.etActivityaddmemberPhone = null;
    target.etActivityaddmemberCardNo = null;
    target.etActivityaddmemberNotes = null;
    target.ivActivityaddmemberOpenPhone = null;

    // Removing each listener drops the anonymous classes that hold target, so released views no
    // longer keep the activity reachable.
    viewFlok.setOnClickListener(null);
    viewFlok = null;
    viewRenter.setOnClickListener(null);
    viewRenter = null;
    viewMale.setOnClickListener(null);
    viewMale = null;
    viewFemale.setOnClickListener(null);
    viewFemale = null;
    viewOpenPhone.setOnClickListener(null);
    viewOpenPhone = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
  }
}
