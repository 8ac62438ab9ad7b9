/*
 * Callback pair through which ConfirmDialog reports which button was pressed.
 */
package com.jalvitix.communitymanagement.activity.appupdate.customview.listener;

public interface ConfirmListener {
    public void onConfirm();
    public void onCancel();
}
