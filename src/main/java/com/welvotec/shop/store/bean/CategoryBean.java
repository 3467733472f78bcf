/*
 * A store category that can be sent between screens through a Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: classId, className, check.
 */
package com.welvotec.shop.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A store category (shop/shopClass "list"). It travels between screens in an ArrayList extra.
 */
public class CategoryBean implements Parcelable {
    private String classId;
    private String className;
    /**
     * A client-side selection flag; it is parcelled too, so the choice survives the trip between
     * screens.
     */
    private boolean check;

    public CategoryBean() {
    }

    /**
     * Reads fields in the same order that writeToParcel wrote them; changing one order without the
     * other mixes up the values.
     */
    protected CategoryBean(Parcel in) {
        classId = in.readString();
        className = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written below.
        check = in.readByte() != 0;
    }

    /**
     * Android needs this static CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel in) {
            return new CategoryBean(in);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classId);
        dest.writeString(className);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
