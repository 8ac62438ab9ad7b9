/*
 * Binds NoDisturbActivity to its layout: four view fields are filled from the source view, and the
 * check box, back and arrow views get listeners that forward clicks to target.viewOnClick. The
 * check box is looked up once and serves both as the sbActivityNodisturb field, cast to CheckBox,
 * and as a click source. unbind clears the fields and the three listeners, and it may run only
 * once.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class NoDisturbActivity_ViewBinding implements Unbinder {
    private NoDisturbActivity target;

    private View noDisturbCheckView;
    private View arrowRightView;
    private View backView;

    @UiThread
    public NoDisturbActivity_ViewBinding(NoDisturbActivity target) {
        // Searches the window's decor view, so binding has to happen after setContentView, as
        // NoDisturbActivity does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoDisturbActivity_ViewBinding(final NoDisturbActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
        // This click listener sits beside the OnCheckedChangeListener that the activity adds
        // later; on a tap the checked change fires first, then this click.
        view = Utils.findRequiredView(source, R.id.sb_activity_nodisturb, "field 'sbActivityNodisturb' and method 'viewOnClick'");
        target.sbActivityNodisturb = Utils.castView(view, R.id.sb_activity_nodisturb, "field 'sbActivityNodisturb'", CheckBox.class);
        noDisturbCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewOnClick(clickedView);
            }
        });
        // Throws during binding if the row is missing or is not a LinearLayout, so this view's
        // layout type must stay a LinearLayout.
        target.sbActivityNodisturbTimeSetting = Utils.findRequiredViewAsType(source, R.id.sb_activity_nodisturb_time_setting, "field 'sbActivityNodisturbTimeSetting'", LinearLayout.class);
        target.sbActivityNodisturbTime = Utils.findRequiredViewAsType(source, R.id.sb_activity_nodisturb_time, "field 'sbActivityNodisturbTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewOnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.arrow_right_icon, "method 'viewOnClick'");
        arrowRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewOnClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoDisturbActivity target = this.target;
        // target is cleared first, so a repeat call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarSourceTopText = null;
        target.sbActivityNodisturb = null;
        target.sbActivityNodisturbTimeSetting = null;
        target.sbActivityNodisturbTime = null;

        // Only the click listener is undone here; the CheckBox keeps the change listener the
        // activity set.
        noDisturbCheckView.setOnClickListener(null);
        noDisturbCheckView = null;
        backView.setOnClickListener(null);
        backView = null;
        arrowRightView.setOnClickListener(null);
        arrowRightView = null;
    }
}
