/*
 * Confirm button of the game-card dialog; it passes the dialog along with the helper to
 * startGameCardCharge and does not dismiss it.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

/** 确认游戏点卡信息后发起充值 */
final class ConfirmSubmitClickListener implements View.OnClickListener
{
    private final ChargeHelper ch;
    private final ConfirmDialog confirmDialog;

    ConfirmSubmitClickListener(ChargeHelper ch, ConfirmDialog confirmDialog)
    {
        this.ch = ch;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(View v)
    {
        // 确认框由充值回调或网络错误提示关闭
        ChargeHelper.startGameCardCharge(ch, confirmDialog);
    }
}
