/*
 * Names a file and, optionally, the archive directory it is placed in.
 */
package com.velsaro.tool.bean.dto.zip;

import lombok.Data;

/**
 * 文件压缩基础对象
 */
@Data
public class FileZipDTO {
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 压缩包内的目录
     */
    private String dir;

    /**
     * Leaves dir null, so no directory is set for the file.
     */
    public FileZipDTO(String fileName) {
        this.fileName = fileName;
    }

    public FileZipDTO(String fileName, String dir) {
        this.fileName = fileName;
        this.dir = dir;
    }
}
