/*
 * One month in the date menu, with its totals kept as received Strings. check is the row's chosen
 * state on the client side.
 */
package com.welvotec.shop.purse.bean;

/**
 * One month of the bill log's date menu, with its income and outlay totals.
 */
public class DateList {
    private String date;
    private String income;
    private String outlay;
    /**
     * Defaults to false; PurseDateAdapter keeps at most one month checked after a click.
     */
    private boolean check;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getOutlay() {
        return outlay;
    }

    public void setOutlay(String outlay) {
        this.outlay = outlay;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
