/*
 * Sends the same account-id body as BalanceRequest under the "detail" command, and parses the
 * reply as a DetailResponse holding the account and its records.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.DetailResponse;

/**
 * 账户明细请求：账户信息和消费记录；请求体与余额查询相同
 */
public class DetailRequest extends BalanceRequest
{
    public DetailRequest(String accountId)
    {
        super(accountId);
    }

    @Override
    public String getCommand()
    {
        return "detail";
    }

    @Override
    public BaseResponse newResponse()
    {
        return new DetailResponse();
    }
}
