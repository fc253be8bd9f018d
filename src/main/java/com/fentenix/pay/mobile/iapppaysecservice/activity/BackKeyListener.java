/*
 * Intercepts the Back key on a dialog and asks the user to confirm leaving payment. On the first
 * Back press it shows a non-cancelable confirmation dialog. Its positive button, handled by
 * ExitConfirmClickListener, ends payment as canceled through PayActivity.finishPay. Its negative
 * button, handled by ExitCancelClickListener, only cancels the confirmation.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final PayActivity activity;
    
    BackKeyListener(PayActivity payactivity) {
        activity = payactivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent) {
        boolean consumed = false;
        // Only the first press of Back counts; this stops a held key from opening several dialogs.
        if(keyCode == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0 && keyevent.getAction() == KeyEvent.ACTION_DOWN) {
            (new AlertDialog.Builder(activity)
                    .setTitle(ResourceUtils.getString("pay_client_title"))
                    .setIcon(ResourceUtils.getDrawable("pay_title_icon"))
                    .setMessage(ResourceUtils.getResId(activity, "string", "pay_is_exit"))
                    .setCancelable(false))
                    .setPositiveButton(ResourceUtils.getResId(activity, "string", "pay_btn_sure"), 
                            new ExitConfirmClickListener(this))
                    .setNegativeButton(ResourceUtils.getResId(activity, "string", "pay_btn_cancel"),
                            new ExitCancelClickListener(this)).show();
            // Returning true marks the key as handled, so the dialog does not also act on Back.
            // Other keys and repeated events return false and pass through.
            consumed = true;
        }
        return consumed;
    }
    
}
