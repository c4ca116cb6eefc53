/*
 * Handles a login request in which the account and password query parameters are both required and
 * are checked in that order. The request, the response and both strings then go to
 * FileManagerController.login. A request missing both parameters reports only account, because the
 * first ParamMissingException ends the method. The string the controller returns is sent as a REST
 * body, not resolved as a page.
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
import com.yanzhenjie.andserver.http.multipart.MultipartRequest;
import com.yanzhenjie.andserver.mapping.Addition;
import com.yanzhenjie.andserver.mapping.Mapping;
import com.yanzhenjie.andserver.util.StringUtils;

import java.io.IOException;

public final class FileManagerControllerLoginHandler extends MappingHandler {

    /**
     * Host object; it must be a FileManagerController, since handle casts it when calling login.
     */
    private Object mHost;

    public FileManagerControllerLoginHandler(Object host, Mapping mapping, Addition addition, boolean isRest) {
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


        String account = null;
        final String parameterValue = request.getParameter("account");
        // An absent or empty account fails here, before the password is looked at.
        if (StringUtils.isEmpty(parameterValue)) {
            throw new ParamMissingException("account");
        }
        try {
            account = String.valueOf(parameterValue);
        } catch (Throwable e) {
            throw new ParamValidateException(e);
        }


        String password = null;
        final String passwordValue = request.getParameter("password");
        // An empty password counts as missing, so a blank password never reaches login.
        if (StringUtils.isEmpty(passwordValue)) {
            throw new ParamMissingException("password");
        }
        try {
            password = String.valueOf(passwordValue);
        } catch (Throwable e) {
            // Conversion failures for either parameter are reported as ParamValidateException
            // rather than as missing parameters.
            throw new ParamValidateException(e);
        }

        String returnString;
        try {
            // Unlike the other file manager handlers, this one passes the full request as well as
            // the response, so login has access to the whole request and not only the two
            // parameters.
            returnString = ((com.selneto.privacyvault.httpserver.controller.FileManagerController) mHost).login(request, response, account, password);
        } catch (Throwable e) {
            throw e;
        }
        // true makes the returned string the response body itself rather than a view path.
        return new ObjectView(true, returnString);
    }
}
