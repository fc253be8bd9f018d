/*
 * Button handler that shows dialog 1004 and, five seconds later, sends message 1 carrying the
 * activity's pendingQuery to its handler. QueryOrderCallback removes dialog 1004 when a balance
 * reply arrives.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;
import android.os.Message;

final class RetryQueryClickListener implements DialogInterface.OnClickListener {
    final PayActivity activity;
    
    RetryQueryClickListener(PayActivity payactivity) {
        activity = payactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
        activity.showDialog(1004);
        Message message = new Message();
        message.obj = activity.pendingQuery;
        message.what = 1;
        activity.handler.sendMessageDelayed(message, 5000L);
    }
}
