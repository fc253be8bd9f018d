/*
 * Holds one process-wide instance, created lazily under a lock, that stores the app id given to
 * init; the context argument is not used, and getAppId returns null until init runs.
 */
package com.fentenix.pay.api.android;

import android.content.Context;

/**
 * 支付初始化：保存应用编号，供支付界面下单时使用
 */
public final class PayConnect {
    private static PayConnect instance;
    private String appId;

    private PayConnect() {
    }

    public static synchronized PayConnect getInstance(Context context) {
        if (instance == null) {
            instance = new PayConnect();
        }
        return instance;
    }

    public void init(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
