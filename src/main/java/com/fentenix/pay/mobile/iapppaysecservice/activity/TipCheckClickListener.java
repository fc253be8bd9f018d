/*
 * Saves the check box state under the "tip" key of the activity's settings, then finishes payment
 * with RESULT_OK. The state is read at click time, so it reflects whatever the user last left
 * checked.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

final class TipCheckClickListener implements View.OnClickListener {
    final PayActivity activity;
    
    final CheckBox checkBox;
    
    TipCheckClickListener(PayActivity payactivity, CheckBox checkbox) {
        activity = payactivity;
        checkBox = checkbox;
    }

    @Override
    public final void onClick(View view) {
        if(checkBox.isChecked()) {
            activity.settings.putBoolean("tip", true);
        } else {
            activity.settings.putBoolean("tip", false);
        }
        activity.finishPay(Activity.RESULT_OK);
    }
}
