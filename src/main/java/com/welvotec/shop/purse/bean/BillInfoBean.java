/*
 * One bill entry's title and amount, both kept as Strings exactly as received.
 */
package com.welvotec.shop.purse.bean;

/**
 * The details of one bill entry.
 */
public class BillInfoBean {
    private String title;
    /**
     * BillRecordsAdapter shows this String unchanged in the price slot.
     */
    private String amount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}
