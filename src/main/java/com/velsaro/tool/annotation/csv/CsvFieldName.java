package com.velsaro.tool.annotation.csv;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: Csv文档字段注解
 */
@Inherited
@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CsvFieldName {

    /**
     * csv文件列名，默认字段名称
     */
    String value() default "";

    /**
     * 是否在导出Csv文件时忽略的字段
     */
    boolean isSkip() default false;

}
