/*
 * One collected item, with a link to the item itself and a client-side selection flag. All other
 * fields are kept as received.
 */
package com.welvotec.shop.store.bean;

/**
 * A course (type 1) or article (type 2) the shop collected, from course/collectList.
 */
public class MyCollectionBean {
    /**
     * collectId names the collection entry, and relateId names the course or article it points to;
     * they are separate values.
     */
    private String collectId;
    private String relateId;
    /**
     * Defaults to 0 when absent, which is neither kind.
     */
    private int type;
    private String thumb;
    private String title;
    /**
     * The view count is a String, shown as received and never summed.
     */
    private String views;
    /**
     * Not sent by the server; it defaults to false and marks the item on the client side.
     */
    private boolean check;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getRelateId() {
        return relateId;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
