package com.velsaro.tool.bean.dto.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * PDF 横线内容样式，默认值同 iText 的 LineSeparator
 **/
@Data
@EqualsAndHashCode(callSuper = true)
public class PdfLineContentStyleDTO extends PdfContentDTO {
    /**
     * 线宽
     */
    private float lineWidth = 1;
    /**
     * 占页面可用宽度的百分比
     */
    private float percentage = 100;
    /**
     * 线颜色
     */
    private BaseColor lineColor = BaseColor.BLACK;
    /**
     * 对齐方式
     */
    private int align = Element.ALIGN_CENTER;
    /**
     * 相对基线的偏移
     */
    private float offset = 0;
}
