/*
 * Connects ActivityMemberChoose to its inflated layout. The constructor looks up each required
 * view by id and assigns it to the activity's matching field. It gives the three tab views and the
 * back image a click listener that forwards to viewOnClick. It also keeps its own reference to
 * each clickable view so unbind can later remove the listeners and clear both those references and
 * the activity fields.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ActivityMemberChoose_ViewBinding implements Unbinder {
    private ActivityMemberChoose target;

    private View viewInvite;
    private View viewRenter;
    private View viewFolk;
    private View viewBack;

    @UiThread
    public ActivityMemberChoose_ViewBinding(ActivityMemberChoose target) {
        // Uses the window's decor view as the search root, so it must be created after
        // setContentView has inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityMemberChoose_ViewBinding(final ActivityMemberChoose target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method to report if the id is missing from
        // the layout; findRequiredView fails in that case instead of returning null.
        view = Utils.findRequiredView(source, R.id.tv_activitymember_folk, "field 'tvActivitymemberFolk' and method 'viewOnClick'");
        target.tvActivitymemberFolk = Utils.castView(view, R.id.tv_activitymember_folk, "field 'tvActivitymemberFolk'", TextView.class);
        viewFolk = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap on a tab triggers one reload rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewOnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activitymember_renter, "field 'tvActivitymemberRenter' and method 'viewOnClick'");
        target.tvActivitymemberRenter = Utils.castView(view, R.id.tv_activitymember_renter, "field 'tvActivitymemberRenter'", TextView.class);
        viewRenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewOnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activitymember_invite, "field 'tvActivitymemberInvite' and method 'viewOnClick'");
        target.tvActivitymemberInvite = Utils.castView(view, R.id.tv_activitymember_invite, "field 'tvActivitymemberInvite'", TextView.class);
        viewInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewOnClick(clicked);
            }
        });
        // These two views get no listener; they are only assigned to fields.
        target.ivActivitymemberNothing = Utils.findRequiredViewAsType(source, R.id.iv_activitymember_nothing, "field 'ivActivitymemberNothing'", ImageView.class);
        target.listMember = Utils.findRequiredViewAsType(source, R.id.list_member, "field 'listMember'", ListView.class);

        // The back image has no field in the activity, so it is held only in viewBack for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.iv_activitymember_back, "method 'viewOnClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewOnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityMemberChoose target = this.target;
        // A second unbind throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvActivitymemberFolk = null;
        target.tvActivitymemberRenter = null;
        target.tvActivitymemberInvite = null;
        target.ivActivitymemberNothing = null;
        target.listMember = null;

        // Removing the listeners means the views no longer hold the anonymous listeners that
        // reference the activity.
        viewFolk.setOnClickListener(null);
        viewFolk = null;
        viewRenter.setOnClickListener(null);
        viewRenter = null;
        viewInvite.setOnClickListener(null);
        viewInvite = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
