/*
 * Thin wrappers over Android logging that write at verbose level while the static flag is true,
 * under either a fixed root tag or a given one.
 */
package com.selneto.privacyvault.util;

import android.util.Log;

public class LogUtil {
    private static String TAG_ROOT = "wang";
    private static boolean flag = true;

    public static void d(String log) {
        if (flag) {
            Log.v(TAG_ROOT, log);
        }
    }

    public static void d(String tag, String log) {
        if (flag) {
            Log.v(tag, log);
        }
    }


}
