/*
 * Sort option of the course filter: an id, a display name, and a check flag that CourseSortAdapter
 * sets on exactly one bean when a row is tapped.
 */
package com.welvotec.shop.college.bean;

/**
 * An item of the course sort drop-down.
 */
public class CourseSortBean {
    private int sortId;
    private String name;
    private boolean check;

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
