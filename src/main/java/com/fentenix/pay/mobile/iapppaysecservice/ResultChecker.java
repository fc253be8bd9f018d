package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

/**
 * 校验渠道返回的支付结果（"status=0&orderNo=..."）：状态为 0 且订单号是当前订单才算成功
 */
public abstract class ResultChecker {
    private final Activity activity;
    // 校验失败时是否自行提示
    private final boolean showError;

    public ResultChecker(Activity activity, boolean showError) {
        this.activity = activity;
        this.showError = showError;
    }

    public abstract void onChecked(boolean ok);

    public final void check(String result) {
        Uri uri = Uri.parse("?" + result);
        boolean ok = "0".equals(uri.getQueryParameter("status"))
                && ((PayActivity) activity).getOrderNo().equals(uri.getQueryParameter("orderNo"));
        if (!ok && showError) {
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        }
        onChecked(ok);
    }
}
