/*
 * Registers the PageController's single route, GET on /, and supplies it to the server through
 * getMappingMap and getHost.
 */
package com.selneto.privacyvault.httpserver.controller;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.mapping.Addition;
import com.yanzhenjie.andserver.mapping.Mapping;
import com.yanzhenjie.andserver.mapping.Method;
import com.yanzhenjie.andserver.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PageControllerAdapter extends MappingAdapter {

    /**
     * One PageController instance is shared by the adapter and by the handler built in the
     * constructor.
     */
    private PageController mHost = new PageController();

    /**
     * LinkedHashMap keeps mappings in insertion order; here it holds one entry.
     */
    private Map<Mapping, RequestHandler> mMappingMap = new LinkedHashMap<Mapping, RequestHandler>();

    public PageControllerAdapter() {
        super();
        Mapping mMapping = null;
        Path mPath = null;
        Method mMethod = null;
        Addition mAddition = null;
        mMapping = new Mapping();
        mPath = new Path();
        mPath.addRule("/");
        mMapping.setPath(mPath);
        mMethod = new Method();
        mMethod.addRule("GET");
        mMapping.setMethod(mMethod);
        mAddition = new Addition();
        // The path rule and the method rule together form the key, so a GET request on / is routed
        // to PageControllerIndexHandler with the shared host.
        mMappingMap.put(mMapping, new PageControllerIndexHandler(mHost, mMapping, mAddition, false));
    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        // Returns the live map itself, not a copy.
        return mMappingMap;
    }

    @Override
    protected PageController getHost() {
        return mHost;
    }
}
