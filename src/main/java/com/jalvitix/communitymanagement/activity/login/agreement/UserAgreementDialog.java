/*
 * Shows a modal agreement dialog and reports the user's answer to the caller's handler instead of
 * returning it, so the caller reacts when that message arrives. Because the dialog is not
 * cancelable, back presses and outside touches do not close it, and the only ways out are the two
 * buttons.
 */
package com.jalvitix.communitymanagement.activity.login.agreement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * First-run agreement prompt. Agree posts message 1 to the handler, decline posts message 0.
 */
public class UserAgreementDialog {

    /**
     * Returns as soon as the dialog is shown. The choice comes later, as a message on the
     * handler's thread.
     */
    public static void showAgreementDialog(Activity activity, final Handler handler) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用！使用前请阅读《用户协议》和《隐私政策》。"
                        + "我们会使用您的账号、手机号、房产、住户和人脸信息，用于登录、开门、呼叫和物业服务。"
                        + "点击“同意”即表示您已阅读并同意上述协议。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends only the code, with no data. Clicking either button also dismisses
                        // the dialog, so each dialog yields at most one message.
                        handler.sendEmptyMessage(1);
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.sendEmptyMessage(0);
                    }
                })
                .show();
    }
}
