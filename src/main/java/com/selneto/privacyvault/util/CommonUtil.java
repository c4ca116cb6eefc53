/*
 * Static helpers that work through Android system services and intents. Some forward to view
 * classes or to FileImportUtil, while others query the PackageManager or ConnectivityManager, or
 * start an activity. No state is kept between calls, and every method needs a Context from the
 * caller.
 */
package com.selneto.privacyvault.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.selneto.privacyvault.view.IntrusionPopupWindow;
import com.selneto.privacyvault.view.VideoPlayListPopupWindow;

import java.io.File;

public class CommonUtil {

    public static int dip2px(Context context, float dpValue) {
        return IntrusionPopupWindow.dip2px(context, dpValue);
    }

    /** {width, height} in pixels. */
    public static int[] getScreenSize(Context context) {
        return VideoPlayListPopupWindow.getScreenSize(context);
    }

    /** The file path behind a content or file uri, or null when it has none. */
    public static String convertMediaUriToPath(Context context, Uri uri) {
        // A new FileImportUtil is created for each call, so no state carries over from one
        // conversion to the next.
        return new FileImportUtil().getPathFromUri(context, uri);
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            // Only whether this lookup throws matters, and the returned info is discarded; flags 0
            // asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's page in the given market app. */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        // setPackage limits the intent to marketPkg. If that app is not installed, startActivity
        // throws ActivityNotFoundException, and nothing here catches it.
        intent.setPackage(marketPkg);
        // NEW_TASK lets this start from a Context that is not an Activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package yields "" instead of null.
            return "";
        }
    }

    /** 0: Wi-Fi, 1: another network, -1: none. */
    public static int getNetworkAvailableType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, and a network that is still
        // connecting counts as none too, giving -1. Any other type, such as mobile or ethernet,
        // gives 1.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".privacy", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
