/*
 * Plain data holder with three String fields: image, title and desc. Each has a matching getter
 * and setter that stores or returns the value as given, with no checks or defaults.
 */
package com.welvotec.shop.store.bean;

/**
 * One right of a star shop, from shop/starRight.
 */
public class StarRightBean {
    private String image;
    private String title;
    private String desc;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
