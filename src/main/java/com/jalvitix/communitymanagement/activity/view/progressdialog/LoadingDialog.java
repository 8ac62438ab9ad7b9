/*
 * Dialog in the progress_dialog style whose content is one inflated layout holding an image with
 * an animation from resources; showLoading and hideLoading just show and dismiss it.
 */
package com.jalvitix.communitymanagement.activity.view.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalvitix.communitymanagement.R;

public class LoadingDialog extends Dialog
{
    private ImageView imageView;

    public LoadingDialog(Context context)
    {
        super(context, R.style.progress_dialog);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_progress, null);

        //使用ImageView显示动画
        imageView = (ImageView) view.findViewById(R.id.progress_dialog_img);
        // The animation is attached before setContentView, so it is in place when the dialog first
        // draws the image.
        imageView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_dialog_progressbar));
        setContentView(view);
    }

    public void showLoading() {
        show();
    }

    public void hideLoading() {
        dismiss();
    }
}
