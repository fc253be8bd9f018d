/*
 * Request callback that shows a non-cancelable progress dialog from onStart() until the response
 * arrives, holding at most one dialog at a time. Subclasses that override onResponse() need to
 * call super so the dialog gets closed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * 请求期间显示进度对话框的回调
 */
public class ProgressRequestCallback implements RequestCallback
{
    private final Activity activity;
    private final int messageResId;
    private ProgressDialog dialog;

    public ProgressRequestCallback(Activity activity, int messageResId)
    {
        this.activity = activity;
        this.messageResId = messageResId;
    }

    // 对话框正在显示时不再弹出，轮询时只有一个
    @Override
    public void onStart()
    {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(messageResId));
        // Not cancelable, so the dialog stays up until stopQuery() dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onResponse(BaseResponse response)
    {
        stopQuery();
    }

    public void stopQuery()
    {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field lets the next onStart() create a fresh dialog.
            dialog = null;
        }
    }
}
