/*
 * Shows a channel's payment page in a WebView inside the plugin container and reports when the
 * page reaches the server's result address. show() posts the request's JSON to the server's
 * command path and reveals content as ordinary pages finish loading. When a page starting with the
 * result address begins loading, show() stops it and calls onResult() with its query values.
 * Subclasses supply the show and progress steps and the result handling.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.service.ServiceManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.protocol.request.ViewPayRequest;

import org.json.JSONException;

/**
 * 在插件容器的 WebView 中打开渠道的支付页面，页面到达结果地址时回调 onResult
 */
public abstract class PayPluginView {
    private final PayActivity activity;
    private final ViewGroup container;
    private final String title;
    private final ViewPayRequest request;

    public PayPluginView(PayActivity activity, ViewGroup container, String title, ViewPayRequest request) {
        this.activity = activity;
        this.container = container;
        this.title = title;
        this.request = request;
    }

    public abstract void showContent();

    public abstract void showProgress();

    public abstract void onResult(String result, boolean ok);

    public final void show() {
        showProgress();
        String serverUrl = ServiceManager.getServerUrl(activity);
        // Example: with server S, the result address is S/result, and any URL with that prefix,
        // query included, counts as the result.
        final String resultUrl = serverUrl + "/result";
        container.removeAllViews();
        View view = activity.getLayoutInflater().inflate(ResourceUtils.getResId(activity, "layout", "pay_plugin_view"), container);
        ((TextView) view.findViewById(ResourceUtils.getResId(activity, "id", "pay_plugin_title"))).setText(title);
        WebView webView = (WebView) view.findViewById(ResourceUtils.getResId(activity, "id", "pay_plugin_web"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Caught at page start so the result page itself is never displayed.
                if (url.startsWith(resultUrl)) {
                    view.stopLoading();
                    Uri uri = Uri.parse(url);
                    showProgress();
                    // ok is true only for the exact value "1"; a missing result parameter is
                    // passed as null.
                    onResult(uri.getQueryParameter("result"), "1".equals(uri.getQueryParameter("ok")));
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Other pages keep the progress view until their load finishes, then show the
                // content; the result page leaves the progress view up.
                if (!url.startsWith(resultUrl)) {
                    showContent();
                }
            }
        });
        try {
            // The first page is loaded by POST with the request JSON as the body, the same command
            // path ServiceManager uses, but from inside the WebView.
            webView.postUrl(serverUrl + "/" + request.getCommand(), request.toJson().toString().getBytes());
        } catch (JSONException e) {
            // If the JSON cannot be built, nothing is loaded and the progress view stays; the
            // failure is only logged.
            Logger.log("PayPluginView", "show()", e.toString());
        }
    }
}
