/*
 * Handles a parameterless request by calling FileManagerController.getMyFolder with the response
 * and returning its ReturnData as a REST body. The request's context, path, method, converter and
 * body are read the same way as in the other file manager handlers. No query parameter is read or
 * validated before the controller call.
 */
package com.selneto.privacyvault.httpserver.controller;

import android.content.Context;

import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.handler.MappingHandler;
import com.yanzhenjie.andserver.framework.view.ObjectView;
import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpMethod;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;
import com.yanzhenjie.andserver.mapping.Addition;
import com.yanzhenjie.andserver.mapping.Mapping;
import com.selneto.privacyvault.httpserver.model.ReturnData;

import java.io.IOException;

public final class FileManagerControllerGetMyFolderHandler extends MappingHandler {

    /**
     * Host given to the superclass too; handle casts it to FileManagerController on each request.
     */
    private Object mHost;

    public FileManagerControllerGetMyFolderHandler(Object host, Mapping mapping, Addition addition, boolean isRest) {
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
        // Only methods that allow a body have it read, so for a GET request mBody stays null.
        if (method.allowBody()) {
            mBody = request.getBody();
        }
        getPathVariable(path);


        ReturnData returnData;
        try {
            returnData = ((com.selneto.privacyvault.httpserver.controller.FileManagerController) mHost).getMyFolder(response);
        } catch (Throwable e) {
            throw e;
        }
        // true selects REST output, so the ReturnData becomes the response body instead of being
        // treated as a view name.
        return new ObjectView(true, returnData);
    }
}
