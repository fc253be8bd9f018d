/*
 * Adapts ChargeHelper to PayActivity and shares the activity's state through ResultHolder. prepare
 * shows the plugin container over the main layout, and reset reverses that; each keeps isMainPage
 * in step with which view is visible. submitCharge either finishes payment with a result string or
 * adds the charged amount to the activity's balance and refreshes the display.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.ChargeHelper;

final class PageLoadListener extends ChargeHelper {
    final PayActivity.ResultHolder holder;
    
    PageLoadListener(PayActivity.ResultHolder holder, PayActivity payactivity, ViewGroup viewgroup) {
        super(payactivity, viewgroup, null, false);
        this.holder = holder;
    }

    @Override
    public final void submitCharge(String result, boolean success, int amount, boolean done) {
        // When success is set, result is the final pay result; otherwise amount is a balance delta.
        if(success) {
            holder.activity.payResult = result;
            holder.activity.completePay(done);
        } else {
            // Example: a balance of 500 and an amount of 200 leave a balance of 700, which
            // updateBalance then shows.
            holder.activity.balance = amount + holder.activity.balance;
            holder.activity.updateBalance(holder.activity.balance, !done);
            // afterRecharge runs only when done is true, so its argument is always false.
            if(done) {
                holder.activity.afterRecharge(!done);
            }
        }
    }

    @Override
    public final void prepare() {
        holder.activity.isMainPage = false;
        holder.activity.mainLayout.setVisibility(View.GONE);
        holder.activity.pluginContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void reset() {
        holder.activity.isMainPage = true;
        holder.activity.mainLayout.setVisibility(View.VISIBLE);
        holder.activity.pluginContainer.setVisibility(View.GONE);
    }
}
