/*
 * Click handler for the amount-entry recharge pages. Once the amount passes validation, it hides
 * the keyboard and opens the matching channel page on the payment activity, passing the page
 * title, current order number, user id and amount in fen.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.EditText;

import com.fentenix.pay.mobile.protocol.request.AltPayRequest;
import com.fentenix.pay.mobile.protocol.request.ViewPayRequest;

/** 校验金额后打开支付宝、财付通或 Hanxin 的支付页面 */
final class AmountSubmitClickListener implements View.OnClickListener
{
    private final ChargeHelper ch;
    private final EditText amountEditText;
    // 1-支付宝 2-财付通 3-Hanxin
    private final int whichPayment;

    AmountSubmitClickListener(ChargeHelper ch, EditText amountEditText, int whichPayment)
    {
        this.ch = ch;
        this.amountEditText = amountEditText;
        this.whichPayment = whichPayment;
    }

    @Override
    public final void onClick(View v)
    {
        // An invalid amount stops here, and no page is opened.
        if (!ch.validateAmount(amountEditText))
        {
            return;
        }
        ChargeHelper.hideKeyboard(ch);
        String title = ch.titleView.getText().toString();
        String orderNo = ch.activity.getOrderNo();
        String userId = ch.activity.getPayInfo().getUserId();
        // Any whichPayment other than 3 builds a ViewPayRequest, so every value other than 1 gets
        // code 9.
        if (whichPayment == 3)
        {
            ch.activity.startAltViewPay(title, new AltPayRequest(orderNo, userId, ch.amountFen, 12));
        }
        else
        {
            // 支付宝为 1，财付通为 9
            ch.activity.startViewPay(title, new ViewPayRequest(orderNo, userId, ch.amountFen, whichPayment == 1 ? 1 : 9));
        }
    }
}
