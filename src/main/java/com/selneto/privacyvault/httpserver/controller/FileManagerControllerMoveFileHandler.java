/*
 * Passes the required oldPath and newPath query parameters, with the response, to
 * FileManagerController.moveFile and returns its ResponseBody as a REST view. The two parameters
 * are checked in order, oldPath first, and each must be non-empty. Either failure throws before
 * the controller runs, so moveFile is only called with two non-empty paths. The request context,
 * converter, multipart form and body are read beforehand in the same sequence as the other
 * handlers.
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

public final class FileManagerControllerMoveFileHandler extends MappingHandler {

    /**
     * Host shared with the superclass and cast to FileManagerController inside handle.
     */
    private Object mHost;

    public FileManagerControllerMoveFileHandler(Object host, Mapping mapping, Addition addition, boolean isRest) {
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


        String oldPath = null;
        final String parameterValue = request.getParameter("oldPath");
        // Checked first, so a request missing both paths reports oldPath.
        if (StringUtils.isEmpty(parameterValue)) {
            throw new ParamMissingException("oldPath");
        }
        try {
            oldPath = String.valueOf(parameterValue);
        } catch (Throwable e) {
            // A conversion failure here becomes ParamValidateException, which is distinct from the
            // missing-parameter case above.
            throw new ParamValidateException(e);
        }


        String newPath = null;
        final String newPathValue = request.getParameter("newPath");
        // The new path follows the same rule; for example, oldPath=a.txt with no newPath throws
        // ParamMissingException for newPath.
        if (StringUtils.isEmpty(newPathValue)) {
            throw new ParamMissingException("newPath");
        }
        // Wraps any conversion failure as ParamValidateException, matching the oldPath step.
        try {
            newPath = String.valueOf(newPathValue);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }
        ResponseBody responseBody;
        try {
            responseBody = ((com.selneto.privacyvault.httpserver.controller.FileManagerController) mHost).moveFile(response, oldPath, newPath
            );
        } catch (Throwable e) {
            throw e;
        }
        // true sends the controller's ResponseBody out as the response content.
        return new ObjectView(true, responseBody);
    }
}
