/*
 * Click handler for prepaid-card recharge. It checks the card number and password against the same
 * digit pattern, then requests a charge for the selected face value.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.EditText;

/** 神州付：校验卡号和密码后发起充值 */
final class CardSubmitClickListener implements View.OnClickListener
{
    // 充值卡的卡号和密码都是数字
    static final String CARD_PATTERN = "^[0-9]{8,20}$";

    private final ChargeHelper ch;
    private final EditText cardPwdEditText;
    private final EditText cardNoEditText;

    CardSubmitClickListener(ChargeHelper ch, EditText cardPwdEditText, EditText cardNoEditText)
    {
        this.ch = ch;
        this.cardPwdEditText = cardPwdEditText;
        this.cardNoEditText = cardNoEditText;
    }

    @Override
    public final void onClick(View v)
    {
        String cardNo = cardNoEditText.getText().toString();
        String cardPwd = cardPwdEditText.getText().toString();
        // The password is checked only when the card number passes, so at most one error is
        // reported per click.
        if (ChargeHelper.checkPattern(ch, CARD_PATTERN, cardNo, "卡号") && ChargeHelper.checkPattern(ch, CARD_PATTERN, cardPwd, "密码"))
        {
            // The selected face value is in yuan and is multiplied by 100 in the call below, so
            // "50" requests 5000 fen.
            ChargeHelper.hideKeyboard(ch);
            // 卡号和密码随请求回调传递，取得充值流水号后提交
            ch.requestCharge(Integer.parseInt(ch.shenzhoufuCardAmount) * 100, cardNo, cardPwd);
        }
    }
}
