/*
 * Holds one post with its media, text and like count, plus a choose flag for selection. The
 * one-line accessors only read and write the fields, with no checks.
 */
package com.welvotec.shop.dynamic.bean;

import java.util.ArrayList;

/**
 * One of the shop's posts: type 1 images, otherwise a video at waterUrl. choose is the local
 * selection of edit mode.
 */
public class DynamicBean {
    private String dynamicId;
    /**
     * Any value other than 1 counts as video, so a type that was never set (0) is treated as a
     * video post.
     */
    private int type;
    private String thumb;
    private String content;
    private int likes;
    /**
     * Meant for image posts. It stays null unless set, so check it before iterating, for example
     * on a video post.
     */
    private ArrayList<String> images;
    private String waterUrl;
    /**
     * Stays set until setChoose(false) is called, so clearing a selection means resetting each
     * item.
     */
    private boolean choose;

    public String getDynamicId() { return dynamicId; }
    public void setDynamicId(String dynamicId) { this.dynamicId = dynamicId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getLikes() { return likes; }
    public void setLikes(int likes) { this.likes = likes; }
    public ArrayList<String> getImages() { return images; }
    public void setImages(ArrayList<String> images) { this.images = images; }
    public String getWaterUrl() { return waterUrl; }
    public void setWaterUrl(String waterUrl) { this.waterUrl = waterUrl; }
    public boolean isChoose() { return choose; }
    public void setChoose(boolean choose) { this.choose = choose; }
}
