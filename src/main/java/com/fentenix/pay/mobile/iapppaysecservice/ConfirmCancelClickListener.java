/*
 * Cancel button of the game-card confirmation dialog; it only dismisses the dialog, and the helper
 * passed to the constructor is not kept.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

/** 取消游戏点卡充值：关闭确认框 */
final class ConfirmCancelClickListener implements View.OnClickListener
{
    private final ConfirmDialog confirmDialog;

    ConfirmCancelClickListener(ChargeHelper ch, ConfirmDialog confirmDialog)
    {
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(View v)
    {
        confirmDialog.dismiss();
    }
}
