/*
 * Holds one image to place in a zip, given either as a URL in imgUrl or as an in-memory
 * BufferedImage. Each constructor sets exactly one of the two and leaves the other null, and dir
 * stays null unless a three-argument form is used. Lombok's @Data supplies accessors, equals,
 * hashCode and toString over all four fields.
 */
package com.velsaro.tool.bean.dto.zip;

import java.awt.image.BufferedImage;

import lombok.Data;

@Data
public class ImgZipDTO {
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 下载图片到文件目录
     */
    private String dir;
    /**
     * 图片地址
     */
    private String imgUrl;
    /**
     * 图片流
     */
    private BufferedImage bufferedImage;

    public ImgZipDTO(String fileName, String imgUrl) {
        this.fileName = fileName;
        this.imgUrl = imgUrl;
    }

    public ImgZipDTO(String fileName, BufferedImage bufferedImage) {
        this.fileName = fileName;
        this.bufferedImage = bufferedImage;
    }

    public ImgZipDTO(String fileName, String dir, String imgUrl) {
        this.fileName = fileName;
        this.dir = dir;
        this.imgUrl = imgUrl;
    }

    public ImgZipDTO(String fileName, String dir, BufferedImage bufferedImage) {
        this.fileName = fileName;
        this.dir = dir;
        this.bufferedImage = bufferedImage;
    }
}
