/*
 * Places an order for a ware of an app, carrying the charge point, the quantity, the caller's own
 * order number and a price; the reply is read only as a base response.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单请求：价格为 0 时由服务器按商品和计费点定价
 */
public class OrderRequest extends BaseRequest
{
    public String appId;
    public String waresId;
    public int chargePoint;
    public int quantity;
    public String exOrderNo;
    // 价格（分）
    public int price;

    public OrderRequest(String appId, String waresId, int chargePoint, int quantity, String exOrderNo, int price)
    {
        this.appId = appId;
        this.waresId = waresId;
        this.chargePoint = chargePoint;
        this.quantity = quantity;
        this.exOrderNo = exOrderNo;
        this.price = price;
    }

    @Override
    public String getCommand()
    {
        return "order";
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("appId", appId);
        json.put("waresId", waresId);
        json.put("chargePoint", chargePoint);
        json.put("quantity", quantity);
        json.put("exOrderNo", exOrderNo);
        // Every int field is sent, so a zero price reaches the server explicitly; null strings
        // such as an absent exOrderNo are left out.
        json.put("price", price);
        return json;
    }

    @Override
    public BaseResponse newResponse()
    {
        return new BaseResponse();
    }
}
