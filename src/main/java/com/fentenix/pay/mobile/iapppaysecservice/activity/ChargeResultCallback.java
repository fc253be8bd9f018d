/*
 * Handles the reply to a charge request after the base progress callback has run. A result code of
 * 0 reports success through PayActivity.onChargeSuccess, and any other code goes to onPayFailed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.ProgressRequestCallback;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class ChargeResultCallback extends ProgressRequestCallback {
    final PayActivity activity;
    
    ChargeResultCallback(PayActivity payactivity, Activity context, int messageResId) {
        super(context, messageResId);
        activity = payactivity;
    }
    
    @Override
    public final void onResponse(BaseResponse response) {
        super.onResponse(response);
        if(response.getResultCode() == 0) {
            activity.onChargeSuccess(true);
        } else {
            activity.onPayFailed();
        }
    }

}
