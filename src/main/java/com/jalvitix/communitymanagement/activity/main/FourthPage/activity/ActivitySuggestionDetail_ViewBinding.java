/*
 * Connects ActivitySuggestionDetail to its layout. It sets the title TextView field and routes
 * clicks on the back and quit_button views to target.viewOnClick through
 * DebouncingOnClickListener. unbind reverses this once, clearing the field and both listeners.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ActivitySuggestionDetail_ViewBinding implements Unbinder {
    private ActivitySuggestionDetail target;

    private View backView;
    private View quitButtonView;

    @UiThread
    public ActivitySuggestionDetail_ViewBinding(ActivitySuggestionDetail target) {
        // Searches the window's decor view, so the content view must already be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitySuggestionDetail_ViewBinding(final ActivitySuggestionDetail target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or has another type, so a layout that
        // drops the view fails when binding, not later.
        target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewOnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.quit_button, "method 'viewOnClick'");
        quitButtonView = view;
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
        ActivitySuggestionDetail target = this.target;
        // target is read and then nulled, so a second unbind hits this check and throws instead of
        // touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarSourceTopText = null;

        backView.setOnClickListener(null);
        backView = null;
        quitButtonView.setOnClickListener(null);
        quitButtonView = null;
    }
}
