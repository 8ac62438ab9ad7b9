/*
 * Connects UserRegisterNextActivity to its layout: it looks up the five bound views in the
 * activity's window, assigns them to the activity's fields, and routes taps on both buttons to
 * viewOnClick. unbind reverses this by clearing the fields and detaching the click listeners, and
 * it may run only once per binding.
 */
package com.jalvitix.communitymanagement.activity.login;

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

public class UserRegisterNextActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private UserRegisterNextActivity target;

    /**
     * Kept only so that unbind can detach this button's listener.
     */
    private View viewResendSms;

    private View viewUserReg;

    @UiThread
    public UserRegisterNextActivity_ViewBinding(UserRegisterNextActivity target) {
        // Uses the window's decor view as the root for the lookups, so every bound id must exist
        // in the content set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserRegisterNextActivity_ViewBinding(final UserRegisterNextActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type fails here, and the message names the field.
        target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", EditText.class);
        target.captchaTick = Utils.findRequiredViewAsType(source, R.id.captcha_tick, "field 'captchaTick'", TextView.class);
        target.activityRegInfo = Utils.findRequiredViewAsType(source, R.id.activity_reg_info, "field 'activityRegInfo'", TextView.class);
        // The resend button is both a bound field and a click source, which is why it is looked
        // up, cast and kept.
        view = Utils.findRequiredView(source, R.id.activity_reg_resend_sms, "field 'activityRegResendSms' and method 'viewOnClick'");
        target.activityRegResendSms = Utils.castView(view, R.id.activity_reg_resend_sms, "field 'activityRegResendSms'", Button.class);
        viewResendSms = view;
        // Both buttons hand clicks to the same viewOnClick, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewOnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_reg, "field 'userReg' and method 'viewOnClick'");
        target.userReg = Utils.castView(view, R.id.user_reg, "field 'userReg'", Button.class);
        viewUserReg = view;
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
        UserRegisterNextActivity target = this.target;
        // A second unbind is rejected with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.captcha = null;
        target.captchaTick = null;
        target.activityRegInfo = null;
        target.activityRegResendSms = null;
        target.userReg = null;

        // Detaches the listeners so that they no longer hold a reference to the activity.
        viewResendSms.setOnClickListener(null);
        viewResendSms = null;
        viewUserReg.setOnClickListener(null);
        viewUserReg = null;
    }
}
