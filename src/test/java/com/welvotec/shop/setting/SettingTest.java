/*
 * Covers the account and app settings screens. Password, safe code and phone changes are checked
 * by their toasts and then by calling the backend directly. Other tests open the about pages in
 * the WebView, check its navigation hook and JavaScript bridge, and check membership payment with
 * no payment app installed. The last two upload an avatar from the camera and log out. login()
 * signs in as account 5 and caches the user from store/center. refusal() turns a backend call into
 * its error message, so a test can assert that old credentials now fail.
 */
package com.welvotec.shop.setting;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellarel.lib.webview.WebViewActivity;
import com.tellarel.lib.webview.base.DWebView;
import com.tellarel.lib.webview.presenter.H5Presenter;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.bean.UserBean;
import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;
import com.welvotec.shop.account.LoginActivity;
import com.welvotec.shop.college.CourseDetailActivity;
import com.welvotec.shop.store.StoreMemberPayActivity;
import com.welvotec.stub.camera.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends ShopTestBase {

    /** Logs in behind the membership gate and caches the user as the home screen does. */
    private String login() {
        String phone = loginAs(5);
        JSONObject center = backend("store/center");
        // The cached bean holds the same info the center endpoint returns, so AppConfig matches
        // the backend's account before any settings screen opens.
        AppConfig.getInstance().setUserBean(JSON.toJavaObject(center.getJSONObject("info"), UserBean.class));
        return phone;
    }

    /** The message the stand-in refuses the call with (null if it accepts it). */
    private String refusal(String path, Object... kv) {
        // A refused backend call surfaces as an AssertionError. Returning its message lets callers
        // match the error text, and null means the call was accepted.
        try {
            backend(path, kv);
            return null;
        } catch (AssertionError e) {
            return e.getMessage();
        }
    }

    private static DWebView webView(Activity web) {
        ViewGroup root = web.findViewById(R.id.web_root);
        // The WebView is taken as the last child of web_root, so a view added after it would be
        // returned instead.
        return (DWebView) root.getChildAt(root.getChildCount() - 1);
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void submitAndWaitToast(Activity activity, String toast) {
        // Clearing the toast record first means the wait can only match a toast raised by this
        // click.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        String phone = login();
        UpdateAccountActivity activity = open(UpdateAccountActivity.class, null);
        type(activity, R.id.input_old, "wrong1");
        type(activity, R.id.input_new, "b654321");
        // With a wrong old password the change is refused and the screen stays open.
        submitAndWaitToast(activity, "原密码错误");
        assertFalse(activity.isFinishing());

        type(activity, R.id.input_old, "a123456");
        submitAndWaitToast(activity, "修改成功");
        assertTrue(activity.isFinishing());
        // After the change the new password logs in, and the old one gets the
        // wrong-phone-or-password error.
        backend("store/login", "phone", phone, "password", "b654321");
        assertTrue(refusal("store/login", "phone", phone, "password", "a123456").contains("手机号或密码错误"));
    }

    @Test
    public void changeSafeCodeWithSmsCode() {
        String phone = login();
        UpdateSafeActivity activity = open(UpdateSafeActivity.class, null);
        activity.findViewById(R.id.tv_code).performClick();
        // The code button asks the backend to send an SMS code, and smsCode is polled until one
        // exists for this phone.
        waitFor(() -> smsCode(phone) != null);
        type(activity, R.id.input_old, "123456");
        type(activity, R.id.input_new, "654321");
        type(activity, R.id.input_verify, smsCode(phone));
        submitAndWaitToast(activity, "修改成功");
        // A fresh type-5 code is requested so checkPhone can confirm that the new safe code 654321
        // is now the stored one.
        backend("store/getCode", "phone", phone, "type", 5);
        assertNull(refusal("store/checkPhone", "phone", phone, "code", smsCode(phone), "paypwd", "654321"));
    }

    @Test
    public void changePhoneWithBothCodes() {
        String phone = login();
        // The new number swaps the first three digits for 137 and keeps the rest.
        String newPhone = "137" + phone.substring(3);
        BindMobileActivity activity = open(BindMobileActivity.class, null);
        activity.findViewById(R.id.tv_code).performClick();
        waitFor(() -> smsCode(phone) != null);
        type(activity, R.id.input_verify, smsCode(phone));
        type(activity, R.id.input_safe_code, "123456");
        activity.findViewById(R.id.btn_submit).performClick();
        // The first submit checks the old phone's code and the safe code. Success hides the
        // safe-code row, which is how the screen moves to its second step.
        waitFor(() -> activity.findViewById(R.id.c_safe_line).getVisibility() == View.GONE);

        // In the second step a code goes to the new number, and success updates the cached user's
        // mobile.
        type(activity, R.id.input_phone, newPhone);
        activity.findViewById(R.id.tv_code).performClick();
        waitFor(() -> smsCode(newPhone) != null);
        type(activity, R.id.input_verify, smsCode(newPhone));
        submitAndWaitToast(activity, "修改成功");
        assertEquals(newPhone, AppConfig.getInstance().getUserBean().getMobile());
        // Login now works with the new number and is refused for the old one.
        backend("store/login", "phone", newPhone, "password", "a123456");
        assertTrue(refusal("store/login", "phone", phone, "password", "a123456").contains("手机号或密码错误"));
    }

    @Test
    public void aboutUsOpensEachPageInTheWebView() {
        AboutUsActivity activity = open(AboutUsActivity.class, null);
        String host = "http://agent-web.example/apppages/#/explain/";
        // Buttons and expected URLs are paired by index: the first three load explain pages 5, 2
        // and 6 on the same host, and the last loads an external page.
        int[] buttons = {R.id.btn_about_us, R.id.btn_privacy, R.id.btn_statement, R.id.btn_feedback};
        String[] urls = {host + "5", host + "2", host + "6", "http://www.baidu.com"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            WebViewActivity web = open(WebViewActivity.class, intent);
            assertEquals(urls[i], shadowOf(webView(web)).getLastLoadedUrl());
            // Every page opened here must have mixed content disabled.
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView(web).getSettings().getMixedContentMode());
        }
    }

    @Test
    public void aNavigationHandlerDecidesWhetherThePageNavigates() throws Exception {
        WebViewActivity web = open(WebViewActivity.class, new Intent().putExtra("url", "http://agent-web.example/apppages/#/explain/5"));
        // mPresenter is private, so reflection is used to install a handler that claims only tel:
        // links.
        Field presenter = WebViewActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        ((H5Presenter) presenter.get(web)).setOnShouldOverrideUrlLoading((view, url) -> url.startsWith("tel:"));
        WebViewClient client = shadowOf(webView(web)).getWebViewClient();
        // The client returns the handler's answer: true stops the tel: navigation, and false lets
        // the http page load.
        assertTrue(client.shouldOverrideUrlLoading(webView(web), "tel:02188880001"));
        assertFalse(client.shouldOverrideUrlLoading(webView(web), "http://agent-web.example/apppages/#/explain/2"));
    }

    @Test
    public void pageBridgeActionsReachNativeCode() throws Exception {
        WebViewActivity web = open(WebViewActivity.class, new Intent().putExtra("url", "http://agent-web.example/apppages/#/explain/10"));
        // The bridge object is registered under _dsbridge. Its call(method, args) is invoked
        // reflectively, as page JavaScript would invoke it.
        Object bridge = shadowOf(webView(web)).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        // A synchronous goCourseVideo action with courseId 42 must start the course detail screen
        // with that id.
        call.invoke(bridge, "xjh_shop_native.synCallNative", "{\"data\":{\"name\":\"goCourseVideo\",\"value\":{\"courseId\":\"42\"}}}");
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra(CourseDetailActivity.INTENT_ID));
        // an action the app does not have answers nothing
        assertEquals("{\"code\":0}", call.invoke(bridge, "xjh_shop_native.synCallNative", "{\"data\":{\"name\":\"noSuchAction\"}}"));

        // an asynchronous call answers through the page's callback
        call.invoke(bridge, "xjh_shop_native.aysnCallNative", "{\"data\":{\"name\":\"testAsyn\",\"value\":{\"a\":7}},\"_dscbstub\":\"cb1\"}");
        // The async answer arrives as evaluated JavaScript that calls window["cb1"] with the value
        // echoed back. The wait polls because that evaluation is posted later.
        waitFor(() -> String.valueOf(shadowOf(webView(web)).getLastEvaluatedJavascript()).contains("window[\"cb1\"]({\"data\":{\"a\":7}}.data)"));
    }

    @Test
    public void membershipPaymentStopsWithoutAPaymentApp() {
        loginAs(7);
        StoreMemberPayActivity pay = open(StoreMemberPayActivity.class, null);
        waitFor(() -> ((TextView) pay.findViewById(R.id.tv_price)).length() > 0);
        // The agreement is ticked first. Then each payment choice, with its app missing, only
        // raises a toast and starts no activity.
        pay.findViewById(R.id.container_agree).performClick();
        pay.findViewById(R.id.container_wx).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.container_ali).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void avatarFromTheCameraIsUploadedAndSaved() {
        login();
        // With camera permission granted up front, the first picker item starts the camera for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity setting = open(SettingActivity.class, null);
        ((View) setting.findViewById(R.id.iv_avatar).getParent()).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);// 拍照
        // Peeking leaves the for-result intent queued while the test reads it.
        Intent camera = shadowOf(setting).peekNextStartedActivityForResult().intent;
        // The camera screen runs with a copy of the request. The settings screen then receives
        // RESULT_OK for that same request.
        Robolectric.buildActivity(CameraActivity.class, new Intent(camera)).setup();
        shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, null);
        // The upload is asynchronous: first wait until the backend's avatar is non-empty, then
        // until the cached user holds the same value.
        waitFor(() -> !this.<JSONObject>backend("store/center").getJSONObject("info").getString("avatar").isEmpty());
        String avatar = this.<JSONObject>backend("store/center").getJSONObject("info").getString("avatar");
        waitFor(() -> avatar.equals(AppConfig.getInstance().getUserBean().getAvatar()));
    }

    @Test
    public void logoutOpensLoginAndDropsTheToken() {
        String phone = login();
        // The uid and token are saved before logout so they can be restored later and tried
        // against the backend.
        String uid = AppConfig.getInstance().getUid(), token = AppConfig.getInstance().getToken();
        SettingActivity setting = open(SettingActivity.class, null);
        // The account line masks the middle of the phone: the first three digits, four asterisks,
        // then the digits from index 7 on.
        assertEquals("账号：" + phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) setting.findViewById(R.id.tv_account)).getText().toString());
        setting.findViewById(R.id.btn_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !AppConfig.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Restoring the old uid and token shows the backend dropped the token, because
        // store/center now answers with 401.
        AppConfig.getInstance().setLoginInfo(uid, token, false);
        assertTrue(refusal("store/center").contains("401"));
    }
}
