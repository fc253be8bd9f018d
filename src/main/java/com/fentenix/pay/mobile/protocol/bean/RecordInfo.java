/*
 * Holds one order, parsed from a record in a detail reply or created for the order being paid.
 */
package com.fentenix.pay.mobile.protocol.bean;

import org.json.JSONObject;

/**
 * 一条订单记录：订单号、商品、价格（分）、状态（0 已支付，99 处理中，1 失败）和时间
 */
public class RecordInfo
{
    public String orderNo;
    public String waresId;
    public int price;
    public int status;
    public String time;

    public RecordInfo(JSONObject json)
    {
        // Absent string keys give null; absent price or status gives 0, and a status of 0 reads as
        // paid.
        orderNo = json.optString("orderNo", null);
        waresId = json.optString("waresId", null);
        price = json.optInt("price");
        status = json.optInt("status");
        time = json.optString("time", null);
    }

    // 正在支付的订单
    public RecordInfo(String orderNo, String waresId, int price)
    {
        // status is left 0 and time null.
        this.orderNo = orderNo;
        this.waresId = waresId;
        this.price = price;
    }

    public String getOrderNo()
    {
        return orderNo;
    }
}
