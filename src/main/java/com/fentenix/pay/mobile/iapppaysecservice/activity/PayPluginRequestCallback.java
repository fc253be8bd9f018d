package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.request.PayPluginRequest;

/**
 * Request subclass that only keeps a reference to the holder; all work is done by the superclass.
 */
final class PayPluginRequestCallback extends PayPluginRequest {
    final com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder holder;
    
    PayPluginRequestCallback(com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder holder,
            com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity payactivity, String s,
            String s1, String s2, int i) {
        super(payactivity, s, s1, s2, i);
        this.holder = holder;
    }
}
