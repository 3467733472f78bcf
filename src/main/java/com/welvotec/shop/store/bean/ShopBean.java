/*
 * Holds the shop's profile in one flat bean: name, branch flag, address parts, coordinates, sale
 * flag, contact, photos, three category levels and business hours. Nearly every field is a String
 * taken as received. onSale is an int, type a boolean, thumb a list and periodId an array. The
 * getters return the stored list and array themselves, so changes made through them alter this
 * bean.
 */
package com.welvotec.shop.store.bean;

import java.util.ArrayList;

/**
 * The shop as shop/info's "info" gives it (cached by AppConfig.setShopInfo).
 */
public class ShopBean {
    private String shopId;
    private String shopName;
    /**
     * The boolean getter is named getType rather than isType, and a parser that maps properties by
     * accessor name follows that name.
     */
    private boolean type;//是否分店
    /**
     * A separate String; nothing here joins it with shopName.
     */
    private String partName;
    /**
     * The address is split across province, city, area, address and house; this class never joins
     * them.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    private String house;
    /**
     * The coordinates are Strings; turning them into numbers is left to callers, and an empty
     * value would fail there.
     */
    private String latitude;
    private String longitude;
    /**
     * An int that defaults to 0 when absent.
     */
    private int onSale;
    private String telephone;
    /**
     * Null when absent; it is returned by reference from getThumb.
     */
    private ArrayList<String> thumb;
    private String supplement;
    /**
     * Each category level is an id and name pair, declared two to a line, for levels one, two and
     * three.
     */
    private String oneClass, oneClassName;
    private String twoClass, twoClassName;
    private String threeClass, threeClassName;
    /**
     * An array of period ids, handed out by reference through getPeriodId; periodTitle is a
     * separate display String.
     */
    private String[] periodId;
    private String periodTitle;

    public String getShopId() { return shopId; }
    public void setShopId(String shopId) { this.shopId = shopId; }
    public String getShopName() { return shopName; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public boolean getType() { return type; }
    public void setType(boolean type) { this.type = type; }
    public String getPartName() { return partName; }
    public void setPartName(String partName) { this.partName = partName; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getHouse() { return house; }
    public void setHouse(String house) { this.house = house; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public int getOnSale() { return onSale; }
    public void setOnSale(int onSale) { this.onSale = onSale; }
    public String getTelephone() { return telephone; }
    public void setTelephone(String telephone) { this.telephone = telephone; }
    public ArrayList<String> getThumb() { return thumb; }
    public void setThumb(ArrayList<String> thumb) { this.thumb = thumb; }
    public String getSupplement() { return supplement; }
    public void setSupplement(String supplement) { this.supplement = supplement; }
    public String getOneClass() { return oneClass; }
    public void setOneClass(String oneClass) { this.oneClass = oneClass; }
    public String getOneClassName() { return oneClassName; }
    public void setOneClassName(String oneClassName) { this.oneClassName = oneClassName; }
    public String getTwoClass() { return twoClass; }
    public void setTwoClass(String twoClass) { this.twoClass = twoClass; }
    public String getTwoClassName() { return twoClassName; }
    public void setTwoClassName(String twoClassName) { this.twoClassName = twoClassName; }
    public String getThreeClass() { return threeClass; }
    public void setThreeClass(String threeClass) { this.threeClass = threeClass; }
    public String getThreeClassName() { return threeClassName; }
    public void setThreeClassName(String threeClassName) { this.threeClassName = threeClassName; }
    /**
     * Returns the stored array itself, so writing into it changes the shop's own period ids.
     */
    public String[] getPeriodId() { return periodId; }
    public void setPeriodId(String[] periodId) { this.periodId = periodId; }
    public String getPeriodTitle() { return periodTitle; }
    public void setPeriodTitle(String periodTitle) { this.periodTitle = periodTitle; }
}
