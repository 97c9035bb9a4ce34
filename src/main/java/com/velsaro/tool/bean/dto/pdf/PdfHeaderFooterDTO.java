/*
 * Pairs an optional image with a text block for a PDF header or footer. The constructor stores
 * both references as given, so img may stay null.
 */
package com.velsaro.tool.bean.dto.pdf;

import lombok.Data;

/**
 * PDF 页眉/页脚内容
 **/
@Data
public class PdfHeaderFooterDTO {
    /**
     * 图片，可为空
     */
    private PdfImageContentStyleDTO img;
    /**
     * 文字
     */
    private PdfTextContentStyleDTO text;

    public PdfHeaderFooterDTO(PdfImageContentStyleDTO img, PdfTextContentStyleDTO text) {
        this.img = img;
        this.text = text;
    }
}
