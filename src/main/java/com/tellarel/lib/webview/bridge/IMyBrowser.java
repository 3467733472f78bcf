/*
 * Static holder for the provider that JSActionMap falls back on; it must be set before
 * registration whenever the scan can come up empty.
 */
package com.tellarel.lib.webview.bridge;

public class IMyBrowser {
    public static IBrowserProvider browserProvider;
}
