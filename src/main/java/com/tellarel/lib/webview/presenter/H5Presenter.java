/*
 * Wraps a DWebView that shows a web page inside the app. The constructor attaches the view,
 * configures it, installs the page clients and registers the script bridge; after that, setLinkUrl
 * followed by loadUrl loads the page. onResume, onPause, goBack and onActivityResult forward the
 * owner's events to the view or to the registered bridge actions. destroy wipes cookies, cache and
 * web storage and nulls the view, so loadUrl must not be called afterwards.
 */
package com.tellarel.lib.webview.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tellarel.lib.webview.R;
import com.tellarel.lib.webview.base.Abi64WebViewCompat;
import com.tellarel.lib.webview.base.DWebView;
import com.tellarel.lib.webview.base.OnReturnValue;
import com.tellarel.lib.webview.bridge.JSActionMap;
import com.tellarel.lib.webview.bridge.MyJsBridge;
import com.tellarel.lib.webview.bridge.action.BaseWebAction;
import com.welvotec.lib.base.BaseApp;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.log.L;

import java.util.Map;

public class H5Presenter {
    private static final String TAG = "tellarel.h5";
    private Context mContext;
    private String mLinkUrl;
    private DWebView mWebView;
    /**
     * May be null, in which case the view is configured but not added to any layout.
     */
    private ViewGroup mRootView;
    private IWebCallback mWebCallback;
    private String showSearchContent;
    private IShouldOverrideUrlLoading mShouldOverrideUrlLoading;
    /**
     * Starts true and is never set back, so the one-time work in onProgressChanged runs once per
     * presenter, not once per page.
     */
    private boolean isLoading = true;

    /**
     * initWebView runs immediately, so dWebView must be non-null when the presenter is built.
     */
    public H5Presenter(Context context, DWebView dWebView, ViewGroup rootLayout, IWebCallback callback) {
        mContext = context;
        mWebView = dWebView;
        mRootView = rootLayout;
        mWebCallback = callback;
        initWebView();
    }

    public DWebView getWebView() {
        return mWebView;
    }

    /**
     * Returns this so calls can be chained, as in setLinkUrl(url).loadUrl().
     */
    public H5Presenter setLinkUrl(String url) {
        mLinkUrl = url;
        return this;
    }

    public void loadUrl() {
        // A null or empty url is ignored and nothing loads.
        if (TextUtils.isEmpty(mLinkUrl)) return;
        mWebView.loadUrl(mLinkUrl);
    }

    /**
     * Returns an empty string after destroy, because mWebView is null then.
     */
    public String getUrl() {
        return mWebView != null ? mWebView.getUrl() : "";
    }

    /**
     * Without a callback, every link is loaded by the WebView itself.
     */
    public void setOnShouldOverrideUrlLoading(IShouldOverrideUrlLoading callback) {
        mShouldOverrideUrlLoading = callback;
    }

    private void initWebView() {
        if (mRootView != null) {
            // Fills the parent, leaving a 1 dp gap at the top.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = DpUtil.dp2px(1);
            mWebView.setLayoutParams(params);
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mRootView.addView(mWebView);
        }
        Abi64WebViewCompat.obliterate();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.setDrawingCacheEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        // Every load goes to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, an https page may not load http subresources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Turns on DOM storage, the database and the app cache; destroy later wipes this data
        // through WebStorage.deleteAllData.
        saveData(webSettings);
        DWebView.setWebContentsDebuggingEnabled(false);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        // Registers the bridge object with the DWebView under the given name; lookups through it
        // find actions only after JSActionMap.registerAction has run.
        mWebView.addJavascriptObject(new MyJsBridge(), "xjh_shop_native");
    }

    private void saveData(WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
    }

    public void goBack() {
        toPrePageOrFinish();
    }

    /**
     * Steps back in the page history when possible; otherwise it pops the current activity, which
     * is also what happens after destroy.
     */
    private void toPrePageOrFinish() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            ActivityStackManager.getInstance().popActivity();
        }
    }

    /**
     * Every flagged action receives every result, whichever action started the request, so each
     * action has to tell its own results apart by requestCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Map<String, BaseWebAction> actionMap = JSActionMap.getInstance().getCollection();
        for (Map.Entry<String, BaseWebAction> entry : actionMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue().isNeedOnActiviyResult) {
                entry.getValue().onActivityResult(mWebView, requestCode, resultCode, data);
            }
        }
    }

    /**
     * Cookies and web storage are app-wide, so this also clears them for any other WebView in the
     * process. The clients are dropped and scripts disabled before destroy, and mWebView is then
     * nulled, so a second call returns early.
     */
    public void destroy() {
        if (mWebView == null) return;
        if (mRootView != null) mRootView.removeView(mWebView);
        CookieSyncManager.createInstance(BaseApp.sInstance);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        mWebView.stopLoading();
        mWebView.clearCache(true);
        WebStorage.getInstance().deleteAllData();
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.removeAllViewsInLayout();
        mWebView.removeAllViews();
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        mWebView.destroy();
        mWebView = null;
    }

    public void onResume() {
        if (mWebView != null) {
            // resumeTimers undoes pauseTimers from onPause.
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    public void onPause() {
        if (mWebView != null) {
            // pauseTimers is process-wide and pauses JavaScript timers for every WebView, so a
            // matching onResume is required.
            mWebView.onPause();
            mWebView.pauseTimers();
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            L.e("H5-------->" + url);
            // Returning false lets the WebView load the url; true means the callback handled it.
            return mShouldOverrideUrlLoading != null && mShouldOverrideUrlLoading.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // Hands the page title to the callback after each page finishes loading.
            if (mWebCallback != null) mWebCallback.configTitle(webView.getTitle());
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: progress 30, 80 and then 100 on the first page runs this block once; a
            // later page reaching 100 skips it, because isLoading stays false.
            if (newProgress == 100 && isLoading) {
                isLoading = false;
                if (!TextUtils.isEmpty(showSearchContent)) {
                    mWebView.callHandler("showSearch", new Object[]{showSearchContent}, new OnReturnValue<Integer>() {
                        @Override
                        public void onValue(Integer retValue) {
                            // 处理JS端的返回值
                            L.d("call succeed,return value is " + retValue);
                        }
                    });
                    // Cleared after sending, so the search text reaches the page at most once.
                    showSearchContent = null;
                }
            }
        }
    };

    private void copy(String content) {
        ClipboardManager cm = (ClipboardManager) BaseApp.sInstance.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
        ToastUtil.show(R.string.copy_success);
    }

    private void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        ActivityStackManager.getInstance().topActivity().startActivity(intent);
    }

    /**
     * Receives the page title each time a page finishes loading.
     */
    public interface IWebCallback {
        void configTitle(String title);
    }

    /**
     * Returning true keeps the WebView from loading the url.
     */
    public interface IShouldOverrideUrlLoading {
        boolean shouldOverrideUrlLoading(WebView webView, String url);
    }
}
