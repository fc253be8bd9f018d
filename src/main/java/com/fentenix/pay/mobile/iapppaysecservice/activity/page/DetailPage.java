/*
 * Loads an account's details from the server and builds the details screen once the answer
 * arrives. load() sends a DetailRequest through ServiceManager. In the main-thread callback, a
 * non-zero result code hands control to the caller's back listener. On success it calls
 * showResultView(), inflates the detail layout into the container, and wires the account line and
 * each record line to the PayActivity pages that show them. Subclasses decide what
 * showResultView() and showLoadingView() switch on screen.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.ServiceManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.TextFormat;
import com.fentenix.pay.mobile.protocol.bean.RecordInfo;
import com.fentenix.pay.mobile.protocol.request.DetailRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.DetailResponse;

/**
 * Details page: reads the account and its records from the server
 */
public abstract class DetailPage {
    private final Activity activity;
    private final ViewGroup container;

    public DetailPage(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public abstract void showResultView();

    public abstract void showLoadingView();

    /**
     * Nothing is shown while the request runs, because the callback's onStart() is empty; any
     * loading state is up to the caller.
     */
    public final void load(String accountId, final View.OnClickListener backListener) {
        ServiceManager.getInstance().sendRequest(activity, new DetailRequest(accountId), new RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(BaseResponse response) {
                // Any non-zero code leaves the page through backListener, with the container as
                // the clicked view. This includes the -1 and -2 that ServiceManager uses for
                // connection and parse failures.
                if (response.getResultCode() != 0) {
                    backListener.onClick(container);
                    return;
                }
                // Relies on DetailRequest producing a DetailResponse, and on the activity being a
                // PayActivity for the click handlers below.
                final DetailResponse detail = (DetailResponse) response;
                final PayActivity payActivity = (PayActivity) activity;
                showResultView();
                // Inflating with the container as root attaches the layout to it; views already in
                // the container are not removed here.
                View view = activity.getLayoutInflater().inflate(ResourceUtils.getResId(activity, "layout", "pay_detail"), container);
                TextView accountView = (TextView) view.findViewById(ResourceUtils.getResId(activity, "id", "pay_detail_account"));
                accountView.setText(detail.account.getId() + "  " + TextFormat.formatAmount(detail.account.balance, "元"));
                accountView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payActivity.showAccountPage(detail.account);
                    }
                });
                LinearLayout records = (LinearLayout) view.findViewById(ResourceUtils.getResId(activity, "id", "pay_detail_records"));
                // One plain TextView per record, in the order the response lists them; each click
                // handler captures its own record.
                for (final RecordInfo record : detail.records) {
                    TextView recordView = new TextView(activity);
                    recordView.setText(record.time + "  " + record.waresId + "  " + TextFormat.formatAmount(record.price, "元"));
                    recordView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payActivity.showRecordPage(record);
                        }
                    });
                    records.addView(recordView);
                }
                // The back button reuses the caller's listener, the same one called above when the
                // request fails.
                view.findViewById(ResourceUtils.getResId(activity, "id", "pay_detail_back")).setOnClickListener(backListener);
            }
        });
    }
}
