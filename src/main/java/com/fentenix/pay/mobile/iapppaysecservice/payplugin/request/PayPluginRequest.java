/*
 * Submits a prepaid card to the server and routes the answer. submit() sends a CardRequest through
 * ServiceManager with a progress-dialog callback. On code 0, the card amount goes to the
 * activity's rechargeView; otherwise the answer's message is shown as a toast.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.request;

import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ProgressRequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.ServiceManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.request.CardRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * 提交充值卡：服务器接受后把到账金额交给打开的充值面板
 */
public class PayPluginRequest {
    private final PayActivity activity;
    private final CardRequest request;

    public PayPluginRequest(PayActivity activity, String transId, String cardNo, String cardPwd, int amount) {
        this.activity = activity;
        this.request = new CardRequest(transId, cardNo, cardPwd, amount);
    }

    public final void submit() {
        ServiceManager.getInstance().sendRequest(activity, request,
                new ProgressRequestCallback(activity, ResourceUtils.getResId(activity, "string", "pay_submitting_card")) {
                    @Override
                    public void onResponse(BaseResponse response) {
                        // Calling super first dismisses the progress dialog before either branch
                        // runs.
                        super.onResponse(response);
                        if (response.getResultCode() == 0) {
                            // Uses request.amount from the submitted request rather than any value
                            // in the answer.
                            activity.rechargeView.submitCharge(null, false, request.amount, true);
                        } else {
                            // Failures built by ServiceManager also land here, so their messages,
                            // such as the network failure text, are shown too.
                            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
