package com.yanzhenjie.andserver.register;

import android.content.Context;

import com.selneto.privacyvault.httpserver.component.AppMessageConverter;
import com.yanzhenjie.andserver.framework.MessageConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets AppMessageConverter (objects to JSON) for its server group.
 * This is what AndServer's annotation processor would have generated.
 */
public final class ConverterRegister implements OnRegister {

    private Map<String, MessageConverter> mMap;

    public ConverterRegister() {
        this.mMap = new HashMap<>();
        this.mMap.put("default", new AppMessageConverter());
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        MessageConverter converter = mMap.get(group);
        if (converter != null) {
            register.setConverter(converter);
        }
    }
}
