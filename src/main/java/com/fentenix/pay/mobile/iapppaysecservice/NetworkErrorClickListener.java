/*
 * Button of the no-network alert; besides the alert closing itself, it dismisses the game-card
 * confirmation dialog so that dialog does not stay open behind it.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.DialogInterface;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

/** 网络不可用的提示：确定后同时关闭确认框 */
final class NetworkErrorClickListener implements DialogInterface.OnClickListener
{
    private final ConfirmDialog confirmDialog;

    NetworkErrorClickListener(ChargeHelper ch, ConfirmDialog confirmDialog)
    {
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        confirmDialog.dismiss();
    }
}
