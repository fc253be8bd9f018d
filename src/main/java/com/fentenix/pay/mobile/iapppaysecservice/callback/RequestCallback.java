/*
 * Callback pair driven by ServiceManager.sendRequest(): onStart() first, then onResponse() later.
 */
package com.fentenix.pay.mobile.iapppaysecservice.callback;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * 请求回调：onStart 在发送前调用，onResponse 在主线程收到应答（不为 null）
 */
public interface RequestCallback
{
    void onStart();

    void onResponse(BaseResponse response);
}
