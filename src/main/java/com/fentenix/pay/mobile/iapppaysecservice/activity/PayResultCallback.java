/*
 * Handles the reply to a pay request after the base progress callback has run. A non-null response
 * with result code 0 continues payment through continuePay. A null response or any other code
 * exits through exitPay.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.ProgressRequestCallback;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class PayResultCallback extends ProgressRequestCallback {
    final PayActivity activity;
    
    PayResultCallback(PayActivity payactivity, Activity context, int messageResId) {
        super(context, messageResId);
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
