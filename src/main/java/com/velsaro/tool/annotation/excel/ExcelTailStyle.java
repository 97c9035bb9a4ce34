/*
 * Runtime field annotation that holds tail-row cell styling for an Excel export: column index,
 * merge settings, font, alignment, borders and wrapping. Its members mirror ExcelHeaderStyle one
 * for one. The difference is in the defaults: every border defaults to BorderStyle.NONE here, so a
 * tail cell has no borders unless a field sets them.
 */
package com.velsaro.tool.annotation.excel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * Only fields can carry this annotation, and RUNTIME retention keeps it readable through
 * reflection. fontColor, fontHeight and fontUnderline default to -1, and merging is off by default
 * because isMergeCell is false and mergeCellNumber is 0.
 */
@Inherited
@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcelTailStyle {

    /**
     * 列顺序
     * 默认0
     */
    int index() default 0;

    /**
     * 是否合并单元格
     * 默认false
     */
    boolean isMergeCell() default false;

    /**
     * 合并单元格数量
     * 默认0，不合并
     */
    int mergeCellNumber() default 0;

    /**
     * 字体名称
     * 默认空
     */
    String fontName() default "";

    /**
     * 是否粗体
     */
    boolean fontBold() default false;


    /**
     * 斜体
     */
    boolean fontItalic() default false;

    /**
     * 字体颜色
     * 默认-1
     */
    short fontColor() default -1;

    /**
     * 字体高度
     * 默认-1
     */
    short fontHeight() default -1;

    /**
     * 删除线
     */
    boolean fontStrikeout() default false;

    /**
     * 下划线
     * 默认-1
     */
    byte fontUnderline() default -1;


    /**
     * 对齐方式
     * 默认居中
     * {@link HorizontalAlignment}
     */
    HorizontalAlignment alignment() default HorizontalAlignment.CENTER;

    /**
     * 垂直对齐方式
     * 默认居中
     * {@link VerticalAlignment}
     */
    VerticalAlignment verticalAlignment() default VerticalAlignment.CENTER;

    /**
     * 上边框
     * 默认无边框
     */
    BorderStyle borderTop() default BorderStyle.NONE;

    /**
     * 下
     */
    BorderStyle borderBottom() default BorderStyle.NONE;

    /**
     * 左
     */
    BorderStyle borderLeft() default BorderStyle.NONE;

    /**
     * 右
     */
    BorderStyle borderRight() default BorderStyle.NONE;

    /**
     * 是否自动换行
     */
    boolean wrapText() default false;

}
