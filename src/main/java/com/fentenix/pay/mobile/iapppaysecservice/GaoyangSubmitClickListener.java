/*
 * Submit button of the Gaoyang page. It validates the card number and password with the 8 to 20
 * digit pattern from the prepaid-card listener, then requests a charge for the selected face value
 * in fen.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.EditText;

/** 高阳：校验卡号和密码后发起充值 */
final class GaoyangSubmitClickListener implements View.OnClickListener
{
    private final ChargeHelper ch;
    private final EditText cardNoEditText;
    private final EditText cardPwdEditText;

    GaoyangSubmitClickListener(ChargeHelper ch, EditText cardNoEditText, EditText cardPwdEditText)
    {
        this.ch = ch;
        this.cardNoEditText = cardNoEditText;
        this.cardPwdEditText = cardPwdEditText;
    }

    @Override
    public final void onClick(View v)
    {
        String cardNo = cardNoEditText.getText().toString();
        String cardPwd = cardPwdEditText.getText().toString();
        if (ChargeHelper.checkPattern(ch, CardSubmitClickListener.CARD_PATTERN, cardNo, "卡号") && ChargeHelper.checkPattern(ch, CardSubmitClickListener.CARD_PATTERN, cardPwd, "密码"))
        {
            ChargeHelper.hideKeyboard(ch);
            // A face value must already be chosen; "100" becomes 10000 fen.
            ch.requestCharge(Integer.parseInt(ch.gaoyangAmount) * 100, cardNo, cardPwd);
        }
    }
}
