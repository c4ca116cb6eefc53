/*
 * Picks the localized start page to forward to, based on the device's current locale.
 */
package com.selneto.privacyvault.httpserver.controller;

import android.content.Context;

import com.selneto.privacyvault.application.MyApplication;

// 对应 /
public class PageController {

    public String index() {
        Context application = MyApplication.getContext();
        String suffix;
        // The language code is lowercased and matched by suffix: zh gives forward:/index_CN.html,
        // while en or any other language gives forward:/index_EN.html.
        if (application.getResources().getConfiguration().locale.getLanguage().toLowerCase().endsWith("zh")) {
            suffix = "_CN";
        } else {
            suffix = "_EN";
        }
        return "forward:/" + "index" + suffix + ".html";
    }

}
