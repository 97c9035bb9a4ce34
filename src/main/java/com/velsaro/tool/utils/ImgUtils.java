/*
 * Reads images from a local path or network address, scales and saves them, and turns them into
 * PNG streams or to and from base64. pathToBufferedImage is the shared reader: compress starts
 * from it, and every read failure becomes a CustomException. compress writes the scaled copy in
 * the format named by the source's extension, into a directory it creates if needed. The base64
 * conversions are handed to Base64Utils.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.exception.CustomException;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * 图片工具类
 */
public class ImgUtils {

    /**
     * 按指定宽高缩放图片并保存到目标目录（目录不存在时创建）
     *
     * @param srcPath 原图路径（本地路径或网络图片）
     * @param destDir 保存目录
     * @param width   新宽度
     * @param height  新高度
     * @param newName 新文件名（不含扩展名），为null时取“原文件名_宽x高”
     * @return 新图片的绝对路径
     */
    public static String compress(String srcPath, String destDir, int width, int height, String newName) throws IOException {
        // Fails with CustomException before anything is written if the source cannot be read or
        // decoded.
        BufferedImage src = pathToBufferedImage(srcPath);
        // The same extension is used both to look up the image writer and as the new file's
        // suffix.
        String extension = IoUtils.getImgFileExtensionName(srcPath);
        if (newName == null) {
            String srcName = new File(srcPath).getName();
            // For example, "img/photo.jpg" at 200 by 100 gives "photo_200x100". Only the last dot
            // is cut, so "a.b.png" gives "a.b_200x100".
            newName = (srcName.contains(".") ? srcName.substring(0, srcName.lastIndexOf(".")) : srcName) + "_" + width + "x" + height;
        }
        // An alpha channel is kept only when the source has one. BufferedImage throws
        // IllegalArgumentException when width or height is zero or less.
        BufferedImage dest = new BufferedImage(width, height, src.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = dest.createGraphics();
        // Scales to exactly the given size, so the aspect ratio changes when width and height are
        // not in the source's proportion.
        graphics.drawImage(src.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
        // Releases the graphics context once drawing is finished, before the image is encoded.
        graphics.dispose();
        FileUtil.createDir(destDir);
        File file = new File(destDir, newName + "." + extension);
        // ImageIO.write returns false when no writer exists for the format name; that case is
        // turned into an IOException.
        if (!ImageIO.write(dest, extension, file)) {
            throw new IOException("不支持的图片格式：" + extension);
        }
        return file.getAbsolutePath();
    }

    /**
     * base64字符串转图片内容
     *
     * @param base64Code base64字符串
     * @return 图片内容
     */
    public static byte[] base64Image(String base64Code) {
        return Base64Utils.decodeBase64(base64Code);
    }

    /**
     * 图片转base64字符串
     *
     * @param imgPath 图片路径（本地路径或网络图片）
     * @return base64字符串
     */
    public static String GetBase64ImageStr(String imgPath) {
        return Base64Utils.getImgToBase64Str(imgPath);
    }

    /**
     * 读取图片（本地路径或网络图片）
     *
     * @param path 图片路径
     * @return 图片，读取失败时抛出CustomException
     */
    public static BufferedImage pathToBufferedImage(String path) {
        InputStream inputStream = null;
        try {
            inputStream = IoUtils.fileToInputStream(path);
            // A null stream, an image ImageIO cannot decode, and an IOException (after its trace
            // is printed) all fall through to the exception below.
            BufferedImage image = inputStream == null ? null : ImageIO.read(inputStream);
            if (image != null) {
                return image;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including the successful return.
            IoUtils.closeInputStream(inputStream);
        }
        throw new CustomException("读取图片失败！");
    }

    /**
     * 图片转PNG格式的输入流
     *
     * @param image 图片
     * @return 输入流
     */
    public static InputStream bufferedImageToInputStream(BufferedImage image) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // Always encodes as PNG into memory, whatever the source format, and then hands the
            // bytes back as an input stream.
            ImageIO.write(image, "png", outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            throw new CustomException("图片转换失败！");
        }
        return IoUtils.byteArrayOutputStreamToInputStream(outputStream);
    }
}
