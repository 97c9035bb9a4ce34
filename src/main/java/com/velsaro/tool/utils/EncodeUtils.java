/*
 * Takes the result of StringUtil.encoderURLString and turns every plus sign in it into %20.
 */
package com.velsaro.tool.utils;

/**
 * 编码工具
 */
public class EncodeUtils {

    /**
     * UTF-8 URL 编码，空格编码为 %20
     */
    public static String urlEncode(String str) {
        return StringUtil.encoderURLString(str).replace("+", "%20");
    }

}
