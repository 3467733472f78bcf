/*
 * An activity that shows one URL in a DWebView driven by H5Presenter. forward() starts it with the
 * URL as an extra, and main() builds the presenter and loads the page. The presenter gets the
 * activity's lifecycle, its results and both back actions, and passes the page title back through
 * configTitle.
 */
package com.tellarel.lib.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tellarel.lib.webview.base.DWebView;
import com.tellarel.lib.webview.bridge.JSActionMap;
import com.tellarel.lib.webview.presenter.H5Presenter;
import com.welvotec.lib.base.AbsActivity;

/**
 * The in-app browser: loads the given URL in a DWebView whose JS bridge reaches the actions of
 * JSActionMap; the page title becomes the screen title.
 */
public class WebViewActivity extends AbsActivity implements H5Presenter.IWebCallback {
    /**
     * Intent extra key under which forward() stores the URL that main() reads.
     */
    private static final String URL = "url";
    private H5Presenter mPresenter;

    public static void forward(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class).putExtra(URL, url);
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_webview;
    }

    @Override
    protected void main() {
        // Runs before the presenter and web view exist, so the actions are in place when the page
        // loads.
        JSActionMap.getInstance().registerAction();
        mPresenter = new H5Presenter(this, new DWebView(this), findViewById(R.id.web_root), this);
        // The URL is null when the activity was started without forward().
        mPresenter.setLinkUrl(getIntent().getStringExtra(URL)).loadUrl();
    }

    @Override
    public void configTitle(String title) {
        setTitle(title);
    }

    @Override
    public void backClick(View v) {
        // Both the title-bar back button and the system back key go through the presenter, which
        // decides between page history and leaving.
        mPresenter.goBack();
    }

    @Override
    public void onBackPressed() {
        mPresenter.goBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter resumes after the activity and pauses before it, so the web view is only
        // active while the activity is.
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own destroy.
        mPresenter.destroy();
        super.onDestroy();
    }
}
