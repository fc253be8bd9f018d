package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * Continues the payment on result code 0 and exits on a null response or any other code.
 */
final class PayResultCallback extends com.fentenix.pay.mobile.iapppaysecservice.callback.ProgressRequestCallback {
    final PayActivity activity;
    
    PayResultCallback(PayActivity payactivity, Activity activity1, int i) {
        super(activity1, i);
        activity = payactivity;
    }
    
    @Override
    public final void onResponse(BaseResponse response) {
        super.onResponse(response);
        if(response != null && response.getResultCode() == 0) {
            activity.continuePay();
        } else {
            activity.exitPay();
        }
    }
}
