package com.velsaro.tool.upload.model;

import java.util.Map;

/**
 * 模板基础类<br>
 * 1.基础模板支持
 * 2.多文件格式
 */
public abstract class UploadModel {

    /**
     * 获取模板类型
     *
     * @return /
     */
    public abstract String getTemplateType();


    /**
     * 获取模板版本
     * @return /
     */
    public abstract String getVersion();

    /**
     * 获取描述
     * @return /
     */
    public abstract String getDesc();

    /**
     * 模板key规则
     *
     * @return /
     */
    public abstract Map<Integer, UploadProperty> getPropertyMap();


    /**
     * 获取后缀
     * @return /
     */
    public abstract String getSuffix();

}
