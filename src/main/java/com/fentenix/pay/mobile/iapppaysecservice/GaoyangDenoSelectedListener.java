/*
 * Stores the chosen Gaoyang face value and its position on the helper, then refreshes the coin
 * total.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

/** 高阳：选择面额（元）并显示可得到的币数 */
final class GaoyangDenoSelectedListener implements AdapterView.OnItemSelectedListener
{
    private final ChargeHelper ch;
    private final List denoList;
    private final String decimal;
    private final float rate;
    private final String unit;
    private final TextView totalTextView;

    GaoyangDenoSelectedListener(ChargeHelper ch, List denoList, String decimal, float rate, String unit, TextView totalTextView)
    {
        this.ch = ch;
        this.denoList = denoList;
        this.decimal = decimal;
        this.rate = rate;
        this.unit = unit;
        this.totalTextView = totalTextView;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        ch.gaoyangDenoIndex = position;
        // On submit, the stored string is parsed with Integer.parseInt and multiplied by 100, so
        // entries must be whole yuan such as "50"; here it is parsed as a float only for display.
        ch.gaoyangAmount = (String)denoList.get(position);
        totalTextView.setText(AmountTextWatcher.coins(Float.parseFloat(ch.gaoyangAmount), decimal, rate, unit));
    }

    @Override
    public final void onNothingSelected(AdapterView parent)
    {
    }
}
