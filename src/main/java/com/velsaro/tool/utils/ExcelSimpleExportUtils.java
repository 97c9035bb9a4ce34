package com.velsaro.tool.utils;

import com.velsaro.tool.impl.ExcelImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * excel导出工具
 *
 * <li>支持任意泛型列表导出
 * <li>支持自选导出字段及字段别名
 *
 */
public class ExcelSimpleExportUtils {

    /**
     * 简单导出Excel文件
     *
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     */
    public static <T> void export(String[] titles, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response) {
        // The fourth argument is a String[], so this call can only resolve to the overload taking
        // workbook, titleStyle, textStyle and titles. No workbook, no styles and no row height are
        // given, and isContentLength defaults to true.
        export(null, null, null, titles, fileName, exclusives, dataSet, pageSize, response, null);
    }

    /**
     * 简单导出Excel文件
     *
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param isContentLength     是否设置生成文件大小
     */
    public static <T> void export(String[] titles, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response, Boolean isContentLength) {
        // The only eleven-argument overload takes both status and isContentLength. The row height
        // is left null and the caller's flag is forwarded.
        export(null, null, null, titles, fileName, exclusives, dataSet, pageSize, response, null, isContentLength);
    }

    /**
     * 简单导出Excel文件
     *
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param status    行高
     */
    public static <T> void export(String[] titles, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response, Integer status) {
        // Status and isContentLength are separate Integer and Boolean overloads of the same arity.
        // A bare null literal in the last position would be ambiguous and fail to compile, so
        // callers must pass a typed value.
        export(null, null, null, titles, fileName, exclusives, dataSet, pageSize, response, status);
    }

    /**
     * 简单导出Excel文件
     *
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param status    行高
     * @param isContentLength     是否设置生成文件大小
     */
    public static <T> void export(String[] titles, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response, Integer status, Boolean isContentLength) {
        // No workbook or styles are given, and both the row height and the content-length flag
        // come from the caller.
        export(null, null, null, titles, fileName, exclusives, dataSet, pageSize, response, status, isContentLength);
    }

    /**
     * 简单导出Excel文件（排除指定字段导出）
     *
     * @param workbook  工作簿对象 (选填，与样式搭配使用)
     * @param titleStyle 头部样式 (选填)
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     */
    public static <T> void export(Workbook workbook, CellStyle titleStyle, String[] titles, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response) {
        // Only the header style is supplied, so the body style is null. Content length defaults to
        // true through the ten-argument overload.
        export(workbook, titleStyle, null, titles, fileName, exclusives, dataSet, pageSize, response, null);
    }

    /**
     * 简单导出Excel文件（排除指定字段导出）
     *
     * @param workbook  工作簿对象 (选填，与样式搭配使用)
     * @param titleStyle 头部样式 (选填)
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param isContentLength     是否设置生成文件大小
     */
    public static <T> void export(Workbook workbook, CellStyle titleStyle, String[] titles, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response, Boolean isContentLength) {
        // Only the header style is supplied, and the caller's isContentLength is forwarded.
        export(workbook, titleStyle, null, titles, fileName, exclusives, dataSet, pageSize, response, null, isContentLength);
    }

    /**
     * 简单导出Excel文件（排除指定字段导出）
     *
     * @param workbook  工作簿对象 (选填，与样式搭配使用)
     * @param titleStyle 头部样式 (选填)
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param status    行高
     */
    public static <T> void export(Workbook workbook, CellStyle titleStyle, String[] titles, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response, Integer status) {
        // Only the header style is supplied, with a caller-chosen row height, and content length
        // defaults to true.
        export(workbook, titleStyle, null, titles, fileName, exclusives, dataSet, pageSize, response, status);
    }

