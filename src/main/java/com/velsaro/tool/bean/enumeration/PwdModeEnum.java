package com.velsaro.tool.bean.enumeration;

/**
 * (AES)加密模式
 *
 */
public enum PwdModeEnum {
    /**
     * Electronic Codebook
     */
    ECB,
    /**
     * cipher block chaining
     */
    CBC
}
