/*
 * Sets up the embedded server's static site and upload handling. It serves a landing page from the
 * app assets under /httpfilemanager, choosing the Chinese or English page from the device
 * language, and configures uploads with no size limits, a 10 KB in-memory threshold and a temp
 * folder inside the cache directory.
 */
package com.selneto.privacyvault.httpserver.component;

import android.content.Context;

import com.yanzhenjie.andserver.framework.config.Multipart;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.AssetsWebsite;

import java.io.File;

/**
 * <p>Config server, such as static page and multipart.</p>
 */
public class AppConfig implements WebConfig {

    @Override
    public void onConfig(Context context, Delegate delegate) {
        String pageName = "";
        // Example: a device set to Chinese gives "zh", which ends with "zh" and selects
        // index_CN.html; "en" or any other code selects index_EN.html.
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        if (language.endsWith("zh")) {
            pageName = "index_CN.html";
        } else {
            pageName = "index_EN.html";
        }
        delegate.addWebsite(new AssetsWebsite(context, "/httpfilemanager", pageName));
        // Multipart config.
        // Upload temp dir config and other multipart config.
        Multipart multipart = Multipart.newBuilder()
                .allFileMaxSize(-1) // No limited.
                .fileMaxSize(-1) // No limited.
                .maxInMemorySize(1024 * 10) // 10kb.
                .uploadTempDir(new File(context.getCacheDir(), "_server_upload_cache_"))
                .build();
        // Upload parts larger than 10240 bytes go to the temp folder instead of staying in memory.
        delegate.setMultipart(multipart);
    }
}
