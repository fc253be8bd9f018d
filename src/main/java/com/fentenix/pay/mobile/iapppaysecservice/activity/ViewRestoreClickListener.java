/*
 * Switches from the home screen to the detail screen. It records event 204, hides the home layout,
 * header and footer, shows the detail container with isMainPage false, and then asks the activity
 * to load the detail page.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.stat.EventTracker;

final class ViewRestoreClickListener implements View.OnClickListener {
    final PayActivity activity;
    
    ViewRestoreClickListener(PayActivity payactivity) {
        activity = payactivity;
    }

    @Override
    public final void onClick(View view) {
        EventTracker.getInstance(activity).onEvent(204);
        activity.isMainPage = false;
        activity.homeLayout.setVisibility(View.GONE);
        activity.detailContainer.setVisibility(View.VISIBLE);
        activity.homeHeaderView.setVisibility(View.GONE);
        activity.homeFooterView.setVisibility(View.GONE);
        activity.loadDetailPage();
    }
}
