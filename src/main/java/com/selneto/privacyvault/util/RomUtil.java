package com.selneto.privacyvault.util;

import android.os.Build;

/**
 * Which maker's system the app runs on, for the maker's own app store.
 */
public class RomUtil {
    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEmui() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
