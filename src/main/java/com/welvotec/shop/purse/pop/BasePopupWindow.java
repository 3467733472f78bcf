/*
 * Abstract contract for popups that can be shown, dismissed and given a four-value location.
 */
package com.welvotec.shop.purse.pop;

public abstract class BasePopupWindow {

    protected int[] location = {0, 0, 0, 0};

    public abstract void dismissPop();
    public abstract void showPop();

    public abstract void setShowLocation(int[] location);

}
