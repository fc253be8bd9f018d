package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单应答：服务器的订单号和价格（分）
 */
public class OrderResponse extends BaseResponse
{
    public String orderNo;
    public int price;

    @Override
    public void fromJson(JSONObject json) throws JSONException
    {
        super.fromJson(json);
        orderNo = json.optString("orderNo", null);
        price = json.optInt("price");
    }
}
