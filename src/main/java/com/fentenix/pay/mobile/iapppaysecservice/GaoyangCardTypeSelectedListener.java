/*
 * Stores the chosen Gaoyang card's position, name and code on the helper; the name and code lists
 * are parallel and are indexed by the spinner position.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/** 高阳：选择卡类型 */
final class GaoyangCardTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
    private final ChargeHelper ch;
    private final List nameList;
    private final List codeList;

    GaoyangCardTypeSelectedListener(ChargeHelper ch, List nameList, List codeList)
    {
        this.ch = ch;
        this.nameList = nameList;
        this.codeList = codeList;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        ch.gaoyangCardIndex = position;
        ch.gaoyangCardName = (String)nameList.get(position);
        ch.gaoyangCardCode = (String)codeList.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView parent)
    {
    }
}
