package com.velsaro.tool.bean.enumeration;

/**
 * 签名类型
 *
 */
public enum WXSignTypeEnum {
    /**
     * 签名类型：MD5
     */
    MD5,

    /**
     * 签名类型：HMAC-SHA256
     */
    HMACSHA256
}
