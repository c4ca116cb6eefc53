package com.selneto.privacyvault.util;

import android.content.Context;

import com.selneto.privacyvault.R;

/**
 * The newest version code the app is told about. No remote config service exists here: the value
 * bundled with the app (R.string.remote_version_code, "0") is read, under which no update is offered.
 */
public class RemoteConfigUtil {
    private static final RemoteConfigUtil INSTANCE = new RemoteConfigUtil();

    public static RemoteConfigUtil getInstance() {
        return INSTANCE;
    }

    /** "1" means an update is available. */
    public String getXmlVersoncode(Context context) {
        return context.getString(R.string.remote_version_code);
    }
}
