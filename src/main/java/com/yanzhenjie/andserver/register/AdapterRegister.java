package com.yanzhenjie.andserver.register;

import android.content.Context;

import com.selneto.privacyvault.httpserver.controller.FileManagerControllerAdapter;
import com.selneto.privacyvault.httpserver.controller.PageControllerAdapter;
import com.yanzhenjie.andserver.framework.handler.HandlerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the controllers' adapters (the routes of the API and of "/") for their server group.
 * This is what AndServer's annotation processor would have generated.
 */
public final class AdapterRegister implements OnRegister {

    private Map<String, List<HandlerAdapter>> mMap;

    public AdapterRegister() {
        this.mMap = new HashMap<>();
        List<HandlerAdapter> defaultList = new ArrayList<>();
        defaultList.add(new FileManagerControllerAdapter());
        defaultList.add(new PageControllerAdapter());
        this.mMap.put("default", defaultList);
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        List<HandlerAdapter> list = mMap.get(group);
        if (list != null && !list.isEmpty()) {
            for (HandlerAdapter adapter : list) {
                register.addAdapter(adapter);
            }
        }
    }
}
