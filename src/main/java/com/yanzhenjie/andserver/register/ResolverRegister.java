package com.yanzhenjie.andserver.register;

import android.content.Context;

import com.selneto.privacyvault.httpserver.component.AppExceptionResolver;
import com.yanzhenjie.andserver.framework.ExceptionResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets AppExceptionResolver (errors as JSON with their status code) for its server group.
 * This is what AndServer's annotation processor would have generated.
 */
public final class ResolverRegister implements OnRegister {

    private Map<String, ExceptionResolver> mMap;

    public ResolverRegister() {
        this.mMap = new HashMap<>();
        this.mMap.put("default", new AppExceptionResolver());
    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        ExceptionResolver resolver = mMap.get(group);
        if (resolver != null) {
            register.setResolver(resolver);
        }
    }
}
