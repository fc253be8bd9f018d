/*
 * Sends the text message carried by a PluginRequest and reports the outcome. send() first
 * registers a one-shot receiver for the sent-status broadcast, then hands the message to
 * SmsManager with a PendingIntent for that broadcast. The receiver unregisters itself, calls
 * onFinish() when the result is RESULT_OK, and shows a failure toast otherwise.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.close;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.request.PluginRequest;

/**
 * 短信支付：发送请求中的短信，系统报告发送成功后回调 onFinish
 */
public abstract class ClosablePayPlugin {
    public static final String ACTION_SMS_SENT = "com.fentenix.pay.SMS_SENT";
    private final PayActivity activity;
    private final PluginRequest request;

    public ClosablePayPlugin(PayActivity activity, PluginRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public abstract void onFinish();

    public final void send() {
        // Registered before sending so the status broadcast cannot arrive before anything listens
        // for it.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first means each receiver handles a single result, whatever that
                // result is.
                activity.unregisterReceiver(this);
                if (getResultCode() == Activity.RESULT_OK) {
                    onFinish();
                } else {
                    Toast.makeText(activity, ResourceUtils.getString("pay_sms_failed"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new IntentFilter(ACTION_SMS_SENT));
        PendingIntent sent = PendingIntent.getBroadcast(activity, 0, new Intent(ACTION_SMS_SENT), 0);
        // No delivery intent is passed; only the sent status is observed.
        SmsManager.getDefault().sendTextMessage(request.address, null, request.content, sent, null);
    }
}
