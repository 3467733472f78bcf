/*
 * Plain holder for the user's avatar, mobile number and username, with one getter and one setter
 * per field and no checks on the values.
 */
package com.welvotec.lib.http.bean;

/**
 * The logged-in user's profile ("info" of store/center).
 */
public class UserBean {
    private String avatar;
    private String mobile;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
