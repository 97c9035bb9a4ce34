/*
 * Describes one zip entry whose bytes come from a file path, passing the entry name and optional
 * folder to the FileZipDTO constructor and keeping only the path here. Equality and hashing fold
 * the parent's result together with the path.
 */
package com.velsaro.tool.bean.dto.zip;

import java.util.Objects;

/**
 * 压缩文件通过路径
 *
 */
public class FilePathZipDTO extends FileZipDTO {
    /**
     * 文件路径
     */
    private String filePath;

    public FilePathZipDTO(String fileName, String filePath) {
        super(fileName);
        this.filePath = filePath;
    }

    public FilePathZipDTO(String fileName, String dir, String filePath) {
        super(fileName, dir);
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes with getClass rather than instanceof means this never equals another
        // FileZipDTO subclass, even with the same name and folder; toString shows only the path.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FilePathZipDTO that = (FilePathZipDTO) o;
        return Objects.equals(filePath, that.filePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), filePath);
    }

    @Override
    public String toString() {
        return "FilePathZipDTO{" +
                "filePath='" + filePath + '\'' +
                '}';
    }
}
