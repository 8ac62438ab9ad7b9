/*
 * Connects a FirstPageFragment to the views of its layout and removes those connections again. The
 * constructor looks up each required view by id under the given root, casts it, and stores it in a
 * field on the fragment. Five of those views, plus the fragment_top view, get a debouncing click
 * listener that forwards every click to the fragment's viewOnClick. Views with listeners are also
 * kept in this object so unbind can detach them. The constructor must run first, and unbind may
 * run only once.
 */
package com.jalvitix.communitymanagement.activity.main.FirstPage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.view.ScrollTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 一级页面
 *
 */
public class FirstPageFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled in; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private FirstPageFragment target;

    /**
     * Views that were given a click listener, kept so unbind can clear them. fragmentTopView has
     * no matching field on the fragment, so this is the only reference to it.
     */
    private View tvNoticeView;
    private View smartdoorView;
    private View communityNotificationView;
    private View memberManagerView;
    private View rpbOpenView;
    private View fragmentTopView;

    @UiThread
    public FirstPageFragment_ViewBinding(final FirstPageFragment target, View source) {
        this.target = target;

        // Reused for each lookup that needs both a field assignment and a click listener.
        View view;
        target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
        // findRequiredView throws when the id is not found under source; the description string
        // names the field and method so the error says which binding failed.
        view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'viewOnClick'");
        target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", ScrollTextView.class);
        tvNoticeView = view;
        // The library's debouncing listener drops a second click that arrives before the first one
        // has finished being handled, so viewOnClick is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        target.doorbellNoticViewpager = Utils.findRequiredViewAsType(source, R.id.doorbell_notic_viewpager, "field 'doorbellNoticViewpager'", RollPagerView.class);
        // Bound as a plain View, so no cast is done and any view type under this id is accepted.
        target.vFragmentdoorbellPoint = Utils.findRequiredView(source, R.id.v_fragmentdoorbell_point, "field 'vFragmentdoorbellPoint'");
        view = Utils.findRequiredView(source, R.id.tv_fragmentdoorbell_smartdoor, "field 'tvFragmentdoorbellSmartdoor' and method 'viewOnClick'");
        target.tvFragmentdoorbellSmartdoor = Utils.castView(view, R.id.tv_fragmentdoorbell_smartdoor, "field 'tvFragmentdoorbellSmartdoor'", LinearLayout.class);
        smartdoorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fragmentdoorbell_communitynotification, "field 'tvFragmentdoorbellCommunitynotification' and method 'viewOnClick'");
        target.tvFragmentdoorbellCommunitynotification = Utils.castView(view, R.id.tv_fragmentdoorbell_communitynotification, "field 'tvFragmentdoorbellCommunitynotification'", LinearLayout.class);
        communityNotificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_member_manager, "field 'tvMemberManager' and method 'viewOnClick'");
        target.tvMemberManager = Utils.castView(view, R.id.tv_member_manager, "field 'tvMemberManager'", LinearLayout.class);
        memberManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rpb_open, "field 'rpbOpen' and method 'viewOnClick'");
        target.rpbOpen = Utils.castView(view, R.id.rpb_open, "field 'rpbOpen'", ImageButton.class);
        rpbOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        target.rpbOpening = Utils.findRequiredViewAsType(source, R.id.rpb_opening, "field 'rpbOpening'", GifImageView.class);
        target.rpbOpenSuccess = Utils.findRequiredViewAsType(source, R.id.rpb_open_success, "field 'rpbOpenSuccess'", GifImageView.class);
        target.rpbOpenFail = Utils.findRequiredViewAsType(source, R.id.rpb_open_fail, "field 'rpbOpenFail'", GifImageView.class);
        // Bound for its click only; the fragment has no field for this view, so it is kept only in
        // fragmentTopView.
        view = Utils.findRequiredView(source, R.id.fragment_top, "method 'viewOnClick'");
        fragmentTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local first, so its fields can still be cleared after this
        // object stops holding it.
        FirstPageFragment firstPageFragment = target;
        // A second unbind, or an unbind after target was cleared, fails here instead of failing on
        // the null views below.
        if (firstPageFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        firstPageFragment.toolbarSourceTopText = null;
        firstPageFragment.tvNotice = null;
        firstPageFragment.doorbellNoticViewpager = null;
        firstPageFragment.vFragmentdoorbellPoint = null;
        firstPageFragment.tvFragmentdoorbellSmartdoor = null;
        firstPageFragment.tvFragmentdoorbellCommunitynotification = null;
        firstPageFragment.tvMemberManager = null;
        firstPageFragment.rpbOpen = null;
        firstPageFragment.rpbOpening = null;
        firstPageFragment.rpbOpenSuccess = null;
        firstPageFragment.rpbOpenFail = null;
        // Each listener holds the fragment, so removing the listeners stops the views from keeping
        // the fragment reachable after unbind.
        tvNoticeView.setOnClickListener(null);
        tvNoticeView = null;
        smartdoorView.setOnClickListener(null);
        smartdoorView = null;
        communityNotificationView.setOnClickListener(null);
        communityNotificationView = null;
        memberManagerView.setOnClickListener(null);
        memberManagerView = null;
        rpbOpenView.setOnClickListener(null);
        rpbOpenView = null;
        fragmentTopView.setOnClickListener(null);
        fragmentTopView = null;
    }
}
