/*
 * Records the chosen game-card type on the helper; the id list and label list are parallel, so one
 * position gives both a type's id and its shown name.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/** 游戏点卡：选择卡种 */
final class GameCardTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
    private final ChargeHelper ch;
    private final List cardIdList;
    private final List cardItemList;

    GameCardTypeSelectedListener(ChargeHelper ch, List cardIdList, List cardItemList)
    {
        this.ch = ch;
        this.cardIdList = cardIdList;
        this.cardItemList = cardItemList;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id)
    {
        ch.cardTypeId = (String)cardIdList.get(position);
        ch.cardType = (String)cardItemList.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView parent)
    {
    }
}
