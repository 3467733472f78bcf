/*
 * Contract a view holder calls to advance approval for a shop id.
 */
package com.welvotec.shop.store.interfaces;

public interface IApprovePresenter {

    /**
     * 去认证
     */
    void goNextStep(String shopId);
}
