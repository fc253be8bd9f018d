/*
 * Record page variant of the shared info page; text() builds its body from the RecordInfo given to
 * the constructor.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.app.Activity;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.utils.TextFormat;
import com.fentenix.pay.mobile.protocol.bean.RecordInfo;

/**
 * Record page
 */
public abstract class RecordPage extends InfoPage {
    private final RecordInfo info;

    public RecordPage(Activity activity, ViewGroup container, RecordInfo info) {
        super(activity, container);
        this.info = info;
    }

    @Override
    final String text() {
        // Five lines: order number, ware id, price formatted in yuan, status and time, with each
        // value inserted as given.
        return "订单：" + info.getOrderNo() + "\n商品：" + info.waresId + "\n金额：" + TextFormat.formatAmount(info.price, "元")
                + "\n状态：" + info.status + "\n时间：" + info.time;
    }
}
