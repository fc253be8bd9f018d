/*
 * Adds an optional transaction id to the base reply; it stays null when the key is absent.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值应答：点卡充值时带回交易号
 */
public class ChargeResponse extends BaseResponse
{
    public String transId;

    @Override
    public void fromJson(JSONObject json) throws JSONException
    {
        super.fromJson(json);
        transId = json.optString("transId", null);
    }
}
