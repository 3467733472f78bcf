/*
 * One withdrawal, with all four fields as received Strings; nothing here parses or formats them.
 */
package com.welvotec.shop.purse.bean;

/**
 * One withdrawal record.
 */
public class WithDrawBean {
    /**
     * WithDrawRecordsActivity prints payee and status together as the row title, and time and
     * amount in the date and price slots.
     */
    private String payee;
    private String amount;
    private String time;
    private String status;

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
