/*
 * Tags a PDF content block as text, image, horizontal line or table. Index matches declaration
 * order 0 to 3, so ordinal() and getIndex agree, and name holds the Chinese label.
 */
package com.velsaro.tool.bean.enumeration;

import lombok.Getter;

/**
 * @description: pdf 内容类型枚举
 */
@Getter
public enum PdfContentTypeEnum {
    /**
     * 文本
     */
    TEXT(0, "文本"),

    /**
     * 图片
     */
    IMAGE(1, "图片"),

    /**
     * 横线
     */
    LINE(2, "横线"),

    /**
     * 表格
     */
    TABLE(3, "表格");
    /**
     * 枚举值
     */
    private final int index;

    /**
     * 枚举属性
     */
    private final String name;

    PdfContentTypeEnum(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
