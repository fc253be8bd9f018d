/*
 * Reads SMS recharge items and denomination lists from ConfigStore, the store that ServiceManager
 * fills from the "config" object of server answers. Each getter reads the store afresh and builds
 * a new list. readItems() walks the numbered entries for one prefix and splits each entry into an
 * SmsItem subclass chosen by that prefix.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.content.Context;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;

import java.util.ArrayList;

/**
 * 读取短信充值的金额列表和高阳的面额（来自下单时保存的配置）
 */
public class PayPluginManager {
    private final Context context;

    private PayPluginManager(Context context) {
        this.context = context;
    }

    // 配置随每次下单更新，所以每次都按当前的配置读取
    public static PayPluginManager getInstance(Context context) {
        // Returns a new instance on every call; it holds only the context and caches nothing, so
        // values are read at call time.
        return new PayPluginManager(context);
    }

    /** 短信充值的一项：金额（分）、短信号码和短信内容 */
    public static class SmsItem {
        public String amount;
        public String address;
        public String content;
    }

    /** 联动优势短信 */
    public static class LiandongSmsItem extends SmsItem {
    }

    /** 华建短信 */
    public static class HuajianSmsItem extends SmsItem {
    }

    public ArrayList getLiandongItems() {
        return readItems(context, "liandong");
    }

    /**
     * Uses the context passed here, not the one given to getInstance().
     */
    public ArrayList getHuajianItems(Context context) {
        return readItems(context, "huajian");
    }

    /** 高阳的面额（元），配置为 "10#20#50" */
    public ArrayList getGaoyangDenominations() {
        ArrayList list = new ArrayList();
        // Example: "10#20#50" gives the strings "10", "20" and "50"; a missing or empty value
        // gives an empty list.
        String denos = new ConfigStore(context).getString("gaoyang_deno", "");
        if (!TextUtils.isEmpty(denos)) {
            for (String deno : denos.split("#")) {
                list.add(deno);
            }
        }
        return list;
    }

    /**
     * 读取 prefix_num 项 prefix_0.. 的配置，每项为 "金额#号码#内容"
     */
    private static ArrayList readItems(Context context, String prefix) {
        ConfigStore store = new ConfigStore(context);
        ArrayList list = new ArrayList();
        // The count key is prefix_num, e.g. liandong_num; it defaults to "0", which gives an empty
        // list.
        int num = Integer.parseInt(store.getString(prefix + "_num", "0"));
        for (int i = 0; i < num; i++) {
            String str = store.getString(prefix + "_" + i, "");
            // Missing or empty entries are skipped, so the list can be shorter than the count.
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            // The limit of 3 keeps any '#' inside the content: "100#10658#A#B" yields amount
            // "100", address "10658" and content "A#B".
            String[] temp = str.split("#", 3);
            // Any prefix other than "liandong" produces a HuajianSmsItem.
            SmsItem item = "liandong".equals(prefix) ? new LiandongSmsItem() : new HuajianSmsItem();
            item.amount = temp[0];
            item.address = temp[1];
            item.content = temp[2];
            list.add(item);
        }
        return list;
    }
}
