package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ResultChecker;

/**
 * Result checker that maps a boolean check outcome onto the charge-success or check-failed paths.
 */
final class CheckResultCallback extends ResultChecker {
    final com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder  holder;
    
    CheckResultCallback(com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder
            resultholder, PayActivity payactivity) {
        super(payactivity, false);
        holder = resultholder;
    }
    
    @Override
    public final void onChecked(boolean flag) {
        if(flag) {
            // true is passed to onChargeSuccess.
            holder.activity.onChargeSuccess(true);
        } else {
            holder.activity.onCheckFailed();
        }
    }
}
