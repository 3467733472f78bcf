/*
 * Wraps a list of CategoryBean in one event object, keeping the same list reference it was given.
 */
package com.welvotec.shop.store.event;

import com.welvotec.shop.store.bean.CategoryBean;

import java.util.ArrayList;

public class StoreCategoryEvent {

    private ArrayList<CategoryBean> mCats;

    public StoreCategoryEvent(ArrayList<CategoryBean> cats){
        mCats = cats;
    }

    public ArrayList<CategoryBean> getCats() {
        return mCats;
    }
}
