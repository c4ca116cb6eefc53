/*
 * Converts between controller objects and JSON for the server. Return values are serialized with
 * fastjson into a JSON body, and request bodies are read as text and parsed into the target
 * parameter type through JsonUtils.parseJson.
 */
package com.selneto.privacyvault.httpserver.component;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.andserver.framework.MessageConverter;
import com.yanzhenjie.andserver.framework.body.JsonBody;
import com.yanzhenjie.andserver.http.ResponseBody;
import com.yanzhenjie.andserver.util.IOUtils;
import com.yanzhenjie.andserver.util.MediaType;
import com.selneto.privacyvault.httpserver.util.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * 功能：JSON格式设置
 */
public class AppMessageConverter implements MessageConverter {

    @Override
    public ResponseBody convert(Object object, MediaType mediaType) {
        // mediaType is not consulted; every return value becomes a JSON body.
        return new JsonBody(JSON.toJSONString(object));
    }

    @Override
    public <T> T convert(InputStream stream, MediaType mediaType, Type javaType) throws IOException {
        Charset charset = mediaType == null ? null : mediaType.getCharset();
        // With no media type, or no charset in it, IOUtils.toString decodes with its own default;
        // otherwise the declared charset is used, so a body sent as "application/json;charset=GBK"
        // is decoded as GBK.
        if (charset == null) {
            String json = IOUtils.toString(stream);
            return JsonUtils.parseJson(json, javaType);
        } else {
            String json = IOUtils.toString(stream, charset);
            return JsonUtils.parseJson(json, javaType);
        }
    }
}
