package com.velsaro.tool.constant;

/**
 * DSA 常量
 */
public class DsaConstant {
    /**
     * 密钥长度，SHA1withDSA 使用 1024 位密钥
     */
    public static final int KEY_SIZE = 1024;
}
