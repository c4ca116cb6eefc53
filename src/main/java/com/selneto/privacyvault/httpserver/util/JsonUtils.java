/*
 * Wraps fastjson so that responses share one ReturnData envelope. successfulJson sets success with
 * code 200 and carries the payload, and failedJson carries a caller-chosen code and message with
 * no data. The other two helpers pass straight through to fastjson.
 */
package com.selneto.privacyvault.httpserver.util;

import com.alibaba.fastjson.JSON;
import com.selneto.privacyvault.httpserver.model.ReturnData;

import java.lang.reflect.Type;

public class JsonUtils {

    public static String successfulJson(Object data) {
        ReturnData<Object> returnData = new ReturnData<>();
        returnData.setSuccess(true);
        returnData.setErrorCode(200);
        returnData.setData(data);
        return JSON.toJSONString(returnData);
    }

    public static String failedJson(int errorCode, String errorMsg) {
        ReturnData<String> returnData = new ReturnData<>();
        returnData.setSuccess(false);
        returnData.setErrorCode(errorCode);
        returnData.setErrorMsg(errorMsg);
        return JSON.toJSONString(returnData);
    }

    public static String toJsonString(Object data) {
        return JSON.toJSONString(data);
    }

    public static <T> T parseJson(String json, Type type) {
        return JSON.parseObject(json, type);
    }

}
