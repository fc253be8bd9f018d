/*
 * Carries the order, user, amount and charge type for a payment shown in a WebView under
 * "viewpay"; AltPayRequest reuses all of it with another command.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页支付（支付宝、财付通）：由 WebView 提交，服务器返回支付页面
 */
public class ViewPayRequest extends BaseRequest
{
    public String orderNo;
    public String userId;
    // 金额（分）
    public int amount;
    public int chargeType;

    public ViewPayRequest(String orderNo, String userId, int amount, int chargeType)
    {
        this.orderNo = orderNo;
        this.userId = userId;
        this.amount = amount;
        this.chargeType = chargeType;
    }

    @Override
    public String getCommand()
    {
        return "viewpay";
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        // These key names are shared with AltPayRequest, so renaming one changes both bodies.
        JSONObject json = new JSONObject();
        json.put("orderNo", orderNo);
        json.put("userId", userId);
        json.put("amount", amount);
        json.put("chargeType", chargeType);
        return json;
    }

    // 应答是 HTML 页面，不经 ServiceManager 解析
    @Override
    public BaseResponse newResponse()
    {
        return new BaseResponse();
    }
}
