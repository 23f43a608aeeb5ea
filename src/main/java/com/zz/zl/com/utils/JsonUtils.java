package com.zz.zl.com.utils;

import com.alibaba.fastjson.JSON;

/** Checks on the server's answers before they are parsed. */
public class JsonUtils {

    /** True when the text is a whole JSON object or array. */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        return (trimmed.startsWith("{") || trimmed.startsWith("[")) && JSON.isValid(trimmed);
    }

    public static boolean isValid(String text) {
        return isJson(text);
    }

    public static boolean isValidJson(String text) {
        return isJson(text);
    }
}
