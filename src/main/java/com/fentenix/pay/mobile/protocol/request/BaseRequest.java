/*
 * Each request supplies its command name, a JSON body, and a fresh reply object of the type the
 * server's answer is parsed into.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有请求的基类：命令名（服务器地址后的路径）、请求体 JSON 和期望的应答类
 */
public abstract class BaseRequest
{
    public abstract String getCommand();

    public abstract JSONObject toJson() throws JSONException;

    public abstract BaseResponse newResponse();
}
