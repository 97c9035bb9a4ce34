/*
 * Makes file-related settings readable from static code. Spring creates this component and injects
 * file.base and file.downloadfilehost through instance setters, which copy the values into static
 * fields. The static getters return null until Spring has run those setters.
 */
package com.velsaro.tool.utils;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 配置文件工具类
 *
 */
@ConfigurationProperties(prefix = "file")
@Component
public class PropertiesUtil {

    /**
     * 文件基础目录
     */
    public static String basePath;


    /**
     * 设置文件基础目录
     */
    @Value("${file.base}")
    public void setBasePath(String value) {
        // Writes a static field from an instance setter, so static callers can see the injected
        // value.
        basePath = value;
    }


    /**
     * 获取文件基础目录
     */
    public static String getBasePath() {
        return basePath;
    }


    /**
     * 文件下载链接主机
     */
    private static String downloadfilehost;


    /**
     * 设置文件下载链接主机
     */
    @Value("${file.downloadfilehost}")
    public void setDownloadfilehost(String value) {
        // Same pattern as basePath: the injected value becomes visible to static callers.
        downloadfilehost = value;
    }


    /**
     * 获取文件下载链接主机
     */
    public static String getDownloadfilehost() {
        return downloadfilehost;
    }

}
