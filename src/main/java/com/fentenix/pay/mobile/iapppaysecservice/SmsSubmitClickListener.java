/*
 * Send button of the SMS pages. It takes the item at the index stored by the amount listener,
 * records the charge type id, and asks the activity to send the item's content to its address for
 * the stored amount.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayPluginManager;
import com.fentenix.pay.mobile.protocol.request.PluginRequest;

import java.util.List;

/** 发送所选金额的充值短信 */
final class SmsSubmitClickListener implements View.OnClickListener
{
    private final ChargeHelper ch;
    private final ChargeHelper.ChargeType chargeType;
    // 1-联动优势 2-华建短信
    private final int type;

    SmsSubmitClickListener(ChargeHelper ch, ChargeHelper.ChargeType chargeType, int type)
    {
        this.ch = ch;
        this.chargeType = chargeType;
        this.type = type;
    }

    @Override
    public final void onClick(View v)
    {
        // type must name the same list that the amount listener read, or smsIndex may point at a
        // different item.
        List items = type == 1 ? ch.liandongItems : ch.huajianItems;
        PayPluginManager.SmsItem item = (PayPluginManager.SmsItem)items.get(ch.smsIndex);
        ch.smsChargeType = chargeType.typeId;
        ch.activity.startSmsPay(new PluginRequest(item.address, item.content, ch.smsAmount));
    }
}
