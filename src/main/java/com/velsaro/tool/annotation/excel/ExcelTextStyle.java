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
 * @description: Excel文档文本注解
 */
@Inherited
@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcelTextStyle {

    /**
     * 字体名称
     * 默认空
     */
    String fontName() default "";

    /**
     * 是否粗体
     * 默认false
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
     */
    BorderStyle borderTop() default BorderStyle.THIN;

    /**
     * 下
     */
    BorderStyle borderBottom() default BorderStyle.THIN;

    /**
     * 左
     */
    BorderStyle borderLeft() default BorderStyle.THIN;

    /**
     * 右
     */
    BorderStyle borderRight() default BorderStyle.THIN;

    /**
     * 是否自动换行
     */

    boolean wrapText() default false;

}
