/*
 * Names one field and lists the annotation types on it to change. The nested type pairs one
 * annotation class with a map from attribute name to new value, such as "value" to "B2" in the
 * tests.
 */
package com.velsaro.tool.bean.dto;

import lombok.Data;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

/**
 * 字段注解属性更新对象
 */
@Data
public class AnnotationDTO {

    /**
     * 字段名
     */
    private String fieldName;

    /**
     * 该字段上要更新的注解及其属性值
     */
    private List<AnnotationPropertyDTO> annotationPropertyDTOS;

    /**
     * 注解类型与属性值
     */
    @Data
    public static class AnnotationPropertyDTO {

        private Class<? extends Annotation> clazz;

        private Map<String, Object> values;

    }

}
