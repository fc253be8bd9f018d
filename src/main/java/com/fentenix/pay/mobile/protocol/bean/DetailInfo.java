/*
 * Holds one account, read from a detail reply's JSON or built from known ids.
 */
package com.fentenix.pay.mobile.protocol.bean;

import org.json.JSONObject;

/**
 * 支付账户：账户号、用户号和余额（分）
 */
public class DetailInfo
{
    public String id;
    public String userId;
    public int balance;

    public DetailInfo(JSONObject json)
    {
        // Missing keys leave the ids null and the balance 0.
        id = json.optString("accountId", null);
        userId = json.optString("userId", null);
        balance = json.optInt("balance");
    }

    // 下单应答中保存的账户
    public DetailInfo(String id, String userId)
    {
        // balance stays 0 on this path.
        this.id = id;
        this.userId = userId;
    }

    public String getId()
    {
        return id;
    }

    public String getUserId()
    {
        return userId;
    }
}
