/*
 * Writes debug logcat lines made of the method name, a space, and the text.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.util.Log;

/**
 * 日志：标签、方法名和内容
 */
public class Logger {
    public static void log(String tag, String method, String text) {
        Log.d(tag, method + " " + text);
    }
}
