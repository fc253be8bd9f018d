package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.view.PayPluginView;
import com.fentenix.pay.mobile.protocol.request.ViewPayRequest;

/**
 * Plugin view callback that swaps the activity between its main layout and the plugin container
 * and routes the plugin's result string back to the activity.
 */
final class PayPluginViewCallback extends PayPluginView {
    final com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder holder;
    
    PayPluginViewCallback(com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder holder,
            com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity payactivity, 
            ViewGroup viewgroup, String s, ViewPayRequest requester) {
        
        super(payactivity, viewgroup, s, requester);
        this.holder = holder;
    }
    
    @Override
    public final void showContent() {
        holder.activity.isMainPage = false;
        // 8 is View.GONE and 0 is View.VISIBLE; exactly one of the two containers is shown at a
        // time.
        holder.activity.mainLayout.setVisibility(8);
        holder.activity.pluginContainer.setVisibility(0);
    }

    @Override
    public final void onResult(String s, boolean flag) {
        // An empty or null result never reaches completePay; the activity gets a separate
        // empty-result path instead.
        if(!TextUtils.isEmpty(s)) {
            // payResult is set before completePay so that completePay sees the new value.
            holder.activity.payResult = s;
            holder.activity.completePay(flag);
        } else {
            holder.activity.onPluginResultEmpty();
        }
    }

    @Override
    public final void showProgress() {
        holder.activity.isMainPage = true;
        holder.activity.mainLayout.setVisibility(0);
        holder.activity.pluginContainer.setVisibility(8);
    }
}
