/*
 * Builds a lookup from action name to one shared action instance, so script calls arriving through
 * the bridge can be dispatched by name. registerAction scans the app's dex files for classes under
 * the action package, or asks the provider in IMyBrowser when that scan finds nothing. It keeps
 * only classes carrying @WebAction, instantiates each once, and records whether each declares its
 * own onActivityResult. The map starts empty and is filled only by registerAction, so until it
 * runs findClass returns null for every name.
 */
package com.tellarel.lib.webview.bridge;

import android.content.Intent;
import android.os.Build;

import com.tellarel.lib.webview.base.DWebView;
import com.tellarel.lib.webview.bridge.action.BaseWebAction;
import com.welvotec.lib.base.BaseApp;
import com.welvotec.lib.log.L;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用来将进来的 JSBridge 转为对应的 Java Action 类
 */

public class JSActionMap {

    /**
     * Holder idiom: the instance is created the first time getInstance touches Holder, and class
     * initialization guarantees there is only one.
     */
    private static class Holder {
        private static JSActionMap instance = new JSActionMap();
    }

    public static JSActionMap getInstance() {
        return Holder.instance;
    }

    private final Map<String, BaseWebAction> actionMap = new HashMap<>();
    private static final String PACKAGE_NAME = "com.tellarel.lib.webview.bridge.action";
    /**
     * Set only after at least one action has been stored, so a run that registers nothing leaves
     * it false and a later registerAction call scans again.
     */
    private boolean isRegister = false;

    public void registerAction() {
        if (!isRegister) {
            List<Class<?>> list = getAllClassByPackageName(PACKAGE_NAME);
            validAnnotation(list);
            // Example: if no scanned class carries @WebAction, the map size stays 0 and isRegister
            // stays false, so the next call repeats the whole scan and fallback.
            if (actionMap.size() > 0) {
                isRegister = true;
            }
        }
    }

    /**
     * Returns null for a name that is unknown or null.
     */
    public BaseWebAction findClass(String actionName) {
        return actionMap.get(actionName);
    }

    /**
     * Returns the live map, not a copy, and H5Presenter iterates it directly.
     */
    public Map<String, BaseWebAction> getCollection() {
        return actionMap;
    }

    /**
     * On API 21 and above the dex files are scanned first; below that level, or when the scan
     * returns an empty list, IMyBrowser.browserProvider supplies the list and must then be
     * non-null.
     */
    private List<Class<?>> getAllClassByPackageName(String packageName) {
        List<Class<?>> classes = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            classes = getClassesFromPackage(packageName);
        }
        if (classes == null || classes.isEmpty()) {
            classes = IMyBrowser.browserProvider.registerAction();
        }
        return classes;
    }

    private List<Class<?>> getClassesFromPackage(String packageName) {
        List<Class<?>> list = new ArrayList<>();
        // splitSourceDirs is null when the app has no split apks, so the loop only runs for split
        // installs.
        String[] apkPaths = BaseApp.sInstance.getApplicationInfo().splitSourceDirs;
        if (apkPaths != null && apkPaths.length > 0) {
            // apk被分包，这里包含了 feature apk
            for (String apkPath : apkPaths) {
                findClassByPath(packageName, apkPath, list);
            }
        }
        // 基础 apk 总要扫描，action 类在其中
        String apkPath = BaseApp.sInstance.getApplicationInfo().sourceDir;
        L.d(apkPath);
        findClassByPath(packageName, apkPath, list);
        return list;
    }

    /**
     * Adds each class whose name starts with the package prefix, which also matches nested
     * classes. Any exception ends the scan of that apk with nothing logged, and classes added
     * before the failure stay in the list.
     */
    private void findClassByPath(String packageName, String apkPath, List<Class<?>> list) {
        DexFile dex = null;
        try {
            dex = new DexFile(apkPath);
            Enumeration<String> entries = dex.entries();
            while (entries.hasMoreElements()) {
                String className = entries.nextElement();
                if (className.startsWith(packageName)) {
                    list.add(Class.forName(className));
                }
            }
        } catch (ClassNotFoundException | IOException e) {
        } finally {
            // Closing in finally releases the dex file on both the normal and the failing path.
            if (dex != null) {
                try {
                    dex.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void validAnnotation(List<Class<?>> classList) {
        if (classList != null && !classList.isEmpty()) {
            for (Class<?> clazz : classList) {
                WebAction webAction = clazz.getAnnotation(WebAction.class);
                if (webAction != null) {
                    try {
                        BaseWebAction action = (BaseWebAction) clazz.newInstance();
                        //兼容：判断是否重写了onActivityResult函数
                        try {
                            // getDeclaredMethod searches only methods declared in clazz itself;
                            // when the lookup succeeds, H5Presenter will forward activity results
                            // to this action.
                            clazz.getDeclaredMethod("onActivityResult", DWebView.class, int.class, int.class, Intent.class);
                            action.isNeedOnActiviyResult = true;
                        } catch (NoSuchMethodException e) {
                        }
                        actionMap.put(webAction.actionName(), action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
