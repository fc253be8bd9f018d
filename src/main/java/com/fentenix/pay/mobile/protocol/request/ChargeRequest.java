/*
 * Builds the "charge" body from public fields set by the caller plus four values set only through
 * setters, and reads the reply as a ChargeResponse so that a transaction id can come back.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值 / 支付请求：带订单号时从余额支付该订单，不带订单号时为点卡充值申请交易号
 */
public class ChargeRequest extends BaseRequest
{
    // 金额（分）
    public int amount;
    public int businessType;
    public int chargeType;
    public String userId;
    public int clientType;

    private String param;
    private int paramNum;
    private String orderNo;
    private int payType;

    /**
     * The two setParam overloads fill different fields: the String form sets param and the int
     * form sets paramNum, so each stays null or 0 unless its own overload is called.
     */
    public void setParam(String param)
    {
        this.param = param;
    }

    public void setParam(int paramNum)
    {
        this.paramNum = paramNum;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public void setPayType(int payType)
    {
        this.payType = payType;
    }

    @Override
    public String getCommand()
    {
        return "charge";
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("amount", amount);
        json.put("businessType", businessType);
        json.put("chargeType", chargeType);
        json.put("userId", userId);
        json.put("clientType", clientType);
        // param and orderNo are dropped from the JSON when null, while the int fields are always
        // sent and default to 0.
        json.put("param", param);
        json.put("paramNum", paramNum);
        json.put("orderNo", orderNo);
        json.put("payType", payType);
        return json;
    }

    @Override
    public BaseResponse newResponse()
    {
        return new ChargeResponse();
    }
}
