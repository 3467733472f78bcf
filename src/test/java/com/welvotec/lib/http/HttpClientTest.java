/*
 * Runs the app's HTTP layer end to end against the backend process that ShopTestBase starts. Each
 * test makes an API call through AccountApiRequest, CommonApiRequest or ShopApiRequest, passing a
 * callback that records what it hears. It then polls the main looper with waitFor until onFinish
 * has run, and only then asserts. The cases are a logged-in call, a multipart upload read back
 * from its URL, a call made while logged out, and a call cancelled by its action name.
 */
package com.welvotec.lib.http;

import com.alibaba.fastjson.JSON;
import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.api.CommonApiRequest;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.shop.ShopTestBase;
import com.welvotec.shop.account.LoginActivity;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HttpClientTest extends ShopTestBase {

    /** Keeps what a callback heard. */
    static class Heard extends HttpCallback {
        String info;
        boolean finished;

        @Override
        public void onSuccess(int code, String msg, String info) {
            this.info = info;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    @Test
    public void apiCallGetsTheLoggedInUsersCenter() {
        String phone = loginAs(5);
        Heard heard = new Heard();
        AccountApiRequest.center(heard);
        waitFor(() -> heard.finished);
        assertEquals(phone, JSON.parseObject(heard.info).getJSONObject("info").getString("mobile"));
    }

    @Test
    public void uploadSendsTheFileAsMultipart() throws Exception {
        loginAs(5);
        File file = File.createTempFile("upload", ".jpg");
        // The bytes include 0 and 0xff, so the file is binary rather than plain text.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 0, (byte) 0xff});
        Heard heard = new Heard();
        CommonApiRequest.upload(file, "1", heard);
        waitFor(() -> heard.finished);
        // The answer's url field is fetched over HTTP, and its bytes must equal the file's bytes
        // exactly.
        try (InputStream in = new URL(JSON.parseObject(heard.info).getString("url")).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void callWithoutLoginOpensTheLoginScreen() {
        // A screen is opened first so that its shadow records the login screen the app starts when
        // the call is refused.
        LoginActivity screen = open(LoginActivity.class, null);
        Heard heard = new Heard();
        AccountApiRequest.center(heard);
        waitFor(() -> heard.finished);
        assertNull(heard.info);
        assertFalse(AppConfig.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCallCancelledByItsActionNameOnlyFinishes() {
        loginAs(5);
        boolean[] succeeded = new boolean[1];
        boolean[] finished = new boolean[1];
        ShopApiRequest.info(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                succeeded[0] = true;
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        // The call is cancelled right after it is queued: onFinish must still run, while onSuccess
        // must never be called.
        ShopApiRequest.cancel("info");
        waitFor(() -> finished[0]);
        assertFalse(succeeded[0]);
    }
}
