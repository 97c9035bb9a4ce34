package com.velsaro.tool.utils;

import com.deepoove.poi.XWPFTemplate;
import com.velsaro.tool.bean.dto.WordAddImgDTO;
import com.velsaro.tool.impl.WordImpl;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.xwpf.usermodel.XWPFDocument;

/**
 * word文档工具类
 **/
public class WordUtils {


    /**
     * 输出word到前端  以ContentLength方式输出
     *
     * @param fileName 文件名字 文件后缀为.docx
     * @param text     模板文本
     * @param response 响应头
     */
    public static void down(String fileName, String text, HttpServletResponse response) {
        down(fileName, text, response, true, null);
    }

    /**
     * 输出word到前端  默认响应成功
     *
     * @param fileName        文件名字 文件后缀为.docx
     * @param text            模板文本
     * @param response        响应头
     * @param isContentLength 是否以ContentLength方式输出  true 输出ContentLength  false 不输出ContentLength
     */
    public static void down(String fileName, String text, HttpServletResponse response, Boolean isContentLength) {
        down(fileName, text, response, isContentLength, null);
    }

    /**
     * 输出失败时的状态码内容
     *
     * @param fileName       文件名字 文件后缀为.docx
     * @param text           模板文本
     * @param response       响应头
     * @param failsStateCode 响应status 状态码
     */
    public static void down(String fileName, String text, HttpServletResponse response, Integer failsStateCode) {
        down(fileName, text, response, true,failsStateCode);
    }

    /**
     * 响应word
     *
     * @param fileName        文件名字 文件后缀为.docx
     * @param text            模板文本
     * @param response        响应头
     * @param failsStateCode  响应status 状态码
     * @param isContentLength 是否以ContentLength方式输出  true 输出ContentLength  false 不输出ContentLength
     */
    public static void down(String fileName, String text, HttpServletResponse response, Boolean isContentLength, Integer failsStateCode) {
        WordImpl wordImpl = WordImpl.getInstance();
        // 获取文件名
        fileName = wordImpl.getFileName(fileName);
        // 生成填充后的word文档
        XWPFDocument xwpfDocument = wordImpl.genWord(text);
        // 响应模板后的word文档
        ResponseUtils.httpResponseWord(response, fileName, xwpfDocument, failsStateCode, isContentLength);
    }

    /**
     * 生成word输出流
     *
     * @param text 模板文本
     * @return 生成的word文档 输出流
     */
    public static ByteArrayOutputStream down2OutputStream(String text) {
        WordImpl wordImpl = WordImpl.getInstance();
        // 获取生成后的word 输出流
        return wordImpl.genWord2OutputStream(text);
    }

    /**
     * 生成word字节数组
     *
     * @param text 模板文本
     * @return 生成的word文档 字节数组
     */
    public static byte[] down2ByteArray(String text) {
        // 获取生成后的word 输出流
        return down2OutputStream(text).toByteArray();
    }

    /**
     * 生成word输出到 outputStream
     *
     * @param text         模板文本
     * @param outputStream 文件输出到该文件流
     */
    public static void down2OutputStream(String text, OutputStream outputStream) {
        WordImpl wordImpl = WordImpl.getInstance();
        // 生成word
        wordImpl.genWord2OutputStream(text, outputStream);
    }

    /**
     * 生成word保存到本地
     *
     * @param text    模板文本
     * @param outPath 保存文件地址
     * @return true 保存成功 false 保存失败
     */
    public static boolean saveFile(String text, String outPath) {
        WordImpl wordImpl = WordImpl.getInstance();
        // 生成word
        return wordImpl.genWordSaveFile(text, outPath);
    }

    /**
     * 替换模板文件文字 保存并响应  以ContentLength方式输出
     *
     * @param filePath  模板文件路径
     * @param textMap   替换数据   key -需要被替换的文本  value-替换后的文本
     * @param headerMap 替换文件头数据
     * @param response  响应头
     */
    public static void replaceDown(String filePath, Map<String, Object> textMap, Map<String, Object> headerMap, HttpServletResponse response) {
        replaceDown(filePath, textMap, headerMap, response, true, null);
    }

    /**
     * 替换模板文件文字 保存并响应  默认响应成功
     *
     * @param filePath        模板文件路径
     * @param textMap         替换文本   key -需要被替换的文本  value-替换后的文本
     * @param headerMap       替换文件头
     * @param response        响应头
     * @param isContentLength 是否以ContentLength方式输出  true 输出ContentLength  false 不输出ContentLength
     */
    public static void replaceDown(String filePath, Map<String, Object> textMap, Map<String, Object> headerMap, HttpServletResponse response, Boolean isContentLength) {
        replaceDown(filePath, textMap, headerMap, response, isContentLength, null);
    }

