// Stand-in for the LianLian (yintong) pay SDK (not served by any registry): JSON helpers for the
// order content and the pay result.
package com.yintong.pay.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BaseHelper {
    /** 对象的字段转为 JSON 字符串（null 字段不输出） */
    public static String toJSONString(Object obj) {
        JSONObject json = new JSONObject();
        try {
            for (Field f : obj.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                json.put(f.getName(), f.get(obj));
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new RuntimeException(e);
        }
        return json.toString();
    }

    /** 解析失败时返回空对象 */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
