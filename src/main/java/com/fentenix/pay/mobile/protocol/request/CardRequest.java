/*
 * Submits a card number and password with the amount, tied to a transaction id; the reply is read
 * only for the base code and message.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交充值卡：交易号来自此前的充值请求
 */
public class CardRequest extends BaseRequest
{
    /**
     * Comes from the transId of an earlier ChargeResponse.
     */
    public String transId;
    public String cardNo;
    public String cardPwd;
    // 金额（分）
    public int amount;

    public CardRequest(String transId, String cardNo, String cardPwd, int amount)
    {
        this.transId = transId;
        this.cardNo = cardNo;
        this.cardPwd = cardPwd;
        this.amount = amount;
    }

    @Override
    public String getCommand()
    {
        return "card";
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        // Null strings are left out of the body by put.
        JSONObject json = new JSONObject();
        json.put("transId", transId);
        json.put("cardNo", cardNo);
        json.put("cardPwd", cardPwd);
        json.put("amount", amount);
        return json;
    }

    @Override
    public BaseResponse newResponse()
    {
        return new BaseResponse();
    }
}
