/*
 * Supplies the account page's body to InfoPage: text() turns the stored DetailInfo into the lines
 * that show() puts in the page's text view.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.app.Activity;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.utils.TextFormat;
import com.fentenix.pay.mobile.protocol.bean.DetailInfo;

/**
 * Account page
 */
public abstract class DetailInfoPage extends InfoPage {
    private final DetailInfo info;

    public DetailInfoPage(Activity activity, ViewGroup container, DetailInfo info) {
        super(activity, container);
        this.info = info;
    }

    @Override
    final String text() {
        // Three lines: account id, user id, and balance formatted with the yuan unit by
        // TextFormat.
        return "账户：" + info.getId() + "\n用户：" + info.getUserId() + "\n余额：" + TextFormat.formatAmount(info.balance, "元");
    }
}
