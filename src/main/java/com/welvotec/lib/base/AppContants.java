package com.welvotec.lib.base;

import java.util.HashMap;
import java.util.Map;

public class AppContants {
    /** The API base URL, ending in "/"; the system property shop.host sets it. */
    public static String HOST = System.getProperty("shop.host", "http://localhost:8800/");
    /** Headers sent with every image load. */
    public static Map<String, String> HEADER = new HashMap<>();
    /** Folder for taken, compressed and saved images; BaseApp sets it under the app's cache dir. */
    public static String CAMERA_IMAGE_PATH;
}
