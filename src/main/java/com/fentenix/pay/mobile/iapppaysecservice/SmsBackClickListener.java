/*
 * Back button of a recharge page: it hides the keyboard, shows only the first panel and restores
 * the panel title.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

/** 各充值界面的返回按钮：回到充值方式列表（charge_ly1） */
final class SmsBackClickListener implements View.OnClickListener
{
    private final ChargeHelper ch;

    SmsBackClickListener(ChargeHelper ch)
    {
        this.ch = ch;
    }

    @Override
    public final void onClick(View v)
    {
        ChargeHelper.hideKeyboard(ch);
        ChargeHelper.showOnly(ch, ch.chargeLayout1);
        ch.titleView.setText("星云币充值");
    }
}
