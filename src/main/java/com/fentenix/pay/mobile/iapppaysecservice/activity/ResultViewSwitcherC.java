/*
 * Adapts RecordPage, built with a RecordInfo, to PayActivity's main layout and plugin container.
 * showContent shows the plugin container, hides the main layout and sets isMainPage false;
 * showProgress restores the main layout and sets it true. Existing children of the container stay
 * in place when it is shown.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.page.RecordPage;
import com.fentenix.pay.mobile.protocol.bean.RecordInfo;

final class ResultViewSwitcherC extends RecordPage {
    final PayActivity.ResultHolder holder;
    
    ResultViewSwitcherC(PayActivity.ResultHolder holder, Activity activity, ViewGroup viewgroup, RecordInfo info) {
        super(activity, viewgroup, info);
        this.holder = holder;
    }

    @Override
    public final void showContent() {
        holder.activity.isMainPage = false;
        holder.activity.pluginContainer.setVisibility(View.VISIBLE);
        holder.activity.mainLayout.setVisibility(View.GONE);
    }

    @Override
    public final void showProgress() {
        holder.activity.isMainPage = true;
        holder.activity.mainLayout.setVisibility(View.VISIBLE);
        holder.activity.pluginContainer.setVisibility(View.GONE);
    }
}
