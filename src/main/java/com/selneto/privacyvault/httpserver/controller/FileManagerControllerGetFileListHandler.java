/*
 * Answers a directory-listing request by passing the optional path query parameter and the
 * response to FileManagerController.getFileList, then returns the resulting list of DirInfo as a
 * REST body. Unlike the download and upload handlers, an absent path is not an error: it is
 * replaced by an empty string. As a result, the controller is always called with a non-null path.
 */
package com.selneto.privacyvault.httpserver.controller;

import android.content.Context;

import com.yanzhenjie.andserver.error.ParamValidateException;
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
import com.yanzhenjie.andserver.util.StringUtils;
import com.selneto.privacyvault.httpserver.model.DirInfo;

import java.io.IOException;
import java.util.List;

public final class FileManagerControllerGetFileListHandler extends MappingHandler {

    /**
     * Host object shared with the superclass; it must be a FileManagerController because handle
     * casts it before calling getFileList.
     */
    private Object mHost;

    public FileManagerControllerGetFileListHandler(Object host, Mapping mapping, Addition addition, boolean isRest) {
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
        String parameterValue = request.getParameter("path");
        // A null path and an empty path both end up as the empty string; for example, a request
        // with no query at all calls getFileList(response, "").
        if (StringUtils.isEmpty(parameterValue)) {
            parameterValue = "";
        }
        try {
            pathParam = String.valueOf(parameterValue);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        List<DirInfo> returnList;
        try {
            returnList = ((com.selneto.privacyvault.httpserver.controller.FileManagerController) mHost).getFileList(response, pathParam
            );
        } catch (Throwable e) {
            throw e;
        }
        // The list goes to the REST view unchanged, so its serialization, including the case of an
        // empty list, is left to the message converter.
        return new ObjectView(true, returnList);
    }
}