    /**
     * 替换模板文件文字 保存并响应
     *
     * @param filePath       模板文件路径
     * @param textMap        替换数据   key -需要被替换的文本  value-替换后的文本
     * @param headerMap      替换文件头数据
     * @param response       响应头
     * @param failsStateCode 响应status 状态码
     */
    public static void replaceDown(String filePath, Map<String, Object> textMap, Map<String, Object> headerMap, HttpServletResponse response, Integer failsStateCode) {
        replaceDown(filePath, textMap, headerMap, response, true, failsStateCode);
    }

    /**
     * 替换模板文件文字 保存并响应
     *
     * @param filePath        模板文件路径
     * @param textMap         替换数据   key -需要被替换的文本  value-替换后的文本
     * @param headerMap       替换文件头数据
     * @param response        响应头
     * @param isContentLength 是否以ContentLength方式输出  true 输出ContentLength  false 不输出ContentLength
     * @param failsStateCode  响应status 状态码
     */
    public static void replaceDown(String filePath, Map<String, Object> textMap, Map<String, Object> headerMap, HttpServletResponse response, Boolean isContentLength, Integer failsStateCode) {
        WordImpl wordImpl = WordImpl.getInstance();
        // 获取文件名
        String fileName = wordImpl.getFileName(filePath);
        // 生成填充后的word文档
        XWPFDocument xwpfDocument = wordImpl.replaceWordText(filePath, textMap, headerMap);
        // 响应模板后的word文档
        ResponseUtils.httpResponseWord(response, fileName, xwpfDocument, failsStateCode, isContentLength);
    }

    /**
     * 替换模板文件文字 输出到  字节输出流
     *
     * @param filePath  模板文件路径
     * @param textMap   替换数据   key -需要被替换的文本  value-替换后的文本
     * @param headerMap 替换文件头数据
     * @return 替换数据成功的 ByteArrayOutputStream
     */
    public static ByteArrayOutputStream replace2OutputStream(String filePath, Map<String, Object> textMap, Map<String, Object> headerMap) {
        WordImpl wordImpl = WordImpl.getInstance();
        // 获取生成后的word 输出流
        return wordImpl.replaceWordText2OutputStream(filePath, textMap, headerMap);
    }

    /**
     * 替换模板文件文字 输出到  字节数组
     *
     * @param filePath  模板文件路径
     * @param textMap   替换数据   key -需要被替换的文本  value-替换后的文本
     * @param headerMap 替换文件头数据
     * @return 替换数据的word文件--字节数组
     */
    public static byte[] replace2ByteArray(String filePath, Map<String, Object> textMap, Map<String, Object> headerMap) {
        // 获取生成后的word 输出流
        return replace2OutputStream(filePath, textMap, headerMap).toByteArray();
    }

    /**
     * 替换模板文件文字 输出到  自定义输出流
     *
     * @param filePath     模板文件路径
     * @param textMap      替换数据   key -需要被替换的文本  value-替换后的文本
     * @param headerMap    替换文件头数据
     * @param outputStream 文件输出到该文件流
     */
    public static void replace2OutputStream(String filePath, Map<String, Object> textMap, Map<String, Object> headerMap, OutputStream outputStream) {
        WordImpl wordImpl = WordImpl.getInstance();
        // 生成word
        wordImpl.replaceWordText2OutputStream(filePath, textMap, headerMap, outputStream);
    }

    /**
     * 替换模板文件文字 输出到  文件保存本地
     *
     * @param filePath  模板文件路径
     * @param textMap   替换数据   key -需要被替换的文本  value-替换后的文本
     * @param headerMap 替换文件头数据
     * @param outPath   保存文件地址
     * @return true-成功  false-失败
     */
    public static boolean replaceSaveFile(String filePath, Map<String, Object> textMap, Map<String, Object> headerMap, String outPath) {
        WordImpl wordImpl = WordImpl.getInstance();
        // 生成word
        return wordImpl.replaceReadWordTextSaveFile(filePath, textMap, headerMap, outPath);
    }

    /**
     * 模板文件添加图片  保存并响应  以ContentLength方式输出
     *
     * @param fileName       文件名字 文件后缀为.docx
     * @param filePath       模板文件路径
     * @param wordAddImgDTOS 需要添加的图片列表
     * @param response       响应头
     */
    public static void addImageDown(String fileName, String filePath, List<WordAddImgDTO> wordAddImgDTOS, HttpServletResponse response) {
        addImageDown(fileName, filePath, wordAddImgDTOS, response, true, null);
    }

