package com.welvotec.shop.purse.bean;

/**
 * An income category of the asset PurseCategory.json; its id is sent as the bill log's fromType.
 */
public class SortBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
