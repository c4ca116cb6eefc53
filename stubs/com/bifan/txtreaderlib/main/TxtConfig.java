// Stand-in for HwTxtReader (com.github.bifan-wei:HwTxtReader, not served here): the reader's
// settings, kept in its own SharedPreferences file.
package com.bifan.txtreaderlib.main;

import android.content.Context;

public class TxtConfig {

    static final String PREFS = "txt_reader_config";
    static final String KEY_VERTICAL = "isOnVerticalPageMode";

    /** Whether pages scroll vertically (true) or turn sideways (false). */
    public static void saveIsOnVerticalPageMode(Context context, boolean isOnVerticalPageMode) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_VERTICAL, isOnVerticalPageMode).apply();
    }
}
