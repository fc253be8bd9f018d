/*
 * Negative-button handler for the pending-result time-out dialog. It stops the query, dismisses
 * the dialog, and reports failure when finishOnCancel is set, which is always true as
 * PayResultQueryCallback constructs it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class ResultRetryCancelListener implements DialogInterface.OnClickListener {
    final PayResultQueryCallback holder;
    
    ResultRetryCancelListener(PayResultQueryCallback payresultquerycallback) {
        holder = payresultquerycallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        holder.stopQuery();
        dialogInterface.dismiss();
        if(holder.finishOnCancel) {
            holder.activity.onPayFailed();
        }
    }
}
