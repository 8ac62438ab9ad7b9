/*
 * Links ActivityFragmentSmartDeviceCamera's WebView and title fields, and its back-click handler,
 * to views found by id. unbind clears them again.
 */
package com.jalvitix.communitymanagement.activity.main.ThirdPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ActivityFragmentSmartDeviceCamera_ViewBinding implements Unbinder {
    private ActivityFragmentSmartDeviceCamera target;

    private View viewBack;

    @UiThread
    public ActivityFragmentSmartDeviceCamera_ViewBinding(ActivityFragmentSmartDeviceCamera target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityFragmentSmartDeviceCamera_ViewBinding(final ActivityFragmentSmartDeviceCamera target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if wv_life, toolbar_source_top_text or back is missing from source.
        target.myWebView = Utils.findRequiredViewAsType(source, R.id.wv_life, "field 'myWebView'", WebView.class);
        target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
        viewBack = view;
        // Only the back view gets a listener; its clicks are debounced before reaching
        // viewOnClick.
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
        ActivityFragmentSmartDeviceCamera target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myWebView = null;
        target.toolbarSourceTopText = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
