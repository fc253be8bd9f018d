/*
 * Button handler for the final-failure message dialog. The query has already been stopped before
 * that dialog appears, so this handler only reports failure through onPayFailed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class ResultConfirmListener implements DialogInterface.OnClickListener {
    final PayResultQueryCallback holder;
    
    ResultConfirmListener(PayResultQueryCallback payresultquerycallback) {
        holder = payresultquerycallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        holder.activity.onPayFailed();
    }
}
