/*
 * Turns any exception thrown while handling an API request into a JSON failure reply. It logs the
 * message, takes the HTTP status from a BasicException or uses 500 for anything else, and writes a
 * failedJson body built from that status and the message.
 */
package com.selneto.privacyvault.httpserver.component;

import com.yanzhenjie.andserver.error.BasicException;
import com.yanzhenjie.andserver.framework.ExceptionResolver;
import com.yanzhenjie.andserver.framework.body.JsonBody;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.selneto.privacyvault.httpserver.util.JsonUtils;
import com.selneto.privacyvault.httpserver.util.Logger;

/**
 * 功能：异常处理
 */
public class AppExceptionResolver implements ExceptionResolver {

    @Override
    public void onResolve(HttpRequest httpRequest, HttpResponse httpResponse, Throwable e) {
        Logger.e("api异常：" + e.getMessage());
        if (e instanceof BasicException) {
            BasicException exception = (BasicException) e;
            int statusCode = exception.getStatusCode();
            httpResponse.setStatus(statusCode);
        } else {
            httpResponse.setStatus(500);
        }
        // Reading the status back keeps the code in the JSON equal to the HTTP status just set;
        // e.getMessage() may be null for exceptions built without a message.
        String json = JsonUtils.failedJson(httpResponse.getStatus(), e.getMessage());
        JsonBody body = new JsonBody(json);
        httpResponse.setBody(body);
    }
}
