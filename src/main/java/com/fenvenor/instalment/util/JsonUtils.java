package com.fenvenor.instalment.util;

import com.a.a.ab;
import com.a.a.j;

/**
 * 使用JSON类解析
 */
public class JsonUtils {

    /**Java对象转为json字符串*/
    public static String toJson(Object object) {
        // Returns null instead of throwing when serialization fails.
        String json = null;
        j g = new j();
        try {
           json = g.a(object);
        }catch (Exception e){
            e.printStackTrace();
        }

        return json;

    }

    /**
     * Returns null when parsing throws ab; other exceptions still reach the caller.
     */
    public static <T> T fromJson(String json, Class<T> classOfType){
        T t = null;
        j gson = new j();
        try {
            t = gson.a(json, classOfType);
        } catch (ab jsonSyntaxException) {
            jsonSyntaxException.printStackTrace();
        }
        return t;
    }
}
