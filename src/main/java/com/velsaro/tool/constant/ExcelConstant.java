/*
 * Spreadsheet constants: workbook extensions with and without the dot, a page label template, a
 * write cache size, placeholder and error texts for rows, arithmetic operator symbols and the map
 * keys that describe custom export fields. Every field is static and final, with no behaviour of
 * its own.
 */
package com.velsaro.tool.constant;

/**
 * Excel相关常量
 */
public class ExcelConstant {
    /**
     * 第{0}页
     */
    public static final String PAGE_NUMBER = "第{0}页";
    /**
     * .xls
     */
    public static final String EXCEL_2003L = ".xls";
    /**
     * .xlsx
     */
    public static final String EXCEL_2007U = ".xlsx";
    /**
     * EXCEL_写
     */
    public static final int CACHE_SIZE = 2000;

    public static final int DEFAULT_CELL_WIDTH = 5120;
    /**
     * 默认空占位符
     */
    public static final String DEFAULT_NULL_PLACEHOLDER = "-";

    public static final int NUMBER_NO = -1;

    /**
     * The pipe serves as a separator in three forms: String, char and regex. String.split needs
     * the escaped form because a bare | is an empty alternation: "a|b".split("|") yields "a", "|",
     * "b", while split(REPLACE_SPLIT_COMMA_SPLIT) yields "a" and "b".
     */
    public static final String REPLACE_SPLIT_COMMA = "|";
    public static final char REPLACE_SPLIT_COMMA_CHAR = '|';
    public static final String REPLACE_SPLIT_COMMA_SPLIT = "\\|";

    public static final String REPLACE_OTHERWISE = "-100|";

    public static final String ERROR_DATA_TAG = "此处不能为空";
    /**
     * Key for a row's failure text; the nearby texts cover an empty required cell, a duplicate and
     * a wrong or empty value.
     */
    public static final String FAIL_REASON_KEY = "failReason";
    public static final String UNIQUE_FAIL_REASON_VALUE = "数据重复";
    public static final String DEFAULT_DATA_ERROR = "数据类型错误，或者数据为空";
    public static final String NUM_DATE = "m/d/yy";
    public static final String VALUE_COLOR_TAG = ">>>color>>>";
    public static final String COUNT_OPERATOR_ADD = "+";
    public static final String COUNT_OPERATOR_SUB = "-";
    public static final String COUNT_OPERATOR_MULTIPLY = "*";
    public static final String COUNT_OPERATOR_DIVIDE = "/";
    public static final String EXPORT_IS_DIY_FIELD = "is_diy_field_";
    public static final String TITLE_EXISTS_TAG = "_<title_tag>_";
    /**
     * 文件扩展名
     */
    public static final String xls = "xls";
    /**
     * Lowercase extensions without the dot, unlike EXCEL_2003L and EXCEL_2007U, so strip the dot
     * before comparing a name's suffix with these.
     */
    public static final String xlsx = "xlsx";
    public static final String xlsm = "xlsm";

    /**
     * 自定义导出 字段
     */
    public static final String EXPORT_DIY_FIELD_SETTING_FIELD = "field";
    /**
     * 自定义导出 是否显示
     */
    public static final String EXPORT_DIY_FIELD_SETTING_IS_DISPLAY = "display";
    /**
     * 自定义导出 是否是自定义字段
     */
    public static final String EXPORT_DIY_FIELD_SETTING_IS_DIY_FIELD = "diyField";
    /**
     * 自定义导出 字段id
     */
    public static final String EXPORT_DIY_FIELD_SETTING_FIELD_ID = "id";
    /**
     * 自定义导出 数据字段id
     */
    public static final String EXPORT_DIY_FIELD_DYNAMIC_SETTING_FIELD_ID = "diyFieldId";
    /**
     * 自定义导出 启用状态
     */
    public static final String EXPORT_DIY_FIELD_SETTING_ENABLE_STATUS = "enableStatus";
    /**
     * 自定义导出 字段命名
     */
    public static final String EXPORT_DIY_FIELD_SETTING_FIELD_NAME = "fieldName";
    /**
     * 自定义导出 数据字段
     */
    public static final String EXPORT_DIY_FIELD_DATA_FIELD_ID = "fieldId";
    /**
     * 自定义导出 对应值
     */
    public static final String EXPORT_DIY_FIELD_DATA_FIELD_VALUE = "fieldValue";

}
