/*
 * Adapts DetailPage to PayActivity's home layout and detail container. showResultView hides the
 * home layout and empties the detail container before showing it, so views from an earlier page do
 * not remain; showLoadingView returns to the home layout. Each keeps isMainPage true only while
 * the home layout is visible.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.page.DetailPage;

final class ResultViewSwitcher extends DetailPage {
    final PayActivity.ResultHolder holder;
    
    ResultViewSwitcher(PayActivity.ResultHolder holder, Activity activity, ViewGroup viewgroup) {
        super(activity, viewgroup);
        this.holder = holder;
    }
    
    @Override
    public final void showResultView() {
        holder.activity.isMainPage = false;
        holder.activity.homeLayout.setVisibility(View.GONE);
        holder.activity.detailContainer.removeAllViews();
        holder.activity.detailContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showLoadingView() {
        holder.activity.isMainPage = true;
        holder.activity.homeLayout.setVisibility(View.VISIBLE);
        holder.activity.detailContainer.setVisibility(View.GONE);
    }
}
