/*
 * Connects the member-list screen to its layout. It fills the activity's fields for the
 * empty-state image, the member ListView and three text buttons, and sends clicks on those buttons
 * and the back image to the activity's single viewOnClick, which can tell them apart by view id.
 * Binding must happen after the content view is set. unbind clears the fields, removes every
 * listener it added and may be called only once.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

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

/**
 * target is non-null from construction until unbind, and unbind uses that to detect a second call.
 */
public class ActivityMember_ViewBinding implements Unbinder {
    private ActivityMember target;

    /**
     * Clicked views kept only so unbind can detach their listeners. viewBack has no matching field
     * in the activity.
     */
    private View viewBack;
    private View viewInvite;
    private View viewFolk;
    private View viewRenter;

    @UiThread
    public ActivityMember_ViewBinding(ActivityMember target) {
        // Uses the decor view as the search root, so any view in the window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityMember_ViewBinding(final ActivityMember target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class throws at once, naming the field in the
        // message.
        target.ivActivitymemberNothing = Utils.findRequiredViewAsType(source, R.id.iv_activitymember_nothing, "field 'ivActivitymemberNothing'", ImageView.class);
        target.listMember = Utils.findRequiredViewAsType(source, R.id.list_member, "field 'listMember'", ListView.class);
        // The view is looked up once and used both for the field and for the click listener, as
        // the description string says.
        view = Utils.findRequiredView(source, R.id.tv_activitymember_invite, "field 'tvActivitymemberInvite' and method 'viewOnClick'");
        target.tvActivitymemberInvite = Utils.castView(view, R.id.tv_activitymember_invite, "field 'tvActivitymemberInvite'", TextView.class);
        viewInvite = view;
        // Debounced, so rapid repeated taps on invite reach viewOnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewOnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activitymember_folk, "field 'tvActivitymemberFolk' and method 'viewOnClick'");
        target.tvActivitymemberFolk = Utils.castView(view, R.id.tv_activitymember_folk, "field 'tvActivitymemberFolk'", TextView.class);
        viewFolk = view;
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
        // The back image is bound for clicks only and has no field.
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
        ActivityMember target = this.target;
        // Calling unbind twice throws. After the first call, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivActivitymemberNothing = null;
        target.listMember = null;
        target.tvActivitymemberInvite = null;
        target.tvActivitymemberFolk = null;
        target.tvActivitymemberRenter = null;

        // Listeners come off before the references are nulled. This order matters, because the
        // views are only reachable through these fields.
        viewInvite.setOnClickListener(null);
        viewInvite = null;
        viewFolk.setOnClickListener(null);
        viewFolk = null;
        viewRenter.setOnClickListener(null);
        viewRenter = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
