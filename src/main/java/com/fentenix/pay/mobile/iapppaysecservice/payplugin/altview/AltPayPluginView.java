/*
 * Payment page variant that takes an AltPayRequest and passes it unchanged to PayPluginView, so it
 * loads and reports results exactly as the base class does. Subclasses still supply showContent,
 * showProgress and onResult.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.altview;

import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.view.PayPluginView;
import com.fentenix.pay.mobile.protocol.request.AltPayRequest;

/**
 * 另一渠道的支付页面，与 PayPluginView 的处理相同
 */
public abstract class AltPayPluginView extends PayPluginView {

    public AltPayPluginView(PayActivity activity, ViewGroup container, String title, AltPayRequest request) {
        super(activity, container, title, request);
    }
}
