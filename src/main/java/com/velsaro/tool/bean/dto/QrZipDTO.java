/*
 * Holds one QR code for a batch archive: its content, its file name and its directory inside the
 * archive. The constructor sets all three fields.
 */
package com.velsaro.tool.bean.dto;

import lombok.Data;

/**
 * 批量生成二维码压缩包的单个二维码
 */
@Data
public class QrZipDTO {
    /**
     * 二维码内容
     */
    private String content;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 压缩包内的目录
     */
    private String dir;

    public QrZipDTO(String content, String fileName, String dir) {
        this.content = content;
        this.fileName = fileName;
        this.dir = dir;
    }
}
