/*
 * Base for the account and record pages. show() clears the container, inflates the shared info
 * layout, fills its text from the subclass's text(), wires the back button, then calls
 * showContent(). Pressing back only calls showProgress(); what follows is up to the subclass.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.page;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;

/**
 * Shows a text and a back button in the plugin container (shared by the account and record pages)
 */
abstract class InfoPage {
    private final Activity activity;
    private final ViewGroup container;

    InfoPage(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public abstract void showContent();

    public abstract void showProgress();

    abstract String text();

    public final void show() {
        // Clearing first makes the inflated page the container's only content.
        container.removeAllViews();
        View view = activity.getLayoutInflater().inflate(ResourceUtils.getResId(activity, "layout", "pay_info_page"), container);
        ((TextView) view.findViewById(ResourceUtils.getResId(activity, "id", "pay_info_text"))).setText(text());
        view.findViewById(ResourceUtils.getResId(activity, "id", "pay_info_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
            }
        });
        // showContent() comes last, so the page is revealed only after its text and back button
        // are set.
        showContent();
    }
}
