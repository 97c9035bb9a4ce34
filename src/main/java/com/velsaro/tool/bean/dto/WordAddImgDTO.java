/*
 * Describes one image to put into a Word template: the tag it replaces, where to read it from, and
 * its size in pixels.
 */
package com.velsaro.tool.bean.dto;

import lombok.Data;

/**
 * word 模板添加图片
 */
@Data
public class WordAddImgDTO {
    /**
     * 模板中的图片标签名，对应 {{@key}}
     */
    private String key;
    /**
     * 图片路径，支持本地和网络
     */
    private String imagePath;
    /**
     * 图片宽度 px
     */
    private int width;
    /**
     * 图片高度 px
     */
    private int height;

    /**
     * Stores all four values exactly as given; width and height are not range-checked.
     */
    public WordAddImgDTO(String key, String imagePath, int width, int height) {
        this.key = key;
        this.imagePath = imagePath;
        this.width = width;
        this.height = height;
    }
}
