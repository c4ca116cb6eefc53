/*
 * Static helpers that check that external storage is mounted and writable, and that turn a byte
 * count into a short size string using 1024-based units.
 */
package com.selneto.privacyvault.httpserver.util;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    public static boolean storageAvailable() {
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            return sdCardDir.canWrite();
        }
        return false;
    }

    public static String formatFileSize(long fileS) {
        if (fileS <= 0) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("#,##0.##");
        String[] units = { "b", "kb", "M", "G", "T"};
        // This is the floor of the logarithm base 1024 and picks the unit; for example, 1536 gives
        // 1.06, which truncates to 1, and 1536 / 1024 then formats as "1.5 kb".
        int digitGroups = (int) (Math.log10(fileS) / Math.log10(1024));
        return df.format(fileS / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
