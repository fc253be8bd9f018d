package com.fentenix.pay.mobile.protocol.config;

/** 客户端支持的充值方式 */
public class ChargeTypeConfig
{
    public static boolean isSupported(int id)
    {
        // Ids 6, 7, 10 and any other value are unsupported.
        switch (id)
        {
        case 1:  // 支付宝
        case 2:  // 神州付
        case 3:  // 联动优势短信
        case 4:  // 华建联通短信
        case 5:  // 华建电信短信
        case 8:  // 游戏点卡
        case 9:  // 财付通
        case 11: // 高阳
        case 12: // Hanxin
            return true;
        default:
            return false;
        }
    }
}
