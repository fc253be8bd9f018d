/*
 * Serves both prepaid-card spinners and tells them apart by comparing the parent with the
 * face-value spinner. A card-type choice rebuilds the face-value spinner from a resource array
 * whose entries line up with the type positions. A face-value choice records the amount and shows
 * its coin total.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

import java.util.List;

/**
 * 神州付：选择卡类型后填充该类型的面额列表；面额列表的选择也由本类处理
 */
final class CardTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
    private final ChargeHelper ch;
    // 面额列表的展示文字
    private final List denoList;
    private final Spinner denoSpinner;
    private final String decimal;
    private final float rate;
    private final String unit;
    private final TextView totalTextView;

    CardTypeSelectedListener(ChargeHelper ch, List denoList, Spinner denoSpinner, String decimal, float rate, String unit, TextView totalTextView)
    {
        this.ch = ch;
        this.denoList = denoList;
        this.denoSpinner = denoSpinner;
        this.decimal = decimal;
        this.rate = rate;
        this.unit = unit;
        this.totalTextView = totalTextView;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        // A face-value pick stores the raw yuan string from cardDenoList, whose positions match
        // the labelled entries in denoList.
        if (parent == denoSpinner)
        {
            ch.cardDenoIndex = position;
            ch.shenzhoufuCardAmount = (String)ch.cardDenoList.get(position);
            totalTextView.setText(AmountTextWatcher.coins(Float.parseFloat(ch.shenzhoufuCardAmount), decimal, rate, unit));
            return;
        }
        ch.cardTypeIndex = position;
        // The type position also indexes the face-value array, so that array needs at least as
        // many entries as there are card types.
        ch.shenzhoufuCardType = (String)parent.getItemAtPosition(position);
        // 每种卡的面额（元），与卡类型的标题一一对应，如 "10#20#50"
        String[] denos = ch.activity.getResources().getStringArray(ResourceUtils.getResId(ch.activity, "array", "pay_shenzhoufu_charge_card_deno"))[position].split("#");
        // Both lists are cleared first, so the face values of the previously chosen type do not
        // remain.
        ch.cardDenoList.clear();
        denoList.clear();
        for (String deno : denos)
        {
            ch.cardDenoList.add(deno);
            denoList.add(deno + "元");
        }
        ArrayAdapter spinnerAdapter = new ArrayAdapter(ch.activity, ResourceUtils.getResId(ch.activity, "layout", "pay_spinner_selected_view"), denoList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The rebuilt spinner gets this same listener, so its picks come back through the
        // face-value branch.
        denoSpinner.setAdapter(spinnerAdapter);
        denoSpinner.setOnItemSelectedListener(this);
    }

    @Override
    public final void onNothingSelected(AdapterView parent)
    {
    }
}
