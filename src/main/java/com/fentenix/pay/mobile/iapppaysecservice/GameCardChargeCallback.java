/*
 * Response handler for a game-card charge. Whatever the result, it closes the confirmation dialog,
 * then either submits the card stored on the helper or shows the server message.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.callback.ProgressRequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;

/**
 * 游戏点卡充值请求的回调：关闭确认框，取得充值流水号后提交点卡，失败时显示服务器的提示
 */
final class GameCardChargeCallback extends ProgressRequestCallback
{
    private final ChargeHelper ch;
    private final ConfirmDialog confirmDialog;

    GameCardChargeCallback(ChargeHelper ch, Activity activity, int messageResId, ConfirmDialog confirmDialog)
    {
        super(activity, messageResId);
        this.ch = ch;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onResponse(BaseResponse response)
    {
        super.onResponse(response);
        confirmDialog.dismiss();
        if (response.getResultCode() == 0)
        {
            // The card number, password and amount are read from the helper at response time, as
            // stored by GameCardSubmitClickListener; a yuan amount of "30" becomes 3000 fen.
            ch.activity.submitCard(((ChargeResponse)response).transId, ch.cardId, ch.cardPwd, Integer.parseInt(ch.amount) * 100);
        }
        else
        {
            Toast.makeText(ch.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
