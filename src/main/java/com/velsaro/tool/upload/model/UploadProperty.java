package com.velsaro.tool.upload.model;

import lombok.Data;

/**
 * 模板列对应的属性
 */
@Data
public class UploadProperty {

    /**
     * 属性名
     */
    private String name;

    /**
     * 列标题
     */
    private String title;
}
