package com.welvotec.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ClickUtil;
import com.welvotec.lib.http.AppConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: starts the backend stand-in once per JVM (with the test routes) and
 * points the app at it through the system property shop.host; each test starts logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    @BeforeClass
    public static void startBackend() throws IOException {
        if (System.getProperty("shop.host") != null) {
            return;
        }
        Process server = new ProcessBuilder("python3", "stubs/backend/server.py", "--port", "0",
                "--routes", "src/test/backend").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String line = out.readLine();
        if (line == null || !line.startsWith("backend listening on ")) {
            throw new IllegalStateException("backend did not start: " + line);
        }
        System.setProperty("shop.host", "http://127.0.0.1:" + line.substring(21) + "/");
        Thread drain = new Thread(() -> out.lines().forEach(System.out::println));
        drain.setDaemon(true);
        drain.start();
    }

    @Before
    public void clearLogin() throws ReflectiveOperationException {
        AppConfig.getInstance().clearLoginInfo();
        ActivityStackManager.getInstance().getActivities().clear();
        // FileProvider keeps the roots of the first test's folders; each test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The app takes one click per 500 ms; a click of the test before must not swallow one.
        Field lastClick = ClickUtil.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    /** Idles the main looper until the condition holds; fails after 15 s. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 15 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Makes a user whose shop is in the status (1..5, 7), logs the app in as it; returns the phone. */
    protected String loginAs(int status) {
        JSONObject user = backend("test/user", "status", status);
        AppConfig.getInstance().setLoginInfo(user.getString("uid"), user.getString("token"), true);
        return user.getString("phone");
    }

    /**
     * Calls the stand-in directly (as the logged-in user, if any) with the fields k1, v1, ...;
     * returns the answer's data parsed as JSON (JSONObject, JSONArray, String...).
     */
    @SuppressWarnings("unchecked")
    protected <T> T backend(String path, Object... kv) {
        Map<String, String> fields = new TreeMap<>();
        if (AppConfig.getInstance().isLogin()) {
            fields.put("uid", AppConfig.getInstance().getUid());
            fields.put("token", AppConfig.getInstance().getToken());
        }
        for (int i = 0; i < kv.length; i += 2) {
            fields.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
        }
        try {
            StringBuilder parameter = new StringBuilder();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                parameter.append(parameter.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("shop.host") + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream body = connection.getOutputStream()) {
                body.write(("parameter=" + URLEncoder.encode(parameter.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject answer = JSON.parseObject(text);
            assertEquals(path + ": " + answer.getString("message"), 200, answer.getIntValue("code"));
            return (T) JSON.parse(answer.getString("data"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The last SMS code the stand-in printed for the phone (null if none). */
    protected String smsCode(String phone) {
        return backend("test/smsCode", "phone", phone);
    }

    /** Creates, starts and resumes the activity, then idles the main looper. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
