/*
 * Holds one write-off record: what was written off, when, for which order and nickname, with two
 * prices and an image. The accessors only read and write the fields.
 */
package com.welvotec.shop.coupon.bean;

/**
 * A write-off record (order/verifyList "list"); type 1 group buy, 2 coupon, 3 scan.
 */
public class WriteOffBean {

    /**
     * An int, so a record whose type was never set reads 0, which matches none of the values 1 to
     * 3. typeName carries the label as text alongside it.
     */
    private int type;
    private String typeName;
    private String name;
    private String addTime;
    private String orderSn;
    private String nickname;
    /**
     * marketPrice and price are text. Parse them before computing a difference; for example,
     * "59.00" and "39.00" give 20.00.
     */
    private String marketPrice;
    private String price;
    /**
     * A single String, not a list, unlike the images of DynamicBean.
     */
    private String images;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
