package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.ChargeHelper;

/**
 * Recharge view that either completes the payment or adds a recharge amount to the activity's
 * balance.
 */
final class PageLoadListener extends ChargeHelper {
    final com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder holder;
    
    PageLoadListener(com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity.ResultHolder holder, PayActivity payactivity, ViewGroup viewgroup) {
        super(payactivity, viewgroup, null, false);
        this.holder = holder;
    }

    @Override
    public final void submitCharge(String s, boolean flag, int amount, boolean flag1) {
        // When flag is set, s is the final pay result; otherwise amount is a balance delta.
        if(flag) {
            holder.activity.payResult = s;
            holder.activity.completePay(flag1);
        } else {
            // Example: a balance of 100 and an amount of 50 give 150. The field is updated before
            // the UI is refreshed.
            holder.activity.balance = amount + holder.activity.balance;
            holder.activity.updateBalance(holder.activity.balance, !flag1);
            // afterRecharge runs only when flag1 is true, so its argument is always false.
            if(flag1) {
                holder.activity.afterRecharge(!flag1);
            }
        }
    }

    @Override
    public final void prepare() {
        holder.activity.isMainPage = false;
        holder.activity.mainLayout.setVisibility(8);
        holder.activity.pluginContainer.setVisibility(0);
    }

    @Override
    public final void reset() {
        holder.activity.isMainPage = true;
        holder.activity.mainLayout.setVisibility(0);
        holder.activity.pluginContainer.setVisibility(8);
    }
}
