/*
 * Links WelcomeActivity's three package-visible view fields to the views with matching ids under a
 * root view. The required lookup fails at once if a view is missing or has another type. unbind
 * clears those fields and the stored target, so it can run only once.
 */
package com.jalvitix.communitymanagement.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvitix.communitymanagement.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;
    target.videoViewAdvert = Utils.findRequiredViewAsType(source, R.id.video_view_advert, "field 'videoViewAdvert'", VideoView.class);
    target.imageViewAdvert = Utils.findRequiredViewAsType(source, R.id.image_view_advert, "field 'imageViewAdvert'", ImageView.class);
    target.secondNum = Utils.findRequiredViewAsType(source, R.id.second_num, "field 'secondNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoViewAdvert = null;
    target.imageViewAdvert = null;
    target.secondNum = null;
  }
}
