/*
 * Holds one sort rule for a list: a field name, a descending flag and a case-insensitive flag. It
 * has no no-argument constructor, so every instance starts with a field name. Ascending and
 * case-sensitive are the defaults.
 */
package com.velsaro.tool.bean.dto;

/**
 * 列表排序方式配置对象
 */
public class ListSortDTO {

//字段-----------------------------------------------------------------------------------------------------------------

    /**
     * 按照字段名排序
     */
    private String fieldName;

    /**
     * 是否降序，默认false
     */
    private boolean isDesc;

    /**
     * 是否忽略大小写，默认false
     */
    private boolean isIgnoreCase;

//get、set方法---------------------------------------------------------------------------------------------------------

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Following the JavaBean boolean naming, this getter and setDesc expose a property named desc
     * rather than isDesc.
     */
    public boolean isDesc() {
        return isDesc;
    }

    public void setDesc(boolean desc) {
        isDesc = desc;
    }

    /**
     * This getter and setIgnoreCase likewise form the property ignoreCase.
     */
    public boolean isIgnoreCase() {
        return isIgnoreCase;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        isIgnoreCase = ignoreCase;
    }

//构造方法--------------------------------------------------------------------------------------------------------------

    /**
     * 构造方法
     * 默认升序，不忽略大小写
     */
    public ListSortDTO(String fieldName) {
        // The one-argument form gives ascending, case-sensitive order, the same as
        // ListSortDTO(name, false, false).
        this.fieldName = fieldName;
        this.isDesc = false;
        this.isIgnoreCase = false;
    }

    /**
     * 构造方法
     * 默认不忽略大小写
     */
    public ListSortDTO(String fieldName, boolean isDesc) {
        // The two-argument form chooses the direction and keeps comparison case-sensitive.
        this.fieldName = fieldName;
        this.isDesc = isDesc;
        this.isIgnoreCase = false;
    }

    /**
     * 构造方法
     */
    public ListSortDTO(String fieldName, boolean isDesc, boolean isIgnoreCase) {
        this.fieldName = fieldName;
        this.isDesc = isDesc;
        this.isIgnoreCase = isIgnoreCase;
    }

}
