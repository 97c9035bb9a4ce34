/*
 * PDF constants: file extensions, application and member names kept as text, font, margin and
 * spacing values, document metadata strings, and the texts and coordinates for a page footer.
 */
package com.velsaro.tool.constant;

/**
 * PDF常量
 */
public class PdfConstant {

    /**
     * .pdf
     */
    public static final String PEF_FILE_EXTENSION_DOT = ".pdf";
    /**
     * pdf
     */
    public static final String PEF_FILE_EXTENSION = "pdf";

    public static final String PROGRAMID_KWPS = "KWPS.Application";
    public static final String PROGRAMID_WORD = "Word.Application";
    public static final String PROPERTY_NAME = "Visible";
    public static final String DOCUMENTS = "Documents";
    public static final String AUTOMATION_SECURITY = "AutomationSecurity";
    public static final String OPEN = "Open";
    public static final String CLOSE = "Close";
    public static final String QUIT = "Quit";
    public static final String SAVE_AS = "SaveAs";
    public static final String EXPORT_AS_FIXED_FORMAT = "ExportAsFixedFormat";
    public static final String SKIP_PDF_TABLE_TAG = "SKIP_PDF_TABLE";
    /**
     * Font name and encoding for Chinese text, kept side by side as one pair.
     */
    public static final String DEFAULT_FONT_NAME = "STSong-Light";
    public static final String DEFAULT_FONT_ENCODING = "UniGB-UCS2-H";
    public static final int OVERALL_LINE_SPACE = 30;
    public static final int DEFAULT_MARGIN_LEFT_RIGHT = 30;
    public static final int DEFAULT_MARGIN_TOP_BOTTOM = 20;

    /**
     * PDF 元数据
     */
    public static final String AUTHOR = "Zenfold";
    public static final String KEYWORDS = "Zenfold";
    public static final String CREATOR = "com.velsaro.tool";
    public static final String TITLE = "Zenfold的PDF工具类";
    public static final String SUBJECT = "Zenfold的PDF工具类";
    /**
     * 模板
     */
    public static final int PDF_TEMPLATE_WIDTH = 100;
    public static final int PDF_TEMPLATE_HEIGHT = 100;
    /**
     * 数据设置
     */
    public static final String PAGE_CONTENT = "第%s页,共";
    /**
     * String.format(PAGE_CONTENT, 3) gives "第3页,共" (page 3, of). The total and TOTAL_PAGE_CONTENT
     * follow at x 300 on the same y of 12, so for five pages the line reads "第3页,共5页".
     */
    public static final int PAGE_COORDINATE_X = 270;
    public static final int PAGE_COORDINATE_Y = 12;
    public static final String TOTAL_PAGE_CONTENT = "页";
    public static final int TOTAL_PAGE_COORDINATE_X = 300;
    public static final int TOTAL_PAGE_COORDINATE_Y = 12;
}
