/*
 * Handles each reply to a pay-result query and decides what happens next. A pending or retryable
 * reply uses up one of queryRetryCount and schedules message 3 on the activity's handler after
 * 3000 ms. When the count reaches zero, a time-out dialog appears, and its positive button resets
 * the count to 5. A final success or failure stops the query; failures end in onPayFailed, either
 * directly or after the user confirms a message.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.fentenix.pay.mobile.iapppaysecservice.callback.ProgressRequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.PayResultResponse;

final class PayResultQueryCallback extends ProgressRequestCallback {
    final PayActivity activity;
    
    /**
     * Always true as constructed here. ResultRetryCancelListener reads it to decide whether
     * cancelling also reports payment failure.
     */
    final boolean finishOnCancel;
    
    PayResultQueryCallback(PayActivity payactivity, Activity context, int messageResId) {
        super(context, messageResId);
        activity = payactivity;
        finishOnCancel = true;
    }

    @Override
    public final void onResponse(BaseResponse response) {
        if(response.getResultCode() == 0) {
            // Code 0 only means the query itself succeeded. The payment outcome is in result: 99
            // is pending, 0 is success and any other value is failure.
            PayResultResponse resultResponse = (PayResultResponse)response;
            int result = resultResponse.result;
            Logger.log("PayActivity", "queryPayResult()", "query charge result: " + result + "(0:success  1:fail 99:Continue)");
            if(result == 99) {
                // Example: with queryRetryCount at 2, the next two pending replies each schedule
                // message 3 three seconds later and lower the count to 0. The third pending reply
                // shows the time-out dialog.
                if(activity.queryRetryCount > 0) {
                    activity.queryRetryCount--;
                    activity.handler.sendEmptyMessageDelayed(3, 3000L);
                } else {
                    (new AlertDialog.Builder(activity)
                            .setTitle(ResourceUtils.getString("pay_client_title")).setCancelable(false)
                            .setIcon(ResourceUtils.getDrawable("pay_title_icon"))
                            .setMessage(ResourceUtils.getResId(activity, "string", 
                                    "pay_query_payresult_time_out")))
                                   .setPositiveButton(ResourceUtils.getResId(activity, "string", "pay_btn_sure"), 
                                           new QueryTimeoutRetryListener(this))
                                   .setNegativeButton(ResourceUtils.getResId(activity, "string", "pay_btn_cancel"),
                                           new ResultRetryCancelListener(this)).show();
                }
            } else if(result == 0) {
                stopQuery();
                activity.onPaySuccess();
            } else {
                stopQuery();
                // The server message is shown as it is. The dialog cannot be cancelled, so the
                // user's only choice leads to onPayFailed through ResultConfirmListener.
                String msg = resultResponse.getMessage();
                (new AlertDialog.Builder(activity)
                        .setTitle(ResourceUtils.getString("pay_client_title"))
                        .setIcon(ResourceUtils.getDrawable("pay_title_icon")).setMessage(msg)
                        .setPositiveButton(ResourceUtils.getResId(activity, "string", "pay_btn_sure"), 
                                new ResultConfirmListener(this)))
                       .setCancelable(false).show();
            }
        } else if(response.getResultCode() == -2 || response.getResultCode() == -1) {
            // Codes -1 and -2 are retried the same way as a pending result. Their time-out
            // dialog's cancel button, however, only stops the query and dismisses the dialog,
            // without reporting failure.
            if(activity.queryRetryCount > 0) {
                activity.queryRetryCount--;
                activity.handler.sendEmptyMessageDelayed(3, 3000L);
            } else {
                (new AlertDialog.Builder(activity)
                        .setTitle(ResourceUtils.getString("pay_client_title"))
                        .setIcon(ResourceUtils.getDrawable("pay_title_icon"))
                        .setMessage(ResourceUtils.getResId(activity, "string", 
                                "pay_query_payresult_time_out"))
                        .setCancelable(false))
                               .setPositiveButton(ResourceUtils.getResId(activity, "string", "pay_btn_sure"), 
                                       new QueryTimeoutRetryListenerB(this))
                               .setNegativeButton(ResourceUtils.getResId(activity, "string", "pay_btn_cancel"),
                                       new ResultCancelListener(this)).show();
            }
        } else {
            // Any other code is treated as a final failure.
            stopQuery();
            activity.onPayFailed();
        }
    }
}
