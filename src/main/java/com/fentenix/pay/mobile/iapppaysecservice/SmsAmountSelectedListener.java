/*
 * Handles a pick in the SMS amount spinner. It reads the item from the list that type selects,
 * stores its index, price and amount on the helper, then shows the coin total.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayPluginManager;

/** 选择短信充值的金额 */
final class SmsAmountSelectedListener implements AdapterView.OnItemSelectedListener
{
    private final ChargeHelper ch;
    // 1-联动优势 2-华建短信
    private final int type;
    private final String decimal;
    private final float rate;
    private final String unit;
    private final TextView totalTextView;

    SmsAmountSelectedListener(ChargeHelper ch, int type, String decimal, float rate, String unit, TextView totalTextView)
    {
        this.ch = ch;
        this.type = type;
        this.decimal = decimal;
        this.rate = rate;
        this.unit = unit;
        this.totalTextView = totalTextView;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        // Any type other than 1 reads the second list.
        PayPluginManager.SmsItem item = (PayPluginManager.SmsItem)(type == 1 ? ch.liandongItems : ch.huajianItems).get(position);
        ch.smsIndex = position;
        // 短信的价格即充入的金额（分）
        ch.smsPrice = Integer.parseInt(item.amount);
        ch.smsAmount = ch.smsPrice;
        // Dividing by 100f turns fen back into yuan, so an item amount of "500" shows the coins
        // for 5 yuan.
        totalTextView.setText(AmountTextWatcher.coins(ch.smsAmount / 100f, decimal, rate, unit));
    }

    @Override
    public final void onNothingSelected(AdapterView parent)
    {
    }
}
