/*
 * One entry of the business-hours list. The hours come as one display String, and the kind comes
 * as an int.
 */
package com.welvotec.shop.store.bean;

/**
 * A business-hours entry of shop/periodList "list". tradeType 1 is normal, 2 special.
 */
public class BusinessTimeBean {
    private String periodId;
    private String title;
    private String openHours;
    /**
     * Defaults to 0 when absent; values other than 1 and 2 are not interpreted here.
     */
    private int tradeType;

    public String getPeriodId() { return periodId; }
    public void setPeriodId(String periodId) { this.periodId = periodId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getOpenHours() { return openHours; }
    public void setOpenHours(String openHours) { this.openHours = openHours; }
    public int getTradeType() { return tradeType; }
    public void setTradeType(int tradeType) { this.tradeType = tradeType; }
}
