/*
 * Sends log calls at five Android levels under one fixed tag, converting any object to text and
 * writing the literal "null" for a null reference.
 */
package com.selneto.privacyvault.httpserver.util;

import android.util.Log;

/**
 * 日志打印类
 *
 */
public class Logger {

    private static final String TAG = "SIMPLE_LOGGER";

    //开启日志打印
    private static final boolean DEBUG = true;

    public static void i(Object object){
        if(DEBUG){
            Log.i(TAG, object == null ? "null" : object.toString());
        }
    }

    public static void d(Object object){
        if(DEBUG){
            Log.d(TAG, object == null ? "null" : object.toString());
        }
    }

    public static void v(Object object){
        if(DEBUG){
            Log.v(TAG, object == null ? "null" : object.toString());
        }
    }

    public static void w(Object object){
        if(DEBUG){
            Log.w(TAG, object == null ? "null" : object.toString());
        }
    }

    public static void e(Object object){
        if(DEBUG){
            Log.e(TAG, object == null ? "null" : object.toString());
        }
    }
}
