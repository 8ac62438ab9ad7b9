/*
 * Connects the face-management screen to its layout. It finds the required views in a root view,
 * stores them in the activity's fields and routes clicks on the enter button and the back view to
 * the activity's single viewOnClick. The constructor must run after the layout is set, and unbind
 * reverses every step exactly once.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.util.CircleImageView;

/**
 * Keeps the target and the clickable views so that unbind can clear the fields and detach the
 * listeners it attached.
 */
public class ActivityFaceManagement_ViewBinding implements Unbinder {
    private ActivityFaceManagement target;

    private View viewFaceEnter;
    private View viewBack;

    @UiThread
    public ActivityFaceManagement_ViewBinding(ActivityFaceManagement target) {
        // Searches the whole window from the decor view, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityFaceManagement_ViewBinding(final ActivityFaceManagement target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if the id is missing or the view has the wrong type,
        // so layout mismatches fail at bind time rather than later.
        target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
        target.imageViewInfo = Utils.findRequiredViewAsType(source, R.id.imageView_info, "field 'imageViewInfo'", TextView.class);
        target.imageViewFace = Utils.findRequiredViewAsType(source, R.id.imageView_face, "field 'imageViewFace'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.imageView_face_enter, "field 'imageViewFaceEnter' and method 'viewOnClick'");
        target.imageViewFaceEnter = Utils.castView(view, R.id.imageView_face_enter, "field 'imageViewFaceEnter'", Button.class);
        viewFaceEnter = view;
        // The debouncing listener drops extra clicks that arrive in quick succession, so a double
        // tap triggers viewOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewOnClick(clicked);
            }
        });
        // The back view gets only a listener and no field, so the activity cannot reach it through
        // a field.
        view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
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
        ActivityFaceManagement target = this.target;
        // A second unbind throws instead of failing silently. Clearing target first marks the
        // bindings as released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarSourceTopText = null;
        target.imageViewInfo = null;
        target.imageViewFace = null;
        target.imageViewFaceEnter = null;

        // Listeners are removed before the references are dropped, so a released view can no
        // longer call into the activity.
        viewFaceEnter.setOnClickListener(null);
        viewFaceEnter = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
