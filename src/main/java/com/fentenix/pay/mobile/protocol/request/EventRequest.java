/*
 * Carries one statistics event code and optional text under the "event" command; the reply is read
 * only as a base response.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计事件上报
 */
public class EventRequest extends BaseRequest
{
    public int event;
    public String data;

    public EventRequest(int event, String data)
    {
        this.event = event;
        this.data = data;
    }

    @Override
    public String getCommand()
    {
        return "event";
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("event", event);
        // With null data, as from EventTracker.onEvent(int), the data key is left out of the body.
        json.put("data", data);
        return json;
    }

    @Override
    public BaseResponse newResponse()
    {
        return new BaseResponse();
    }
}
