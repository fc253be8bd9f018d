package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.altview.AltPayPluginView;
import com.fentenix.pay.mobile.protocol.request.AltPayRequest;

/**
 * Alternate plugin view callback with the same container swapping and result routing as the main
 * plugin view callback.
 */
final class PayPluginAltViewCallback extends AltPayPluginView {
    final com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder holder;
    
    PayPluginAltViewCallback(com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder holder,
            com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity payactivity, ViewGroup viewgroup,
            String s, AltPayRequest request) {
        super(payactivity, viewgroup, s, request);
        this.holder = holder;
    }

    @Override
    public final void showContent() {
        holder.activity.isMainPage = false;
        // 8 is View.GONE and 0 is View.VISIBLE; the main layout and plugin container are kept
        // mutually exclusive.
        holder.activity.mainLayout.setVisibility(8);
        holder.activity.pluginContainer.setVisibility(0);
    }

    @Override
    public final void onResult(String s, boolean flag) {
        // An empty or null result takes the empty-result path rather than completePay.
        if(!TextUtils.isEmpty(s)) {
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
