/*
 * Holds the user plus the shop's money and promotion figures. The accessors only read and write
 * the fields.
 */
package com.welvotec.shop.home.bean;

import com.welvotec.lib.http.bean.UserBean;

/**
 * The store/center answer: the user and the shop's balance, income and promotion figures.
 */
public class UserCenterBean {
    /**
     * Reuses the shared UserBean, so the user here has the same shape as elsewhere in the app.
     */
    private UserBean info;
    /**
     * balance, the two incomes and the promotion counts are all text. Format or parse them where
     * they are used; nothing here adds direct and indirect income together.
     */
    private String balance;
    private String directIncome;
    private String indirectIncome;
    private String promoteMember;
    private String promoteShop;

    public UserBean getInfo() {
        return info;
    }

    public void setInfo(UserBean info) {
        this.info = info;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDirectIncome() {
        return directIncome;
    }

    public void setDirectIncome(String directIncome) {
        this.directIncome = directIncome;
    }

    public String getIndirectIncome() {
        return indirectIncome;
    }

    public void setIndirectIncome(String indirectIncome) {
        this.indirectIncome = indirectIncome;
    }

    public String getPromoteMember() {
        return promoteMember;
    }

    public void setPromoteMember(String promoteMember) {
        this.promoteMember = promoteMember;
    }

    public String getPromoteShop() {
        return promoteShop;
    }

    public void setPromoteShop(String promoteShop) {
        this.promoteShop = promoteShop;
    }
}
