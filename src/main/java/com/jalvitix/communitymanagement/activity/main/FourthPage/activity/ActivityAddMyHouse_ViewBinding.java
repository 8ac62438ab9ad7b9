/*
 * Connects ActivityAddMyHouse's annotated fields and its click method to the views in a layout
 * tree. The constructor looks up each id under the given root, stores it into the activity, and
 * fails with an error naming the field or method when the view is missing or of the wrong type.
 * For five clickable views it also installs a listener that forwards to viewOnClick. Those five
 * views are kept in fields here so that unbind can detach their listeners and null out every
 * activity field it set.
 */
package com.jalvitix.communitymanagement.activity.main.FourthPage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class ActivityAddMyHouse_ViewBinding implements Unbinder {
    private ActivityAddMyHouse target;
    private View provinceChooseView;
    private View communityNameView;
    private View getCodeView;
    private View backView;
    private View bindPersonView;

    @UiThread
    public ActivityAddMyHouse_ViewBinding(ActivityAddMyHouse target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAddMyHouse_ViewBinding(final ActivityAddMyHouse target, View source) {
        this.target = target;

        View view;
        target.toolbarSourceTopText = Utils.findRequiredViewAsType(source, R.id.toolbar_source_top_text, "field 'toolbarSourceTopText'", TextView.class);
        // The description names both the field and the method, so a missing-view error says which
        // binding needed it.
        view = Utils.findRequiredView(source, R.id.province_city_county_choose, "field 'provinceCityCountyChoose' and method 'viewOnClick'");
        target.provinceCityCountyChoose = Utils.castView(view, R.id.province_city_county_choose, "field 'provinceCityCountyChoose'", LinearLayout.class);
        provinceChooseView = view;
        // DebouncingOnClickListener is ButterKnife's shared listener that suppresses rapid repeat
        // clicks; each binding passes the tapped view to the single viewOnClick dispatcher, which
        // tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        target.provinceCityCountyName = Utils.findRequiredViewAsType(source, R.id.province_city_county_name, "field 'provinceCityCountyName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.community_choose_name, "field 'communityChooseName' and method 'viewOnClick'");
        target.communityChooseName = Utils.castView(view, R.id.community_choose_name, "field 'communityChooseName'", TextView.class);
        communityNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        target.activitySmsYzm = Utils.findRequiredViewAsType(source, R.id.activity_sms_yzm, "field 'activitySmsYzm'", EditText.class);
        target.userNameInput = Utils.findRequiredViewAsType(source, R.id.user_name_input, "field 'userNameInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_getCode, "field 'btnGetCode' and method 'viewOnClick'");
        target.btnGetCode = Utils.castView(view, R.id.btn_getCode, "field 'btnGetCode'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_bind_person, "field 'accountBindPerson' and method 'viewOnClick'");
        target.accountBindPerson = Utils.castView(view, R.id.account_bind_person, "field 'accountBindPerson'", Button.class);
        bindPersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        // The back view is looked up only for its click handler; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.back, "method 'viewOnClick'");
        backView = view;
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
        ActivityAddMyHouse target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarSourceTopText = null;
        target.provinceCityCountyChoose = null;
        target.provinceCityCountyName = null;
        target.communityChooseName = null;
        target.activitySmsYzm = null;
        target.userNameInput = null;
        target.btnGetCode = null;
        target.accountBindPerson = null;

        provinceChooseView.setOnClickListener(null);
        provinceChooseView = null;
        communityNameView.setOnClickListener(null);
        communityNameView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        bindPersonView.setOnClickListener(null);
        bindPersonView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
