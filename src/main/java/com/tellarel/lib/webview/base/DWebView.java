/*
 * A WebView with a bridge object named "_dsbridge" whose call() finds a native method by namespace
 * and name through reflection and returns a JSON answer. Asynchronous methods get a
 * CompletionHandler whose result is posted to the UI thread and passed to a named window callback.
 * callHandler goes the other way, running a page function and parsing its JSON result for an
 * OnReturnValue.
 */
package com.tellarel.lib.webview.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a JS bridge. The page calls {@code _dsbridge.call("namespace.method", argJson)}
 * where argJson is {"data": value} (synchronous: method(Object) returns the answer) or
 * {"data": value, "_dscbstub": "callbackName"} (asynchronous: method(Object, CompletionHandler),
 * whose complete(v) calls window[callbackName](v)); the call answers {"code":0,"data":...}
 * (code -1 when it fails). Only @JavascriptInterface methods of the objects added with
 * addJavascriptObject are reachable. Native code calls the page's handlers (window._dsf[name])
 * with callHandler.
 */
public class DWebView extends WebView {
    /**
     * Namespace to target object; an object added with a null namespace is stored under "", which
     * is also what a method name without a dot looks up.
     */
    private final Map<String, Object> mJsObjects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        // Installed from both constructors, so the bridge exists before any page loads.
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        // Adding another object under the same namespace replaces the earlier one.
        mJsObjects.put(namespace == null ? "" : namespace, object);
    }

    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        // The method name is JSON-quoted and the arguments written as a JSON array, so the page
        // gets them as literal values; a missing handler yields null.
        String script = "(function(){var f=window._dsf&&window._dsf[" + JSONObject.quote(method)
                + "];return f?f.apply(null," + new JSONArray(Arrays.asList(args)) + "):null})()";
        evaluateJavascript(script, value -> {
            if (handler == null) return;
            Object v = null;
            try {
                // evaluateJavascript hands back the result as JSON text, e.g. "5" becomes Integer
                // 5; text that does not parse leaves v null.
                v = new JSONTokener(value).nextValue();
            } catch (JSONException ignored) {
            }
            // JSONObject.NULL becomes Java null; the cast is unchecked, so a wrong T fails only
            // where the value is used.
            handler.onValue(v == JSONObject.NULL ? null : (T) v);
        });
    }

    public class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            JSONObject ret = new JSONObject();
            try {
                // The last dot splits namespace from method, e.g. "user.info.get" looks up
                // namespace "user.info" and method "get".
                int dot = methodName.lastIndexOf('.');
                // An unknown namespace gives a null target, whose getClass() throws and ends in
                // code -1.
                Object target = mJsObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
                String name = methodName.substring(dot + 1);
                JSONObject args = new JSONObject(argStr);
                Object data = args.opt("data");
                // No "_dscbstub" key means a synchronous call, so the one-argument signature is
                // looked up.
                final String callback = args.optString("_dscbstub", null);
                Method method = callback == null
                        ? target.getClass().getMethod(name, Object.class)
                        : target.getClass().getMethod(name, Object.class, CompletionHandler.class);
                // A method of the right signature without @JavascriptInterface is refused as if it
                // did not exist.
                if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                    throw new NoSuchMethodException(methodName);
                }
                if (callback == null) {
                    // A synchronous answer is whatever the method returned, put into the reply's
                    // data.
                    ret.put("data", method.invoke(target, data));
                } else {
                    // Bridge calls do not arrive on the UI thread, and evaluateJavascript must run
                    // there, hence post.
                    method.invoke(target, data, (CompletionHandler<Object>) value -> post(() -> {
                        try {
                            // Wrapping the value as {"data": value} and reading .data lets
                            // strings, numbers, objects and null all reach the callback as
                            // JavaScript values.
                            String result = new JSONObject().put("data", value).toString();
                            String cb = "window[" + JSONObject.quote(callback) + "]";
                            evaluateJavascript(cb + "&&" + cb + "(" + result + ".data)", null);
                        } catch (JSONException ignored) {
                        }
                    }));
                }
                // For asynchronous calls code 0 only means the method was invoked without
                // throwing; its result comes later through the callback.
                ret.put("code", 0);
            } catch (Exception e) {
                try {
                    // Any failure, including a missing method or an exception thrown inside it,
                    // answers code -1 with the exception text.
                    ret.put("code", -1).put("data", String.valueOf(e));
                } catch (JSONException ignored) {
                }
            }
            return ret.toString();
        }
    }
}