    /**
     * 简单导出Excel文件（排除指定字段导出）
     *
     * @param workbook  工作簿对象 (选填，与样式搭配使用)
     * @param titleStyle 头部样式 (选填)
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param status    行高
     * @param isContentLength     是否设置生成文件大小
     */
    public static <T> void export(Workbook workbook, CellStyle titleStyle, String[] titles, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response, Integer status, Boolean isContentLength) {
        // Only the header style is supplied, and both status and isContentLength are forwarded.
        export(workbook, titleStyle, null, titles, fileName, exclusives, dataSet, pageSize, response, status, isContentLength);
    }

    /**
     * 简单导出Excel文件（排除指定字段导出）
     *
     * @param workbook  工作簿对象 (选填，与样式搭配使用)
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param textStyle 内容样式 (选填)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     */
    public static <T> void export(Workbook workbook, String[] titles, CellStyle textStyle, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response) {
        // The titles and textStyle positions are swapped relative to the header-style overloads,
        // which is what separates these signatures. Here the header style is null.
        export(workbook, null, textStyle, titles, fileName, exclusives, dataSet, pageSize, response, null);
    }

    /**
     * 简单导出Excel文件（排除指定字段导出）
     *
     * @param workbook  工作簿对象 (选填，与样式搭配使用)
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param textStyle 内容样式 (选填)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param isContentLength     是否设置生成文件大小
     */
    public static <T> void export(Workbook workbook, String[] titles, CellStyle textStyle, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response, Boolean isContentLength) {
        // Only the body style is supplied, and isContentLength is forwarded.
        export(workbook, null, textStyle, titles, fileName, exclusives, dataSet, pageSize, response, null, isContentLength);
    }

    /**
     * 简单导出Excel文件（排除指定字段导出）
     *
     * @param workbook  工作簿对象 (选填，与样式搭配使用)
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param textStyle 内容样式 (选填)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param status    行高
     */
    public static <T> void export(Workbook workbook, String[] titles, CellStyle textStyle, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response, Integer status) {
        // Only the body style is supplied, with a caller-chosen row height, and content length
        // defaults to true.
        export(workbook, null, textStyle, titles, fileName, exclusives, dataSet, pageSize, response, status);
    }

    /**
     * 简单导出Excel文件（排除指定字段导出）
     *
     * @param workbook  工作簿对象 (选填，与样式搭配使用)
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param textStyle 内容样式 (选填)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param status    行高
     * @param isContentLength     是否设置生成文件大小
     */
    public static <T> void export(Workbook workbook, String[] titles, CellStyle textStyle, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response, Integer status, Boolean isContentLength) {
        // Only the body style is supplied, and both status and isContentLength are forwarded.
        export(workbook, null, textStyle, titles, fileName, exclusives, dataSet, pageSize, response, status, isContentLength);
    }

    /**
     * 简单导出Excel文件（排除指定字段导出，默认设置生成文件大小）
     *
     * @param workbook  工作簿对象 (选填，与样式搭配使用)
     * @param titleStyle 头部样式 (选填)
     * @param textStyle 内容样式 (选填)
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param status    行高
     */
    public static <T> void export(Workbook workbook, CellStyle titleStyle, CellStyle textStyle, String[] titles, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response, Integer status) {
        // This ten-argument variant always sends isContentLength as true. Every overload without a
        // Boolean parameter ends up here, so that default applies to all of them.
        ExcelImpl instance = ExcelImpl.getInstance();
        // The columns come from the runtime class of the first element only, so every element
        // should share that class's fields. A null dataSet or a null first element throws
        // NullPointerException before anything is written. An empty list yields an empty field
        // list, and the titles are then matched against no fields.
        Map<String, String> title = instance.getRemainingPrincipalMap(titles, dataSet.size() > 0 ? BeanUtils.fieldsToList(dataSet.get(0).getClass(), exclusives) :new ArrayList<>());
        export(title, fileName, dataSet, pageSize, response, workbook, titleStyle, textStyle, status, true);
    }

