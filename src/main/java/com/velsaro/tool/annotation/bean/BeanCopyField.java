package com.velsaro.tool.annotation.bean;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: 对象赋值复制的注解
 */
@Inherited
@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface BeanCopyField {

    /**
     * 复制对象字段
     * BeanCopyFieldObject的value——被复制的对象字段名
     * BeanCopyFieldObject的fieldName（可选）——复制到本对象的字段名，默认与被复制的对象相同
     * BeanCopyFieldObject的isCopy（可选）——是否复制，默认true
     */
    BeanCopyFieldObject[] value();//复制对象内字段

}
