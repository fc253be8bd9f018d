/*
 * Static checks on the SIM and the data connection, read through the TelephonyManager and
 * ConnectivityManager system services on each call, plus two tests that sort an operator code by
 * fixed prefixes.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * SIM 卡与网络状态的查询
 */
public final class NetworkUtils {

    public static boolean isSimReady(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than READY, such as an absent or locked SIM, gives false.
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperator();
    }

    /** 中国电信的运营商编号 */
    public static boolean isTelecom(String simOperator) {
        // A null code gives false; matching is by prefix, so a longer code that begins with a
        // listed prefix also counts.
        return simOperator != null && (simOperator.startsWith("46003") || simOperator.startsWith("46005") || simOperator.startsWith("46011"));
    }

    /** 中国联通的运营商编号 */
    public static boolean isUnicom(String simOperator) {
        return simOperator != null && (simOperator.startsWith("46001") || simOperator.startsWith("46006") || simOperator.startsWith("46009"));
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as disconnected.
        return info != null && info.isConnected();
    }
}
