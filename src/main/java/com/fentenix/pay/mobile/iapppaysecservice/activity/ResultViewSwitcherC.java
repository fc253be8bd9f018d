package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.page.RecordPage;
import com.fentenix.pay.mobile.protocol.bean.RecordInfo;

/**
 * Record page that swaps the main layout and plugin container.
 */
final class ResultViewSwitcherC extends RecordPage {
    final com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder holder;
    
    ResultViewSwitcherC(com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder holder, Activity activity, ViewGroup viewgroup, RecordInfo info) {
        super(activity, viewgroup, info);
        this.holder = holder;
    }

    @Override
    public final void showContent() {
        holder.activity.isMainPage = false;
        // The plugin container is made visible first, then the main layout is hidden.
        holder.activity.pluginContainer.setVisibility(0);
        holder.activity.mainLayout.setVisibility(8);
    }

    @Override
    public final void showProgress() {
        // isMainPage is true only while the main layout is the visible one.
        holder.activity.isMainPage = true;
        holder.activity.mainLayout.setVisibility(0);
        holder.activity.pluginContainer.setVisibility(8);
    }
}
