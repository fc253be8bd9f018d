/*
 * Reverses ViewRestoreClickListener. It records event 305, shows the home layout, header and
 * footer again, hides the detail container and sets isMainPage true. It does not clear the detail
 * container.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.stat.EventTracker;

final class ViewShowClickListener implements View.OnClickListener {
    final PayActivity activity;
    
    ViewShowClickListener(PayActivity payactivity) {
        activity = payactivity;
    }
    
    @Override
    public final void onClick(View view) {
        EventTracker.getInstance(activity).onEvent(305);
        activity.isMainPage = true;
        activity.homeLayout.setVisibility(View.VISIBLE);
        activity.detailContainer.setVisibility(View.GONE);
        activity.homeHeaderView.setVisibility(View.VISIBLE);
        activity.homeFooterView.setVisibility(View.VISIBLE);
    }
}
