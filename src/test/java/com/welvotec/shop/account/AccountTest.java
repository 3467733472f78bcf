/*
 * Drives the account screens through their views, against the test backend: SMS login, password
 * login, registration reached through a clickable span, refusal of an empty phone, and setting a
 * password and safe code. type and click act on a view found by id. nextScreen and waitToast both
 * poll through waitFor, which idles the main looper between checks. Expected screens are checked
 * by class name, and expected errors by the latest toast text.
 */
package com.welvotec.shop.account;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends ShopTestBase {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for the screen the activity starts next; returns its class name. */
    String nextScreen(Activity a) {
        // The one-element array lets the lambda keep the intent it saw. getNextStartedActivity
        // removes the intent it returns, so calling it again after the wait would not return the
        // same intent.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsLoginLandsOnTheScreenOfItsStatus() {
        String phone = ((JSONObject) backend("test/user", "status", 3)).getString("phone");
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.edit_phone, phone);
        click(login, R.id.btn_get_code);
        // First waits until the backend has recorded a code for this phone, then until the screen
        // has disabled its get-code button.
        waitFor(() -> smsCode(phone) != null);
        waitFor(() -> !login.findViewById(R.id.btn_get_code).isEnabled());

        // Chooses a code that cannot be the real one: 111111 if the real code is 000000, otherwise
        // 000000.
        type(login, R.id.edit_code, "000000".equals(smsCode(phone)) ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitToast("验证码错误");
        assertFalse(AppConfig.getInstance().isLogin());

        // With the recorded code, a status-3 user must be sent to QualVerifyActivity, and the
        // login screen must finish.
        type(login, R.id.edit_code, smsCode(phone));
        click(login, R.id.btn_login);
        assertEquals("com.welvotec.shop.store.QualVerifyActivity", nextScreen(login));
        assertTrue(AppConfig.getInstance().isLogin());
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginForAUserWhoSetOne() {
        JSONObject user = backend("test/user", "status", 5);
        LoginActivity login = open(LoginActivity.class, null);
        // Switches the login screen to its account tab, which has the password field used below.
        click(login, R.id.tab_account);
        type(login, R.id.edit_phone, user.getString("phone"));
        type(login, R.id.edit_pwd, "wrong12");
        click(login, R.id.btn_login);
        waitToast("手机号或密码错误");

        type(login, R.id.edit_pwd, user.getString("password"));
        click(login, R.id.btn_login);
        // A status-5 user with a password lands on HomeActivity, logged in under the backend's
        // uid.
        assertEquals("com.welvotec.shop.home.HomeActivity", nextScreen(login));
        assertEquals(user.getString("uid"), AppConfig.getInstance().getUid());
    }

    @Test
    public void registeringANewPhoneLogsIn() {
        LoginActivity login = open(LoginActivity.class, null);
        TextView link = login.findViewById(R.id.btn_go_register);
        // The clickable span must cover characters 7 to 11 of the link text, and those four
        // characters must be the link label checked next.
        ClickableSpan span = ((Spanned) link.getText()).getSpans(7, 11, ClickableSpan.class)[0];
        assertEquals("立即注册", link.getText().subSequence(7, 11).toString());
        span.onClick(link);
        assertEquals(RegisterActivity.class.getName(), nextScreen(login));

        // Builds an eight-digit suffix from nanoTime so each run registers a fresh number. For
        // example, nanoTime 123456789012 gives 66789012 modulo 90000000, then 76789012 after
        // adding 10000000, so the phone is 13776789012.
        String phone = "137" + (10000000 + System.nanoTime() % 90000000);
        RegisterActivity register = open(RegisterActivity.class, null);
        type(register, R.id.edit_phone, phone);
        click(register, R.id.btn_get_code);
        waitFor(() -> smsCode(phone) != null);
        type(register, R.id.edit_code, smsCode(phone));
        click(register, R.id.btn_register);
        // Registering without ticking the agreement is refused with a toast. The call succeeds
        // only after rb_agree is clicked.
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());

        click(register, R.id.rb_agree);
        click(register, R.id.btn_register);
        assertEquals("com.welvotec.shop.store.ApproveActivity", nextScreen(register));
        assertTrue(AppConfig.getInstance().isLogin());
    }

    @Test
    public void emptyPhoneShowsItsToastAndSendsNothing() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.edit_code, "123456");
        click(login, R.id.btn_get_code);
        click(login, R.id.btn_login);
        // Gives a request, had either tap sent one, time to get its answer before the looper is
        // idled.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each refused tap toasts once; a request sent would toast the stand-in's answer too.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void settingPasswordAndSafeCodeLeadsHome() {
        String phone = loginAs(4);
        SetUpPwdActivity setUp = open(SetUpPwdActivity.class, null);
        type(setUp, R.id.input_pwd_1, "abc12");
        type(setUp, R.id.input_pwd_2, "abc12");
        click(setUp, R.id.btn_next_step);
        // The five-character password is refused by the screen's rule, while abc123 passes it.
        assertEquals("请检查密码规则", ShadowToast.getTextOfLatestToast());

        type(setUp, R.id.input_pwd_1, "abc123");
        type(setUp, R.id.input_pwd_2, "abc123");
        click(setUp, R.id.btn_next_step);
        // After the first step, the password field is no longer in the layout, which shows the
        // screen has moved to its safe-code step.
        assertNull(setUp.findViewById(R.id.input_pwd_1));
        type(setUp, R.id.input_safe_1, "654321");
        type(setUp, R.id.input_safe_2, "654320");
        click(setUp, R.id.btn_submit);
        assertEquals("请确认输入的安全码一致", ShadowToast.getTextOfLatestToast());

        type(setUp, R.id.input_safe_2, "654321");
        click(setUp, R.id.btn_submit);
        assertEquals("com.welvotec.shop.home.HomeActivity", nextScreen(setUp));
        assertTrue(setUp.isFinishing());
        AppConfig.getInstance().clearLoginInfo();
        // Logging out and calling store/login directly with the new password proves the backend
        // stored it. The user's status must have moved from 4 to 5.
        JSONObject again = backend("store/login", "phone", phone, "password", "abc123");
        assertEquals(5, again.getIntValue("status"));
    }
}
