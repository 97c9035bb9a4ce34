package com.velsaro.tool.constant;

/**
 * Word常量
 */
public class WordConstant {

    /**
     * 正文和表格的文本占位符，如 ${name}，需独占一个 run
     */
    public static final String TEXT_PLACEHOLDER = "${%s}";
    /**
     * 页眉占位符，图片的键为 IMG_ 加占位名
     */
    public static final String HEADER_PLACEHOLDER = "${%s}";
    /**
     * 内嵌图片的 a:graphic 片段，参数依次为：关系id、宽(EMU)、高(EMU)
     */
    public static final String IMG_XML = "<a:graphic xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\">"
            + "<a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/picture\">"
            + "<pic:pic xmlns:pic=\"http://schemas.openxmlformats.org/drawingml/2006/picture\">"
            + "<pic:nvPicPr><pic:cNvPr id=\"0\" name=\"Generated\"/><pic:cNvPicPr/></pic:nvPicPr>"
            + "<pic:blipFill><a:blip r:embed=\"%s\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"/>"
            + "<a:stretch><a:fillRect/></a:stretch></pic:blipFill>"
            + "<pic:spPr><a:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"%d\" cy=\"%d\"/></a:xfrm>"
            + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></pic:spPr>"
            + "</pic:pic></a:graphicData></a:graphic>";
    /**
     * LibreOffice 转 PDF 命令，参数依次为：输出目录、输入文件
     */
    public static final String LIBRE_OFFICE_TO_PDF_COMMAND = "soffice --headless --convert-to pdf --outdir %s %s";
    /**
     * LibreOffice 转换成功时输出的内容
     */
    public static final String LIBRE_OFFICE_TO_PDF_COMMAND_RESULT = "using filter";
}
