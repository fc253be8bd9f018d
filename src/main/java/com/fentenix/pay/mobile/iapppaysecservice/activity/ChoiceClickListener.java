/*
 * Dialog button handler that ends payment as canceled, whatever button index it receives, by
 * calling finishPay with RESULT_CANCELED.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener  {
    final PayActivity activity;
    
    ChoiceClickListener(PayActivity payactivity) {
        activity = payactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        activity.finishPay(Activity.RESULT_CANCELED);
    }
    
}
