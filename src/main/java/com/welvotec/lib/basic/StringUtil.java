package com.welvotec.lib.basic;

import java.util.UUID;

public class StringUtil {

    public static String contact(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A unique name for an upload; callers append the extension.
     */
    public static String generateFileName() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
