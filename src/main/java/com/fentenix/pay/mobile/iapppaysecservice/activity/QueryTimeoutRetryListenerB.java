/*
 * Positive-button handler for the time-out dialog shown after error codes -1 or -2. Like
 * QueryTimeoutRetryListener, it resets queryRetryCount to 5 and schedules message 3 after 3000 ms.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class QueryTimeoutRetryListenerB implements DialogInterface.OnClickListener {
    final PayResultQueryCallback holder;
    
    QueryTimeoutRetryListenerB(PayResultQueryCallback payresultquerycallback) {
        holder = payresultquerycallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        holder.activity.queryRetryCount = 5;
        holder.activity.handler.sendEmptyMessageDelayed(3, 3000L);
    }

}
