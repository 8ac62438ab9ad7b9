/*
 * Connects FourthPageFragment to its inflated layout. The constructor looks up each required view
 * by ID, stores three of them in the fragment's fields, and gives six views a click listener that
 * forwards to viewOnClick. It keeps its own references to those six views so unbind can remove
 * their listeners, then it clears both the fragment's fields and those references.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class FourthPageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects that and throws.
   */
  private FourthPageFragment target;

  private View viewToolbarSourceTopText;

  private View viewMessages;

  private View viewFragmentMineHouse;

  private View viewFragmentMineShare;

  private View viewFragmentMineGrade;

  private View viewFragmentMineHelp;

  @UiThread
  public FourthPageFragment_ViewBinding(final FourthPageFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException quoting the description string when the
    // ID is missing from the layout, so every view looked up here must exist in
    // tab_fourth_page_hatch.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    // This view is both a field and a click source, so it is looked up once and then cast to
    // TextView separately.
    view = Utils.findRequiredView(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText' and method 'viewOnClick'");
    target.toolbarSourceTopText = Utils.castView(view, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    viewToolbarSourceTopText = view;
    // DebouncingOnClickListener drops further clicks on any bound view until a re-enable it posts
    // to the main thread has run, so a double tap forwards only one click to viewOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    target.messageButton = Utils.findRequiredViewAsType(source, R.id.message_button, "field 'messageButton'", TextView.class);
    // The remaining five views are click sources only; no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.messages, "method 'viewOnClick'");
    viewMessages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_house, "method 'viewOnClick'");
    viewFragmentMineHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_share, "method 'viewOnClick'");
    viewFragmentMineShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_grade, "method 'viewOnClick'");
    viewFragmentMineGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_mine_help, "method 'viewOnClick'");
    viewFragmentMineHelp = view;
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
    FourthPageFragment target = this.target;
    // Reading and nulling target first makes a repeated unbind fail before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.toolbarSourceTopText = null;
    target.messageButton = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listeners that capture the fragment.
    viewToolbarSourceTopText.setOnClickListener(null);
    viewToolbarSourceTopText = null;
    viewMessages.setOnClickListener(null);
    viewMessages = null;
    viewFragmentMineHouse.setOnClickListener(null);
    viewFragmentMineHouse = null;
    viewFragmentMineShare.setOnClickListener(null);
    viewFragmentMineShare = null;
    viewFragmentMineGrade.setOnClickListener(null);
    viewFragmentMineGrade = null;
    viewFragmentMineHelp.setOnClickListener(null);
    viewFragmentMineHelp = null;
  }
}
