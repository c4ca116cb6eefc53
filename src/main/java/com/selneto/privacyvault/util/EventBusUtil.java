/*
 * Lazily created singleton that maps short refresh keys to event names. photoRefresh, videoRefresh
 * and fileRefresh map to their LIST_*_REFRESH names; null or any other key gives an empty string.
 */
package com.selneto.privacyvault.util;

import android.content.Context;

public class EventBusUtil {
    private static EventBusUtil eventBusUtil;
    private String current;
    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized EventBusUtil getInstance() {
        if (eventBusUtil == null) {
            eventBusUtil = new EventBusUtil();
        }
        return eventBusUtil;
    }
    public String getEventBusBean(String current, Context context) {
        if (current == null) return "";
        switch (current) {
            case "photoRefresh":
                return "LIST_PHOTO_REFRESH";
            case "videoRefresh":
                return "LIST_VIDEO_REFRESH";
            case "fileRefresh":
                return "LIST_FILE_REFRESH";
        }
        return "";
    }
}
