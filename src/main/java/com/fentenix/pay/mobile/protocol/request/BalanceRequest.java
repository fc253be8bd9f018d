/*
 * Asks for an account balance: the body carries only the account id, and the reply is parsed as a
 * BalanceResponse.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.response.BalanceResponse;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额查询请求
 */
public class BalanceRequest extends BaseRequest
{
    public String accountId;

    public BalanceRequest(String accountId)
    {
        this.accountId = accountId;
    }

    @Override
    public String getCommand()
    {
        return "balance";
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value drops the key, so a null id leaves the body empty.
        json.put("accountId", accountId);
        return json;
    }

    @Override
    public BaseResponse newResponse()
    {
        return new BalanceResponse();
    }
}
