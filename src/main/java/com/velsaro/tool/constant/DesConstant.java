package com.velsaro.tool.constant;

/**
 * 描述:DES常量
 */
public class DesConstant {

    /** DES */
    public static final String KEY_ALGORITHM = "DES";
    /** 密匙长度 */
    public static final int PASSWORD_SIZE = 8;
    /** 错误标识 */
    public static final String ERROR = "error";
    /** DES/CBC/PKCS5Padding */
    public static final String IV_ENCRYPT_TYPE = "DES/CBC/PKCS5Padding";

}
