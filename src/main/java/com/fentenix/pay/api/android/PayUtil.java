/*
 * Starts the payment screen for a request and later decides whether a returned result belongs to
 * that request.
 */
package com.fentenix.pay.api.android;

import android.app.Activity;
import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

/**
 * 发起支付并校验支付界面返回的结果
 */
public final class PayUtil {
    public static final int REQUEST_CODE = 0x5041;
    // 正在支付的订单号，返回结果必须与之一致
    private static String startedOrderNo;

    public static void startPay(PayRequest request, Activity activity) {
        // The number is stored statically, so only the most recent startPay is matched, and a
        // result from an earlier payment then fails the check.
        startedOrderNo = request.getExOrderNo();
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(PayActivity.EXTRA_REQUEST, request);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // True only for this request code with RESULT_OK and a returned order number equal to the
        // stored one.
        return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null
                && startedOrderNo != null && startedOrderNo.equals(data.getStringExtra(PayActivity.EXTRA_ORDER_NO));
    }
}
