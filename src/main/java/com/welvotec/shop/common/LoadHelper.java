/*
 * Wraps a LoadingLayout, putting it into the loading state on construction; show returns it to
 * loading and hide switches it to content. A null layout makes every call do nothing.
 */
package com.welvotec.shop.common;

import com.welvotec.lib.view.loading.LoadingLayout;

public class LoadHelper {

    private LoadingLayout mLoading;

    public LoadHelper(LoadingLayout loading) {
        if (loading != null) {
            mLoading = loading;
            mLoading.showLoading();
        }
    }

    public void show() {
        if (mLoading != null) {
            mLoading.showLoading();
        }
    }

    public void hide() {
        if (mLoading != null) {
            mLoading.showContent();
        }
    }

}
