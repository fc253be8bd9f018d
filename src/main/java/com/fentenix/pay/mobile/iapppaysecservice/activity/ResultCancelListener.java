/*
 * Negative-button handler for the error-code time-out dialog. It stops the query and dismisses the
 * dialog, leaving the activity open without reporting failure.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class ResultCancelListener implements DialogInterface.OnClickListener {
    final PayResultQueryCallback holder;
    
    ResultCancelListener(PayResultQueryCallback payresultquerycallback) {
        holder = payresultquerycallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        holder.stopQuery();
        dialogInterface.dismiss();
    }
}
