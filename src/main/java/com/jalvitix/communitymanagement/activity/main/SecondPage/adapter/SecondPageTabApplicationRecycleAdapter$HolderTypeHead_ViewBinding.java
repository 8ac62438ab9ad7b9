/*
 * Connects a HolderTypeHead's header layout field and header text field to views found by id in
 * the row view, and clears both fields on unbind. The fields are usable only after the constructor
 * has run. unbind may run once; a second call throws IllegalStateException because the target
 * reference is already null.
 */
package com.jalvitix.communitymanagement.activity.main.SecondPage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class SecondPageTabApplicationRecycleAdapter$HolderTypeHead_ViewBinding implements Unbinder {
    private SecondPageTabApplicationRecycleAdapter.HolderTypeHead target;

    @UiThread
    public SecondPageTabApplicationRecycleAdapter$HolderTypeHead_ViewBinding(SecondPageTabApplicationRecycleAdapter.HolderTypeHead target, View source) {
        this.target = target;

        // Each lookup fails when the source view has no view with that id or the view has another
        // type; the quoted string names the field in that failure message.
        target.tab_application_head = Utils.findRequiredViewAsType(source, R.id.tab_application_head, "field 'tab_application_head'", LinearLayout.class);
        target.tab_application_head_text = Utils.findRequiredViewAsType(source, R.id.tab_application_head_text, "field 'tab_application_head_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecondPageTabApplicationRecycleAdapter.HolderTypeHead target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before clearing the fields makes any later unbind hit the check
        // above.
        this.target = null;

        target.tab_application_head = null;
        target.tab_application_head_text = null;
    }
}
