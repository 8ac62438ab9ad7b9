/*
 * Connects a HolderType's image, name and count-badge fields to views found by id in the tile
 * view, and clears all three fields on unbind. The constructor must run before the holder reads
 * those fields. unbind may run once; a second call throws IllegalStateException because the target
 * reference is already null.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class SecondPageTabApplicationRecycleAdapter$HolderType_ViewBinding implements Unbinder {
    private SecondPageTabApplicationRecycleAdapter.HolderType target;

    @UiThread
    public SecondPageTabApplicationRecycleAdapter$HolderType_ViewBinding(SecondPageTabApplicationRecycleAdapter.HolderType target, View source) {
        this.target = target;

        // Each lookup fails when the source view has no view with that id or the view is not of
        // the requested class; the quoted string names the field in that failure message.
        target.tab_application_item_image = Utils.findRequiredViewAsType(source, R.id.tab_application_item_image, "field 'tab_application_item_image'", ImageView.class);
        target.tab_application_item_name = Utils.findRequiredViewAsType(source, R.id.tab_application_item_name, "field 'tab_application_item_name'", TextView.class);
        target.bar_num = Utils.findRequiredViewAsType(source, R.id.bar_num, "field 'bar_num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecondPageTabApplicationRecycleAdapter.HolderType target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before clearing the fields makes any repeated unbind hit the check
        // above.
        this.target = null;

        target.tab_application_item_image = null;
        target.tab_application_item_name = null;
        target.bar_num = null;
    }
}
