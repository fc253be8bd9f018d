/*
 * Provides the same charge-view handling as PageLoadListener, but reaches PayActivity through the
 * QueryOrderCallback that created it. prepare shows the plugin container over the main layout and
 * reset reverses that, each keeping isMainPage in step. submitCharge either completes payment with
 * the result string or adds the amount to the balance.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.ChargeHelper;

final class PayStatusCallback extends ChargeHelper {
    final QueryOrderCallback holder;
    
    PayStatusCallback(QueryOrderCallback queryordercallback,
            PayActivity payactivity, ViewGroup viewgroup) {
        super(payactivity, viewgroup, null, false);
        holder = queryordercallback;
    }

    @Override
    public final void submitCharge(String result, boolean success, int amount, boolean done) {
        if(success) {
            holder.activity.payResult = result;
            holder.activity.completePay(done);
        } else {
            // The balance grows by amount, so a negative amount lowers it. updateBalance is passed
            // true only while done is false.
            holder.activity.balance = amount + holder.activity.balance;
            holder.activity.updateBalance(holder.activity.balance, !done);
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
