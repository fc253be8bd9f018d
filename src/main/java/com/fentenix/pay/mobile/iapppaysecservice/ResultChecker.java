/*
 * Abstract checker that turns a channel's result string into a boolean and hands it to the
 * subclass's onChecked.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.net.Uri;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

/**
 * 校验渠道返回的支付结果（"status=0&orderNo=..."）：状态为 0 且订单号是当前订单才算成功
 */
public abstract class ResultChecker
{
    private final Activity activity;

    public ResultChecker(Activity activity, boolean showError)
    {
        this.activity = activity;
    }

    public abstract void onChecked(boolean ok);

    public final void check(String result)
    {
        // Prefixing "?" makes the whole string parse as a query, so "status=0&orderNo=A1" yields
        // both parameters; a missing status gives null and fails. The activity must be a
        // PayActivity, or the cast throws.
        Uri uri = Uri.parse("?" + result);
        boolean ok = "0".equals(uri.getQueryParameter("status"))
                && ((PayActivity) activity).getOrderNo().equals(uri.getQueryParameter("orderNo"));
        onChecked(ok);
    }
}
