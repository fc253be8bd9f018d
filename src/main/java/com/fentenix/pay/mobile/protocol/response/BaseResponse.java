/*
 * Base reply holding the code and message; subclasses call super.fromJson before they read their
 * own keys.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有应答的基类：结果码（0 成功）和服务器的提示文字
 */
public class BaseResponse
{
    protected int resultCode;
    protected String message;

    public int getResultCode()
    {
        return resultCode;
    }

    public String getMessage()
    {
        return message;
    }

    public void fromJson(JSONObject json) throws JSONException
    {
        // A missing or non-numeric "code" makes getInt throw, and the whole parse fails.
        resultCode = json.getInt("code");
        message = json.optString("message", "");
    }
}
