/*
 * Builds Excel workbooks from lists of beans, fills template workbooks and reads workbooks back
 * into beans, all through Apache POI and reflection. On export, a titles map (shown title to field
 * name, or to an "is_diy_field_" marker for custom fields) drives the columns; class-level
 * annotations give the title and text styles; createSheetFirst then writes header rows, a title
 * row, data rows and tail rows on each page-sized sheet. On import, readExcel maps cell i of each
 * row to the i-th data field, converts and checks it through the ExcelReadDataFormat rules, and
 * collects failing rows as colour-marked maps. The ">>>color>>>" marker links the two sides: error
 * rows produced on import carry it, and the export writers turn it into a coloured font. The
 * methods keep no state between calls, and one eagerly created instance is shared through
 * getInstance.
 */
package com.velsaro.tool.impl;

import com.alibaba.fastjson.JSONObject;
import com.velsaro.tool.annotation.excel.ExcelCell;
import com.velsaro.tool.annotation.excel.ExcelHeaderStyle;
import com.velsaro.tool.annotation.excel.ExcelReadDataFormat;
import com.velsaro.tool.annotation.excel.ExcelTailStyle;
import com.velsaro.tool.annotation.excel.ExcelTextStyle;
import com.velsaro.tool.annotation.excel.ExcelTitleStyle;
import com.velsaro.tool.bean.vo.ExcelVO;
import com.velsaro.tool.constant.ExcelConstant;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.exception.ExcelDataException;
import com.velsaro.tool.utils.ArrayUtils;
import com.velsaro.tool.utils.BeanUtils;
import com.velsaro.tool.utils.BigDecimalUtils;
import com.velsaro.tool.utils.DateUtils;
import com.velsaro.tool.utils.DoubleUtils;
import com.velsaro.tool.utils.IoUtils;
import com.velsaro.tool.utils.NumeralUtils;
import com.velsaro.tool.utils.ObjectUtils;
import com.velsaro.tool.utils.ResponseUtils;
import com.velsaro.tool.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellUtil;
import org.apache.poi.ss.util.RegionUtil;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * excel工具
 *
 **/
@SuppressWarnings("deprecation")
public class ExcelImpl {

    /********************************** 导出excel工具 **********************************/

