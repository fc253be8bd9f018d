/*
 * Negative-button handler for the Back-key exit confirmation. It cancels only that confirmation
 * dialog and leaves the payment screen open.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class ExitCancelClickListener implements DialogInterface.OnClickListener {
    final BackKeyListener holder;
    
    ExitCancelClickListener(BackKeyListener backkeylistener) {
        holder = backkeylistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        dialoginterface.cancel();
    }
}
