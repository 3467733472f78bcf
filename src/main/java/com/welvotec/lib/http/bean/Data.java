package com.welvotec.lib.http.bean;

/**
 * The envelope of every answer: code (200 success, 401 not logged in), message, and data as JSON
 * text.
 */
public class Data {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
