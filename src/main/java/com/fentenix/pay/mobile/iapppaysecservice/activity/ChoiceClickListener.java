package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

/**
 * Dialog choice listener that ends the payment with code 0 whichever button is pressed.
 */
final class ChoiceClickListener implements android.content.DialogInterface.OnClickListener  {
    final com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity activity;
    
    ChoiceClickListener(com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity payactivity) {
        activity = payactivity;
    }
    
    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        activity.finishPay(0);
    }
    
}
