/*
 * Carries a share request's title, description, image URL, web URL and type. It travels between
 * Android components as a Parcelable, and fastjson annotations on its accessors map it to the JSON
 * keys title, des, img, url and type.
 */
package com.welvotec.lib.view.share.mob;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ShareData implements Parcelable {
    private String mTitle;
    private String mDes;
    private String mImgUrl;
    private String mWebUrl;
    /**
     * The four-argument and no-argument constructors leave this at 0, which is the same value as
     * TYPE_WEB.
     */
    private int mType;

    /**
     * Android finds this field by the name CREATOR and uses it to rebuild instances from a parcel
     * through the protected constructor.
     */
    public static final Parcelable.Creator<ShareData> CREATOR = new Parcelable.Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel parcel) {
            return new ShareData(parcel);
        }

        @Override
        public ShareData[] newArray(int i) {
            return new ShareData[i];
        }
    };
    public static final int TYPE_WEB = 0;
    public static final int TYPE_IMG = 1;


    public ShareData(String title, String des, String imgUrl, String webUrl) {
        this.mTitle = title;
        this.mDes = des;
        this.mImgUrl = imgUrl;
        this.mWebUrl = webUrl;
    }

    public ShareData(String title, String des, String imgUrl, String webUrl, int type) {
        this.mTitle = title;
        this.mDes = des;
        this.mImgUrl = imgUrl;
        this.mWebUrl = webUrl;
        this.mType = type;
    }

    /**
     * Leaves every string null and the type 0; fastjson can create an instance this way and fill
     * it through the annotated setters.
     */
    public ShareData() {

    }

    /**
     * Reads the four strings and then the int in exactly the order writeToParcel writes them; any
     * change to one order must be matched in the other, or values shift into the wrong fields.
     */
    protected ShareData(Parcel parcel) {
        this.mTitle = parcel.readString();
        this.mDes = parcel.readString();
        this.mImgUrl = parcel.readString();
        this.mWebUrl = parcel.readString();
        this.mType = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mTitle);
        parcel.writeString(mDes);
        parcel.writeString(mImgUrl);
        parcel.writeString(mWebUrl);
        parcel.writeInt(mType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Getter and setter carry the same name so that writing and parsing JSON both use the key
     * title rather than a name derived from the method.
     */
    @JSONField(name = "title")
    public String getTitle() {
        return mTitle;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.mTitle = title;
    }

    @JSONField(name = "des")
    public String getDes() {
        return mDes;
    }

    @JSONField(name = "des")
    public void setDes(String des) {
        this.mDes = des;
    }

    @JSONField(name = "img")
    public String getImgUrl() {
        return mImgUrl;
    }

    @JSONField(name = "img")
    public void setImgUrl(String imgUrl) {
        this.mImgUrl = imgUrl;
    }

    @JSONField(name = "url")
    public String getWebUrl() {
        return mWebUrl;
    }

    @JSONField(name = "url")
    public void setWebUrl(String webUrl) {
        this.mWebUrl = webUrl;
    }

    @JSONField(name = "type")
    public int getType() {
        return mType;
    }

    @JSONField(name = "type")
    public void setType(int type) {
        this.mType = type;
    }
}
