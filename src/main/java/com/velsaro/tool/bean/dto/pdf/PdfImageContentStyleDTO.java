/*
 * Places and sizes an image on a PDF page, measured from the page's bottom-left corner, and says
 * whether it is drawn over or under the text.
 */
package com.velsaro.tool.bean.dto.pdf;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * PDF 图片内容样式
 **/
@Data
@EqualsAndHashCode(callSuper = true)
public class PdfImageContentStyleDTO extends PdfContentDTO {
    /**
     * 图片路径，支持本地和网络
     */
    private String imgPath;
    /**
     * 左下角x轴坐标（从页面左下角起算）
     */
    private float x;
    /**
     * 左下角y轴坐标（从页面左下角起算）
     */
    private float y;
    /**
     * 图片宽度
     */
    private float width;
    /**
     * 图片高度
     */
    private float height;
    /**
     * 是否在文字之上，false 时作为背景在文字之下
     */
    private boolean textUpper = true;

    /**
     * Sets position and size only. textUpper therefore keeps its default of true, drawing the
     * image above the text, until its setter is called.
     */
    public PdfImageContentStyleDTO(String imgPath, float x, float y, float width, float height) {
        this.imgPath = imgPath;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
