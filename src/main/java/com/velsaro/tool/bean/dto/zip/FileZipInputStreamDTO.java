/*
 * Pairs a zip entry name, and optionally a folder, both handed to the FileZipDTO constructor, with
 * an InputStream that supplies the entry's bytes and is held by reference. Equality and hashing
 * combine the parent's result with the stream; InputStream itself keeps Object's equals, so for
 * such streams two objects match only when they hold the very same stream instance.
 */
package com.velsaro.tool.bean.dto.zip;

import java.io.InputStream;
import java.util.Objects;

/**
 * 文件压缩使用输入流
 */
public class FileZipInputStreamDTO extends FileZipDTO {
    /**
     * 输入流
     */
    private InputStream inputStream;

    public FileZipInputStreamDTO(String fileName, InputStream inputStream) {
        super(fileName);
        this.inputStream = inputStream;
    }

    public FileZipInputStreamDTO(String fileName, String dir, InputStream inputStream) {
        super(fileName, dir);
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FileZipInputStreamDTO that = (FileZipInputStreamDTO) o;
        return Objects.equals(inputStream, that.inputStream);
    }

    @Override
    public int hashCode() {

        return Objects.hash(super.hashCode(), inputStream);
    }

    @Override
    public String toString() {
        return "FileZipInputStreamDTO{" +
                "inputStream=" + inputStream +
                '}';
    }
}
