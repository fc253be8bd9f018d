/*
 * Reports statistics events by sending an EventRequest through ServiceManager with a callback that
 * ignores both the start and the reply, so callers neither wait nor see results.
 */
package com.fentenix.pay.stat;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.ServiceManager;
import com.fentenix.pay.mobile.protocol.request.EventRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * 统计事件上报：发往服务器的 event 命令，不显示对话框，不关心应答
 */
public class EventTracker
{
    /**
     * One shared no-op callback serves every tracker, since it holds no state.
     */
    private static final RequestCallback SILENT = new RequestCallback() {
        @Override
        public void onStart()
        {
        }

        @Override
        public void onResponse(BaseResponse response)
        {
        }
    };

    private final Context context;

    private EventTracker(Context context)
    {
        this.context = context;
    }

    // 每次绑定调用方的 Context，不跨界面持有旧的 Context
    public static EventTracker getInstance(Context context)
    {
        return new EventTracker(context);
    }

    public void onEvent(int event)
    {
        // Sends null data, which EventRequest leaves out of the body.
        onEvent(event, null);
    }

    public void onEvent(int event, String data)
    {
        ServiceManager.getInstance().sendRequest(context, new EventRequest(event, data), SILENT);
    }
}
