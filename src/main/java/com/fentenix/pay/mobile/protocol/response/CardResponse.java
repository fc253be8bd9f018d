package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值卡应答：记入账户的金额（分）
 */
public class CardResponse extends BaseResponse
{
    public int amount;

    @Override
    public void fromJson(JSONObject json) throws JSONException
    {
        super.fromJson(json);
        amount = json.optInt("amount");
    }
}
