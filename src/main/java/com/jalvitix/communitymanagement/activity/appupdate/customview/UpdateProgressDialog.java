/*
 * Wraps a NumberProgressBar and a text label in a dialog that shows download progress and is not
 * closed by an outside touch. setProgress pushes one percentage to both the bar and the label.
 */
package com.jalvitix.communitymanagement.activity.appupdate.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.jalvitix.communitymanagement.R;

public class UpdateProgressDialog extends Dialog {

    private NumberProgressBar progressBar;   // 进度条
    private TextView updateText;             // 实时更新进度
    private TextView cancelText;             // 取消下载键

    public UpdateProgressDialog(Context context) {
        this(context,7);
    }

    public UpdateProgressDialog(Context context, int theme) {
        super(context, R.style.Custom_Progress);
        initView();
    }

    private void initView() {
        // The layout must be set before the findViewById calls below, which return null otherwise.
        setContentView(R.layout.update_progress_layout);

        // A transparent window background lets only the layout's own shape show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        progressBar = (NumberProgressBar)findViewById(R.id.number_progress);
        updateText = (TextView) findViewById(R.id.update_textview);
        cancelText = (TextView) findViewById(R.id.update_cancel);

        setCanceledOnTouchOutside(false);  // 点击区域之外不取消dialog显示
    }

    public void setProgress(int progress){
        progressBar.setProgress(progress);
        updateText.setText("正在下载（" + progress + "%）");
    }
}
