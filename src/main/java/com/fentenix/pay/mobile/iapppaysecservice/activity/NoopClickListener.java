/*
 * Dialog button handler whose onClick is empty, so its button only dismisses the dialog, as
 * AlertDialog buttons do by default.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class NoopClickListener implements DialogInterface.OnClickListener  {
    final PayActivity activity;
    
    NoopClickListener(PayActivity payactivity) {
        activity = payactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
    }
}
