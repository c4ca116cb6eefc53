/*
 * Adapts a POST /create request to FileManagerController.createDir. It requires a non-empty "path"
 * parameter, hands it to the controller together with the response, and wraps the returned body in
 * an ObjectView. A missing path, or any exception from the controller, propagates out of handle
 * for the server's exception resolver to answer.
 */
package com.selneto.privacyvault.httpserver.controller;

import android.content.Context;

import com.yanzhenjie.andserver.error.ParamMissingException;
import com.yanzhenjie.andserver.error.ParamValidateException;
import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.RequestBody;
import com.yanzhenjie.andserver.http.ResponseBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;
import com.yanzhenjie.andserver.mapping.Addition;
import com.yanzhenjie.andserver.mapping.Mapping;
import com.yanzhenjie.andserver.util.StringUtils;

import java.io.IOException;

public final class FileManagerControllerCreateDirHandler extends MappingHandler {

    /**
     * Kept as Object and cast to FileManagerController at the call.
     */
    private Object mHost;

    public FileManagerControllerCreateDirHandler(Object host, Mapping mapping, Addition addition, boolean isRest) {
        super(host, mapping, addition, isRest);
        mHost = host;
    }

    @Override
    public View handle(HttpRequest request, HttpResponse response) throws IOException {
        Context appContext = (Context) request.getAttribute("android.context");
        String httpPath = request.getPath();
        HttpMethod method = request.getMethod();
        Object messageConverterAttr = request.getAttribute("http.message.converter");
        MessageConverter messageConverter = null;
        if (messageConverterAttr != null && messageConverterAttr instanceof MessageConverter) {
            messageConverter = (MessageConverter) messageConverterAttr;
        }

        MultipartRequest multipartRequest = null;
        if (request instanceof MultipartRequest) {
            multipartRequest = (MultipartRequest) request;
        }

        RequestBody requestBody = null;
        if (method.allowBody()) {
            requestBody = request.getBody();
        }


        getPathVariable(httpPath);
        // Reads the "path" parameter, for example "docs/new", which createDir joins to the root
        // with a separator.
        String path = request.getParameter("path");
        // Null and "" both throw, so a request with "path=" never reaches createDir.
        if (StringUtils.isEmpty(path)) {
            throw new ParamMissingException("path");
        }

        String path$ = null;
        try {
            path$ = String.valueOf(path);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        try {
            // createDir sets the status on the response itself, for example 500 when "docs/new"
            // already exists, so only the body is passed on.
            ResponseBody responseBody =  ((FileManagerController) mHost).createDir(response, path$);
            return new ObjectView(true, responseBody);
        } catch (Throwable throwable) {
            // Rethrows unchanged so the exception resolver decides the status.
            throw throwable;
        }


    }

}
