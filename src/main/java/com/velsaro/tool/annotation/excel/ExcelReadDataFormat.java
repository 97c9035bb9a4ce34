/*
 * Runtime field annotation that configures how a spreadsheet cell is read. It sets checks
 * (non-null, unique, length bounds, regex pattern with a failReason) and text handling (trim,
 * trim-all, nullOf, replace, number and date formats). Unlike ExcelCell, dateFormat has a
 * non-empty default pattern, and isTrim defaults to true.
 */
package com.velsaro.tool.annotation.excel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: Excel文档字段注解 - 读格式化数据和校验数据
 */
@Inherited
@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcelReadDataFormat {

    /**
     * 是否是额外字段&描述字段
     **/
    boolean isNotDataField() default false;

    //校验---------------------------------------------------------------------------------------------------------------
    /**
     * 校验是否非空
     */
    boolean isNotNull() default false;

    /**
     * 校验是否唯一
     */
    boolean isUnique() default false;

    /**
     * 文档字段为空时赋值
     **/
    String nullOf() default "";


    /**
     * 最小长度
     **/
    int minLength() default 0;

    /**
     * 最大长度
     **/
    int maxLength() default 0;


    /**
     * 数字格式化
     */
    String numFormat() default "";

    /**
     * 校验用的正则表达式
     */
    String pattern() default "";

    /**
     * 替换值
     */
    String[] replace() default {};

    /**
     * 日期格式化
     * SimpleDateFormat 格式
     */
    String dateFormat() default "yyyy-MM-dd HH:mm:ss";

    // Has the same name and empty default as ExcelCell's prefix.
    String prefix() default "";

    // Has the same name and empty default as ExcelCell's suffix.
    String suffix() default "";

    // Has the same name and empty default as ExcelCell's count.
    String count() default "";

    /**
     * 是否去除首尾空格
     */
    boolean isTrim() default true;

    /**
     * 是否去除全部空格
     */
    boolean isTrimAll() default false;

    /**
     * 校验失败原因
     */
    String failReason() default "";

}
