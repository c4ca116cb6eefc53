/*
 * Serves a single-file download by reading the required path query parameter and passing it, with
 * the response, to FileManagerController.download. The request's context, message converter,
 * multipart form and body (for methods that allow one) are read first. The path parameter is
 * validated next, so a missing path stops the request before any controller code runs. The
 * controller's ResponseBody is then wrapped as a REST view.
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
import com.yanzhenjie.andserver.http.ResponseBody;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;
import com.yanzhenjie.andserver.mapping.Addition;
import com.yanzhenjie.andserver.mapping.Mapping;
import com.yanzhenjie.andserver.util.StringUtils;

import java.io.IOException;

public final class FileManagerControllerDownloadHandler extends MappingHandler {

    /**
     * Host object, also handed to the superclass; handle casts it to FileManagerController, so a
     * host of any other type fails only when a request arrives.
     */
    private Object mHost;

    public FileManagerControllerDownloadHandler(Object host, Mapping mapping, Addition addition, boolean isRest) {
        super(host, mapping, addition, isRest);
        this.mHost = host;
    }

    @Override
    public View handle(HttpRequest request, HttpResponse response) throws IOException {
        final Context context = (Context) request.getAttribute("android.context");
        final String path = request.getPath();
        final HttpMethod method = request.getMethod();
        Object mMessageConverter = request.getAttribute("http.message.converter");
        MessageConverter mConverter = null;
        if (mMessageConverter != null && mMessageConverter instanceof MessageConverter) {
            mConverter = ((MessageConverter) mMessageConverter);
        }
        MultipartRequest mMultipartRequest = null;
        if (request instanceof MultipartRequest) {
            mMultipartRequest = ((MultipartRequest) request);
        }
        Object mBody = null;
        if (method.allowBody()) {
            mBody = request.getBody();
        }
        getPathVariable(path);


        String pathParam = null;
        final String parameterValue = request.getParameter("path");
        // A missing or empty path rejects the request with ParamMissingException naming path,
        // before the controller is reached.
        if (StringUtils.isEmpty(parameterValue)) {
            throw new ParamMissingException("path");
        }
        // Any failure while converting is rethrown as ParamValidateException, so it is reported as
        // a bad parameter rather than a missing one.
        try {
            pathParam = String.valueOf(parameterValue);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        ResponseBody responseBody;
        try {
            responseBody = ((com.selneto.privacyvault.httpserver.controller.FileManagerController) mHost).download(response, pathParam);
        } catch (Throwable e) {
            throw e;
        }
        // true marks the result as a REST body, so the controller's ResponseBody is written out as
        // the response content instead of being resolved as a view name.
        return new ObjectView(true, responseBody);
    }
}
