/*
 * Packs a list of images into a zip held in memory. The result is offered as a stream, a byte
 * array, a multipart file, or an HTTP download. Every public method builds the archive through
 * imgZipToOutputStream, so all of them share its entry naming and error handling. Each call
 * rebuilds the archive from scratch.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.bean.dto.zip.ImgZipDTO;
import com.velsaro.tool.exception.CustomException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * 压缩工具类
 */
public class ZipUtils {

    /**
     * 图片打包为zip并响应下载
     *
     * @param zipName    压缩包文件名
     * @param imgZipDTOs 图片
     * @param response   响应
     * @param status     响应状态码
     */
    public static void imgZipResponse(String zipName, List<ImgZipDTO> imgZipDTOs, HttpServletResponse response, Integer status) {
        // The whole archive is built in memory before any of it is written to the response.
        ResponseUtils.httpResponse(zipName, imgZipToByteArray(zipName, imgZipDTOs), response, status);
    }

    public static InputStream imgZipToInputStream(String zipName, List<ImgZipDTO> imgZipDTOs) {
        return IoUtils.byteArrayOutputStreamToInputStream(imgZipToOutputStream(zipName, imgZipDTOs));
    }

    public static byte[] imgZipToByteArray(String zipName, List<ImgZipDTO> imgZipDTOs) {
        return imgZipToOutputStream(zipName, imgZipDTOs).toByteArray();
    }

    public static MultipartFile imgZipToMultipartFile(String zipName, List<ImgZipDTO> imgZipDTOs) {
        return IoUtils.inputStreamToMultipartFile(zipName, imgZipToByteArray(zipName, imgZipDTOs));
    }

    /**
     * 图片打包为zip，每张图片一个条目“目录/文件名”，图片流按文件扩展名格式写入，没有图片流时读取图片地址（本地路径或网络地址）的内容
     *
     * @param zipName    压缩包文件名
     * @param imgZipDTOs 图片
     * @return zip内容
     */
    public static ByteArrayOutputStream imgZipToOutputStream(String zipName, List<ImgZipDTO> imgZipDTOs) {
        // The buffer outlives the zip stream: closing a ByteArrayOutputStream has no effect, so
        // its contents stay readable after the finally block closes the zip.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);
        try {
            for (ImgZipDTO imgZipDTO : imgZipDTOs) {
                String dir = imgZipDTO.getDir();
                // A blank dir gives just the file name; otherwise dir and file name are joined by
                // "/", so dir "qr" with "1.png" gives "qr/1.png". Two entries with the same name
                // raise a ZipException, which ends as CustomException.
                zipOutputStream.putNextEntry(new ZipEntry(StringUtil.isBlank(dir) ? imgZipDTO.getFileName() : dir + "/" + imgZipDTO.getFileName()));
                // Without an in-memory image, the bytes at imgUrl are stored unchanged; with one,
                // the image is re-encoded in the format named by the file name's extension.
                if (imgZipDTO.getBufferedImage() == null) {
                    zipOutputStream.write(IoUtils.fileToByteArray(imgZipDTO.getImgUrl()));
                } else {
                    // ImageIO.write does not close the stream it is given, so the entry can still
                    // be closed and the next one started.
                    ImageIO.write(imgZipDTO.getBufferedImage(), IoUtils.getImgFileExtensionName(imgZipDTO.getFileName()), zipOutputStream);
                }
                zipOutputStream.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any read or write failure aborts the whole archive, and no partial buffer is
            // returned.
            throw new CustomException("压缩图片失败！");
        } finally {
            // Closing the zip stream finishes the archive by writing its central directory, which
            // must happen before the buffer is read.
            IoUtils.closeOutputStream(zipOutputStream);
        }
        return outputStream;
    }
}
