/*
 * Asks the server for the state of one order by its number under "payresult", and parses the reply
 * as a PayResultResponse whose result field holds the outcome.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.PayResultResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果查询请求
 */
public class PayResultRequest extends BaseRequest
{
    public String orderNo;

    public PayResultRequest(String orderNo)
    {
        this.orderNo = orderNo;
    }

    @Override
    public String getCommand()
    {
        return "payresult";
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        // A null order number leaves the body empty.
        json.put("orderNo", orderNo);
        return json;
    }

    @Override
    public BaseResponse newResponse()
    {
        return new PayResultResponse();
    }
}
