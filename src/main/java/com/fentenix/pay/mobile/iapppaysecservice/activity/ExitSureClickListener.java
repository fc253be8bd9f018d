/*
 * Dialog button handler that passes control to PayActivity.exitPay, regardless of which button or
 * dialog triggered it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class ExitSureClickListener implements DialogInterface.OnClickListener {
    final PayActivity activity;
    
    ExitSureClickListener(PayActivity payactivity) {
        activity = payactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        activity.exitPay();
    }

}
