/*
 * Fills four view fields of a SecondpageRecycleFragment from its layout and sends debounced clicks
 * on the top bar to its viewOnClick method. The constructor has to run after inflation, since each
 * lookup throws when its id is missing or of the wrong type. unbind clears those fields and the
 * click listener, and a second call throws because target is already null.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.jalvitix.communitymanagement.R;

public class SecondpageRecycleFragment_ViewBinding implements Unbinder {
  private SecondpageRecycleFragment target;

  private View fragmentTopView;

  @UiThread
  public SecondpageRecycleFragment_ViewBinding(final SecondpageRecycleFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType casts to the given class and throws when the view is absent or of
    // another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
    target.messages = Utils.findRequiredViewAsType(source, R.id.messages, "field 'messages'", LinearLayout.class);
    target.doorbellNoticViewpager = Utils.findRequiredViewAsType(source, R.id.doorbell_notic_viewpager, "field 'doorbellNoticViewpager'", RollPagerView.class);
    view = Utils.findRequiredView(source, R.id.fragment_top, "method 'viewOnClick'");
    // Kept so unbind can remove the listener it sets below.
    fragmentTopView = view;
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
    // A local copy lets the fields below be cleared after this.target is set to null.
    SecondpageRecycleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.toolbarSourceTopText = null;
    target.messages = null;
    target.doorbellNoticViewpager = null;

    // Removing the listener stops a later click from reaching a fragment whose bindings are
    // cleared.
    fragmentTopView.setOnClickListener(null);
    fragmentTopView = null;
  }
}
