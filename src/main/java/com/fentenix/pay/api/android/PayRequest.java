/*
 * Serializable bundle of order parameters that travels to the payment screen as an Intent extra.
 * The key fields and keyFlag have setters only. The ware id, charge point, quantity, external
 * order number and price also have getters, because the payment screen reads them to build its
 * order request, and the order number is echoed back in the result.
 */
package com.fentenix.pay.api.android;

import java.io.Serializable;

/**
 * 一次支付的参数，随 Intent 传给支付界面
 */
public final class PayRequest implements Serializable {
    private String appKey;
    private String appModKey;
    private String appRespPkey;
    private String waresid;
    private int chargePoint;
    private int quantity;
    private String exOrderNo;
    private int price;
    private int keyFlag;

    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setAppModKey(String appModKey) { this.appModKey = appModKey; }
    public void setAppRespPkey(String appRespPkey) { this.appRespPkey = appRespPkey; }
    public String getWaresid() { return waresid; }
    public void setWaresid(String waresid) { this.waresid = waresid; }
    public int getChargePoint() { return chargePoint; }
    public void setChargePoint(int chargePoint) { this.chargePoint = chargePoint; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public String getExOrderNo() { return exOrderNo; }
    public void setExOrderNo(String exOrderNo) { this.exOrderNo = exOrderNo; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public void setKeyFlag(int keyFlag) { this.keyFlag = keyFlag; }
}
