/*
 * Accepts an upload by passing the required path query parameter and a single file to
 * FileManagerController.upload, together with the response. The file is taken from the multipart
 * part named files[]. It can only come from a MultipartRequest, so a plain, non-multipart request
 * always fails with files[] reported missing, even when path is present. Path is checked before
 * the file, and the controller's ResponseBody is returned as a REST view.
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
import com.yanzhenjie.andserver.http.multipart.MultipartFile;
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;
import com.yanzhenjie.andserver.mapping.Addition;
import com.yanzhenjie.andserver.mapping.Mapping;
import com.yanzhenjie.andserver.util.StringUtils;

import java.io.IOException;

public final class FileManagerControllerUploadHandler extends MappingHandler {

    /**
     * Host object; handle casts it to FileManagerController before calling upload.
     */
    private Object mHost;

    public FileManagerControllerUploadHandler(Object host, Mapping mapping, Addition addition, boolean isRest) {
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
            // Kept so the file part can be read later; it stays null for non-multipart requests.
            mMultipartRequest = ((MultipartRequest) request);
        }
        Object mBody = null;
        if (method.allowBody()) {
            mBody = request.getBody();
        }
        getPathVariable(path);


        String pathParam = null;
        final String parameterValue = request.getParameter("path");
        // Path is validated before the file, so a request lacking both reports path.
        if (StringUtils.isEmpty(parameterValue)) {
            throw new ParamMissingException("path");
        }
        try {
            pathParam = String.valueOf(parameterValue);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }

        MultipartFile multipartFile = null;
        if (mMultipartRequest != null) {
            // Only a single MultipartFile for the files[] field is fetched and forwarded.
            multipartFile = mMultipartRequest.getFile("files[]");
        }
        // Covers both a non-multipart request and a multipart one without a files[] part.
        if (multipartFile == null) {
            throw new ParamMissingException("files[]");
        }

        ResponseBody responseBody;
        try {
            responseBody = ((com.selneto.privacyvault.httpserver.controller.FileManagerController) mHost).upload(response, pathParam, multipartFile
            );
        } catch (Throwable e) {
            throw e;
        }
        // true returns the controller's ResponseBody directly as the response content.
        return new ObjectView(true, responseBody);
    }
}
