/*
 * Hooks ClosablePayPlugin into PayActivity. When the plugin finishes, the activity is told the
 * payment succeeded through onPaySuccess. The holder gives access to the activity's shared state.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.close.ClosablePayPlugin;
import com.fentenix.pay.mobile.protocol.request.PluginRequest;

final class PayPluginCloseCallback extends ClosablePayPlugin {
    final PayActivity.ResultHolder holder;
    
    PayPluginCloseCallback(PayActivity.ResultHolder holder,
            PayActivity payactivity, PluginRequest requester) {
        super(payactivity, requester);
        this.holder = holder;
    }

    @Override
    public final void onFinish() {
        holder.activity.onPaySuccess();
    }
}
