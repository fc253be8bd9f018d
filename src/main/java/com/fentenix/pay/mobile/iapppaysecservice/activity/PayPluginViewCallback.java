/*
 * Connects PayPluginView to PayActivity through ResultHolder, with the same view swap and result
 * handling as the alternate plugin view. showContent hides the main layout, shows the plugin
 * container and sets isMainPage false; showProgress does the reverse.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.view.PayPluginView;
import com.fentenix.pay.mobile.protocol.request.ViewPayRequest;

final class PayPluginViewCallback extends PayPluginView {
    final PayActivity.ResultHolder holder;
    
    PayPluginViewCallback(PayActivity.ResultHolder holder,
            PayActivity payactivity, 
            ViewGroup viewgroup, String title, ViewPayRequest requester) {
        
        super(payactivity, viewgroup, title, requester);
        this.holder = holder;
    }
    
    @Override
    public final void showContent() {
        holder.activity.isMainPage = false;
        // Exactly one of the two containers is shown at a time.
        holder.activity.mainLayout.setVisibility(View.GONE);
        holder.activity.pluginContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResult(String result, boolean ok) {
        // An empty or null result sends control to onPluginResultEmpty without touching payResult.
        // A non-empty result is saved first so completePay sees it, and ok is passed through as
        // completePay's flag.
        if(!TextUtils.isEmpty(result)) {
            holder.activity.payResult = result;
            holder.activity.completePay(ok);
        } else {
            holder.activity.onPluginResultEmpty();
        }
    }

    @Override
    public final void showProgress() {
        holder.activity.isMainPage = true;
        holder.activity.mainLayout.setVisibility(View.VISIBLE);
        holder.activity.pluginContainer.setVisibility(View.GONE);
    }
}
