/*
 * Adapts DetailInfoPage, built with a DetailInfo, to PayActivity's main layout and plugin
 * container. showContent shows the plugin container, hides the main layout and sets isMainPage
 * false; showProgress brings the main layout back and sets it true. Unlike ResultViewSwitcher, it
 * does not clear the container first.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.page.DetailInfoPage;
import com.fentenix.pay.mobile.protocol.bean.DetailInfo;

final class ResultViewSwitcherB extends DetailInfoPage {
    final PayActivity.ResultHolder holder;
    
    ResultViewSwitcherB(PayActivity.ResultHolder holder, Activity activity, ViewGroup viewgroup, DetailInfo info) {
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
