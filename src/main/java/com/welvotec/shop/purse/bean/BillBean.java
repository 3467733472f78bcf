/*
 * Holds one bill row, a date string and its detail object; VhPurseFrame fills a list of these by
 * parsing the "billList" JSON array.
 */
package com.welvotec.shop.purse.bean;

public class BillBean {
    private String billDate;
    private BillInfoBean billInfo;

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public BillInfoBean getBillInfo() {
        return billInfo;
    }

    public void setBillInfo(BillInfoBean billInfo) {
        this.billInfo = billInfo;
    }
}
