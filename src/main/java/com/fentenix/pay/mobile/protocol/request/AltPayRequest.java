/*
 * Reuses ViewPayRequest's fields, body and reply type, changing only the command name to "altpay".
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * 另一种网页支付（翰信）：字段与 ViewPayRequest 相同，命令不同
 */
public class AltPayRequest extends ViewPayRequest
{
    public AltPayRequest(String orderNo, String userId, int amount, int chargeType)
    {
        super(orderNo, userId, amount, chargeType);
    }

    @Override
    public String getCommand()
    {
        return "altpay";
    }
}
