/*
 * Positive-button handler for the pending-result time-out dialog. It restores five retries and
 * schedules message 3 on the activity's handler after 3000 ms, which restarts the retry countdown
 * in PayResultQueryCallback.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class QueryTimeoutRetryListener implements DialogInterface.OnClickListener {
    final PayResultQueryCallback holder;
    
    QueryTimeoutRetryListener(PayResultQueryCallback payresultquerycallback) {
        holder = payresultquerycallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        holder.activity.queryRetryCount = 5;
        holder.activity.handler.sendEmptyMessageDelayed(3, 3000L);
    }
}
