/*
 * Submit button of the game-card page. It checks the face value's range, then checks card number
 * and secret against an alphanumeric pattern, stores them on the helper and opens the confirmation
 * dialog with the coin total.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/** 游戏点卡：校验面额、卡号和卡密后打开确认界面 */
final class GameCardSubmitClickListener implements View.OnClickListener
{
    // 与输入框的提示一致：1~32 位数字或字母
    private static final String CARD_PATTERN = "^[0-9a-zA-Z]{1,32}$";

    private final ChargeHelper ch;
    private final EditText cardNoEditText;
    private final EditText cardPwdEditText;
    private final EditText denoEditText;
    private final String decimal;
    private final float rate;
    private final String unit;

    GameCardSubmitClickListener(ChargeHelper ch, EditText cardNoEditText, EditText cardPwdEditText, EditText denoEditText, String decimal, float rate, String unit)
    {
        this.ch = ch;
        this.cardNoEditText = cardNoEditText;
        this.cardPwdEditText = cardPwdEditText;
        this.denoEditText = denoEditText;
        this.decimal = decimal;
        this.rate = rate;
        this.unit = unit;
    }

    @Override
    public final void onClick(View v)
    {
        // The range check runs before the pattern checks, so an out-of-range value is reported
        // even when the card fields are also wrong.
        if (!ChargeHelper.isAmountInRange(denoEditText))
        {
            Toast.makeText(ch.activity, ResourceUtils.getResId(ch.activity, "string", "pay_gamecard_amount_error"), Toast.LENGTH_SHORT).show();
            return;
        }
        String cardNo = cardNoEditText.getText().toString();
        String cardPwd = cardPwdEditText.getText().toString();
        if (ChargeHelper.checkPattern(ch, CARD_PATTERN, cardNo, "卡号") && ChargeHelper.checkPattern(ch, CARD_PATTERN, cardPwd, "卡密"))
        {
            ChargeHelper.hideKeyboard(ch);
            // GameCardChargeCallback later submits these helper fields, so they must be set before
            // the dialog opens.
            ch.amount = denoEditText.getText().toString();
            ch.cardId = cardNo;
            ch.cardPwd = cardPwd;
            // The amount is parsed as whole yuan; "30" at rate 100 with decimal "2" formats as
            // "30.00" before trimming.
            ChargeHelper.showConfirm(ch, AmountTextWatcher.coins(Integer.parseInt(ch.amount), decimal, rate, unit));
        }
    }
}
