/*
 * Binds ActivityWeb's WebView and title fields from the source view and sends clicks on the back
 * view to viewOnClick. unbind clears both fields and the listener, and it throws if called a
 * second time.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ActivityWeb_ViewBinding implements Unbinder {
    private ActivityWeb target;

    private View backView;

    @UiThread
    public ActivityWeb_ViewBinding(ActivityWeb target) {
        // Searches the decor view, so binding must follow setContentView, which is the order
        // ActivityWeb uses.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityWeb_ViewBinding(final ActivityWeb target, View source) {
        this.target = target;

        View view;
        // Throws with a message naming the field if wv_life is missing from the layout or is not a
        // WebView.
        target.myWebView = Utils.findRequiredViewAsType(source, R.id.wv_life, "field 'myWebView'", WebView.class);
        target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
        backView = view;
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
        ActivityWeb target = this.target;
        // target is nulled right after this check, so only the first unbind gets past it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myWebView = null;
        target.toolbarSourceTopText = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
