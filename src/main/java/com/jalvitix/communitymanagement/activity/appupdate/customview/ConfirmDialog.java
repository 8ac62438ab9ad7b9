/*
 * Shows a two-button confirmation dialog built from the update_dialog_confirm layout and reports
 * the user's choice to a ConfirmListener. The constructor inflates the layout and binds both
 * buttons to onClick, so setTitle can be chained right after construction. Either button closes
 * the dialog.
 */
package com.jalvitix.communitymanagement.activity.appupdate.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvitix.communitymanagement.R;
import com.jalvitix.communitymanagement.activity.appupdate.customview.listener.ConfirmListener;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView sureView;
    private TextView cancelView;
    private TextView titleView;
    /**
     * Called from onClick with no null check, so it must be non-null.
     */
    ConfirmListener listener;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        initView();
    }

    private void initView() {
          View contentView = LayoutInflater.from(getContext()).inflate(R.layout.update_dialog_confirm, null);
        //绑定id
        sureView=(TextView)contentView.findViewById(R.id.dialog_confirm_sure);
        cancelView=(TextView)contentView.findViewById(R.id.dialog_confirm_cancle);
        titleView=(TextView)contentView.findViewById(R.id.dialog_confirm_title);
        //设置监听
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        //把布局文件设置进去
        super.setContentView(contentView);
    }

    /**
     * Returns this so the call can be chained on the new dialog.
     */
    public ConfirmDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
 // Cancel closes the dialog before calling onCancel, while confirm calls onConfirm first and
 // closes the dialog afterwards.
 switch (v.getId()) {
            case R.id.dialog_confirm_cancle:
                this.cancel();
                listener.onCancel();
                break;
            case R.id.dialog_confirm_sure:
                listener.onConfirm();
                this.cancel();
                break;
        }
    }

}
