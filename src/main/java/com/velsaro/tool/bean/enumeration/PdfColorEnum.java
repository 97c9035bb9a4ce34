/*
 * Lists thirteen PDF colours with consecutive indexes 0 to 12 and Chinese names, read through
 * getIndex and getName.
 */
package com.velsaro.tool.bean.enumeration;

import lombok.Getter;

/**
 * @description: pdf 颜色枚举
 */
@Getter
public enum PdfColorEnum {
    /**
     * Indexes follow declaration order, so ordinal() equals getIndex for every constant here.
     */
    WHITE(0, "白色"),

    LIGHT_GRAY(1, "浅灰色"),

    GRAY(2, "灰色"),

    DARK_GRAY(3, "深灰色"),

    BLACK(4, "黑色"),

    RED(5, "红色"),

    PINK(6, "粉红色"),

    ORANGE(7, "橙色"),

    YELLOW(8, "黄色的"),

    GREEN(9, "绿色"),

    MAGENTA(10, "洋红色"),

    CYAN(11, "青色"),

    BLUE(12, "蓝色");
    /**
     * 枚举值
     */
    private final int index;

    /**
     * 枚举属性
     */
    private final String name;

    PdfColorEnum(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
