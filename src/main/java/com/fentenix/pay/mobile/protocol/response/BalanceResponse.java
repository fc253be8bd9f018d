/*
 * Adds the balance in fen to the base code and message; a reply without a balance key reads as 0.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额查询应答（分）
 */
public class BalanceResponse extends BaseResponse
{
    private int balance;

    public int getBalance()
    {
        return balance;
    }

    @Override
    public void fromJson(JSONObject json) throws JSONException
    {
        super.fromJson(json);
        balance = json.optInt("balance");
    }
}
