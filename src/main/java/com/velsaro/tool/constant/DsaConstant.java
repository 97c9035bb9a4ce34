package com.velsaro.tool.constant;

/**
 * DSA 常量
 */
public class DsaConstant {
    /**
     * 密钥长度，JDK 17 的 SHA1withDSA 不接受更长的密钥
     */
    public static final int KEY_SIZE = 1024;
}
