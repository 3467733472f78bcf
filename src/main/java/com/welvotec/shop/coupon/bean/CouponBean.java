/*
 * Carries one coupon's data: prices, stock counts, shelf state, validity window and use limits.
 * Only the setters fill it, with no checks between fields. Except status (an int) and limitWeek (a
 * list), every field is a String, so the caller must parse prices and counts before doing any
 * arithmetic. Nothing here keeps the counts consistent or checks that a begin value comes before
 * its end value.
 */
package com.welvotec.shop.coupon.bean;

import java.util.List;

/**
 * A coupon of the shop, as goods/couponList ("list") and goods/couponInfo ("info") send it; status 1 is on shelf.
 */
public class CouponBean {

    private String couponId;
    private String title;
    private String thumb;
    /**
     * resistPrice and buyPrice are both text, so parse them before comparing: as strings, "10.00"
     * sorts before "9.00".
     */
    private String resistPrice;
    private String buyPrice;
    /**
     * inStock, bought, remaining and writtenOff are counts held as text. Nothing keeps remaining
     * equal to inStock minus bought, so each is shown exactly as it was set.
     */
    private String inStock;
    private String bought;
    private String remaining;
    private String writtenOff;
    /**
     * An int, unlike the fields around it, so a bean whose status was never set reads 0, which is
     * not the on-shelf value 1.
     */
    private int status;
    private String shelfTime;
    private String offTime;
    /**
     * isCard and isRake are strings rather than booleans, so test them with equals against the
     * expected text.
     */
    private String isCard;
    private String useType;
    /**
     * The date range and the day count are separate fields. Setting beginDate or endDate does not
     * recompute days, or the reverse.
     */
    private String beginDate;
    private String endDate;
    private String days;
    /**
     * Each entry must be one of "1" to "7". LimitGridAdapter shows entry v as DAYS[v - 1], so "3"
     * becomes 周三, while "0", "8" or a non-number throws. A null list gives it zero cells.
     */
    private List<String> limitWeek;
    /**
     * limitTime, beginTime and endTime stay unparsed strings, and no time-of-day check is made
     * here.
     */
    private String limitTime;
    private String beginTime;
    private String endTime;
    /**
     * The limit is text, so parse it before comparing it with a requested quantity.
     */
    private String limitNum;
    private String explain;
    private String isRake;
    /**
     * The percentage is text with no range check, so parse it before using it in a calculation.
     */
    private String percent;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getResistPrice() {
        return resistPrice;
    }

    public void setResistPrice(String resistPrice) {
        this.resistPrice = resistPrice;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getInStock() {
        return inStock;
    }

    public void setInStock(String inStock) {
        this.inStock = inStock;
    }

    public String getBought() {
        return bought;
    }

    public void setBought(String bought) {
        this.bought = bought;
    }

    public String getRemaining() {
        return remaining;
    }

    public void setRemaining(String remaining) {
        this.remaining = remaining;
    }

    public String getWrittenOff() {
        return writtenOff;
    }

    public void setWrittenOff(String writtenOff) {
        this.writtenOff = writtenOff;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShelfTime() {
        return shelfTime;
    }

    public void setShelfTime(String shelfTime) {
        this.shelfTime = shelfTime;
    }

    public String getOffTime() {
        return offTime;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    public String getIsCard() {
        return isCard;
    }

    public void setIsCard(String isCard) {
        this.isCard = isCard;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public List<String> getLimitWeek() {
        return limitWeek;
    }

    public void setLimitWeek(List<String> limitWeek) {
        this.limitWeek = limitWeek;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getIsRake() {
        return isRake;
    }

    public void setIsRake(String isRake) {
        this.isRake = isRake;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
