/*
 * After every edit of the amount field, shows how many coins that amount buys, using the coins
 * formula that the other recharge listeners also call.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.TextFormat;

/** 输入金额时显示可得到的币数 */
final class AmountTextWatcher implements TextWatcher
{
    private final EditText amountEditText;
    private final String decimal;
    private final float rate;
    private final String unit;
    private final TextView totalTextView;

    AmountTextWatcher(ChargeHelper ch, EditText amountEditText, String decimal, float rate, String unit, TextView totalTextView)
    {
        this.amountEditText = amountEditText;
        this.decimal = decimal;
        this.rate = rate;
        this.unit = unit;
        this.totalTextView = totalTextView;
    }

    /**
     * 金额（元）可兑换的币数，按 decimal 位小数显示并去掉末尾的零
     */
    static String coins(float yuan, String decimal, float rate, String unit)
    {
        // Yuan are turned into fen and divided by rate, then formatted with decimal places: 10
        // yuan at rate 100 with decimal "2" gives "10.00" before trimming. decimal must be a digit
        // string, because it is spliced into the format pattern.
        return TextFormat.trimZeros(String.format("%1." + decimal + "f", yuan * 100 / rate)) + unit;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        try
        {
            // The field's text is read again here; the Editable argument is not used.
            totalTextView.setText(coins(Float.parseFloat(amountEditText.getText().toString()), decimal, rate, unit));
        }
        catch (NumberFormatException e)
        {
            // 空或非法的金额不显示币数
            totalTextView.setText("");
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
