/*
 * Selects a rounding rule by code: 0 rounds up, 1 rounds down and 2 rounds half up. msg holds the
 * Chinese label, and both are read via getCode and getMsg.
 */
package com.velsaro.tool.bean.enumeration;

import lombok.Getter;

/**
 * 舍入规则
 *
 */
@Getter
public enum RoundTypeEnum {
    /**
     * 向上取整
     */
    ROUND_UP(0, "向上取整"),
    /**
     * 向下取整
     */
    ROUND_DOWN(1, "向下取整"),

    /**
     * 四舍五入
     */
    ROUND_HALF_UP(2, "四舍五入");

    /**
     * 编号
     */
    private final int code;
    /**
     * 消息
     */
    private final String msg;

    RoundTypeEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
