/*
 * Holds a promotion summary made of six string totals for promoted members and shops, plus two
 * lists of PromoteBean entries, each with a getter and setter. It implements Parcelable so it can
 * travel through a Parcel. writeToParcel writes the six strings in a fixed order, and the
 * protected Parcel constructor reads them back in that same order.
 */
package com.welvotec.shop.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyPromoteBean implements Parcelable {

    /**
     * Rebuilds an instance from a Parcel. Each readString must follow the exact order used in
     * writeToParcel, because Parcel values are positional and a swapped pair would land in the
     * wrong field.
     */
    protected MyPromoteBean(Parcel in) {
        promoteMember = in.readString();
        memberRebate = in.readString();
        memberConsume = in.readString();
        promoteShop = in.readString();
        shopRebate = in.readString();
        shopConsume = in.readString();
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<MyPromoteBean> CREATOR = new Creator<MyPromoteBean>() {
        @Override
        public MyPromoteBean createFromParcel(Parcel in) {
            return new MyPromoteBean(in);
        }

        @Override
        public MyPromoteBean[] newArray(int size) {
            return new MyPromoteBean[size];
        }
    };

    /**
     * Leaves every field null, so callers fill it through the setters.
     */
    public MyPromoteBean() {
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the reads in the Parcel constructor; the flags argument is not
        // used.
        parcel.writeString(promoteMember);
        parcel.writeString(memberRebate);
        parcel.writeString(memberConsume);
        parcel.writeString(promoteShop);
        parcel.writeString(shopRebate);
        parcel.writeString(shopConsume);
    }

    private String promoteMember;   //推广会员数
    private String memberRebate;    //会员返利
    private String memberConsume;   //会员消费红包
    private String promoteShop;     //推广门店数
    private String shopRebate;      //门店返利
    private String shopConsume;     //门店消费红包

    /**
     * These two lists are not written to the Parcel, so an instance rebuilt by createFromParcel
     * has both lists null.
     */
    private List<PromoteBean> memberList;       //会员推广列表
    private List<PromoteBean> shopList;         //门店推广列表

    public String getPromoteMember() {
        return promoteMember;
    }

    public void setPromoteMember(String promoteMember) {
        this.promoteMember = promoteMember;
    }

    public String getMemberRebate() {
        return memberRebate;
    }

    public void setMemberRebate(String memberRebate) {
        this.memberRebate = memberRebate;
    }

    public String getMemberConsume() {
        return memberConsume;
    }

    public void setMemberConsume(String memberConsume) {
        this.memberConsume = memberConsume;
    }

    public String getPromoteShop() {
        return promoteShop;
    }

    public void setPromoteShop(String promoteShop) {
        this.promoteShop = promoteShop;
    }

    public String getShopRebate() {
        return shopRebate;
    }

    public void setShopRebate(String shopRebate) {
        this.shopRebate = shopRebate;
    }

    public String getShopConsume() {
        return shopConsume;
    }

    public void setShopConsume(String shopConsume) {
        this.shopConsume = shopConsume;
    }

    public List<PromoteBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<PromoteBean> memberList) {
        this.memberList = memberList;
    }

    public List<PromoteBean> getShopList() {
        return shopList;
    }

    public void setShopList(List<PromoteBean> shopList) {
        this.shopList = shopList;
    }
}
