package com.velsaro.tool.annotation.excel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: Excel文档字段注解
 */
@Inherited
@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcelCell {

    /**
     * 一级列名
     */
    String value();


    /**
     * 空值赋值
     */
    String nullOf() default "";


    // 格式化--------------------------------------------------------------------------------------------------------------

    /**
     * 是否排序
     * 默认false
     */
    boolean sort() default false;

    /**
     * 替换值
     * 格式：['1-男','0-女'] 则 1->男 0->女
     */
    String[] replace() default {};

    /**
     * 数字格式化
     */
    String numFormat() default "";

    /**
     * 日期格式化
     */
    String dateFormat() default "";

    /**
     * 是否按秒格式化
     * 单位由 secondFormatUnit 指定
     */
    boolean secondFormat() default false;

    /**
     * 秒格式化的单位
     */
    String[] secondFormatUnit() default {};

    /**
     * 字符串转日期时当前字符串的解析格式
     * 默认yyyy-MM-dd HH:mm:ss
     */
    String dateStrCurrentFormat() default "yyyy-MM-dd HH:mm:ss";


    /**
     * 前缀
     */
    String prefix() default "";

    /**
     * 后缀
     */
    String suffix() default "";


    // 样式--------------------------------------------------------------------------------------------------------------

    /**
     * 是否设置列宽
     * 默认-1，不设置。若不是-1，则取值
     */
    int columnWide() default -1;

    /**
     * 是否自动换行
     */
    boolean wrapText() default false;

    /**
     * 计数值
     **/
    String count() default "";


    // 特殊--------------------------------------------------------------------------------------------------------------

    /**
     * 拼接的字段名
     */
    String[] concatFieldName() default {};

    /**
     * 拼接字符
     */
    String concatChar() default "";

    /**
     * 是否自定义字段
     */
    boolean isDiyField() default false;

}
