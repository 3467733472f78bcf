/*
 * Plain holder of a login or register answer: uid and token strings and an int status, set and
 * read with no checks.
 */
package com.welvotec.shop.account.bean;

/**
 * The answer of store/login, store/smsLogin and store/register.
 */
public class LoginBean {

    private String uid;
    private String token;
    private int status;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