    /**
     * 导出excel
     *
     * @param header       表头数据 如创建人、创建时间
     * @param titles       标题数据
     * @param tail         表尾数据 如备注
     * @param dataSet      数据
     * @param clazz        数据对象Class类对象
     * @param pageSize     一页显示多少条数据，为空或不大于0时全部数据放在一页
     * @param outputStream 输出流
     */
    public <T> void export(List<?> header, Map<String, String> titles, List<?> tail, List<T> dataSet, Class<?> clazz, Integer pageSize, OutputStream outputStream) {
        // A null clazz is taken from the first data element, so an empty list needs an explicit
        // class. The file name comes from the class annotation and decides the workbook format.
        clazz = getDataClass(dataSet, clazz);
        String fileName = getFileNameByAnnotation(clazz);
        // The file name's extension picks the workbook type in getWorkbook: a name ending in
        // ".xls" gives an HSSF workbook, and any other name gives a streaming SXSSF workbook.
        Workbook workbook = this.export(header, titles, tail, dataSet, clazz, pageSize, fileName);
        try {
            workbook.write(outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("写入excel 异常");
        } finally {
            // The workbook is closed whether or not the write succeeded. The output stream is left
            // open for the caller.
            closeWorkbook(workbook);
        }
    }

    /**
     * 导出excel
     *
     * @param header       表头数据 如创建人、创建时间
     * @param titles       标题数据
     * @param tail         表尾数据 如备注
     * @param dataSet      数据
     * @param clazz        数据对象Class类对象
     * @param pageSize     一页显示多少条数据，为空或不大于0时全部数据放在一页
     * @param fileName     生成的excel文件名
     */
    public <T> Workbook export(List<?> header, Map<String, String> titles, List<?> tail, List<T> dataSet, Class<?> clazz, Integer pageSize, String fileName) {
        // Repeated here so that this overload also works when it is called directly with a null
        // class.
        clazz = getDataClass(dataSet, clazz);
        Workbook workbook = getWorkbook(fileName);
        try {
            // With no titles from the caller, every ExcelCell field becomes a column, custom-field
            // lists included. Columns follow the order of BeanUtils.getAllFields.
            titles = ArrayUtils.isEmpty(titles) ? getTitlesByAnnotation(clazz, true) : titles;
            // Both styles are created once per export and shared by every data cell on every
            // sheet. Only cells that need something different get a style of their own.
            CellStyle titleStyle = createTitleStyleByAnnotation(workbook, clazz);
            CellStyle textStyle = createTextStyleByAnnotation(workbook, clazz);
            // The class is always non-null at this point, so createSheetFirst takes the
            // annotation-driven data path and writes tail rows.
            createSheetFirst(workbook, pageSize, titles, dataSet, titleStyle, textStyle, clazz, header, tail);
            return workbook;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("导出excel 异常");
        }
    }

    /**
     * 导出excel
     *
     * @param header           表头数据 如创建人、创建时间
     * @param titles           标题数据
     * @param tail             表尾数据 如备注
     * @param dataSet          数据
     * @param response         输出流
     * @param pageSize         一页显示多少条数据，为空或不大于0时全部数据放在一页
     * @param status           响应状态码
     * @param isContentLength  浏览器下载进度展示
     */
    public <T> void export(List<?> header, Map<String, String> titles, List<?> tail, List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response, Integer status, Boolean isContentLength) {
        // Same pipeline as the stream overload, but the finished workbook goes to ResponseUtils
        // together with the generated file name, status code and the content-length flag.
        clazz = getDataClass(dataSet, clazz);
        String fileName = getFileNameByAnnotation(clazz);
        Workbook workbook = export(header, titles, tail, dataSet, clazz, pageSize, fileName);
        ResponseUtils.httpResponseExcel(response, fileName, workbook, status, isContentLength);
    }

    /**
     * 生成文件名称 - 具备唯一性
     *
     * @param fileName
     * @return java.lang.String
     */
    public String genFileName(String fileName) {
        // Cuts the name before the first ".xls" when it ends in .xls or .xlsx. For example
        // "report.xlsx" becomes the prefix "report", and a name without either extension is kept
        // whole.
        String namePrefix = (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) ? fileName.substring(0, fileName.indexOf(".xls")) : fileName;
        // The suffix is the current time in yyyy-MM-dd HH:mm:ss form followed by two random
        // digits. Two calls in the same second differ only when those digits differ.
        String nameSuffix = DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + RandomStringUtils.randomNumeric(2);
        // Only a name ending in ".xls" keeps that extension. Every other name, including one with
        // no extension, ends in ".xlsx", so "report" becomes "report" plus the suffix plus
        // ".xlsx".
        fileName = fileName.endsWith(".xls") ? namePrefix + nameSuffix + ".xls" : namePrefix + nameSuffix + ".xlsx";
        return fileName;
    }

    /**
     * 获取excel数据对应的类
     *
     * @param dataSet 数据
     * @param clazz  数据对象Class类对象
     * @return
     */
    public <T> Class<?> getDataClass(List<T> dataSet, Class<?> clazz) {
        // With no class given, the class is taken from element 0. A null or empty list makes
        // get(0) fail, and that failure is turned into a CustomException that asks for the class.
        if (clazz == null) {
            try {
                return dataSet.get(0).getClass();
            } catch (Exception e) {
                throw new CustomException("此时你需要传入对象的Class，否则你必须保证传入的数据不为空！");
            }
        }
        return clazz;
    }

    /**
     * 创建表头
     *
     * @param workbook
     * @param sheet
     * @param header
     * @return
     */
    private int createHeader(Workbook workbook, Sheet sheet, List<?> header) {
        // Header rows start at row 0, one row per header object, and the returned count is the row
        // where the title row goes. For example, two header objects fill rows 0 and 1 and return
        // 2.
        int rowIndex = 0;
        if (ArrayUtils.isNotEmpty(header)) {
            for (Object o : header) {
                Row row = sheet.createRow(rowIndex);
                Class<?> aClass = o.getClass();
                Field[] fields = BeanUtils.getFields(aClass);
                if (ArrayUtils.isNotEmpty(fields)) {
                    for (Field field : fields) {
                        // Only fields with ExcelHeaderStyle produce a cell; its index() is the
                        // column. An object with no such field still uses up an empty row.
                        if (field.isAnnotationPresent(ExcelHeaderStyle.class)) {
                            ExcelHeaderStyle annotation = field.getAnnotation(ExcelHeaderStyle.class);
                            addHeaderTailData(sheet, o, field, row, rowIndex,
                                    annotation.index(),
                                    annotation.isMergeCell(),
                                    annotation.mergeCellNumber(),
                                    workbook,
                                    annotation.alignment(),
                                    annotation.verticalAlignment(),
                                    annotation.borderBottom(),
                                    annotation.borderLeft(),
                                    annotation.borderTop(),
                                    annotation.borderRight(),
                                    annotation.wrapText(),
                                    annotation.fontName(),
                                    annotation.fontBold(),
                                    annotation.fontColor(),
                                    annotation.fontHeight(),
                                    annotation.fontItalic(),
                                    annotation.fontUnderline(),
                                    annotation.fontStrikeout()
                            );
                        }
                    }
                }
                rowIndex++;
            }
        }
        return rowIndex;
    }

    /**
     * 添加表头/表尾数据
     *
     * @param sheet
     * @param o
     * @param declaredField
     * @param row
     * @param rowIndex
     * @param cellIndex
     * @param isMergeCell
     * @param mergeCellNumber
     * @param workbook
     * @param alignment
     * @param verticalAlignment
     * @param borderBottom
     * @param borderLeft
     * @param borderTop
     * @param borderRight
     * @param wrapText
     * @param fontName
     * @param fontBold
     * @param fontColor
     * @param fontHeight
     * @param fontItalic
     * @param fontUnderline
     * @param fontStrikeout
     */
    private void addHeaderTailData(Sheet sheet,
                                   Object o,
                                   Field declaredField,
                                   Row row,
                                   int rowIndex,
                                   int cellIndex,
                                   boolean isMergeCell,
                                   int mergeCellNumber,
                                   Workbook workbook,
                                   HorizontalAlignment alignment,
                                   VerticalAlignment verticalAlignment,
                                   BorderStyle borderBottom,
                                   BorderStyle borderLeft,
                                   BorderStyle borderTop,
                                   BorderStyle borderRight,
                                   boolean wrapText,
                                   String fontName,
                                   boolean fontBold,
                                   short fontColor,
                                   short fontHeight,
                                   boolean fontItalic,
                                   byte fontUnderline,
                                   boolean fontStrikeout){
        // The field is read reflectively. If access fails, the value stays null and the cell shows
        // an empty string instead of the error stopping the export.
        Object value = null;
        try {
            declaredField.setAccessible(true);
            value = declaredField.get(o);
        } catch (Exception ignored) {
        }
        value = value == null ? "" : value;
        Cell cell = row.createCell(cellIndex);
        // Header and tail values are always written as text, through string concatenation.
        cell.setCellValue(value + "");
        if (isMergeCell) {
            // mergeCellNumber counts extra columns to the right. For index 1 and mergeCellNumber
            // 3, columns 1 through 4 of this row are merged.
            mergeCellNumber = cellIndex + mergeCellNumber;
            //合并单元格
            CellRangeAddress region = new CellRangeAddress(rowIndex, rowIndex, cellIndex, mergeCellNumber);
            sheet.addMergedRegion(region);
            // Borders are painted across the merged region with RegionUtil, because the cell style
            // below only borders the first cell of the region. The short-code overloads used here
            // are deprecated, hence the class-level suppression.
            RegionUtil.setBorderBottom(borderBottom.getCode(), region, sheet);
            RegionUtil.setBorderLeft(borderLeft.getCode(), region, sheet);
            RegionUtil.setBorderRight(borderRight.getCode(), region, sheet);
            RegionUtil.setBorderTop(borderTop.getCode(), region, sheet);
        }
        // A new CellStyle and Font are created for each header or tail cell, so every such cell
        // adds to the workbook's style count.
        CellStyle cellStyle = handleStyle(workbook, alignment, verticalAlignment, borderBottom, borderLeft, borderTop, borderRight, wrapText, fontName, fontBold, fontColor, fontHeight, fontItalic, fontUnderline, fontStrikeout);
        cell.setCellStyle(cellStyle);
    }

    /**
     * 创建表尾
     *
     * @param workbook
     * @param sheet
     * @param rowIndex
     * @param tail
     */
    private void createTail(Workbook workbook, Sheet sheet, int rowIndex, List<?> tail) {
        // Tail rows start at the row given by the caller, which is the row after the last data
        // row, and follow the same one-row-per-object pattern as createHeader using
        // ExcelTailStyle.
        if (ArrayUtils.isNotEmpty(tail)) {
            for (Object o : tail) {
                Row row = sheet.createRow(rowIndex);
                Class<?> aClass = o.getClass();
                Field[] fields = BeanUtils.getFields(aClass);
                if (ArrayUtils.isNotEmpty(fields)) {
                    for (Field field : fields) {
                        if (field.isAnnotationPresent(ExcelTailStyle.class)) {
                            ExcelTailStyle annotation = field.getAnnotation(ExcelTailStyle.class);
                            addHeaderTailData(sheet, o, field, row, rowIndex,
                                    annotation.index(),
                                    annotation.isMergeCell(),
                                    annotation.mergeCellNumber(),
                                    workbook,
                                    annotation.alignment(),
                                    annotation.verticalAlignment(),
                                    annotation.borderBottom(),
                                    annotation.borderLeft(),
                                    annotation.borderTop(),
                                    annotation.borderRight(),
                                    annotation.wrapText(),
                                    annotation.fontName(),
                                    annotation.fontBold(),
                                    annotation.fontColor(),
                                    annotation.fontHeight(),
                                    annotation.fontItalic(),
                                    annotation.fontUnderline(),
                                    annotation.fontStrikeout()
                            );
                        }
                    }
                }
                rowIndex++;
            }
        }
    }

    /**
     * 获取excel文件名
     *
     * @param clazz 数据对象Class类对象
     * @return java.lang.String
     */
    public String getFileNameByAnnotation(Class<?> clazz) {
        // A non-blank ExcelTitleStyle value is the base name; otherwise the simple class name is
        // used. Both pass through genFileName, so the result has a time suffix and ends in ".xlsx"
        // unless the base ends in ".xls".
        if (clazz.isAnnotationPresent(ExcelTitleStyle.class)) {
            ExcelTitleStyle annotation = clazz.getAnnotation(ExcelTitleStyle.class);
            String fileName = annotation.value();
            if (StringUtil.isNotBlank(fileName)) {
                return genFileName(fileName);
            }
        }
        return genFileName(clazz.getSimpleName());
    }

    /**
     * 获取自定义字段excel标题
     *
     * @param titles
     * @param fieldName
     * @param fieldId
     * @param object
     * @throws Exception
     */
    private static void getCustomizeExcelTitlesDiyField(Map<String, String> titles, Field fieldName, Field fieldId, Object object) throws Exception {
        // Reads the setting's display name. A name that starts with "{" is cut to the text between
        // the first double quote and the first quote-colon pair, so {"Amount":"x"} gives Amount.
        Object key = fieldName.get(object);
        if (StringUtil.isNotBlank(key)) {
            String keyStr = key.toString();
            if (keyStr.startsWith("{")) {
                keyStr = keyStr.substring(keyStr.indexOf("\"") + 1, keyStr.indexOf("\":"));
            }
            // A title that is already present gets a tag suffix, so two custom fields with the
            // same name still get two columns.
            keyStr = getKey(titles.keySet(), keyStr);
            if (ObjectUtils.isNotEmpty(fieldId)) {
                fieldId.setAccessible(true);
                // The column's map value becomes "is_diy_field_" plus the id. A null id gives the
                // text "null", and createDataByAnnotation then falls back to matching by the title
                // itself.
                titles.put(keyStr, "is_diy_field_" + BeanUtils.getFieldValue(object, fieldId));
            }
        }
    }

    /**
     * 获取key，重复时追加标记
     *
     * @param keys
     * @param keyStr
     * @return
     */
    private static String getKey(Set<String> keys, String keyStr) {
        // Appends "_<title_tag>_" until the key is unused. For example, if "Name" and
        // "Name_<title_tag>_" both exist, the result carries the tag twice. setTitle removes
        // everything from the first tag when writing the title.
        if (keys.contains(keyStr)) {
            return getKey(keys, keyStr.concat("_<title_tag>_"));
        }
        return keyStr;
    }

    /**
     * 获取自定义字段excel标题（按开启状态）
     *
     * @param objects      字段设置集合
     * @param fieldName    设置类的 fieldName 字段
     * @param settingClass 设置类
     * @param dataClass    数据对象Class类对象
     * @return
     */
    private static Map<String, String> getCustomizeExcelTitlesDiyField(List<?> objects, Field fieldName, Class<?> settingClass, Class<?> dataClass) {
        // Starts from the bean's own non-custom columns, then adds custom columns for the settings
        // that are enabled, in list order.
        Map<String, String> res = getTitlesByAnnotation(dataClass, false);
        Field fieldId = BeanUtils.getField(settingClass, "id");
        Field enableStatus = BeanUtils.getField(settingClass, "enableStatus");
        // If the setting class has no enableStatus field, isEnableStatus stays null and no custom
        // column is added.
        if (ObjectUtils.isNotEmpty(enableStatus)) {
            enableStatus.setAccessible(true);
        }
        for (Object object : objects) {
            try {
                Boolean isEnableStatus = null;
                if (ObjectUtils.isNotEmpty(enableStatus)) {
                    isEnableStatus = (Boolean) enableStatus.get(object);
                }
                if (ObjectUtils.isNotEmpty(isEnableStatus) && isEnableStatus) {
                    getCustomizeExcelTitlesDiyField(res, fieldName, fieldId, object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * 获取自定义字段excel标题（按显示设置）
     *
     * @param objects      字段设置集合
     * @param fieldName    设置类的 fieldName 字段
     * @param settingClass 设置类
     * @param dataClass    数据对象Class类对象
     * @return
     */
    private static Map<String, String> getCustomizeExcelTitlesShow(List<?> objects, Field fieldName, Class<?> settingClass, Class<?> dataClass) {
        // Unlike the enable-status variant, this map starts empty: only displayed settings produce
        // columns, and their order follows the settings list.
        Map<String, String> res = new LinkedHashMap<>();
        try {
            // If field or display is missing on the setting class, the outer catch returns the map
            // while it is still empty, giving an export with no columns.
            Field field = settingClass.getDeclaredField("field");
            field.setAccessible(true);
            Field display = settingClass.getDeclaredField("display");
            display.setAccessible(true);
            Field diyField = null;
            try {
                // diyField is optional; without it every displayed setting is treated as a normal
                // bean column.
                diyField = settingClass.getDeclaredField("diyField");
                diyField.setAccessible(true);
            } catch (Exception ignored) {
            }
            for (Object object : objects) {
                try {
                    Boolean isDisplay = (Boolean) display.get(object);
                    Boolean isDiyField = null;
                    if (ObjectUtils.isNotEmpty(diyField)) {
                        isDiyField = (Boolean) diyField.get(object);
                    }
                    if (ObjectUtils.isNotEmpty(isDisplay) && isDisplay) {
                        if (ObjectUtils.isEmpty(isDiyField) || !isDiyField) {
                            Object value = field.get(object);
                            // A normal column is kept only if its field name is declared directly
                            // on the data class and carries ExcelCell. Any other name throws or
                            // fails the check, and the catch below skips that setting.
                            if (StringUtil.isNotBlank(value) && dataClass.getDeclaredField(value.toString()).isAnnotationPresent(ExcelCell.class)) {
                                res.put(fieldName.get(object).toString(), value.toString());
                            }
                        } else {
                            // Custom columns use the setting's diyFieldId as the id in the
                            // "is_diy_field_" marker. If that field cannot be found, nothing is
                            // added for the setting.
                            getCustomizeExcelTitlesDiyField(res, fieldName, BeanUtils.getField(settingClass, "diyFieldId"), object);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 自定义字段excel标题
     * 设置类需包含 fieldName 字段；isShowSetting 为 true 时使用 field、display（可选 diyField、diyFieldId）字段，否则使用 id、enableStatus 字段
     *
     * @param fieldSettings 字段设置集合
     * @param isShowSetting 是否按显示设置获取
     * @param dataClass     数据对象Class类对象
     * @return
     */
    public static Map<String, String> getCustomizeExcelTitles(List<?> fieldSettings, boolean isShowSetting, Class<?> dataClass) {
        // The setting class is taken from element 0, so all settings are expected to share that
        // class. An empty list or a missing fieldName field gives the default non-custom titles
        // instead.
        if (ArrayUtils.isNotEmpty(fieldSettings)) {
            try {
                Class<?> settingClass = fieldSettings.get(0).getClass();
                Field fieldName = settingClass.getDeclaredField("fieldName");
                fieldName.setAccessible(true);
                if (isShowSetting) {
                    return getCustomizeExcelTitlesShow(fieldSettings, fieldName, settingClass, dataClass);
                } else {
                    return getCustomizeExcelTitlesDiyField(fieldSettings, fieldName, settingClass, dataClass);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return getTitlesByAnnotation(dataClass, false);
    }

    /**
     * 通过注解获取excel标题数据
     *
     * @param clazz       数据对象Class类对象
     * @param isDiyField  是否获取自定义字段
     * @return java.util.Map<java.lang.String, java.lang.String>
     */
    public static Map<String, String> getTitlesByAnnotation(Class<?> clazz, boolean isDiyField) {
        // The map runs from shown title to field name. A repeated title keeps its first position
        // but takes the later field name, because LinkedHashMap keeps insertion order when a key
        // is replaced.
        Field[] fields = BeanUtils.getAllFields(clazz);
        Map<String, String> map = new LinkedHashMap<>();
        if (fields.length > 0) {
            for (Field field : fields) {
                if (field.isAnnotationPresent(ExcelCell.class)) {
                    ExcelCell annotation = field.getAnnotation(ExcelCell.class);
                    // Custom-field lists are left out unless isDiyField is true, since they have
                    // no single value to show in one column.
                    if (!annotation.isDiyField() || isDiyField) {
                        map.put(annotation.value(), field.getName());
                    }
                }
            }
        }
        return map;
    }

    /**
     * 创建标题 - （通过注解方式）
     *
     * @param workbook 工作簿对象
     * @param clazz    数据对象Class类对象
     * @return
     */
    private CellStyle createTitleStyleByAnnotation(Workbook workbook, Class<?> clazz) {
        // With no ExcelTitleStyle on the class, the default title style is used: centred, thin
        // borders and a bold font.
        if (clazz.isAnnotationPresent(ExcelTitleStyle.class)) {
            ExcelTitleStyle annotation = clazz.getAnnotation(ExcelTitleStyle.class);
            return handleStyle(workbook, annotation.alignment(), annotation.verticalAlignment(), annotation.borderBottom(), annotation.borderLeft(), annotation.borderTop(), annotation.borderRight(), annotation.wrapText(), annotation.fontName(), annotation.fontBold(), annotation.fontColor(), annotation.fontHeight(), annotation.fontItalic(), annotation.fontUnderline(), annotation.fontStrikeout());
        }
        return createTitleStyle(workbook);
    }

    /**
     * 处理样式
     *
     * @param workbook          工作簿对象
     * @param alignment         水平位置
     * @param verticalAlignment 垂直位置
     * @param borderBottom      底部边框样式
     * @param borderLeft        左边框边框样式
     * @param borderRight       右边框边框样式
     * @param borderTop         上边框边框样式
     * @param wrapText          自动换行
     * @param fontName          字体样式
     * @param fontBold          加粗
     * @param fontColor         颜色
     * @param fontHeight        文字大小
     * @param fontItalic        斜体
     * @param fontUnderline     字下划线样式
     * @param fontStrikeout     删除线
     */
    private CellStyle handleStyle(Workbook workbook, HorizontalAlignment alignment, VerticalAlignment verticalAlignment, BorderStyle borderBottom, BorderStyle borderLeft, BorderStyle borderTop, BorderStyle borderRight, boolean wrapText, String fontName, boolean fontBold, short fontColor, short fontHeight, boolean fontItalic, byte fontUnderline, boolean fontStrikeout) {
        // Each call creates a new style and font, so callers that style many cells this way add as
        // many styles to the workbook.
        CellStyle style = workbook.createCellStyle();
        style.setAlignment(alignment);
        style.setVerticalAlignment(verticalAlignment);
        style.setBorderBottom(borderBottom);
        style.setBorderLeft(borderLeft);
        style.setBorderTop(borderTop);
        style.setBorderRight(borderRight);
        style.setWrapText(wrapText);
        Font font = workbook.createFont();
        // A blank font name keeps POI's default font.
        if (StringUtil.isNotBlank(fontName)) {
            font.setFontName(fontName);
        }
        font.setBold(fontBold);
        // A colour, height or underline equal to ExcelConstant.NUMBER_NO leaves the font's own
        // default, so the annotation defaults can mean "not set".
        if (fontColor != ExcelConstant.NUMBER_NO) {
            font.setColor(fontColor);
        }
        if (fontHeight != ExcelConstant.NUMBER_NO) {
            font.setFontHeightInPoints(fontHeight);
        }
        font.setItalic(fontItalic);
        if (fontUnderline != ExcelConstant.NUMBER_NO) {
            font.setUnderline(fontUnderline);
        }
        font.setStrikeout(fontStrikeout);
        style.setFont(font);
        return style;
    }

    /**
     * 创建数据文本 - （通过注解方式）
     *
     * @param workbook 工作簿对象
     * @param clazz    数据对象Class类对象
     * @return
     */
    private CellStyle createTextStyleByAnnotation(Workbook workbook, Class<?> clazz) {
        // With no ExcelTextStyle on the class, data cells get the default style: centred with thin
        // borders and no font change.
        if (clazz.isAnnotationPresent(ExcelTextStyle.class)) {
            ExcelTextStyle annotation = clazz.getAnnotation(ExcelTextStyle.class);
            return handleStyle(workbook, annotation.alignment(), annotation.verticalAlignment(), annotation.borderBottom(), annotation.borderLeft(), annotation.borderTop(), annotation.borderRight(), annotation.wrapText(), annotation.fontName(), annotation.fontBold(), annotation.fontColor(), annotation.fontHeight(), annotation.fontItalic(), annotation.fontUnderline(), annotation.fontStrikeout());
        }
        return createTextStyle(workbook);
    }

    /**
     * 创建数据内容 - （通过注解方式）
     *
     * @param sheet             表格对象
     * @param rowIndex          行所存数据内容下标
     * @param style             单元格样式
     * @param dict              字段集合
     * @param dataSet           数据集合
     * @param clazz             数据对象Class类对象
     * @return
     */
    private <T> int createDataByAnnotation(Sheet sheet, int rowIndex, CellStyle style, Map<String, String> dict, List<T> dataSet, Workbook workbook, Class<?> clazz) {
        // rowDataIndex restarts at 1 for each call, and createSheetFirst calls this once per
        // sheet. With a page size of 100, the first row of sheet 2 therefore shows 1 in a sort
        // column.
        Iterator<T> iter = dataSet.iterator();
        int rowDataIndex = 1;
        while (iter.hasNext()) {
            Row row = sheet.createRow(rowIndex);
            T t = iter.next();
            int cellIndex = 0;
            // Cells follow the iteration order of the titles map, which is the same order
            // createTitles used, so each value sits under its own title.
            for (Map.Entry<String, String> entry : dict.entrySet()) {
                Cell cell = row.createCell(cellIndex);
                if (entry.getValue().startsWith("is_diy_field_")) {
                    String value = entry.getValue();
                    // The id is taken after the marker prefix, so "is_diy_field_42" gives "42".
                    // The text "null" means no id was known, and the title key is used as the
                    // lookup instead.
                    value = value.substring(value.indexOf("is_diy_field_") + "is_diy_field_".length());
                    if (StringUtil.equals("null", value)) {
                        value = entry.getKey();
                    }
                    setMapData(clazz, t, value, cell, style, workbook);
                    cellIndex++;
                    continue;
                }
                // The map value is the bean field name. If no field is found, the cell is left
                // blank and unstyled, and the column counter still moves on.
                Field field = BeanUtils.getAllField(clazz, entry.getValue());
                if (ObjectUtils.isNotEmpty(field)) {
                    field.setAccessible(true);
                    if (field.isAnnotationPresent(ExcelCell.class)) {
                        ExcelCell annotation = field.getAnnotation(ExcelCell.class);
                        // A custom-field list has no value of its own; its column stays empty.
                        if (!annotation.isDiyField()) {
                            Object value = BeanUtils.getAllFieldValue(t, field);
                            dataFormat(value, annotation, cell, style, rowDataIndex, workbook, clazz, t);
                        }
                    }
                }
                cellIndex++;
            }
            rowIndex++;
            rowDataIndex++;
        }
        return rowIndex;
    }

    /**
     * 设置自定义字段数据
     *
     * @param clazz
     * @param t            数据
     * @param key          数据字段key
     * @param cell         单元格
     * @param style        单元格样式
     */
    private <T> void setMapData(Class<?> clazz, T t, String key, Cell cell, CellStyle style, Workbook workbook) {
        // Only fields declared directly on the class are searched, and only the first custom-field
        // list found is used, because every path inside returns.
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            if (field.isAnnotationPresent(ExcelCell.class)) {
                ExcelCell annotation = field.getAnnotation(ExcelCell.class);
                if (annotation.isDiyField()) {
                    try {
                        field.setAccessible(true);
                        List<?> DiyValues = (List<?>) field.get(t);
                        if (ArrayUtils.isNotEmpty(DiyValues)) {
                            for (Object obj : DiyValues) {
                                Class<?> aClass = obj.getClass();
                                // Each list entry is matched on its fieldId, or on its fieldName
                                // when fieldId is null, against the key taken from the column
                                // marker.
                                Object fieldValue = BeanUtils.getFieldValue(aClass, obj, "fieldId");
                                if (ObjectUtils.isNull(fieldValue)) {
                                    fieldValue = BeanUtils.getFieldValue(aClass, obj, "fieldName");
                                }
                                if (ObjectUtils.isNotNull(fieldValue) && fieldValue.toString().equals(key)) {
                                    Object value = BeanUtils.getFieldValue(aClass, obj, "fieldValue");
                                    if (ObjectUtils.isNotEmpty(value)) {
                                        // The colour marker is stripped by handleStyle before the
                                        // list field's own replace, count and number or date
                                        // formats run.
                                        value = dataFormat(handleStyle(value, cell, style, workbook), annotation);
                                        cell.setCellValue(value + "");
                                        return;
                                    }
                                    // A matching entry with an empty value shows the list field's
                                    // nullOf text.
                                    cell.setCellValue(handleStyle(annotation.nullOf(), cell, style, workbook).toString());
                                    return;
                                }
                            }
                        }
                    } catch (IllegalAccessException ignored) {
                    }
                    // No matching entry, an empty list or a read failure all give an empty cell
                    // that still carries the shared text style.
                    cell.setCellValue(handleStyle("", cell, style, workbook).toString());
                    return;
                }
            }
        }
        cell.setCellValue(handleStyle("", cell, style, workbook).toString());
    }

    /**
     * 替换
     *
     * @param replaces
     * @param value
     * @return
     */
    private Object replace(String[] replaces, Object value){
        // Entries have the form "value|text" and are matched on the value's string form followed
        // by "|". For example, with {"1|Yes","0|No","-100|Unknown"}, 1 gives "Yes" and 5 gives
        // "Unknown".
        Optional<String> any = Arrays.stream(replaces).filter(replace -> replace.startsWith(value + "|")).findAny();
        if (!any.isPresent()) {
            // An entry starting with "-100|" is the fallback for unmatched values. Without one,
            // the value is returned unchanged.
            any = Arrays.stream(replaces).filter(replace -> replace.startsWith("-100|")).findAny();
        }
        if (any.isPresent()) {
            // Only the part after the first "|" is returned; any further "|" sections are dropped.
            return any.get().split("\\|")[1];
        }
        return value;
    }

    /**
     * 给无法格式化的数据进行格式化
     *
     * @param numFormat
     * @param value
     * @return
     */
    private Object decimalFormat(String numFormat, Object value) {
        // DecimalFormat only formats numbers, so a string value fails the first try and is parsed
        // as a BigDecimal. With "#,##0.00", "1234.5" becomes "1,234.50". A non-numeric string
        // throws NumberFormatException out of this method.
        DecimalFormat myFormat = new DecimalFormat(numFormat);
        try {
            return myFormat.format(value);
        } catch (IllegalArgumentException e) {
            return myFormat.format(new BigDecimal(value.toString()));
        }
    }

    /**
     * 日期格式化
     *
     * @param dateFormat            格式
     * @param value                 值
     * @param dateStrCurrentFormat  字符日期当前格式化类型
     * @return
     */
    private Object dateFormat(String dateFormat, Object value, String dateStrCurrentFormat) {
        // The class is compared exactly, so subclasses of Date, such as java.sql.Timestamp, fall
        // through to the last branch and are returned unformatted.
        if (LocalDateTime.class.equals(value.getClass())) {
            return DateUtils.formatLocalDateTime((LocalDateTime) value, dateFormat);
        } else if (ZonedDateTime.class.equals(value.getClass())) {
            return DateUtils.toFormat((ZonedDateTime) value, dateFormat);
        } else if (Date.class.equals(value.getClass())) {
            return DateUtils.toFormat((Date) value, dateFormat);
        } else if (String.class.equals(value.getClass())) {
            try {
                // A string is first parsed using dateStrCurrentFormat and then reformatted. Text
                // that does not parse is returned unchanged.
                ZonedDateTime zonedDateTime = DateUtils.strToZonedDateTime(value + "", dateStrCurrentFormat);
                return DateUtils.toFormat(zonedDateTime, dateFormat);
            }catch (Exception ignored) {
                return value;
            }
        } else {
            return value;
        }
    }

    /**
     * 处理单元格样式
     *
     * @param value
     * @param cell
     * @param style
     * @param workbook
     * @return
     */
    private Object handleStyle(Object value, Cell cell, CellStyle style, Workbook workbook){
        // A value containing the colour marker gets its own coloured style and loses the marker.
        // Any other value, including null, gets the shared style and is returned unchanged.
        try {
            if (value != null) {
                String cellValue = value + "";
                if (cellValue.contains(">>>color>>>")) {
                    return handleDataFontColor(workbook, cellValue, style, cell);
                }
            }
        } catch (Exception ignored) {
        }
        cell.setCellStyle(style);
        return value;
    }

    /**
     * 数据格式化
     *
     * @param value
     * @param annotation
     * @return
     */
    private Object dataFormat(Object value, ExcelCell annotation){
        // Steps run in a fixed order, each on the previous result: replace, count, numFormat,
        // dateFormat, secondFormat. A replace text therefore has to survive the later numeric
        // steps if those are configured.
        String[] replaces = annotation.replace();
        if (replaces.length > 0) {
            value = replace(replaces, value);
        }
        String count = annotation.count();
        if (StringUtil.isNotBlank(count)) {
            value = BigDecimalUtils.count(count, value);
        }
        String numFormat = annotation.numFormat();
        if (StringUtil.isNotBlank(numFormat)) {
            value = decimalFormat(numFormat, value);
        }
        String dateFormat = annotation.dateFormat();
        if (StringUtil.isNotBlank(dateFormat)) {
            value = dateFormat(dateFormat, value, annotation.dateStrCurrentFormat());
        }
        boolean secondFormat = annotation.secondFormat();
        // Seconds formatting needs exactly four unit labels, a non-empty value and a value that
        // passes StringUtil.isNaN. The value is then truncated to whole seconds through
        // BigDecimal.longValue.
        if (secondFormat && NumeralUtils.equals(annotation.secondFormatUnit().length, 4) && ObjectUtils.isNotEmpty(value) && StringUtil.isNaN(value)) {
            String[] secondFormatUnit = annotation.secondFormatUnit();
            value = DateUtils.formatSecond(new BigDecimal(value.toString()).longValue(), secondFormatUnit[0], secondFormatUnit[1], secondFormatUnit[2], secondFormatUnit[3]);
        }
        return value;
    }

    /**
     * 处理数据
     *
     * @param value
     * @param annotation
     * @param cell
     * @param style
     * @param rowDataIndex
     * @param workbook
     * @param clazz
     * @param t
     */
    private <T> void dataFormat(Object value, ExcelCell annotation, Cell cell, CellStyle style, int rowDataIndex, Workbook workbook, Class<?> clazz, T t) {
        // A sort column ignores the field and shows the 1-based row position within the sheet.
        if (annotation.sort()) {
            value = handleStyle(rowDataIndex, cell, style, workbook);
        } else {
            // The style and colour step comes first, so the formatting below works on text with
            // the marker already removed.
            value = handleStyle(value, cell, style, workbook);
            if (ObjectUtils.isNotEmpty(value)) {
                value = dataFormat(value, annotation);
                String prefix = annotation.prefix();
                if (StringUtil.isNotBlank(prefix)) {
                    value = prefix + value;
                }
                String suffix = annotation.suffix();
                if (StringUtil.isNotBlank(suffix)) {
                    value = value + suffix;
                }
                String[] concatFieldNames = annotation.concatFieldName();
                if (concatFieldNames.length > 0) {
                    // Concatenation runs after the prefix and suffix, so they wrap only this
                    // field's own value, not the joined fields.
                    value = concatField(value, concatFieldNames, annotation.concatChar(), clazz, t);
                }
                // textStyle is shared by every data cell, so a column whose wrap differs gets its
                // own style.
                CellUtil.setCellStyleProperty(cell, CellUtil.WRAP_TEXT, annotation.wrapText());
            } else {
                // Null or empty values, as judged by ObjectUtils.isNotEmpty, show the annotation's
                // nullOf text and skip all formatting.
                value = annotation.nullOf();
            }
        }
        // Every value is written as a string, so numbers exported this way are text cells.
        cell.setCellValue(value + "");
    }

    /**
     * 拼接字段值
     *
     * @param value
     * @param concatFieldNames
     * @param clazz
     * @param t
     * @return
     */
    private <T> Object concatField(Object value, String[] concatFieldNames, String concatChar, Class<?> clazz, T t) {
        // Appends concatChar and each named field's value in turn. With value "A", concat fields
        // {"b"} where b is "B", and char "-", the result is "A-B". Unknown names are skipped, and
        // a null field appends "null".
        try {
            StringBuilder valueBuilder = new StringBuilder(value + "");
            for (String concatFieldName : concatFieldNames) {
                Field field = BeanUtils.getField(clazz, concatFieldName);
                if (field != null) {
                    field.setAccessible(true);
                    valueBuilder.append(concatChar).append(field.get(t));
                }
            }
            value = valueBuilder.toString();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 创建数据内容 - （数据内容有部分颜色展示）
     *
     * @param workbook  工作簿对象
     * @param cellValue 单元格值
     * @param style     单元格样式
     * @param cell      单元格
     * @return
     */
    private String handleDataFontColor(Workbook workbook, String cellValue, CellStyle style, Cell cell) {
        // The text before the marker is kept and the text after it is the font colour index. The
        // new style copies alignment, borders and wrap from the given style, but its font has only
        // the colour set.
        String[] split = cellValue.split(">>>color>>>");
        CellStyle cellStyle = handleStyle(workbook, style.getAlignmentEnum(), style.getVerticalAlignmentEnum(), style.getBorderBottomEnum(), style.getBorderLeftEnum(), style.getBorderTopEnum(), style.getBorderRightEnum(), style.getWrapText(), null, false, Short.valueOf(split[1]), (short) ExcelConstant.NUMBER_NO, false, (byte) ExcelConstant.NUMBER_NO, false);
        cell.setCellStyle(cellStyle);
        return split[0];
    }

    /**
     * 获取分页页码数据
     *
     * @param page 页数
     * @return java.lang.String
     */
    public String getPageNumber(int page) {
        // Sheet names are "第1页", "第2页" and so on, one per page, so names within a workbook stay
        // distinct.
        return MessageFormat.format("第{0}页", page);
    }

    /**
     * 获取剩余本金map数据
     *
     * @param head  表头
     * @param value 数据
     * @return java.util.Map<java.lang.String, java.lang.String>
     */
    public Map<String, String> getRemainingPrincipalMap(String[] head, String[] value) {
        // Pairs each head with the value at the same position. Heads without a value map to null,
        // and extra values are ignored.
        return getMap(head, value);
    }

    /**
     * 获取剩余本金map数据
     *
     * @param head  表头
     * @param value 数据
     * @return java.util.Map<java.lang.String, java.lang.String>
     */
    public Map<String, String> getRemainingPrincipalMap(String[] head, List<String> value) {
        // Same pairing as the array overload, for a list of values.
        return getMap(head, value);
    }

    /**
     * An index past the end of the value array throws inside the loop, and the catch records null
     * for that head.
     */
    private Map<String, String> getMap(String[] head, String[] value) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < head.length; i++) {
            try {
                map.put(head[i], value[i]);
            } catch (Exception e) {
                map.put(head[i], null);
            }
        }
        return map;
    }

    /**
     * The list version relies on get(i) throwing past the end in the same way.
     */
    private Map<String, String> getMap(String[] head, List<String> value) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < head.length; i++) {
            try {
                map.put(head[i], value.get(i));
            } catch (Exception e) {
                map.put(head[i], null);
            }
        }
        return map;
    }

    /**
     * 导出excel
     *
     * @param response        输出响应
     * @param pageSize        一页显示多少条数据，为空或不大于0时全部数据放在一页
     * @param fileName        名称
     * @param map             数据
     * @param dataSet         数据
     * @param workbook        工作簿对象，为空时按文件名新建
     * @param titleStyle      标题样式
     * @param textStyle       数据内容样式
     * @param status          响应状态码
     * @param isContentLength 浏览器下载进度展示
     */
    public <T> void exportExcel(HttpServletResponse response, Integer pageSize, String fileName, Map<String, String> map, List<T> dataSet, Workbook workbook, CellStyle titleStyle, CellStyle textStyle, Integer status, Boolean isContentLength) {
        // A workbook may be supplied so the caller controls its type and styles. Otherwise one is
        // created from the file name.
        if (workbook == null) {
            workbook = getWorkbook(fileName);
        }
        try {
            // With no class, data is written by the plain createData path: values are read by
            // field name, no annotations are used and no header or tail rows are written.
            createSheetFirst(workbook, pageSize, map, dataSet, titleStyle, textStyle, null, null, null);
            ResponseUtils.httpResponseExcel(response, fileName, workbook, status, isContentLength);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("导出excel 异常");
        }
    }

    /**
     * 创建标题样式
     *
     * @param workbook 工作簿对象
     * @return
     */
    private CellStyle createTitleStyle(Workbook workbook) {
        // Reuses the default text layout and only swaps in a new bold font.
        CellStyle style = createTextStyle(workbook);
        Font font = workbook.createFont();
        font.setBold(true);
        style.setFont(font);
        return style;
    }

    /**
     * 创建数据内容样式
     *
     * @param workbook 工作簿对象
     * @return
     */
    private CellStyle createTextStyle(Workbook workbook) {
        // Centred horizontally and vertically with thin borders on all four sides; the font is
        // left as the workbook default.
        CellStyle style = workbook.createCellStyle();
        style.setAlignment(HorizontalAlignment.CENTER);
        style.setVerticalAlignment(VerticalAlignment.CENTER);
        style.setBorderBottom(BorderStyle.THIN);
        style.setBorderLeft(BorderStyle.THIN);
        style.setBorderTop(BorderStyle.THIN);
        style.setBorderRight(BorderStyle.THIN);
        return style;
    }

    /**
     * 创建标题
     *
     * @param sheet    表格对象
     * @param rowIndex 行所存数据内容下标
     * @param style    单元格样式
     * @param dict     字段集合
     * @param clazz
     * @return
     */
    private int createTitles(Sheet sheet, int rowIndex, CellStyle style, Map<String, String> dict, Class<?> clazz) {
        // Writes one title row, sets each column's width on the sheet, and returns the next row
        // index for the data.
        Row row = sheet.createRow(rowIndex);
        int cellIndex = 0;
        for (Map.Entry<String, String> entry : dict.entrySet()) {
            // Default width 5120, in 1/256 of a character width, which is about 20
            // characters.
            int columnWide = ExcelConstant.DEFAULT_CELL_WIDTH;
            if (ObjectUtils.isNotEmpty(clazz)) {
                // A custom column takes its width from the first custom-field list on the class
                // that sets a width; all custom columns share that width.
                if (entry.getValue().startsWith("is_diy_field_")) {
                    Field[] fields = clazz.getDeclaredFields();
                    for (Field field : fields) {
                        if (field.isAnnotationPresent(ExcelCell.class)) {
                            ExcelCell annotation = field.getAnnotation(ExcelCell.class);
                            if (annotation.isDiyField() && annotation.columnWide() != ExcelConstant.NUMBER_NO) {
                                columnWide = annotation.columnWide();
                                break;
                            }
                        }
                    }
                } else {
                    // A normal column uses its field's columnWide when that differs from
                    // ExcelConstant.NUMBER_NO.
                    Field field = BeanUtils.getField(clazz, entry.getValue());
                    if (ObjectUtils.isNotEmpty(field) && field.isAnnotationPresent(ExcelCell.class)) {
                        field.setAccessible(true);
                        ExcelCell annotation = field.getAnnotation(ExcelCell.class);
                        if (annotation.columnWide() != ExcelConstant.NUMBER_NO) {
                            columnWide = annotation.columnWide();
                        }
                    }
                }
            }
            // setTitle returns the next column index, which keeps the column counter in step with
            // the map order.
            cellIndex = this.setTitle(sheet, row, style, cellIndex, columnWide, entry.getKey());
        }
        return rowIndex + 1;
    }

    /**
     * Sets the width of the column and writes the title with any duplicate-key tag removed, so
     * "Name_<title_tag>_" shows as "Name".
     */
    private int setTitle(Sheet sheet, Row row, CellStyle style, int cellIndex, int columnWide, String value) {
        sheet.setColumnWidth(cellIndex, columnWide);
        Cell cell = row.createCell(cellIndex);
        cell.setCellValue(value.endsWith("_<title_tag>_") ? value.substring(0, value.indexOf("_<title_tag>_")) : value);
        cell.setCellStyle(style);
        return cellIndex + 1;
    }

    /**
     * 创建数据内容
     *
     * @param sheet    表格对象
     * @param rowIndex 行所存数据内容下标
     * @param style    单元格样式
     * @param dict     字段集合
     * @param dataSet  数据集合
     * @return
     * @throws Exception
     */
    @SuppressWarnings("ConstantConditions")
    private <T> void createData(Sheet sheet, int rowIndex, CellStyle style, Map<String, String> dict, List<T> dataSet) throws Exception {
        // Values are looked up by field name on each element's runtime class. Every cell gets the
        // shared style, and the column order follows the map.
        Iterator<T> iter = dataSet.iterator();
        while (iter.hasNext()) {
            Row row = sheet.createRow(rowIndex);
            T t = iter.next();
            Class<?> tClass = t.getClass();
            int cellIndex = 0;
            for (Map.Entry<String, String> entry : dict.entrySet()) {
                Cell cell = row.createCell(cellIndex);
                cell.setCellStyle(style);
                Field field = BeanUtils.getField(tClass, entry.getValue());
                field.setAccessible(true);
                Object value = field.get(t);
                if (value == null) {
                    cell.setCellValue("");
                } else if (value instanceof Date) {
                    cell.setCellValue(DateUtils.toFormat((Date) value, "yyyy-MM-dd HH:mm:ss"));
                } else if (value instanceof BigDecimal || value instanceof Integer || value instanceof Double || value instanceof Float) {
                    cell.setCellValue(Double.parseDouble(value.toString()));
                } else {
                    cell.setCellValue(value == null ? "" : value.toString());
                }
                cellIndex++;
            }
            rowIndex++;
        }
    }

    /**
     * The shared entry point for every export path. A null class selects the plain data writer,
     * and a non-null class selects the annotation writer together with header and tail rows.
     */
    private <T> void createSheetFirst(Workbook workbook, Integer pageSize, Map<String, String> dict, List<T> dataSet, CellStyle titleStyle, CellStyle textStyle, Class<?> clazz, List<?> header, List<?> tail) throws Exception {
        if (ArrayUtils.isNotEmpty(dataSet)) {
            int page = 1;
            List<List<T>> data;
            if (pageSize != null && pageSize > 0) {
                // The page count is the ceiling of size over page size. For example, 250 rows with
                // page size 100 give 250 % 100 = 50 > 0, so 250 / 100 + 1 = 3 pages. splitList
                // must return one chunk per page for data.get(i) below.
                page = dataSet.size() % pageSize > 0 ? dataSet.size() / pageSize + 1 : dataSet.size() / pageSize;
                data = ArrayUtils.splitList(dataSet, pageSize);
            } else {
                // With no usable page size, the whole list goes into a single chunk on one sheet.
                data = new ArrayList<>();
                data.add(dataSet);
            }
            for (int i = 0; i < page; i++) {
                // Every sheet repeats the header rows and the title row, so each page reads on its
                // own.
                Sheet sheet = workbook.createSheet(getPageNumber(i + 1));
                int rowIndex = createHeader(workbook, sheet, header);
                // When no title style is passed in, a new default title style is created for each
                // sheet.
                rowIndex = createTitles(sheet, rowIndex, titleStyle != null ? titleStyle : createTitleStyle(workbook), dict, clazz);
                // 存在字节码
                if (clazz != null) {
                    rowIndex = createDataByAnnotation(sheet, rowIndex, textStyle, dict, data.get(i), workbook, clazz);
                    // Tail rows follow the data on every sheet, but only on the annotation path;
                    // the plain path writes none.
                    createTail(workbook, sheet, rowIndex, tail);
                } else {
                    createData(sheet, rowIndex, textStyle != null ? textStyle : createTextStyle(workbook), dict, data.get(i));
                }
            }
        } else {
            // 数据为空时只创建表头、标题和表尾
            Sheet sheet = workbook.createSheet(getPageNumber(1));
            int rowIndex = createHeader(workbook, sheet, header);
            rowIndex = createTitles(sheet, rowIndex, titleStyle != null ? titleStyle : createTitleStyle(workbook), dict, clazz);
            createTail(workbook, sheet, rowIndex, tail);
        }
    }

    /**
     * 替换模板中的数据
     *
     * @param data            数据
     * @param json            json数据
     * @param fileName        生成文件名称
     * @param filePath        模板路径
     * @param response        响应对象
     * @param status          响应状态码
     * @param isContentLength 浏览器下载进度展示
     */
    public <T> void replaceExcel(T data, JSONObject json, String fileName, String filePath, HttpServletResponse response, Integer status, Boolean isContentLength) {
        // The name gains ".xlsx" unless it already ends in .xls or .xlsx. It is used both to
        // choose the workbook type and as the download name.
        fileName = (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) ? fileName : fileName + ".xlsx";
        Workbook workbook = replaceExcel(data, json, fileName, filePath);
        ResponseUtils.httpResponseExcel(response, fileName, workbook, status, isContentLength);
    }

    /**
     * 替换模板中的数据
     *
     * @param data     数据
     * @param json     json数据
     * @param fileName 模板文件名称
     * @param filePath 模板路径
     * @return org.apache.poi.ss.usermodel.Workbook
     */
    private <T> Workbook replaceExcel(T data, JSONObject json, String fileName, String filePath) {
        // The workbook type follows the given file name's extension, not the template's contents,
        // so the name must match the template's real format.
        InputStream inputStream = IoUtils.fileToInputStream(filePath);
        Workbook workbook = getWorkbook(inputStream, fileName);
        try {
            Sheet sheet = workbook.getSheetAt(0);
            for (int i = 0; i <= sheet.getLastRowNum(); i++) {
                Row row = sheet.getRow(i);
                if (row != null) {
                    for (int j = 0; j < row.getLastCellNum(); j++) {
                        Cell cell = row.getCell(j);
                        // Only the first sheet is processed. Only text cells are placeholders;
                        // numbers, formulas and other cells are kept as they are.
                        if (cell != null && cell.getCellType() == Cell.CELL_TYPE_STRING) {
                            String value = cell.getStringCellValue();
                            // Each text cell is cleared before lookup, so a text that matches no
                            // field or key leaves the cell empty. When both a bean and JSON are
                            // given, the bean is used.
                            cell.setCellValue("");
                            if (StringUtil.isNotBlank(value)) {
                                if (data != null) {
                                    setCell(cell, value, data);
                                } else {
                                    setCell(cell, value, json);
                                }
                            }
                        }
                    }
                }
            }
            return workbook;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("处理表格失败！");
        }
    }

    /**
     * 替换模板中的数据
     *
     * @param data         数据
     * @param json         json数据
     * @param fileName     模板文件名称
     * @param filePath     模板路径
     * @param outputStream 输出流
     */
    public <T> void replaceExcel(T data, JSONObject json, String fileName, String filePath, OutputStream outputStream) {
        // Same extension rule as the HTTP variant. The workbook is closed after writing, and the
        // stream is left open.
        fileName = (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) ? fileName : fileName + ".xlsx";
        Workbook workbook = replaceExcel(data, json, fileName, filePath);
        try {
            workbook.write(outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            throw new CustomException("写入数据失败！");
        } finally {
            closeWorkbook(workbook);
        }
    }

    /**
     * 设置单元格数据
     *
     * @param cell  单元格
     * @param value cell 中的 value
     * @param data  数据
     * @param <T>   数据
     * @return void
     */
    private static <T> void setCell(Cell cell, String value, T data) {
        // The cell text is compared case-insensitively with the bean's own declared field names,
        // so "USERNAME" matches the field username. Inherited fields are not searched, and a null
        // field writes "null".
        try {
            Class<?> aClass = data.getClass();
            Field[] declaredFields = aClass.getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                if (value.equalsIgnoreCase(field.getName())) {
                    cell.setCellValue(field.get(data) + "");
                    return;
                }
            }
        } catch (IllegalAccessException ignored) {
        }
    }

    /**
     * 设置单元格数据
     *
     * @param cell  单元格
     * @param value cell 中的 value
     * @param data  数据
     * @return void
     */
    private static void setCell(Cell cell, String value, JSONObject data) {
        // The first JSON key equal to the cell text, ignoring case, supplies the value through
        // getString.
        try {
            Set<String> keySet = data.keySet();
            for (String text : keySet) {
                if (value.equalsIgnoreCase(text)) {
                    cell.setCellValue(data.getString(text));
                    return;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /********************************** 解析excel工具 **********************************/

    /**
     * 读取Excel数据
     *
     * @param in            excel输入流
     * @param fileName      文件名称
     * @param startRowNum   开始读取 row 对象
     * @param endRowNum     结束读取(没传默认读取所有) row 对象
     * @param clazz         读取数据
     * @param startSheetNum 开始读取 sheet 对象
     * @param endSheetNum   结束读取(没传默认读取所有) sheet 对象
     * @return
     */
    public <T> ExcelVO<T> readExcel(InputStream in, String fileName, Integer startRowNum, Integer endRowNum, Class<T> clazz, Integer startSheetNum, Integer endSheetNum) {
        // Sheet bounds are inclusive. A missing end sheet means through the last sheet, and a
        // missing end row means through each sheet's own last row. Every sheet starts at the same
        // startRowNum, and rows that do not exist are skipped.
        List<T> data = new ArrayList<>();
        List<Map<String, String>> errorData = new ArrayList<>();
        // readCellData fills this list as it reads cells, so after the loop it names the fields
        // marked isUnique.
        List<String> uniqueFields = new ArrayList<>();
        Workbook workbook = getWorkbook(in, fileName);
        try {
            startSheetNum = startSheetNum == null ? 0 : startSheetNum;
            endSheetNum = endSheetNum == null ? workbook.getNumberOfSheets() - 1 : endSheetNum;
            startRowNum = startRowNum == null ? 0 : startRowNum;
            for (; startSheetNum <= endSheetNum; startSheetNum++) {
                Sheet sheet = workbook.getSheetAt(startSheetNum);
                if (sheet != null) {
                    for (int rowNum = startRowNum; rowNum <= (endRowNum == null ? sheet.getLastRowNum() : endRowNum); rowNum++) {
                        Row row = sheet.getRow(rowNum);
                        if (row != null){
                            readDataToBean(row, data, errorData, clazz, uniqueFields);
                        }
                    }
                }
            }
            // Duplicate checking runs once, after all sheets, so duplicates across sheets are
            // found too.
            verifyDateUnique(data, errorData, uniqueFields);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("读取Excel数据失败！");
        }
        // Successful beans and error-row maps are returned together; a failing row appears only in
        // the error list.
        return new ExcelVO<>(data, errorData);
    }

    /**
     * 验证重复数据
     *
     * @param data         数据
     * @param errorData    错误数据
     * @param uniqueFields 唯一字段集合
     * @param <T>          数据
     */
    private static <T> void verifyDateUnique(List<T> data, List<Map<String, String>> errorData, List<String> uniqueFields) {
        // Rows that ArrayUtils.listRemoveDistinct reports as repeating the unique fields are
        // turned into maps with failReason "数据重复" and added to the errors.
        if (ArrayUtils.isNotEmpty(data) && ArrayUtils.isNotEmpty(uniqueFields)) {
            List<T> uniques = new ArrayList<>();
            ArrayUtils.listRemoveDistinct(data, uniques, ArrayUtils.listToArray(uniqueFields, String.class));
            if (ArrayUtils.isNotEmpty(uniques)) {
                List<Map<String, String>> maps = BeanUtils.propertiesToMapList(uniques, getUniqueFailReasons());
                errorData.addAll(maps);
            }
        }
    }

    /**
     * 获取失败原因集合
     *
     * @return java.util.List<java.util.Map>
     */
    private static List<Map<String, String>> getUniqueFailReasons() {
        // One map holding the duplicate reason, handed to BeanUtils.propertiesToMapList for each
        // duplicate row.
        Map<String, String> failReason = new HashMap<>();
        failReason.put("failReason", "数据重复");
        List<Map<String, String>> failReasons = new ArrayList<>();
        failReasons.add(failReason);
        return failReasons;
    }

    /**
     * 读取Excel每行数据，并转换成数据类型
     *
     * @param row          每行数据
     * @param data         存储解析对象集合
     * @param errorData    存储解析错误的数据
     * @param clazz        解析对象类型
     * @param uniqueFields 字段数据是否唯一
     */
    private <T> void readDataToBean(Row row, List<T> data, List<Map<String, String>> errorData, Class<T> clazz, List<String> uniqueFields) throws Exception {
        // Each row needs a fresh bean, so the class must have a no-argument constructor. The field
        // list is rebuilt for every row.
        T t = clazz.getDeclaredConstructor().newInstance();
        List<Field> fields = removeNotDataField(BeanUtils.getFields(clazz));
        try {
            read(row, t, fields, uniqueFields);
            data.add(t);
        } catch (ExcelDataException e) {
            // The partly filled bean is passed along so addErrorData can show values that were
            // already converted next to the raw text of the rest.
            addErrorData(errorData, row, t, fields, e.getField(), e.getMsg());
        }
    }

    /**
     * Static fields and fields marked isNotDataField are dropped. Column positions then count only
     * the remaining fields, so an excluded field does not take a column.
     */
    private List<Field> removeNotDataField(Field[] fields) {
        List<Field> res = new ArrayList<>();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            if (field.isAnnotationPresent(ExcelReadDataFormat.class)) {
                ExcelReadDataFormat annotation = field.getAnnotation(ExcelReadDataFormat.class);
                if (!annotation.isNotDataField()) {
                    res.add(field);
                }
            } else {
                res.add(field);
            }
        }
        return res;
    }

    /**
     * Field i reads cell i. getLastCellNum is one past the last cell, so a row with cells A to C
     * gives 3: fields 0 to 2 read cells and field 3 goes through notReadCellData.
     */
    private <T> void read(Row row, T t, List<Field> fields, List<String> uniqueFields) {
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            try {
                Object value;
                if (i < row.getLastCellNum()) {
                    Cell cell = row.getCell(i);
                    value = readCellData(field, cell, uniqueFields);
                } else {
                    value = notReadCellData(field);
                }
                field.setAccessible(true);
                field.set(t, value);
            } catch (ExcelDataException e) {
                // Every failure is re-thrown with the field name, which addErrorData uses to mark
                // the failing column. The first failing field ends the row.
                throw new ExcelDataException(field.getName(), e.getMessage());
            } catch (Exception e) {
                throw new ExcelDataException(field.getName(), "数据类型错误，或者数据为空");
            }
        }
        // The length and pattern checks run only after every field has been set, so a conversion
        // error is reported before any validation error.
        verifyReadDate(t, fields);
    }

    /**
     * 校验读取数据
     *
     * @param t
     * @param fields
     * @param <T>
     */
    private <T> void verifyReadDate(T t, List<Field> fields) {
        // Checks each annotated field's converted value in order and stops at the first failure.
        for (Field field : fields) {
            try {
                // 字段类型为可读的
                if(field.isAnnotationPresent(ExcelReadDataFormat.class)){
                    ExcelReadDataFormat annotation = field.getAnnotation(ExcelReadDataFormat.class);
                    field.setAccessible(true);
                    verifyReadDate(annotation, field.get(t));
                }
            } catch (ExcelDataException e) {
                throw new ExcelDataException(field.getName(), e.getMessage());
            } catch (Exception e) {
                // A plain exception, such as the null check in the rule method below, is reported
                // with the generic message instead of failReason.
                throw new ExcelDataException(field.getName(), "数据类型错误，或者数据为空");
            }
        }
    }

    /**
     * 读取Excel里的数据
     *
     * @param field
     * @param cell         单元格
     * @param uniqueFields 字段数据是否唯一
     * @return java.lang.Object
     */
    private Object readCellData(Field field, Cell cell, List<String> uniqueFields) {
        // The field name is added again on every row that reads it, so the unique list holds
        // repeats. Date cells become text in the annotation's dateFormat, null becomes "", and
        // other values become their string form before conversion.
        if (field.isAnnotationPresent(ExcelReadDataFormat.class)) {
            ExcelReadDataFormat annotation = field.getAnnotation(ExcelReadDataFormat.class);
            try {
                if (annotation.isUnique()) {
                    uniqueFields.add(field.getName());
                }
                Object value = getCellValue(cell, annotation.numFormat(), annotation.isNotNull());
                return handleDataFormat(value instanceof Date ? DateUtils.toFormat((Date) value, annotation.dateFormat()) : value != null ? value + "": "", annotation, field);
            } catch (Exception e) {
                // Any read or conversion failure is reported with the annotation's failReason when
                // set.
                throw new ExcelDataException(StringUtil.isNotBlank(annotation.failReason()) ? annotation.failReason() : "数据类型错误，或者数据为空");
            }
        }
        Object value = getCellValue(cell, null, false);
        // Fields without the annotation get no rules: date cells become yyyy-MM-dd HH:mm:ss text,
        // and the value is converted directly to the field type.
        return BeanUtils.convertVarType(value instanceof Date ? DateUtils.toFormat((Date) value, "yyyy-MM-dd HH:mm:ss") : value, field.getType(), null);
    }

    /**
     * 校验读取数据
     * @param annotation
     * @param value
     */
    private String verifyReadDate(ExcelReadDataFormat annotation, Object value){
        // Rules are checked on a string copy; trimming affects only the check, not the stored
        // field. A null value is checked as "", so minLength > 0 rejects it as well.
        String errorValue = (value == null ? "" : value) + "";
        if (annotation.isNotNull() && value == null) {
            // This is a plain RuntimeException, so the caller reports it with the generic message,
            // not failReason.
            throw new RuntimeException();
        }
        if (annotation.isTrim()) {
            errorValue = errorValue.trim();
        }
        if (annotation.isTrimAll()) {
            errorValue = errorValue.replace(" ", "");
        }
        // Lengths are counted by StringUtil.getByteLength, so minLength and maxLength limit bytes
        // rather than characters. A value breaking the length or pattern rule fails with
        // failReason when set.
        boolean isError = (annotation.minLength() > 0 && StringUtil.getByteLength(errorValue) < annotation.minLength()) ||
                (annotation.maxLength() > 0 && StringUtil.getByteLength(errorValue) > annotation.maxLength()) ||
                (StringUtil.isNotBlank(annotation.pattern()) && !StringUtil.regex(annotation.pattern(), errorValue));
        if (isError) {
            throw new ExcelDataException(StringUtil.isNotBlank(annotation.failReason()) ? annotation.failReason() : "数据类型错误，或者数据为空");
        }
        return errorValue;
    }

    /**
     * 处理数据格式
     *
     * @param value
     * @param annotation
     * @param field
     * @return
     */
    private Object handleDataFormat(String value, ExcelReadDataFormat annotation, Field field){
        // 1.类型转换
        Class<?> type = field.getType();
        Object res;
        // 1.1 处理日期格式
        res = DateUtils.strToFormat(type, value, annotation.dateFormat());
        if(res != null){
            return res;
        }
        // 2.数值处理
        if (annotation.replace().length > 0) {
            // Each step below takes the previous one's result.
            value = replace(annotation.replace(), value) + "";
        }
        if (StringUtil.isNotBlank(annotation.prefix()) && value.startsWith(annotation.prefix())) {
            // The prefix is removed only at the start, so with prefix "$", "$12" becomes "12".
            value = value.substring(value.indexOf(annotation.prefix()) + annotation.prefix().length());
        }
        if (StringUtil.isNotBlank(annotation.suffix()) && value.endsWith(annotation.suffix())) {
            // The suffix is removed from its last occurrence, which is at the end because endsWith
            // held.
            value = value.substring(0, value.lastIndexOf(annotation.suffix()));
        }
        res = value;
        if (StringUtil.isNotBlank(annotation.count())) {
            res = BigDecimalUtils.count(annotation.count(), value);
        }

        // 3.数据类型转换
        return BeanUtils.convertVarType(res, type, annotation.nullOf());
    }

    /**
     * 当前单元格数据未读取
     *
     * @param field 字段
     */
    private Object notReadCellData(Field field) {
        // Handles fields past the row's last cell. A required field fails, a nullOf default is
        // converted to the field type, and a minLength or a pattern that rejects "" also fails;
        // otherwise the field is set to null.
        if (field.isAnnotationPresent(ExcelReadDataFormat.class)) {
            ExcelReadDataFormat annotation = field.getAnnotation(ExcelReadDataFormat.class);
            if (annotation.isNotNull()) {
                throw new ExcelDataException(StringUtil.isNotBlank(annotation.failReason()) ? annotation.failReason() : "此处不能为空");
            } else if (StringUtil.isNotBlank(annotation.nullOf())) {
                return BeanUtils.convertVarType(annotation.nullOf(), field.getType(), null);
            } else if (annotation.minLength() > 0 || (StringUtil.isNotBlank(annotation.pattern()) && !StringUtil.regex(annotation.pattern(), ""))) {
                 throw new ExcelDataException(StringUtil.isNotBlank(annotation.failReason()) ? annotation.failReason() : "数据类型错误，或者数据为空");
            }
        }
        return null;
    }

    /**
     * 添加错误数据
     *
     * @param errorData       存储解析错误的数据
     * @param row             每行数据
     * @param t               解析对象
     * @param fields
     * @param fieldName       字段名称
     */
    private <T> void addErrorData(List<Map<String, String>> errorData, Row row, T t, List<Field> fields, String fieldName, String errMsg) {
        // Builds one map per failing row from field name to shown text: the bean's converted value
        // if set, otherwise the cell's trimmed raw text, and "" for fields past the last cell.
        try {
            Map<String, String> hashMap = new HashMap<>();
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                field.setAccessible(true);
                String value = "";
                if (i < row.getLastCellNum()) {
                    Cell cell = row.getCell(i);
                    if (cell != null) {
                        Object v = field.get(t);
                        if (v == null) {
                            value = getCellValueStr(cell, null, false).trim();
                        } else {
                            value = v + "";
                        }
                        if (field.getName().equals(fieldName)) {
                            // The failing field's text, or "此处不能为空" when blank, gets ">>>color>>>"
                            // and colour index 10 appended. When the map is exported, the data
                            // writer strips the marker and colours that cell.
                            value = StringUtil.isNotBlank(value) ? value.concat(">>>color>>>") + 10 : "此处不能为空".concat(">>>color>>>") + 10;
                        }
                    } else {
                        if (field.getName().equals(fieldName)) {
                            value = "此处不能为空".concat(">>>color>>>") + 10;
                        }
                    }
                } else {
                    if (field.getName().equals(fieldName)) {
                        value = "此处不能为空".concat(">>>color>>>") + 10;
                    }
                }
                hashMap.put(field.getName(), value);
            }
            if (StringUtil.isNotBlank(errMsg)) {
                // The failure message is stored under failReason so it can be shown as its own
                // column.
                hashMap.put("failReason", errMsg);
            }
            errorData.add(hashMap);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理数值
     *
     * @param numericCellValue
     * @param numFormat
     * @return
     */
    private Object formatNum(double numericCellValue, String numFormat) {
        // When DoubleUtils.isFloatZero accepts the value, it is formatted with pattern "0", which
        // gives a whole number with no decimal part. Otherwise numFormat is used if given, or the
        // raw double is returned.
        if (DoubleUtils.isFloatZero(numericCellValue)) {
            return new DecimalFormat("0").format(numericCellValue);
        }
        return StringUtil.isNotBlank(numFormat) ? new DecimalFormat(numFormat).format(numericCellValue) : numericCellValue;
    }

    /**
     * 获取单元格的内容读取成字符串类型
     *
     * @param cell      单元格
     * @param numFormat 数值格式
     * @param isNotNull 是否不为空
     * @return java.lang.String
     */
    public String getCellValueStr(Cell cell, String numFormat, boolean isNotNull) {
        // Text form of a cell. A missing or blank cell throws only when isNotNull is set, and
        // other exceptions are printed before returning "".
        try {
            if (cell == null) {
                if (isNotNull) {
                    throw new RuntimeException();
                }
                return "";
            }
            switch (cell.getCellType()) {
                case Cell.CELL_TYPE_STRING:    //字符串
                    return cell.getRichStringCellValue() + "";
                case Cell.CELL_TYPE_NUMERIC:    //数字
                    // A cell in any date format is read as a "yyyy-MM-dd" date, without the time
                    // of day.
                    if (DateUtil.isCellDateFormatted(cell)) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        return sdf.format(cell.getDateCellValue());
                    }
                    return formatNum(cell.getNumericCellValue(), numFormat) + "";
                case Cell.CELL_TYPE_BOOLEAN:    //布尔型
                    return cell.getBooleanCellValue() + "";
                case Cell.CELL_TYPE_BLANK:    //空白
                    if (isNotNull) {
                        throw new RuntimeException();
                    }
                    return "";
                case Cell.CELL_TYPE_FORMULA:    //公式
                    // A formula first yields its string result. A numeric result makes
                    // getStringCellValue throw and is then formatted with "#", so 3.7 becomes "4"
                    // and the decimals are lost.
                    DecimalFormat dft = new DecimalFormat("#");
                    try {
                        return cell.getStringCellValue() + "";
                    } catch (IllegalStateException e) {
                        return String.valueOf(dft.format(cell.getNumericCellValue()));
                    }
                case Cell.CELL_TYPE_ERROR:    //错误
                    return "";
                default:   //其它格式
                    return "";
            }
        } catch (RuntimeException e) {
            // Required-value failures are RuntimeExceptions and pass straight through to the
            // caller's error handling.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取单元格的值
     *
     * @param cell      单元格
     * @param isNotNull 是否不能为空
     * @return java.lang.Object
     */
    public Object getCellValue(Cell cell, String numFormat, boolean isNotNull) {
        // Typed form of a cell: a Date for date-formatted numbers, a Boolean, a String, or
        // formatNum's String or Double for plain numbers. Missing, blank and error cells give "".
        try {
            if (cell == null) {
                if (isNotNull) {
                    throw new RuntimeException();
                }
                return "";
            }
            switch (cell.getCellType()) {
                case Cell.CELL_TYPE_STRING:    //字符串
                    return cell.getRichStringCellValue().getString();
                case Cell.CELL_TYPE_NUMERIC:    //数字
                    // A cell in any date format is read as a Date, time of day included.
                    if (DateUtil.isCellDateFormatted(cell)) {
                        return cell.getDateCellValue();
                    }
                    return formatNum(cell.getNumericCellValue(), numFormat);
                case Cell.CELL_TYPE_BOOLEAN:    //布尔型
                    return cell.getBooleanCellValue();
                case Cell.CELL_TYPE_BLANK:    //空白
                    if (isNotNull) {
                        throw new RuntimeException();
                    }
                    return "";
                // Formula cells follow the same string-then-"#" fallback as the text version.
                case Cell.CELL_TYPE_FORMULA:    //公式
                    DecimalFormat dft = new DecimalFormat("#");
                    try {
                        return cell.getStringCellValue();
                    } catch (IllegalStateException e) {
                        return String.valueOf(dft.format(cell.getNumericCellValue()));
                    }
                case Cell.CELL_TYPE_ERROR:    //错误
                    return "";
                default:
                    return "";
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取Excel数据并转换为[List<List<String>>]数据
     *
     * @param in            excel输入流
     * @param fileName      文件名称
     * @param startRowNum   开始读取 row 对象
     * @param endRowNum     结束读取(没传默认读取所有) row 对象
     * @param startSheetNum 开始读取 sheet 对象
     * @param endSheetNum   结束读取(没传默认读取所有) sheet 对象
     * @return
     */
    public List<List<String>> readExcel2Str(InputStream in, String fileName, Integer startRowNum, Integer endRowNum, Integer startSheetNum, Integer endSheetNum) {
        // The column count comes from the row just above startRowNum, or from row 0 when reading
        // starts at 0. For example, startRowNum 2 reads the title row 1, and every data row is cut
        // or padded to that many cells.
        List<List<String>> list = new ArrayList<>();
        Workbook workbook = getWorkbook(in, fileName);
        try {
            startSheetNum = startSheetNum == null ? 0 : startSheetNum;
            endSheetNum = endSheetNum == null ? workbook.getNumberOfSheets() - 1 : endSheetNum;
            startRowNum = startRowNum == null ? 0 : startRowNum;
            int titleRoeNum = 0;
            if (startRowNum > 0) {
                titleRoeNum = startRowNum - 1;
            }
            for (; startSheetNum <= endSheetNum; startSheetNum++) {
                Sheet sheet = workbook.getSheetAt(startSheetNum);
                // A sheet without any row is skipped; one with rows but no title row fails the read.
                if (sheet != null && sheet.getPhysicalNumberOfRows() > 0) {
                    int rowNum = startRowNum;
                    int lastRowNum = endRowNum == null ? sheet.getLastRowNum() : endRowNum;
                    // 以标题行的列数作为读取列数
                    int cellNum = sheet.getRow(titleRoeNum).getLastCellNum();
                    for (; rowNum <= lastRowNum; rowNum++) {
                        Row row = sheet.getRow(rowNum);
                        List<String> li;
                        // Missing rows are skipped, so list positions do not match sheet row
                        // numbers.
                        if (row != null) {
                            li = new ArrayList<>();
                            for (int y = 0; y < cellNum; y++) {
                                Cell cell;
                                try {
                                    cell = row.getCell(y);
                                    li.add(getCellValueStr(cell, null, false));
                                } catch (Exception e) {
                                    // A cell that cannot be read becomes "" so the row keeps its
                                    // full width.
                                    li.add("");
                                }
                            }
                            list.add(li);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("读取Excel数据失败！");
        }
        return list;
    }

    /**
     * 读取Excel数据并转换为[List<List<Object>>]数据
     *
     * @param in            excel输入流
     * @param fileName      文件名称
     * @param startRowNum   开始读取 row 对象
     * @param endRowNum     结束读取(没传默认读取所有) row 对象
     * @param startSheetNum 开始读取 sheet 对象
     * @param endSheetNum   结束读取(没传默认读取所有) sheet 对象
     * @return
     */
    public List<List<Object>> readExcel2Obj(InputStream in, String fileName, Integer startRowNum, Integer endRowNum, Integer startSheetNum, Integer endSheetNum) {
        // Same row and column rules as readExcel2Str, with typed values; an unreadable cell
        // becomes null.
        List<List<Object>> list = new ArrayList<>();
        Workbook workbook = getWorkbook(in, fileName);
        try {
            startSheetNum = startSheetNum == null ? 0 : startSheetNum;
            endSheetNum = endSheetNum == null ? workbook.getNumberOfSheets() - 1 : endSheetNum;
            startRowNum = startRowNum == null ? 0 : startRowNum;

            int titleRoeNum = 0;
            if (startRowNum > 0) {
                titleRoeNum = startRowNum - 1;
            }
            for (; startSheetNum <= endSheetNum; startSheetNum++) {
                Sheet sheet = workbook.getSheetAt(startSheetNum);
                if (sheet != null && sheet.getPhysicalNumberOfRows() > 0) {
                    int rowNum = startRowNum;
                    int lastRowNum = endRowNum == null ? sheet.getLastRowNum() : endRowNum;
                    // 以标题行的列数作为读取列数
                    int cellNum = sheet.getRow(titleRoeNum).getLastCellNum();
                    for (; rowNum <= lastRowNum; rowNum++) {
                        Row row = sheet.getRow(rowNum);
                        List<Object> li;
                        if (row != null) {
                            li = new ArrayList<>();
                            for (int y = 0; y < cellNum; y++) {
                                Cell cell;
                                try {
                                    cell = row.getCell(y);
                                    li.add(getCellValue(cell, null, false));
                                } catch (Exception e) {
                                    li.add(null);
                                }
                            }
                            list.add(li);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("读取Excel数据失败！");
        }
        return list;
    }

    /**
     * 月份数据
     */
    public static class ReportModel implements Serializable {

        /**
         * Fixed so that serialized ReportModel objects keep a stable version number.
         */
        private static final long serialVersionUID = 4714537319464224588L;
        /** 月份 */
        private Integer month;

        public Integer getMonth() {
            return month;
        }

        public void setMonth(Integer month) {
            this.month = month;
        }
    }

    /**
     * 数据填充：补全 1-12 月中缺失的月份数据，月份为 0 的末条数据作为合计放在最后
     * @param list 数据集合
     */
    public static <T extends ReportModel> void dataComplement(List<T> list) {
        // Expects a non-empty, mutable list sorted by month, with an optional month-0 total at the
        // end. For [3,4,0], months 2 and 1 are added at the front, the total is taken off, 5 to 12
        // are appended, and the total goes last, giving 1 to 12 and then 0.
        Integer min = list.get(0).getMonth();
        Integer max = list.get(list.size() - 1).getMonth();
        T t = list.get(0);
        Class<?> clz = t.getClass();
        try {
            if (min != 1) {
                // The decrement makes the loop start one below the first month. Each new row is
                // inserted at position 0, so for min 3 it adds month 2 and then month 1, which
                // leaves the front in ascending order.
                for (int i = --min; i > 0; i--) {
                    // Filler rows are new instances of the first element's runtime class with only
                    // month set, so that class needs a no-argument constructor.
                    T t1 = (T) clz.getDeclaredConstructor().newInstance();
                    t1.setMonth(i);
                    list.add(0, t1);
                }
            }
            T total = null;
            // 存放合计数据
            if (max == 0) {
                // The month-0 row is taken off before the last real month is read, so filling
                // continues from the true last month.
                total = list.remove(list.size() - 1);
                max = list.get(list.size() - 1).getMonth();
            }
            // Only months after the last one are added; gaps between existing months are left as
            // they are.
            if (max != 12) {
                for (int i = ++max; i <= 12; i++) {
                    T t1 = (T) clz.getDeclaredConstructor().newInstance();
                    t1.setMonth(i);
                    list.add(t1);
                }
            }
            if (total != null) {
                list.add(total);
            }
        } catch (Exception e) {
            // A failed instantiation is printed, and the list keeps whatever rows were added
            // before the failure.
            e.printStackTrace();
        }
    }

    /********************************** 公共工具 **********************************/

    /**
     * 获取工作簿对象
     *
     * @param filename
     */
    public Workbook getWorkbook(InputStream in, String filename) {
        // The parser is chosen by extension. A parse failure is printed and then reported as the
        // same unsupported-format error as an unknown extension.
        try {
            if (filename.endsWith(".xls")) {
                return new HSSFWorkbook(in);
            } else if (filename.endsWith(".xlsx")) {
                return new XSSFWorkbook(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new CustomException("文件格式错误，目前只支持xls、xlsx文件！");
    }

    /**
     * 获取工作簿对象
     *
     * @param filename
     */
    public Workbook getWorkbook(String filename) {
        try {
            if (filename.endsWith(".xls")) {
                return new HSSFWorkbook();
            } else {
                // Any name not ending in ".xls" gets a streaming workbook that keeps
                // ExcelConstant.CACHE_SIZE rows in memory and compresses its temporary files. The
                // export writers only ever add rows in order, which is what this streaming mode
                // allows.
                return new SXSSFWorkbook(new XSSFWorkbook(), ExcelConstant.CACHE_SIZE, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("文件格式错误，目前只支持xls、xlsx文件！");
        }
    }

    /**
     * 关闭 WorkBook
     *
     * @param workbook 工作表对象
     */
    public static void closeWorkbook(Workbook workbook) {
        // Close failures are ignored so that a failed close never hides the result of the write
        // before it.
        try {
            workbook.close();
        } catch (IOException ignored) {
        }
    }
    /**
     * 初始化
     */
    private ExcelImpl() {
    }

    /**
     * Created eagerly when the class loads. The methods keep no per-call state on the instance, so
     * one shared instance serves all callers.
     */
    private static ExcelImpl excelImpl = new ExcelImpl();

    public static ExcelImpl getInstance() {
        return excelImpl;
    }
}
