/*
 * Plain holder for an SMS payment; it is not a BaseRequest, so it has no command, JSON body or
 * reply type.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 短信支付的内容：发往的号码、短信文字和金额（分）；不发往服务器
 */
public class PluginRequest
{
    public String address;
    public String content;
    public int amount;

    public PluginRequest(String address, String content, int amount)
    {
        this.address = address;
        this.content = content;
        this.amount = amount;
    }
}
