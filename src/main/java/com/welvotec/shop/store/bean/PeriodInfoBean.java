/*
 * Holds the parts of one business-hours entry. The dates are Strings, and hours, seasons and open
 * types are String lists. The getters return the stored lists themselves, so changing a returned
 * list changes the bean.
 */
package com.welvotec.shop.store.bean;

import java.util.ArrayList;

/**
 * One business-hours entry as shop/periodInfo's "info" gives it.
 */
public class PeriodInfoBean {
    /**
     * Kept as Strings; this class neither parses nor compares the dates.
     */
    private String beginDate;
    private String endDate;
    /**
     * The int kinds default to 0 when absent.
     */
    private int dayType;
    /**
     * Null when absent, not an empty list; callers must check before iterating.
     */
    private ArrayList<String> openHours;
    private int seasonType;
    /**
     * Like openHours, this and openType may be null and are shared by reference.
     */
    private ArrayList<String> season;
    private ArrayList<String> openType;

    public String getBeginDate() { return beginDate; }
    public void setBeginDate(String beginDate) { this.beginDate = beginDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public int getDayType() { return dayType; }
    public void setDayType(int dayType) { this.dayType = dayType; }
    public ArrayList<String> getOpenHours() { return openHours; }
    public void setOpenHours(ArrayList<String> openHours) { this.openHours = openHours; }
    public int getSeasonType() { return seasonType; }
    public void setSeasonType(int seasonType) { this.seasonType = seasonType; }
    public ArrayList<String> getSeason() { return season; }
    public void setSeason(ArrayList<String> season) { this.season = season; }
    public ArrayList<String> getOpenType() { return openType; }
    public void setOpenType(ArrayList<String> openType) { this.openType = openType; }
}
