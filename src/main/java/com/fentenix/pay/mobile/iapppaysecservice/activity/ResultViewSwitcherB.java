package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.page.DetailInfoPage;
import com.fentenix.pay.mobile.protocol.bean.DetailInfo;

/**
 * Detail info page that swaps the main layout and plugin container.
 */
final class ResultViewSwitcherB extends DetailInfoPage {
    final com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder holder;
    
    ResultViewSwitcherB(com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder holder, Activity activity, ViewGroup viewgroup, DetailInfo info) {
        super(activity, viewgroup, info);
        this.holder = holder;
    }

    @Override
    public final void showContent() {
        holder.activity.isMainPage = false;
        // The container is made visible before the main layout is hidden, the reverse order from
        // the other switchers.
        holder.activity.pluginContainer.setVisibility(0);
        holder.activity.mainLayout.setVisibility(8);
    }

    @Override
    public final void showProgress() {
        // isMainPage tracks which of the two containers is currently visible.
        holder.activity.isMainPage = true;
        holder.activity.mainLayout.setVisibility(0);
        holder.activity.pluginContainer.setVisibility(8);
    }
}
