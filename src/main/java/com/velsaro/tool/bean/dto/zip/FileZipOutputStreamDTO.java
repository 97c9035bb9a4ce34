/*
 * Pairs a zip entry name, and optionally a folder passed to the FileZipDTO constructor, with a
 * ByteArrayOutputStream held by reference. Equality and hashing fold in the parent's result plus
 * the buffer; ByteArrayOutputStream does not override equals or hashCode, so two objects match
 * only when they share the same buffer instance, not merely the same bytes.
 */
package com.velsaro.tool.bean.dto.zip;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

/**
 * 文件压缩通过输出流
 *
 */
public class FileZipOutputStreamDTO extends FileZipDTO {
    /**
     * 输出流
     */
    private ByteArrayOutputStream outputStream;

    public FileZipOutputStreamDTO(String fileName, ByteArrayOutputStream outputStream) {
        super(fileName);
        this.outputStream = outputStream;
    }

    public FileZipOutputStreamDTO(String fileName, String dir, ByteArrayOutputStream outputStream) {
        super(fileName, dir);
        this.outputStream = outputStream;
    }

    public ByteArrayOutputStream getOutputStream() {
        return outputStream;
    }

    public void setOutputStream(ByteArrayOutputStream outputStream) {
        this.outputStream = outputStream;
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
        FileZipOutputStreamDTO that = (FileZipOutputStreamDTO) o;
        return Objects.equals(outputStream, that.outputStream);
    }

    @Override
    public int hashCode() {

        // Because the buffer hashes by identity, writing more bytes into it leaves this hash
        // unchanged.
        return Objects.hash(super.hashCode(), outputStream);
    }

    @Override
    public String toString() {
        return "FileZipOutputStreamDTO{" +
                "outputStream=" + outputStream +
                '}';
    }
}
