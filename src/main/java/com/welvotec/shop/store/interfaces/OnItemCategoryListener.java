package com.welvotec.shop.store.interfaces;

import com.welvotec.shop.store.bean.CategoryBean;

/**
 * One callback serves both category levels; type tells them apart.
 */
public interface OnItemCategoryListener {

    /**
     * @param cat 类目
     * @param type 类型，0是一级类目，1是二级类目
     */
    void onItemClick(CategoryBean cat,int type);

}
