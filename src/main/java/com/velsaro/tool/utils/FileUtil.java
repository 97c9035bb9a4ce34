package com.velsaro.tool.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 创建目录，目录不存在时连同上级目录一起创建
     *
     * @param dir 目录路径
     */
    public static void createDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 保存文件，文件已存在则覆盖
     *
     * @param bytes 文件内容
     * @param path  文件路径
     */
    public static void saveFile(byte[] bytes, String path) throws IOException {
        IoUtils.inputStreamToFile(IoUtils.byteArrayToInputStream(bytes), getFile(path));
    }

    /**
     * 获取文件大小（字节），文件不存在时为0
     *
     * @param path 文件路径
     * @return 文件大小
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * 按行写入文件（UTF-8），每行一条
     *
     * @param rows 行内容
     * @param path 文件路径
     */
    public static void writeFile(List<String> rows, String path) throws IOException {
        Files.write(getFile(path).toPath(), rows, StandardCharsets.UTF_8);
    }

    /**
     * 读取文件为byte数组
     *
     * @param path 文件路径
     * @return 文件内容
     */
    public static byte[] InputStream2ByteArray(String path) throws IOException {
        return IOUtil.read(new FileInputStream(path));
    }

    /**
     * 保存文本文件（UTF-8），文件已存在则覆盖
     *
     * @param content 文本内容
     * @param path    文件路径
     */
    public static void saveTxt(String content, String path) throws IOException {
        saveFile(content.getBytes(StandardCharsets.UTF_8), path);
    }

    /**
     * 按编码读取文本文件
     *
     * @param path    文件路径
     * @param charset 编码
     * @return 文件内容
     */
    public static String readTxt(String path, String charset) throws IOException {
        return IOUtil.read(new FileInputStream(path), charset);
    }

    /**
     * 获取文件对象，上级目录不存在时创建
     *
     * @param path 文件路径
     * @return 文件对象
     */
    public static File getFile(String path) {
        File file = new File(path);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}
