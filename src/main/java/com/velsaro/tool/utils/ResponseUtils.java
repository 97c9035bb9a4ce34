/*
 * Writes files, images, Office documents and JSON error bodies into servlet responses, and sets
 * error replies on a Zuul RequestContext. Every download path goes through setHeader, which resets
 * the response before setting disposition, length, type and status. Headers therefore have to go
 * through it first, and any extra header must be added after it. Byte, stream and image variants
 * buffer the whole body so that Content-Length matches, while getResponseOutputStream and the
 * no-length Excel and Word paths stream without a length. Download failures are printed and
 * rethrown as CustomException, whereas the servlet JSON error writer only prints them.
 */
package com.velsaro.tool.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.deepoove.poi.XWPFTemplate;
import com.velsaro.tool.bean.vo.ResultVO;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.impl.ExcelImpl;
import com.netflix.zuul.context.RequestContext;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

import javax.imageio.ImageIO;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class ResponseUtils {

    /*****************************
     * 响应头设置
     ****************************/

    public static void setHeader(String fileName, Integer contentLength, String contentType, HttpServletResponse response, Integer status, boolean isDownLoad) {
        response.reset();
        if (StringUtil.isNotBlank(fileName) && isDownLoad){
            // The name is URL-encoded and sent in the RFC 5987 filename* form, so non-ASCII names
            // such as Chinese ones survive. The file-name header repeats the same encoded value
            // for clients that read it directly.
            fileName = EncodeUtils.urlEncode(fileName);
            response.setHeader("Content-disposition", "attachment;filename* = UTF-8''".concat(fileName));// 实体指示内容应如何处理，设置下载文件名称
            response.setHeader("file-name", fileName);
        }
        // A null length omits the header, which is the case when the body is streamed and its size
        // is unknown.
        if (contentLength != null){
            response.setContentLength(contentLength);// 实体主体的大小或大小（以字节为单位）设置文件长度获取文件流长度
        }
        response.setContentType(StringUtil.isBlank(contentType)?"application/x-download":contentType);// 设置内容类型，默认为下载

        // A null status keeps the one left by reset, normally 200.
        if (status != null){
            response.setStatus(status);// 设置响应状态码
        }
    }

    /*****************************
     * 输出流处理
     ****************************/

    public static void writeOutputStream(HttpServletResponse response, byte[] bytes) throws Exception {
        // Writes the whole array to the servlet stream without flushing or closing it.
        ServletOutputStream outputStream = response.getOutputStream();
        outputStream.write(bytes);
    }

    /*****************************
     * zuul网关相关处理
     ****************************/

    /* InputStream */
    public static void httpResponse(String fileName, InputStream inputStream, HttpServletResponse response, Integer status){
        try {
            // The declared length must equal the bytes written below, so the stream is read in
            // full first and its byte count is used.
            byte[] bytes = IoUtils.inputStreamToByteArray(inputStream);
            setHeader(fileName, bytes.length, null, response, status, true);
            writeOutputStream(response, bytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("下载文件失败！");
        }
    }
    /**
     * Same as the overload above but with an explicit content type. A blank type still falls back
     * to application/x-download in setHeader.
     */
    public static void httpResponse(String fileName, InputStream inputStream, String contentType, HttpServletResponse response, Integer status){
        try {
            byte[] bytes = IoUtils.inputStreamToByteArray(inputStream);
            setHeader(fileName, bytes.length, contentType, response, status, true);
            writeOutputStream(response, bytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("下载文件失败！");
        }
    }

    /* byte */
    public static void httpResponse(String fileName, byte[] bytes, HttpServletResponse response, Integer status){
        try {
            // The byte count is known up front, so Content-Length is simply the array length.
            setHeader(fileName, bytes.length, null, response, status, true);
            writeOutputStream(response, bytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("下载文件失败！");
        }
    }
    public static void httpResponse(String fileName, byte[] bytes, String contentType, HttpServletResponse response, Integer status, boolean isDownLoad){
        try {
            // With isDownLoad false, no Content-disposition or file-name header is set, so the
            // body is not marked as an attachment.
            setHeader(fileName, bytes.length, contentType, response, status, isDownLoad);
            writeOutputStream(response, bytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("下载文件失败！");
        }
    }

    /* 网关处理 */
    public static void httpErrorResponse(RequestContext currentContext, int status, boolean sendZuulResponse, int code, String errMsg){
        // Wraps the code and message in the shared ResultVO shape and serializes it to a JSON
        // string for the overload below.
        ResultVO<?> body = ResultUtils.exception(code, errMsg);
        httpErrorResponse(currentContext, status, sendZuulResponse, JSON.toJSONString(body));
    }
    public static void httpErrorResponse(RequestContext currentContext, int status, boolean sendZuulResponse, String body) {
        // Passing false tells Zuul not to route the request onward, so the body set here becomes
        // the reply.
        currentContext.setSendZuulResponse(sendZuulResponse);// 是否继续执行
        currentContext.setResponseStatusCode(status);
        currentContext.setResponseBody(body);
        // Both the encoding and the content type are set so the JSON text is declared and encoded
        // as UTF-8.
        currentContext.getResponse().setCharacterEncoding("UTF-8");
        currentContext.getResponse().setContentType("application/json;charset=UTF-8");
    }

    /** http响应处理 **/
    public static void httpErrorResponse(HttpServletResponse response, int status, Object body) {
        // 设置状态码
        response.setStatus(status);
        // 设置ContentType
        response.setContentType("application/json;charset=UTF-8");
        try {
            // Uses getWriter, so this cannot run after getOutputStream was taken on the same
            // response. There is no reset here, so headers set earlier remain. Null fields are
            // kept as JSON null, dates use fastjson's default date format, and an IOException is
            // only printed.
            PrintWriter writer = response.getWriter();
            writer.print(JSON.toJSONString(body, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteDateUseDateFormat));
            writer.close();
            // Closing the writer and flushing commit the response, so nothing can be added to it
            // after this returns.
            response.flushBuffer();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static void httpErrorResponse(HttpServletResponse response, int status, int code, String errMsg){
        // Same ResultVO shape as the Zuul variant, written straight to the servlet response.
        ResultVO<?> body = ResultUtils.exception(code, errMsg);
        httpErrorResponse(response, status, body);
    }

    /* 获取输出流 */
    public static ServletOutputStream getResponseOutputStream(String fileName, HttpServletResponse response, Integer status){
        try {
            // Sets headers without a length and hands back the stream, and the caller then writes
            // the body. The third overload below declares a length, which must equal the bytes the
            // caller writes.
            setHeader(fileName, null, null, response, status, true);
            return response.getOutputStream();
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("下载文件失败！");
        }
    }
    public static ServletOutputStream getResponseOutputStream(String fileName, String contentType, HttpServletResponse response, Integer status){
        try {
            setHeader(fileName, null, contentType, response, status, true);
            return response.getOutputStream();
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("下载文件失败！");
        }
    }
    public static ServletOutputStream getResponseOutputStream(String fileName, int contentLength, String contentType, HttpServletResponse response, Integer status){
        try {
            setHeader(fileName, contentLength, contentType, response, status, true);
            return response.getOutputStream();
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("下载文件失败！");
        }
    }

    /********************************
     * 文件下载处理
     *******************************/

    /* 图片 */
    public static void httpResponseImg(String fileName, BufferedImage image, String contentType, HttpServletResponse response, Integer status){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // The format comes from the file name's extension, or jpg when the name is blank. The
            // type defaults to image/jpeg only when none is given.
            String extension = StringUtil.isBlank(fileName)? "jpg" : IoUtils.getImgFileExtensionName(fileName);
            // Encoding into memory first gives the byte count needed for Content-Length.
            ImageIO.write(image, extension, byteArrayOutputStream);
            contentType = StringUtil.isNotBlank(contentType)? contentType : "image/jpeg";

            setHeader(fileName, IoUtils.getOutputStreamLength(byteArrayOutputStream), contentType, response, status, true);

            // These are set after setHeader because its reset would remove them. They stop caches
            // from keeping the image, and Expires 0 is a date in the past.
            response.setHeader("Pragma", "No-cache");
            response.setHeader("Cache-Control", "no-cache");
            response.setDateHeader("Expires", 0);

            response.getOutputStream().write(byteArrayOutputStream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            throw new CustomException("下载图片失败！");
        }finally {
            IoUtils.closeOutputStream(byteArrayOutputStream);
        }
    }

    /* excel */
    public static void httpResponseExcel(HttpServletResponse response, String fileName, Workbook workbook, Integer status, Boolean isContentLength){
        try {
            // When true, the workbook is serialized into memory to measure its length and then
            // copied out. When false, it is written straight to the response with no
            // Content-Length, which avoids the copy.
            if (isContentLength){
                ByteArrayOutputStream byteArrayOutputStream = IoUtils.getByteArrayOutputStream();
                workbook.write(byteArrayOutputStream);
                // Closing a ByteArrayOutputStream has no effect on its contents, so the length and
                // bytes can still be read afterwards.
                IoUtils.closeOutputStream(byteArrayOutputStream);
                Integer contentLength = IoUtils.getOutputStreamLength(byteArrayOutputStream);
                setHeader(fileName, contentLength, "application/msexcel", response, status,true);
                response.getOutputStream().write(byteArrayOutputStream.toByteArray());
            }else{
                setHeader(fileName, null, "application/msexcel", response, status,true);
                workbook.write(response.getOutputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("导出Excel失败！");
        }finally {
            // The workbook is closed on both paths, including failure, so callers must not reuse
            // it after this call.
            ExcelImpl.closeWorkbook(workbook);
        }
    }

    /* word */
    public static void httpResponseWord(HttpServletResponse response, String fileName, XWPFDocument document, Integer status, boolean isContentLength) {
        try {
            // A non-null buffer means the header already carries the length and the body sits in
            // the buffer. Null means headers were set without a length and the document is written
            // straight out.
            ByteArrayOutputStream outputStream = getWordResponseHeader(response, fileName, document,null, status,isContentLength);
            if (outputStream != null){
                response.getOutputStream().write(outputStream.toByteArray());
            }else {
                document.write(response.getOutputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("导出Word失败！");
        }
    }

    private static ByteArrayOutputStream getWordResponseHeader(HttpServletResponse response, String fileName, XWPFDocument xwpfDocument, XWPFTemplate xwpfTemplate, Integer status, boolean isContentLength) throws Exception {
        // Exactly one of xwpfDocument or xwpfTemplate is expected: the document is used when
        // non-null, otherwise the template. The length is read before close, which does not clear
        // the buffer anyway.
        if (isContentLength){
            ByteArrayOutputStream byteArrayOutputStream = IoUtils.getByteArrayOutputStream();
            // 文档
            if (xwpfDocument != null){
                xwpfDocument.write(byteArrayOutputStream);
            }else {
                // 模板
                xwpfTemplate.write(byteArrayOutputStream);
            }
            Integer contentLength = IoUtils.getOutputStreamLength(byteArrayOutputStream);
            IoUtils.closeOutputStream(byteArrayOutputStream);
            setHeader(fileName, contentLength, "application/msword", response, status, true);
            return byteArrayOutputStream;
        }
        // Streaming path: no length is declared and the caller writes the document itself.
        setHeader(fileName, null, "application/msword", response, status, true);
        return null;
    }
    public static void httpResponseWord(HttpServletResponse response, String fileName, XWPFTemplate document, Integer status, boolean isContentLength) {
        try {
            // Same flow as the XWPFDocument overload, with the template passed in the template
            // slot.
            ByteArrayOutputStream outputStream = getWordResponseHeader(response, fileName, null, document, status, isContentLength);
            if (outputStream != null){
                response.getOutputStream().write(outputStream.toByteArray());
            }else {
                document.write(response.getOutputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("导出Word失败！");
        }
    }

}
