package com.velsaro.tool.bean.dto.pdf;

import com.itextpdf.text.Rectangle;

import java.util.List;

import lombok.Data;

/**
 * PDF 页样式属性配置
 **/
@Data
public class PdfPageStyleDTO {

    /**
     * 默认 PDF 路径
     */
    private String fileName;
    /**
     * 字体位置
     */
    private String fontPath;
    /**
     * 页面尺寸
     */
    private Rectangle pageSize;
    /**
     * 左边距
     */
    private Float marginLeft;
    /**
     * 右边距
     */
    private Float marginRight;
    /**
     * 上边距
     */
    private Float marginTop;
    /**
     * 下边距
     */
    private Float marginBottom;
    /**
     * 是否添加页头
     */
    private Boolean isHeader;
    /**
     * 页头内容
     */
    private List<PdfHeaderFooterDTO> headerParams;
    /**
     * 是否添加页脚
     */
    private Boolean isFooter;
    /**
     * 页脚内容
     */
    private List<PdfHeaderFooterDTO> footerParams;
    /**
     * 是否勾选页码
     */
    private Boolean isPage = true;
    /**
     * 页码字体大小
     */
    private int pageFontSize = 8;

    private PdfPageStyleDTO() {}

    /**
     * Each call returns a new object with the given fileName and the default settings, so callers
     * never share margins, header, footer or page settings.
     */
    public static PdfPageStyleDTO getInstance(String fileName) {
        PdfPageStyleDTO pdfPageStyle = new PdfPageStyleDTO();
        pdfPageStyle.setFileName(fileName);
        return pdfPageStyle;
    }

}