    /**
     * 简单导出Excel文件（排除指定字段导出）
     *
     * @param workbook  工作簿对象 (选填，与样式搭配使用)
     * @param titleStyle 头部样式 (选填)
     * @param textStyle 内容样式 (选填)
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param fileName  输出文件名称 (必填)
     * @param exclusives 排除导出字段列表 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param status    行高
     * @param isContentLength     是否设置生成文件大小
     */
    public static <T> void export(Workbook workbook, CellStyle titleStyle, CellStyle textStyle, String[] titles, String fileName, List<String> exclusives, List<T> dataSet, Integer pageSize, HttpServletResponse response, Integer status, Boolean isContentLength) {
        ExcelImpl instance = ExcelImpl.getInstance();
        // This works like the ten-argument variant, including the first-element rule and
        // empty-list handling, but passes the caller's isContentLength through instead of forcing
        // true.
        Map<String, String> title = instance.getRemainingPrincipalMap(titles, dataSet.size() > 0 ? BeanUtils.fieldsToList(dataSet.get(0).getClass(), exclusives) :new ArrayList<>());
        export(title, fileName, dataSet, pageSize, response, workbook, titleStyle, textStyle, status, isContentLength);
    }

    /**
     * 简单导出Excel文件（指定字段导出，默认设置生成文件大小）
     *
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param fileName  输出文件名称 (必填)
     * @param fields    指定导出字段数组 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param status    行高
     */
    public static <T> void export(String fileName, String[] titles, String[] fields, List<T> dataSet, Integer pageSize, HttpServletResponse response, Integer status) {
        ExcelImpl instance = ExcelImpl.getInstance();
        // The field names come from the caller rather than from the list's element class. The
        // columns therefore do not depend on dataSet's first element, and an empty list needs no
        // reflection. The titles and fields arrays are paired by position, as the parameter docs
        // require.
        Map<String, String> title = instance.getRemainingPrincipalMap(titles, fields);
        // No workbook or styles are passed on this path, and content length is always set.
        export(title, fileName, dataSet, pageSize, response, null, null, null, status, true);
    }

    /**
     * 简单导出Excel文件（指定字段导出）
     *
     * @param titles    头部别名数组 (必填，与导出字段一一对应)
     * @param fileName  输出文件名称 (必填)
     * @param fields    指定导出字段数组 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param status    行高
     * @param isContentLength     是否设置生成文件大小
     */
    public static <T> void export(String fileName, String[] titles, String[] fields, List<T> dataSet, Integer pageSize, HttpServletResponse response, Integer status, Boolean isContentLength) {
        ExcelImpl instance = ExcelImpl.getInstance();
        Map<String, String> title = instance.getRemainingPrincipalMap(titles, fields);
        // No workbook or styles are passed on this path, and the caller decides whether content
        // length is set.
        export(title, fileName, dataSet, pageSize, response, null, null, null, status, isContentLength);
    }

    /**
     * 简单导出Excel文件（按字段别名Map集合导出）
     *
     * @param title     指定导出字段别名Map集合 (必填)
     * @param fileName  输出文件名称 (必填)
     * @param dataSet   数据集合 (必填)
     * @param pageSize  单页数据大小 (必填)
     * @param response  响应对象 (必填)
     * @param workbook  工作簿对象 (选填，与样式搭配使用)
     * @param titleStyle 头部样式 (选填)
     * @param textStyle 内容样式 (选填)
     * @param status    行高
     * @param isContentLength     是否设置生成文件大小
     */
    public static <T> void export(Map<String, String> title, String fileName, List<T> dataSet, Integer pageSize, HttpServletResponse response, Workbook workbook, CellStyle titleStyle, CellStyle textStyle, Integer status, Boolean isContentLength) {
        ExcelImpl instance = ExcelImpl.getInstance();
        // The given name is replaced by the result of genFileName before export. Callers pass the
        // plain name, and every overload funnels through this method.
        fileName = instance.genFileName(fileName);
        // All header, style, row height and page size handling happens inside exportExcel, which
        // writes to the response. The workbook and the styles are only passed along, and any of
        // them may be null.
        instance.exportExcel(response, pageSize, fileName, title, dataSet, workbook, titleStyle, textStyle, status, isContentLength);
    }
}