    /**
     * 模板文件添加图片  保存并响应  默认响应成功
     *
     * @param fileName        文件名字 文件后缀为.docx
     * @param filePath        模板文件路径
     * @param wordAddImgDTOS  需要添加的图片列表
     * @param response        响应头
     * @param isContentLength 是否以ContentLength方式输出  true 输出ContentLength  false 不输出ContentLength
     */
    public static void addImageDown(String fileName, String filePath, List<WordAddImgDTO> wordAddImgDTOS, HttpServletResponse response, Boolean isContentLength) {
        addImageDown(fileName, filePath, wordAddImgDTOS, response, isContentLength, null);
    }

    /**
     * 模板文件添加图片  保存并响应
     *
     * @param fileName       文件名字 文件后缀为.docx
     * @param filePath       模板文件路径
     * @param wordAddImgDTOS 需要添加的图片列表
     * @param response       响应头
     * @param failsStateCode 响应status 状态码
     */
    public static void addImageDown(String fileName, String filePath, List<WordAddImgDTO> wordAddImgDTOS, HttpServletResponse response, Integer failsStateCode) {
        addImageDown(fileName, filePath, wordAddImgDTOS, response, true, failsStateCode);
    }

    /**
     * 模板文件添加图片  保存并响应
     *
     * @param fileName        文件名字 文件后缀为.docx
     * @param filePath        模板文件路径
     * @param wordAddImgDTOS  需要添加的图片列表
     * @param response        响应头
     * @param isContentLength 是否以ContentLength方式输出  true 输出ContentLength  false 不输出ContentLength
     * @param failsStateCode  响应status 状态码
     */
    public static void addImageDown(String fileName, String filePath, List<WordAddImgDTO> wordAddImgDTOS, HttpServletResponse response, Boolean isContentLength, Integer failsStateCode) {
        WordImpl wordImpl = WordImpl.getInstance();
        // 生成填充后的word文档
        XWPFTemplate xwpfTemplate = wordImpl.addImage(filePath, wordAddImgDTOS);
        // 响应模板后的word文档
        ResponseUtils.httpResponseWord(response, fileName, xwpfTemplate, failsStateCode, isContentLength);
    }

    /**
     * 模板文件添加图片  输出到  字节输出流
     *
     * @param filePath       模板文件路径
     * @param wordAddImgDTOS 需要添加的图片列表
     * @return 添加图片成功的 ByteArrayOutputStream
     */
    public static ByteArrayOutputStream addImage2OutputStream(String filePath, List<WordAddImgDTO> wordAddImgDTOS) {
        WordImpl wordImpl = WordImpl.getInstance();
        // 获取生成后的word 输出流
        return wordImpl.readImage(filePath, wordAddImgDTOS);
    }

    /**
     * 模板文件添加图片  输出到  字节数组
     *
     * @param filePath       模板文件路径
     * @param wordAddImgDTOS 需要添加的图片列表
     * @return 添加图片--字节数组
     */
    public static byte[] addImage2ByteArray(String filePath, List<WordAddImgDTO> wordAddImgDTOS) {
        // 获取生成后的word 输出流
        return addImage2OutputStream(filePath, wordAddImgDTOS).toByteArray();
    }

    /**
     * 模板文件添加图片  输出到  自定义输出流
     *
     * @param filePath       模板文件路径
     * @param wordAddImgDTOS 需要添加的图片列表
     * @param outputStream   文件输出到该文件流
     */
    public static void addImage2OutputStream(String filePath, List<WordAddImgDTO> wordAddImgDTOS, OutputStream outputStream) {
        WordImpl wordImpl = WordImpl.getInstance();
        // 生成word
        wordImpl.readImage(filePath, wordAddImgDTOS, outputStream);
    }

    /**
     * 模板文件添加图片  输出到  文件保存本地
     *
     * @param filePath       模板文件路径
     * @param outPath        保存文件地址
     * @param wordAddImgDTOS 需要添加的图片列表
     * @return true-成功  false-失败
     */
    public static boolean addImagerSaveFile(String filePath, String outPath, List<WordAddImgDTO> wordAddImgDTOS) {
        WordImpl wordImpl = WordImpl.getInstance();
        // 生成word
        return wordImpl.readImageSaveFile(filePath, wordAddImgDTOS, outPath);
    }
}
