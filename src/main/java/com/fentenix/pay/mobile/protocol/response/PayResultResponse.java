/*
 * Adds the order's result code to the base reply; a missing key gives 0, which the class note
 * reads as paid.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果应答：0 已支付，99 处理中，其它为失败（原因见 message）
 */
public class PayResultResponse extends BaseResponse
{
    public int result;

    @Override
    public void fromJson(JSONObject json) throws JSONException
    {
        super.fromJson(json);
        result = json.optInt("result");
    }
}
