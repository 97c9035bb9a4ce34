/*
 * Converts between bytes or strings and Base64 text. Most methods use the JDK encoder; the
 * encodeBase64, URL-safe and decodeBase64 methods use commons-codec. String overloads go through
 * StringUtil for the byte conversion. getImgToBase64Str reads an image from a network address or a
 * local path into bytes and encodes it, turning any read failure into a CustomException.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.exception.CustomException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;

/**
 * Base64工具
 */
public class Base64Utils {

    public static String encodeToStr(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static String encodeToStr(String str) {
        return Base64Utils.encodeToStr(StringUtil.toByteArray(str));
    }

    public static byte[] encode(String str) {
        return Base64Utils.encode(StringUtil.toByteArray(str));
    }

    public static String decodeToStr(byte[] code) {
        return StringUtil.byteArrayToStr(decode(code));
    }

    /**
     * The JDK basic decoder throws IllegalArgumentException on characters outside the standard
     * alphabet, including the - and _ that encodeUrlSafeBase64 writes.
     */
    public static byte[] decode(byte[] code) {
        return Base64.getDecoder().decode(code);
    }

    public static String decodeToStr(String str) {
        return StringUtil.byteArrayToStr(decode(str));
    }

    public static byte[] decode(String str) {
        return Base64.getDecoder().decode(str);
    }

    /**
     * 将二进制流编码为BASE64字符串
     *
     * @param input 二进制流
     * @return 编码字符串
     */
    public static String encodeBase64(byte[] input) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(input);
    }

    /**
     * 将数据二进制数据编码为URL和文件名安全的RFC 4648字符串
     *
     * @param input 二进制流
     * @return 编码字符串
     */
    public static String encodeUrlSafeBase64(byte[] input) {
        // Writes - and _ in place of + and / and adds no = padding.
        return org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(input);
    }

    /**
     * 将BASE64字符串解码为二进制数据
     *
     * @param input BASE64字符串
     * @return 解码后的二进制数据
     */
    public static byte[] decodeBase64(String input) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(input);
    }

    /**
     * 图片转base64字符串
     * @param imgPath 图片路径（本地路径或者网络图片）
     */
    public static String getImgToBase64Str(String imgPath){
        // Blank paths are rejected before the branch; IoUtils.isNetWorkFile decides between a
        // network fetch and a local file read.
        if (StringUtil.isBlank(imgPath)){
            throw new CustomException("图片有误!");
        }
        if(IoUtils.isNetWorkFile(imgPath)){
            //网络图片
            return netWorkImg(imgPath);
        }else{
            //本地图片
            return localhostImg(imgPath);
        }
    }

    /**
     * 网络图片
     * 以RFC 4648规范进行转换
     */
    private static String netWorkImg(String imgPath){
        byte[] data = null;
        try {
            // 读取网络文件
            InputStream inStream = IoUtils.netWorkFileToInputStream(imgPath);
            // 将输入流转为byte
            data = IoUtils.inputStreamToByteArray(inStream);
        } catch (Exception e) {
            e.printStackTrace();
            // The cause is only printed and then replaced by a fixed message, so callers see just
            // the CustomException.
            throw new CustomException("图片读取失败!");
        }

        return new String(Base64.getEncoder().encode(data));
    }

    /**
     * 本地图片
     * 以RFC 4648规范进行转换
     */
    private static String localhostImg(String imgPath){
        byte[] data = null;
        try {
            InputStream inputStream = new FileInputStream(imgPath);
            // The buffer is sized from available() and filled by a single read call.
            data=new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new CustomException("图片读取失败!");
        }

        // Base64 output is ASCII, so building the String with the default charset gives the same
        // text as encodeToString.
        return new String(Base64.getEncoder().encode(data));
    }

}
