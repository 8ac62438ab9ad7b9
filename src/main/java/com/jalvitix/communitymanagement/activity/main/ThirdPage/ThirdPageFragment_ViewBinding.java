/*
 * Connects ThirdPageFragment's annotated fields and its viewOnClick handler to views in an
 * inflated layout, and undoes that in unbind. The constructor looks up each id in source, assigns
 * four fields and sets click listeners on three views that all call viewOnClick. unbind clears the
 * same fields and listeners, and may run only once.
 */
package com.jalvitix.communitymanagement.activity.main.ThirdPage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ThirdPageFragment_ViewBinding implements Unbinder {
    private ThirdPageFragment target;

    /**
     * These three views are kept only so unbind can remove their listeners.
     */
    private View viewSmartDeviceCamera;

    private View viewSmartDeviceGateway;

    private View viewTop;

    @UiThread
    public ThirdPageFragment_ViewBinding(final ThirdPageFragment target, View source) {
        this.target = target;

        View view;
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
        target.messages = Utils.findRequiredViewAsType(source, R.id.messages, "field 'messages'", LinearLayout.class);
        // The camera view is both a bound field and a click target, so this one lookup feeds both.
        view = Utils.findRequiredView(source, R.id.fragment_smart_device_camera, "field 'fragmentSmartDeviceCamera' and method 'viewOnClick'");
        target.fragmentSmartDeviceCamera = Utils.castView(view, R.id.fragment_smart_device_camera, "field 'fragmentSmartDeviceCamera'", LinearLayout.class);
        viewSmartDeviceCamera = view;
        // The debouncing listener filters repeat clicks on its own, in front of the fragment's
        // ClickGuard check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_top, "method 'viewOnClick'");
        viewTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_smart_device_gateway, "method 'viewOnClick'");
        viewSmartDeviceGateway = view;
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
        ThirdPageFragment target = this.target;
        // target doubles as the bound flag: the first call nulls it, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.toolbarSourceTopText = null;
        target.messages = null;
        target.fragmentSmartDeviceCamera = null;

        viewSmartDeviceCamera.setOnClickListener(null);
        viewSmartDeviceCamera = null;
        viewTop.setOnClickListener(null);
        viewTop = null;
        viewSmartDeviceGateway.setOnClickListener(null);
        viewSmartDeviceGateway = null;
    }
}
