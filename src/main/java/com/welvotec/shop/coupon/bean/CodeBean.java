/*
 * Holds one redeem code of an order, with its goods name and end of validity as plain text.
 * Nothing is validated, so any text field stays null when it is never set.
 */
package com.welvotec.shop.coupon.bean;

/**
 * A redeem code of an order (order/codeList "list"); check is the local selection in WriteOffDialog.
 */
public class CodeBean {

    private String code;
    private String goodsName;
    private String validEndTime;
    /**
     * Starts false for each new bean, so a freshly loaded list has nothing selected until
     * setCheck(true) is called on an item.
     */
    private boolean check;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
