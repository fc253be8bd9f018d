/*
 * Receives the outcome of a result check and routes it to the activity. A passing check is treated
 * as a successful charge, and a failing one goes to onCheckFailed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ResultChecker;

final class CheckResultCallback extends ResultChecker {
    final PayActivity.ResultHolder  holder;
    
    CheckResultCallback(PayActivity.ResultHolder
            resultholder, PayActivity payactivity) {
        super(payactivity, false);
        holder = resultholder;
    }
    
    @Override
    public final void onChecked(boolean ok) {
        if(ok) {
            holder.activity.onChargeSuccess(true);
        } else {
            holder.activity.onCheckFailed();
        }
    }
}
