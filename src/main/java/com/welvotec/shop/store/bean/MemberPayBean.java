package com.welvotec.shop.store.bean;

/**
 * The membership offer of shop/payInfo. wxPay and aliPay are 1 when that channel is offered.
 */
public class MemberPayBean {
    private String name;
    private String price;
    private int wxPay;
    private int aliPay;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public int getWxPay() { return wxPay; }
    public void setWxPay(int wxPay) { this.wxPay = wxPay; }
    public int getAliPay() { return aliPay; }
    public void setAliPay(int aliPay) { this.aliPay = aliPay; }
}
