/*
 * Describes one entry of BeanCopyField's value array: the source field name in value, an optional
 * target fieldName defaulting to the empty string, and an isCopy flag defaulting to true.
 */
package com.velsaro.tool.annotation.bean;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention keeps these values readable through reflection.
 */
@Inherited
@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface BeanCopyFieldObject {

    /**
     * 被复制关联对象的字段名
     */
    String value();

    /**
     * 本对象的字段名，默认与被复制的对象相同
     */
    String fieldName() default "";

    /**
     * 是否复制，默认true
     */
    boolean isCopy() default true;

}
