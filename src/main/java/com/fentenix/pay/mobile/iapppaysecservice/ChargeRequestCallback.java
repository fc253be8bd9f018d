/*
 * Response handler for the prepaid-card and Gaoyang charge requests. It keeps the card number,
 * password and fen amount from the click. On result code 0 it passes them with the server's
 * transaction id to the activity's submitCard; any other code shows the server message as a short
 * toast.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.callback.ProgressRequestCallback;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;

/**
 * 神州付、高阳充值请求的回调：取得充值流水号后提交充值卡，失败时显示服务器的提示
 */
final class ChargeRequestCallback extends ProgressRequestCallback
{
    private final ChargeHelper ch;
    // 充值卡的卡号和密码
    private final String cardNo;
    private final String cardPwd;
    // 充值金额（分）
    private final int amount;

    ChargeRequestCallback(ChargeHelper ch, Activity activity, int messageResId, String cardNo, String cardPwd, int amount)
    {
        super(activity, messageResId);
        this.ch = ch;
        this.cardNo = cardNo;
        this.cardPwd = cardPwd;
        this.amount = amount;
    }

    @Override
    public void onResponse(BaseResponse response)
    {
        super.onResponse(response);
        if (response.getResultCode() == 0)
        {
            // A response with code 0 must be a ChargeResponse, or this cast throws.
            ch.activity.submitCard(((ChargeResponse)response).transId, cardNo, cardPwd, amount);
        }
        else
        {
            Toast.makeText(ch.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
