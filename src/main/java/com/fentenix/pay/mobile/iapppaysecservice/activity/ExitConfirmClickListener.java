/*
 * Positive-button handler for the Back-key exit confirmation. It reaches the activity through the
 * owning BackKeyListener and finishes payment with RESULT_CANCELED.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitConfirmClickListener implements DialogInterface.OnClickListener {
    final BackKeyListener holder;
    
    ExitConfirmClickListener(BackKeyListener backkeylistener) {
        holder = backkeylistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        holder.activity.finishPay(Activity.RESULT_CANCELED);
    }
}
