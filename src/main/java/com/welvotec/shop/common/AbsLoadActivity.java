/*
 * Activity base that, after the base setup in main, wraps the layout's loading_layout in a
 * LoadHelper, which starts in the loading state. Every onResume switches it to content. A layout
 * without that view leaves mLoadHelper null, and hideLoad then does nothing.
 */
package com.welvotec.shop.common;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.view.loading.LoadingLayout;
import com.welvotec.shop.R;

public abstract class AbsLoadActivity extends AbsActivity {
    protected LoadHelper mLoadHelper;

    @Override
    protected void main() {
        super.main();
        findLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideLoad();
    }

    private void findLoad() {
        LoadingLayout loadingLayout = findViewById(R.id.loading_layout);
        if (loadingLayout != null) {
            mLoadHelper = new LoadHelper(loadingLayout);
        }
    }

    protected void hideLoad() {
        if (mLoadHelper != null) {
            mLoadHelper.hide();
        }
    }
}
