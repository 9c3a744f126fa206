/*
 * Converts objects to and from JSON with Gson, creating a new Gson for each call and returning
 * null rather than throwing for the exceptions it catches.
 */
package com.fenvenor.instalment.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 使用JSON类解析
 */
public class JsonUtils {

    /**Java对象转为json字符串*/
    public static String toJson(Object object) {
        String json = null;
        Gson g = new Gson();
        try {
           // Any exception during serialization is printed and leaves json null, so callers get
           // null instead of an exception.
           json = g.toJson(object);
        }catch (Exception e){
            e.printStackTrace();
        }

        return json;

    }

    /**
     * Returns null when parsing throws JsonSyntaxException; other exceptions still reach the caller.
     */
    public static <T> T fromJson(String json, Class<T> classOfType){
        T t = null;
        Gson gson = new Gson();
        try {
            t = gson.fromJson(json, classOfType);
        } catch (JsonSyntaxException jsonSyntaxException) {
            jsonSyntaxException.printStackTrace();
        }
        return t;
    }
}
