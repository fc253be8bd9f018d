package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/**
 * Dialog key listener that intercepts Back and asks for confirmation before exiting.
 */
final class BackKeyListener implements android.content.DialogInterface.OnKeyListener {
    final com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity activity;
    
    BackKeyListener(com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity payactivity) {
        activity = payactivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent) {
        boolean flag = false;
        // keyCode 4 is KEYCODE_BACK, action 0 is ACTION_DOWN, and repeat count 0 means the first
        // press only; this stops a held key from opening several dialogs.
        if(keyCode == 4 && keyevent.getRepeatCount() == 0 && keyevent.getAction() == 0) {
            (new android.app.AlertDialog.Builder(activity)
                    .setTitle(ResourceUtils.getString("pay_client_title"))
                    .setIcon(ResourceUtils.getDrawable("pay_title_icon"))
                    .setMessage(ResourceUtils.getResId(activity, "string", "pay_is_exit"))
                    .setCancelable(false))
                    .setPositiveButton(ResourceUtils.getResId(activity, "string", "pay_btn_sure"), 
                            new ExitConfirmClickListener(this))
                    .setNegativeButton(ResourceUtils.getResId(activity, "string", "pay_btn_cancel"),
                            new ExitCancelClickListener(this)).show();
            // Returning true consumes the key so the underlying dialog does not close.
            flag = true;
        }
        return flag;
    }
    
}
