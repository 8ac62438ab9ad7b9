/*
 * Connects ActivitySetVoip's widget fields and click handling to the inflated layout. The
 * constructor looks up each required view in the source view, casts it into the activity's field,
 * and gives the switch, the member row and the back button debouncing listeners. Each listener
 * forwards to viewOnClick. Unbind reverses this once, clearing the fields and removing the
 * listeners.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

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

public class ActivitySetVoip_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind is detected.
     */
    private ActivitySetVoip target;

    /**
     * These views are kept only so unbind can remove their listeners. The back view has no field
     * in the activity.
     */
    private View callListView;
    private View switchView;
    private View backView;

    @UiThread
    public ActivitySetVoip_ViewBinding(ActivitySetVoip target) {
        // Without an explicit source, views are looked up in the window's decor view.
        this( target, target.getWindow().getDecorView() );
    }

    @UiThread
    public ActivitySetVoip_ViewBinding(final ActivitySetVoip target, View source) {
        this.target = target;

        // A missing view fails at once, with an error naming the field or method it was needed
        // for.
        target.toolbarSourceTopText = Utils.findRequiredViewAsType( source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class );
        View view;
        view = Utils.findRequiredView( source, R.id.ssv_activitysetvoip_switch, "field 'ssvActivitysetvoipSwitch' and method 'viewOnClick'" );
        target.ssvActivitysetvoipSwitch = Utils.castView( view, R.id.ssv_activitysetvoip_switch, "field 'ssvActivitysetvoipSwitch'", CheckBox.class );
        switchView = view;
        // The debouncing listener drops rapid repeat clicks before calling viewOnClick.
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.viewOnClick( p );
            }
        } );
        target.tvActivitysetvoipName = Utils.findRequiredViewAsType( source, R.id.tv_activitysetvoip_name, "field 'tvActivitysetvoipName'", TextView.class );
        view = Utils.findRequiredView( source, R.id.rv_activitysetvoip, "field 'rvActivitysetvoip' and method 'viewOnClick'" );
        target.rvActivitysetvoip = Utils.castView( view, R.id.rv_activitysetvoip, "field 'rvActivitysetvoip'", LinearLayout.class );
        callListView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.viewOnClick( p );
            }
        } );
        view = Utils.findRequiredView( source, R.id.back, "method 'viewOnClick'" );
        backView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.viewOnClick( p );
            }
        } );
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitySetVoip target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.toolbarSourceTopText = null;
        target.ssvActivitysetvoipSwitch = null;
        target.tvActivitysetvoipName = null;
        target.rvActivitysetvoip = null;

        // Removing the listeners stops clicks from reaching the activity after unbinding.
        switchView.setOnClickListener( null );
        switchView = null;
        callListView.setOnClickListener( null );
        callListView = null;
        backView.setOnClickListener( null );
        backView = null;
    }
}
