/*
 * Runs on each tap of the pay button. It builds a ChargeRequest from the activity's current
 * account and order, with pay type 0, and hands it to sendChargeRequest.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.protocol.request.ChargeRequest;

final class PayButtonClickListener implements View.OnClickListener {
    final PayActivity activity;
    
    PayButtonClickListener(PayActivity payActivity) {
        activity = payActivity;
    }

    @Override
    public final void onClick(View view) {
        ChargeRequest request = new ChargeRequest();
        request.setParam(activity.payAccount.getId());
        request.setOrderNo(activity.payOrder.getOrderNo());
        request.setPayType(0);
        request.setParam(1);
        activity.sendChargeRequest(request);
    }
}
