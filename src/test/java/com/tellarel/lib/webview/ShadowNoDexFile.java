package com.tellarel.lib.webview;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.Enumeration;

import dalvik.system.DexFile;

/**
 * A JVM has no dex files: the app's DexFile lists no classes (Robolectric's no-op natives would
 * leave it a null list), so JSActionMap falls back to IMyBrowser.browserProvider as the code does
 * when its scan finds nothing. Registered for all tests in robolectric.properties.
 */
@Implements(DexFile.class)
public class ShadowNoDexFile {
    @Implementation
    protected Enumeration<String> entries() {
        return Collections.emptyEnumeration();
    }
}
