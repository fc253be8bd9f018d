/*
 * Cancel button of the recharge panel; a click calls the helper's reset to close it.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

/** 取消充值：关闭充值面板 */
final class ChargeCancelClickListener implements View.OnClickListener
{
    private final ChargeHelper ch;

    ChargeCancelClickListener(ChargeHelper ch)
    {
        this.ch = ch;
    }

    @Override
    public final void onClick(View v)
    {
        ch.reset();
    }
}
