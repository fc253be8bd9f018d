package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.DetailResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户明细请求：账户信息和消费记录
 */
public class DetailRequest extends BaseRequest
{
    public String accountId;

    public DetailRequest(String accountId)
    {
        this.accountId = accountId;
    }

    @Override
    public String getCommand()
    {
        return "detail";
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("accountId", accountId);
        return json;
    }

    @Override
    public BaseResponse newResponse()
    {
        return new DetailResponse();
    }
}
