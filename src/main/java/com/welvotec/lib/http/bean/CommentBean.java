/*
 * Parcelable holder for a comment's name and text, so it can be passed in Intents or Bundles. The
 * parcel constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.welvotec.lib.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A course comment: the commenter's name and the text.
 */
public class CommentBean implements Parcelable {
    private String name;
    private String content;

    /**
     * Lets callers create an empty instance and fill it through the setters.
     */
    public CommentBean() {
    }

    /**
     * Reads name, then content, matching writeToParcel; any new field must be added at the same
     * position in both methods.
     */
    protected CommentBean(Parcel in) {
        name = in.readString();
        content = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel in) {
            return new CommentBean(in);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(content);
    }
}
