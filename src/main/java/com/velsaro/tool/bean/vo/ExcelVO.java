/*
 * Pairs a typed data list with a list of string-keyed string maps; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.velsaro.tool.bean.vo;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ExcelVO<T> {

    private List<T> data;

    private List<Map<String, String>> errorData;

    public ExcelVO() {
    }

    public ExcelVO(List<T> data, List<Map<String, String>> errorData) {
        this.data = data;
        this.errorData = errorData;
    }

}
