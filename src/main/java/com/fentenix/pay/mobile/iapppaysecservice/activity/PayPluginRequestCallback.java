/*
 * Creates a PayPluginRequest for the activity with a transaction id, card number, card password
 * and amount, and keeps the ResultHolder. It overrides no behavior.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.request.PayPluginRequest;

final class PayPluginRequestCallback extends PayPluginRequest {
    final PayActivity.ResultHolder holder;
    
    PayPluginRequestCallback(PayActivity.ResultHolder holder,
            PayActivity payactivity, String transId,
            String cardNo, String cardPwd, int amount) {
        super(payactivity, transId, cardNo, cardPwd, amount);
        this.holder = holder;
    }
}
