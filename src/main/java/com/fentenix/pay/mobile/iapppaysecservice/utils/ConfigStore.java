/*
 * Reads and writes strings and booleans in the app-private SharedPreferences file "pay_config",
 * creating it on first use.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 支付模块的配置（SharedPreferences "pay_config"）：服务器地址和服务器下发的配置
 */
public class ConfigStore {
    private final SharedPreferences prefs;

    public ConfigStore(Context context) {
        prefs = context.getSharedPreferences("pay_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        // commit() blocks until the value is written, so a later getString sees it; its success
        // flag is dropped.
        prefs.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
