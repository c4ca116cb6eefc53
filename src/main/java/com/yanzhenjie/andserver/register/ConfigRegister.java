package com.yanzhenjie.andserver.register;

import android.content.Context;

import com.selneto.privacyvault.httpserver.component.AppConfig;
import com.yanzhenjie.andserver.framework.config.Delegate;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.Website;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs AppConfig for its server group and hands on what it configured: its websites (the web page
 * under assets/httpfilemanager) as adapters, and its multipart settings.
 * This is what AndServer's annotation processor would have generated.
 */
public final class ConfigRegister implements OnRegister {

    private Map<String, WebConfig> mMap;

    public ConfigRegister() {
        this.mMap = new HashMap<>();
        this.mMap.put("default", new AppConfig());
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        WebConfig config = mMap.get(group);
        if (config != null) {
            Delegate delegate = Delegate.newInstance();
            config.onConfig(context, delegate);
            List<Website> list = delegate.getWebsites();
            if (list != null && !list.isEmpty()) {
                for (Website website : list) {
                    register.addAdapter(website);
                }
            }
            register.setMultipart(delegate.getMultipart());
        }
    }
}
