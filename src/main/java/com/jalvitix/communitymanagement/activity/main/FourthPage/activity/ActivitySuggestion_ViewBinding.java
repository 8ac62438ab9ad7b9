/*
 * Wires ActivitySuggestion to its layout: five view fields are looked up in the source view, and
 * the history, commit and back views get DebouncingOnClickListener instances that call
 * target.viewOnClick. The three View fields are kept so that unbind can detach those listeners
 * later. unbind clears the target's fields and the listeners, and it may run only once.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ActivitySuggestion_ViewBinding implements Unbinder {
    private ActivitySuggestion target;

    private View quitButtonView;
    private View commitButtonView;
    private View backView;

    @UiThread
    public ActivitySuggestion_ViewBinding(ActivitySuggestion target) {
        // Uses the window's decor view as the search root, so ActivitySuggestion calls
        // ButterKnife.bind after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitySuggestion_ViewBinding(final ActivitySuggestion target, View source) {
        this.target = target;

        View view;
        target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
        // quit_button serves both as a field and as a click source, so one lookup is cast to
        // Button for the field and also receives the listener; castView throws if the view is not
        // a Button.
        view = Utils.findRequiredView(source, R.id.quit_button, "field 'quitButton' and method 'viewOnClick'");
        target.quitButton = Utils.castView(view, R.id.quit_button, "field 'quitButton'", Button.class);
        quitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewOnClick(clickedView);
            }
        });
        // The same single lookup fills btnSuggestCommit and carries the click listener, which is
        // what lets viewOnClick reach submitFeedback.
        view = Utils.findRequiredView(source, R.id.btn_suggest_commit, "field 'btnSuggestCommit' and method 'viewOnClick'");
        target.btnSuggestCommit = Utils.castView(view, R.id.btn_suggest_commit, "field 'btnSuggestCommit'", Button.class);
        commitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewOnClick(clickedView);
            }
        });
        // These two are fields only and get no listener; the watcher added in onCreate is what
        // reacts to their changes.
        target.etSuggestInputContainer = Utils.findRequiredViewAsType(source, R.id.et_suggest_inputContainer, "field 'etSuggestInputContainer'", EditText.class);
        target.tvSuggestInputNumHint = Utils.findRequiredViewAsType(source, R.id.tv_suggest_inputNumHint, "field 'tvSuggestInputNumHint'", TextView.class);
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
        ActivitySuggestion target = this.target;
        // target is read and nulled first, so a repeat call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field this binding set on the activity, then detaches the three click
        // listeners through the saved View references.
        target.toolbarSourceTopText = null;
        target.quitButton = null;
        target.btnSuggestCommit = null;
        target.etSuggestInputContainer = null;
        target.tvSuggestInputNumHint = null;

        quitButtonView.setOnClickListener(null);
        quitButtonView = null;
        commitButtonView.setOnClickListener(null);
        commitButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
