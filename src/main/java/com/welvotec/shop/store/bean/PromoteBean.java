/*
 * One promoted member or store, with all three fields kept as received Strings.
 */
package com.welvotec.shop.store.bean;

/**
 * A member or store the shop promoted, from store/promoteList.
 */
public class PromoteBean {
    private String avatar;
    private String name;
    /**
     * Kept as received; it is neither parsed nor formatted here.
     */
    private String addTime;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
}
