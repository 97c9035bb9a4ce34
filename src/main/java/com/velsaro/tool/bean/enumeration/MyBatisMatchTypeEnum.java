/*
 * Names the kinds of write a MyBatis method can be matched to, each with a numeric status and a
 * Chinese label. SAVE and SAVE_BY_ID share the insert label and differ only in status, 1 versus 2.
 */
package com.velsaro.tool.bean.enumeration;

import lombok.Getter;

/**
 * MyBatis的方法匹配类型
 *
 */
@Getter
public enum MyBatisMatchTypeEnum {
    /**
     * 插入和更新
     */
    SAVE_UPDATE(0, "插入和更新"),
    /**
     * 插入
     */
    SAVE(1, "插入"),

    /**
     * 插入
     */
    SAVE_BY_ID(2, "插入"),
    /**
     * 更新
     */
    UPDATE(3, "更新");
    /**
     * 枚举值
     */
    private final int status;

    /**
     * 枚举属性
     */
    private final String msg;

    MyBatisMatchTypeEnum(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}
