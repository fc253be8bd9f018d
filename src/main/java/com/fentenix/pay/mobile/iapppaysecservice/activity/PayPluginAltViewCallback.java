/*
 * Binds AltPayPluginView to PayActivity through ResultHolder. showContent and showProgress swap
 * the plugin container and the main layout and set isMainPage to match. onResult turns the
 * plugin's outcome into the activity's final pay result.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.altview.AltPayPluginView;
import com.fentenix.pay.mobile.protocol.request.AltPayRequest;

final class PayPluginAltViewCallback extends AltPayPluginView {
    final PayActivity.ResultHolder holder;
    
    PayPluginAltViewCallback(PayActivity.ResultHolder holder,
            PayActivity payactivity, ViewGroup viewgroup,
            String title, AltPayRequest request) {
        super(payactivity, viewgroup, title, request);
        this.holder = holder;
    }

    @Override
    public final void showContent() {
        holder.activity.isMainPage = false;
        // The main layout and plugin container are kept mutually exclusive.
        holder.activity.mainLayout.setVisibility(View.GONE);
        holder.activity.pluginContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResult(String result, boolean ok) {
        // A null or empty result means the plugin gave no result string, so payResult stays
        // untouched and onPluginResultEmpty handles the case. Otherwise the string is stored
        // before completePay runs, so it is already in place when completion happens.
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
