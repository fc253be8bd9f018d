/*
 * Handles the reply to a balance query, always removing dialog 1004 first. A successful reply
 * updates the shown balance, and code 309 shows dialog 1005. Any other failure opens a
 * PayStatusCallback recharge view in the plugin container unless silent is set; the view is primed
 * with the preset amount when one exists.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.protocol.response.BalanceResponse;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class QueryOrderCallback implements RequestCallback {
    final PayActivity activity;
    
    /**
     * When true, updateBalance receives false, afterRecharge(false) follows a successful reply,
     * and failures other than 309 are ignored.
     */
    final boolean silent;
    
    QueryOrderCallback(PayActivity payactivity, boolean silent) {
        activity = payactivity;
        this.silent = silent;
    }
    
    @Override
    public final void onStart() {
        
    }
    
    @Override
    public final void onResponse(BaseResponse response) {
        activity.removeDialog(1004);
        if(response != null && response.getResultCode() == 0) {
            BalanceResponse balanceResponse = (BalanceResponse)response;
            activity.updateBalance(balanceResponse.getBalance(), !silent);
            if(silent) {
                activity.afterRecharge(false);
            }
        } else if(response != null && response.getResultCode() == 309) {
            activity.showDialog(1005);
        } else if(!silent) {
            activity.rechargeView = new PayStatusCallback(this, activity, activity.pluginContainer);
            if(activity.hasPresetAmount) {
                activity.rechargeView.setPresetAmount(activity.presetAmount);
            }
            activity.rechargeView.show();
        }
    }

}
