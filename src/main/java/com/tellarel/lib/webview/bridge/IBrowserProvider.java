/*
 * Supplies the action classes to register when scanning the app's dex files yields none.
 */
package com.tellarel.lib.webview.bridge;

import java.util.List;

public interface IBrowserProvider {
    List<Class<?>> registerAction();
}
