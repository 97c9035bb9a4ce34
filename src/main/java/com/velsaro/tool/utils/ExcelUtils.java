package com.velsaro.tool.utils;

import com.alibaba.fastjson.JSONObject;
import com.velsaro.tool.bean.vo.ExcelVO;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.impl.ExcelImpl;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Static entry points for Excel work. The template and entity-reading methods only pick defaults
 * and delegate to the ExcelImpl singleton. The lower half builds and reads workbooks directly with
 * POI.
 */
public class ExcelUtils {

	// ----------------------------------------------POI方式替换模板
	// 开始--------------------------------------------------------------

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            JSON格式
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @param response
     *            客户端返回的response信息
     */
    public static void replaceExcel(JSONObject data, String fileName,
                                    String tempPath, HttpServletResponse response) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        // JSON data goes in the second slot and the first slot is null. The object overloads below
        // do the reverse, and ExcelImpl tells the two apart this way. When not given, status
        // defaults to null and isContentLength to true.
        excelImpl.replaceExcel(null, data, fileName, tempPath, response, null, true);
    }

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            JSON格式
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @param response
     *            客户端返回的response信息
     * @param isContentLength
     *            是否需要指定文件大小[格式化]
     */
    public static void replaceExcel(JSONObject data, String fileName,
                                    String tempPath, HttpServletResponse response, Boolean isContentLength) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        excelImpl.replaceExcel(null, data, fileName, tempPath, response, null, isContentLength);
    }

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            JSON格式
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @param response
     *            客户端返回的response信息
     * @param status
     *            内容不存在结尾处理 0不处理 1需要处理
     */
    public static void replaceExcel(JSONObject data, String fileName,
                                    String tempPath, HttpServletResponse response, Integer status) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        excelImpl.replaceExcel(null, data, fileName, tempPath, response, status, true);
    }

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            JSON格式
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @param response
     *            客户端返回的response信息
     * @param status
     *            内容不存在结尾处理 0不处理 1需要处理
     * @param isContentLength
     *            是否需要指定文件大小[格式化]
     */
    public static void replaceExcel(JSONObject data, String fileName,
                                    String tempPath, HttpServletResponse response, Integer status,
                                    Boolean isContentLength) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        excelImpl.replaceExcel(null, data, fileName, tempPath, response, status, isContentLength);
    }

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            对象
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @param response
     *            客户端返回的response信息
     */
    public static <T> void replaceExcel(T data, String fileName,
                                       String tempPath, HttpServletResponse response) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        // Object data goes in the first slot with the JSON slot null. Defaults are the same as the
        // JSON overloads.
        excelImpl.replaceExcel(data, null, fileName, tempPath, response, null, true);
    }

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            对象
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @param response
     *            客户端返回的response信息
     * @param isContentLength
     *            是否需要指定文件大小[格式化]
     */
    public static <T> void replaceExcel(T data, String fileName,
                                       String tempPath, HttpServletResponse response, Boolean isContentLength) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        excelImpl.replaceExcel(data, null, fileName, tempPath, response, null, isContentLength);
    }

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            对象
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @param response
     *            客户端返回的response信息
     * @param status
     *            内容不存在结尾处理 0不处理 1需要处理
     */
    public static <T> void replaceExcel(T data, String fileName,
                                       String tempPath, HttpServletResponse response, Integer status) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        excelImpl.replaceExcel(data, null, fileName, tempPath, response, status, true);
    }

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            对象
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @param response
     *            客户端返回的response信息
     * @param status
     *            内容不存在结尾处理 0不处理 1需要处理
     * @param isContentLength
     *            是否需要指定文件大小[格式化]
     */
    public static <T> void replaceExcel(T data, String fileName,
                                       String tempPath, HttpServletResponse response, Integer status,
                                       Boolean isContentLength) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        excelImpl.replaceExcel(data, null, fileName, tempPath, response, status, isContentLength);
    }

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            对象
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @return 文件流
     */
    public static <T> ByteArrayOutputStream replaceExcel(T data,
                                                        String fileName, String tempPath) {
        // The workbook is rendered into memory. The stream is returned after the finally block has
        // run.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ExcelImpl excelImpl = ExcelImpl.getInstance();
            excelImpl.replaceExcel(data, null, fileName, tempPath, bos);
        } finally {
            IoUtils.closeOutputStream(bos);
        }
        return bos;
    }

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            JSON格式
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @return 文件流
     */
    public static ByteArrayOutputStream replaceExcel(JSONObject data,
                                                    String fileName, String tempPath) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ExcelImpl excelImpl = ExcelImpl.getInstance();
            excelImpl.replaceExcel(null, data, fileName, tempPath, bos);
        } finally {
            IoUtils.closeOutputStream(bos);
        }
        return bos;
    }


    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            对象
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @param byteArrayOutputStream
     *            输出流
     */
    public static <T> void replaceExcel(T data, String fileName,
                                       String tempPath, OutputStream byteArrayOutputStream) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        excelImpl.replaceExcel(data, null, fileName, tempPath, byteArrayOutputStream);
    }

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            JSON格式
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @param byteArrayOutputStream
     *            输出流
     */
    public static void replaceExcel(JSONObject data,
                                String fileName, String tempPath, OutputStream byteArrayOutputStream) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        excelImpl.replaceExcel(null, data, fileName, tempPath, byteArrayOutputStream);
    }

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            JSON格式
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @param excelPath
     *            生成文件的保存路径
     */
    public static void replaceExcel(JSONObject data,
                                    String fileName, String tempPath, String excelPath) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        try {
            // A FileNotFoundException from opening excelPath is rethrown as CustomException. Other
            // failures from ExcelImpl pass through unchanged.
            excelImpl.replaceExcel(null, data, fileName, tempPath,
                    new FileOutputStream(excelPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new CustomException("保存文件失败！");
        }
    }

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            对象
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @param excelPath
     *            生成文件的保存路径
     */
    public static  <T>void replaceExcel(T data,
                                    String fileName, String tempPath, String excelPath) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        // Opening excelPath is left to IoUtils here, unlike the JSON overload above that catches
        // FileNotFoundException itself.
        excelImpl.replaceExcel(data, null, fileName, tempPath, IoUtils.fileToOutputStream(excelPath));
    }


    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            对象
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @return Excel byte[]
     */
    public static <T> byte[] replaceExcel2ByteArray(T data, String fileName,
                                            String tempPath) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ExcelImpl excelImpl = ExcelImpl.getInstance();
            excelImpl.replaceExcel(data, null, fileName, tempPath, bos);
            // The bytes are copied before the finally block closes the stream.
            return bos.toByteArray();
        } finally {
            IoUtils.closeOutputStream(bos);
        }
    }

    /**
     * 根据模板替换参数.
     * 参数说明：
     *
     * @param data
     *            JSON格式
     * @param fileName
     *            模板路径+模板文件名
     * @param tempPath
     *            临时文件存放路径
     * @return Excel byte[]
     */
    public static byte[] replaceExcel2ByteArray(JSONObject data, String fileName,
                                            String tempPath) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ExcelImpl excelImpl = ExcelImpl.getInstance();
            excelImpl.replaceExcel(null, data, fileName, tempPath, bos);
            // The bytes are copied before the finally block closes the stream.
            return bos.toByteArray();
        } finally {
            IoUtils.closeOutputStream(bos);
        }
    }

    // ----------------------------------------------POI方式替换模板
    // 结束--------------------------------------------------------------


    // ----------------------------------------------POI方式excel转换成实体集合
    // 开始--------------------------------------------------------------
    /**
     * 读取Excel数据
     *
     * @param in
     *            InputStream
     * @param fileName
     *            xls/xlsx
     * @param clazz
     *            list的类型
     * @return list
     */
    public static <T> ExcelVO<T> readExcel(InputStream in, String fileName,
                                                   Class<T> clazz) {
        // A null row or sheet bound means "not specified". It is passed as-is to ExcelImpl, which
        // applies its own defaults.
        return readExcel(in, fileName, null, null, clazz, null, null);
    }

    /**
     * 读取Excel数据
     *
     * @param in
     *            InputStream
     * @param fileName
     *            xls/xlsx
     * @param clazz
     *            list的类型
     * @param startSheetNum
     *            开始读取的sheet，从0开始
     * @param endSheetNum
     *            读取结束的sheet
     * @return list
     */
    public static <T> ExcelVO<T> readExcel(InputStream in, String fileName, Class<T> clazz,
                                                   Integer startSheetNum, Integer endSheetNum) {
        return readExcel(in, fileName, null, null, clazz, startSheetNum, endSheetNum);
    }

    /**
     * 读取Excel数据
     *
     * @param in
     *            InputStream
     * @param fileName
     *            xls/xlsx
     * @param startRowNum
     *            开始读取的行，从0开始
     * @param clazz
     *            list的类型
     * @return list
     */
    public static <T> ExcelVO<T> readExcel(InputStream in, String fileName, Integer startRowNum,
                                                   Class<T> clazz) {
        return readExcel(in, fileName, startRowNum, null, clazz, null, null);
    }

    /**
     * 读取Excel数据
     *
     * @param in
     *            InputStream
     * @param fileName
     *            xls/xlsx
     * @param startRowNum
     *            开始读取的行，从0开始
     * @param clazz
     *            list的类型
     * @param startSheetNum
     *            开始读取的sheet
     * @param endSheetNum
     *            读取结束的sheet
     * @return list
     */
    public static <T> ExcelVO<T> readExcel(InputStream in, String fileName, Integer startRowNum, Class<T> clazz,
                                          Integer startSheetNum, Integer endSheetNum) {
        return readExcel(in, fileName, startRowNum, null, clazz, startSheetNum, endSheetNum);
    }

    /**
     * 读取Excel数据
     *
     * @param in
     *            InputStream
     * @param fileName
     *            xls/xlsx
     * @param startRowNum
     *            开始读取的行，从0开始
     * @param clazz
     *            list的类型
     * @param endRowNum
     *            读取结束的行
     * @return list
     */
    public static <T> ExcelVO<T> readExcel(InputStream in, String fileName, Integer startRowNum, Integer endRowNum,
                                           Class<T> clazz) {
        return readExcel(in, fileName, startRowNum, endRowNum, clazz, null, null);
    }

    /**
     * 读取Excel数据
     *
     * @param in
     *            InputStream
     * @param fileName
     *            xls/xlsx
     * @param clazz
     *            list的类型
     * @param endRowNum
     *            读取结束的行
     * @param startRowNum
     *            开始读取的行，从0开始
     * @param startSheetNum
     *            开始读取的sheet
     * @param endSheetNum
     *            读取结束的sheet
     * @return list
     */
    public static <T> ExcelVO<T> readExcel(InputStream in, String fileName, Integer startRowNum, Integer endRowNum,
                                           Class<T> clazz, Integer startSheetNum, Integer endSheetNum) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        // Every InputStream overload for entities funnels into this call.
        return excelImpl.readExcel(
                in, fileName, startRowNum, endRowNum, clazz, startSheetNum, endSheetNum);
    }

    /**
     * 读取Excel数据
     *
     * @param filePath
     *            当前文件的绝对路径
     * @param fileName
     *            xls/xlsx
     * @param clazz
     *            list的类型
     * @return list
     */
    public static <T> ExcelVO<T> readExcel(String filePath, String fileName,
                                                   Class<T> clazz) {
        return readExcel(filePath, fileName, null, null, clazz, null, null);
    }

    /**
     * 读取Excel数据
     *
     * @param filePath
     *            当前文件的绝对路径
     * @param fileName
     *            xls/xlsx
     * @param clazz
     *            list的类型
     * @param startSheetNum
     *            开始读取的sheet
     * @param endSheetNum
     *            读取结束的sheet
     * @return list
     */
    public static <T> ExcelVO<T> readExcel(String filePath, String fileName,
                                                   Class<T> clazz, Integer startSheetNum, Integer endSheetNum) {
        return readExcel(filePath, fileName, null, null, clazz, startSheetNum, endSheetNum);
    }

    /**
     * 读取Excel数据
     *
     * @param filePath
     *            当前文件的绝对路径
     * @param fileName
     *            xls/xlsx
     * @param startRowNum
     *            开始读取的行，从0开始
     * @param clazz
     *            list的类型
     * @return list
     */
    public static <T> ExcelVO<T> readExcel(String filePath, String fileName, Integer startRowNum,
                                                   Class<T> clazz) {
        return readExcel(filePath, fileName, startRowNum, null, clazz, null, null);
    }

    /**
     * 读取Excel数据
     *
     * @param filePath
     *            当前文件的绝对路径
     * @param fileName
     *            xls/xlsx
     * @param startRowNum
     *            开始读取的行，从0开始
     * @param clazz
     *            list的类型
     * @param startSheetNum
     *            开始读取的sheet
     * @param endSheetNum
     *            读取结束的sheet
     * @return list
     */
    public static <T> ExcelVO<T> readExcel(String filePath, String fileName, Integer startRowNum, Class<T> clazz,
                                          Integer startSheetNum, Integer endSheetNum) {
        return readExcel(filePath, fileName, startRowNum, null, clazz, startSheetNum, endSheetNum);
    }

    /**
     * 读取Excel数据
     *
     * @param filePath
     *            当前文件的绝对路径
     * @param fileName
     *            xls/xlsx
     * @param startRowNum
     *            开始读取的行，从0开始
     * @param clazz
     *            list的类型
     * @param endRowNum
     *            读取结束的行
     * @return list
     */
    public static <T> ExcelVO<T> readExcel(String filePath, String fileName, Integer startRowNum,
                                           Integer endRowNum, Class<T> clazz) {
        return readExcel(filePath, fileName, startRowNum, endRowNum, clazz, null, null);
    }

    /**
     * 读取Excel数据
     *
     * @param filePath
     *            当前文件的绝对路径
     * @param fileName
     *            xls/xlsx
     * @param startRowNum
     *            开始读取的行，从0开始
     * @param endRowNum
     *            读取结束的行
     * @param clazz
     *            list的类型
     * @param startSheetNum
     *            开始读取的sheet
     * @param endSheetNum
     *            读取结束的sheet
     * @return list
     */
    public static <T> ExcelVO<T> readExcel(String filePath, String fileName, Integer startRowNum, Integer endRowNum,
                                           Class<T> clazz, Integer startSheetNum, Integer endSheetNum) {
        // Every file-path overload for entities funnels into this call. The stream is opened here
        // from filePath, while fileName still decides xls or xlsx.
        InputStream in = IoUtils.fileToInputStream(filePath);
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        return excelImpl.readExcel(
                in, fileName, startRowNum, endRowNum, clazz, startSheetNum, endSheetNum);
    }

    /**
     * 读取Excel数据
     *
     * @param in
     *            InputStream
     * @param fileName
     *            xls/xlsx
     * @param endRowNum
     *            读取结束的行
     * @param startRowNum
     *            开始读取的行，从0开始
     * @param startSheetNum
     *            开始读取的sheet
     * @param endSheetNum
     *            读取结束的sheet
     * @return list
     */
    public static List<List<String>> readExcel2Str(InputStream in, String fileName, Integer startRowNum,
                                           Integer endRowNum, Integer startSheetNum, Integer endSheetNum) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        // Rows come back as lists of strings. Null bounds are passed through unchanged.
        return excelImpl.readExcel2Str(
                in, fileName, startRowNum, endRowNum, startSheetNum, endSheetNum);
    }

    /**
     * 读取Excel数据
     *
     * @param filePath
     *            当前文件的绝对路径
     * @param fileName
     *            xls/xlsx
     * @param startRowNum
     *            开始读取的行，从0开始
     * @param endRowNum
     *            读取结束的行
     * @param startSheetNum
     *            开始读取的sheet
     * @param endSheetNum
     *            读取结束的sheet
     * @return list
     */
    public static List<List<String>> readExcel2Str(String filePath, String fileName, Integer startRowNum,
                                                  Integer endRowNum, Integer startSheetNum, Integer endSheetNum) {
        // The file is opened from filePath, while fileName still selects the format.
        InputStream in = IoUtils.fileToInputStream(filePath);
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        return excelImpl.readExcel2Str(
                in, fileName, startRowNum, endRowNum, startSheetNum, endSheetNum);
    }

    /**
     * 读取Excel数据
     *
     * @param in
     *            InputStream
     * @param fileName
     *            xls/xlsx
     * @param endRowNum
     *            读取结束的行
     * @param startRowNum
     *            开始读取的行，从0开始
     * @param startSheetNum
     *            开始读取的sheet
     * @param endSheetNum
     *            读取结束的sheet
     * @return list
     */
    public static List<List<Object>> readExcel2Obj(InputStream in, String fileName, Integer startRowNum,
                                           Integer endRowNum, Integer startSheetNum, Integer endSheetNum) {
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        // The same as readExcel2Str, but the cell values come back as objects.
        return excelImpl.readExcel2Obj(
                in, fileName, startRowNum, endRowNum, startSheetNum, endSheetNum);
    }

    /**
     * 读取Excel数据
     *
     * @param filePath
     *            当前文件的绝对路径
     * @param fileName
     *            xls/xlsx
     * @param startRowNum
     *            开始读取的行，从0开始
     * @param endRowNum
     *            读取结束的行
     * @param startSheetNum
     *            开始读取的sheet
     * @param endSheetNum
     *            读取结束的sheet
     * @return list
     */
    public static List<List<Object>> readExcel2Obj(String filePath, String fileName, Integer startRowNum,
                                                  Integer endRowNum, Integer startSheetNum, Integer endSheetNum) {
        // The file is opened from filePath, while fileName still selects the format.
        InputStream in = IoUtils.fileToInputStream(filePath);
        ExcelImpl excelImpl = ExcelImpl.getInstance();
        return excelImpl.readExcel2Obj(
                in, fileName, startRowNum, endRowNum, startSheetNum, endSheetNum);
    }

    // ----------------------------------------------POI方式excel转换成实体集合
    // 结束--------------------------------------------------------------


	/**
	 * @Description : 根据版本创建对应Workbook
	 **/
	public static Workbook createWorkbook(String version) {
		Workbook book = null;
		// "2007" gives an .xlsx workbook and "2003" gives an .xls workbook. Any other value,
		// including null, returns null.
		if ("2007".equals(version)) {
			book = new XSSFWorkbook();
		}
		if ("2003".equals(version)) {
			book = new HSSFWorkbook();
		}
		return book;
	}

	// 创建Excel
	// sheetName excel的sheet名称
	// content excel内容
	// version excel版本 2003+ /2007+
	// filePath 生成Excel文件保存的路径
	public static void createExcel(String sheetName, List<List<String>> content, String version, String filePath)
			throws IOException {
		// Writes one sheet of plain string cells. Row x of content becomes sheet row x, and column
		// y becomes cell y.
		File file = FileUtil.getFile(filePath);// 创建文件
		OutputStream out = new FileOutputStream(file);
		Workbook book = createWorkbook(version);// 通过版本来获取Workbook
		Sheet sheet = book.createSheet(sheetName);// 根据sheetName创建Sheet页
		for (int x = 0; x < content.size(); x++) {
			// 获取每一行的内容
			List<String> columns = content.get(x);
			Row row = sheet.createRow(x);// 创建一行
			for (int y = 0; y < columns.size(); y++) {
				// 创建列
				Cell cell = row.createCell(y);
				// 填充内容
				cell.setCellValue(columns.get(y));
			}
		}

		// The whole workbook is held in memory until this write.
		book.write(out);// 填充内容至Excel
		out.close();
	}

	// Excel生成文件
	public static void createExcel(String sheetName, List<List<String>> content, Workbook book, String filePath,
			List<CellStyle> cellStyles) throws IOException {
		File file = FileUtil.getFile(filePath);// 创建File
		OutputStream out = new FileOutputStream(file);
		Sheet sheet = book.createSheet(sheetName);// 创建Excel的sheet页

		// 处理sheet页列宽
		Integer length = 0;
		// The widest row sets how many columns get width handling. Empty content leaves length at
		// 0, so no column is touched.
		for (List<String> list : content) {
			if (length < list.size()) {
				length = list.size();
			}
		}

		// 填充内容
		for (int x = 0; x < content.size(); x++) {
			// 获取每一行的内容
			List<String> columns = content.get(x);
			Row row = sheet.createRow(x);// 创建一行
			// cellStyles must have at least one entry per content row, matched by row index. A
			// null entry leaves that row unstyled.
			CellStyle style = cellStyles.get(x);
			for (int y = 0; y < columns.size(); y++) {
				// 创建列
				Cell cell = row.createCell(y);
				// 对单元格赋值
				cell.setCellValue(columns.get(y));
				// 处理样式的情况
				if (style != null) {
					cell.setCellStyle(style);
				}
			}
		}
		for (int i = 0; i < length; i++) {
			sheet.autoSizeColumn(i);
			// Multiplying before the integer division keeps the precision, so a width of 2000
			// becomes 2000 * 17 / 10 = 3400. The product stays well inside int range for any
			// column width POI allows.
			sheet.setColumnWidth(i, sheet.getColumnWidth(i) * 17 / 10);
		}
		book.write(out);// 把Excel地内容,写入到文件
		out.close();
	}

	/**
	 * @Description :生成Excel内存字节
	 * 
	 * @param sheetName
	 *            sheet名称
	 * @param strings
	 *            每行每列data
	 * 
	 */
	public static byte[] creatXlsxByte(String sheetName, List<String[]> strings) throws IOException {
		// The output is always .xlsx, whatever the sheet name.
		Workbook workbook = creatXlsx(sheetName, strings);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		workbook.write(os);
		os.close();
		// The bytes are taken after the workbook has been fully written.
		byte[] content = os.toByteArray();
		os.close();
		return content;
	}
	
	
	
	/**
	 * @Description : 创建Excel对象Workbook
	 * @param sheetName
	 * @param strings
	 **/
	public static Workbook creatXlsx(String sheetName, List<String[]> strings) {
		// A null sheet name or null row list returns null instead of a workbook.
		if (strings == null || sheetName == null) {
			return null;
		}
		Workbook wb = new XSSFWorkbook();
		Sheet sheet = wb.createSheet(sheetName);
		for (int i = 0; i < strings.size(); i++) {
			String cellStr[] = strings.get(i);
			Row row = sheet.createRow(i);
			// Rows may have different lengths. Each row only gets as many cells as its array
			// holds.
			for (int j = 0; j < cellStr.length; j++) {
				Cell cell = row.createCell(j);
				cell.setCellValue(cellStr[j]);
			}
		}
		return wb;
	}

	/**
	 * @Description : 将Txt内容转换为Excel字节
	 **/
	public static byte[] convertTxtToExcelBytes(String sheelName, String txtPath) throws IOException {
		// Each line of the text file becomes one row, split on tab characters.
		List<String[]> contents = readTxt(txtPath);
		return creatXlsxByte(sheelName, contents);
	}

	/**
	 * @Description : 读取Txt
	 **/
	public static List<String[]> readTxt(String path) throws IOException {
		List<String[]> result = new ArrayList<String[]>();
		File file = new File(path);
		// The file is decoded with the platform default charset.
		InputStreamReader in = new InputStreamReader(new FileInputStream(file));
		BufferedReader reader = new BufferedReader(in);
		String line = "";
		while ((line = reader.readLine()) != null) {
			// String.split drops trailing empty fields, so "a\tb\t\t" gives ["a", "b"]. Rows can
			// therefore be shorter than the widest line.
			String[] content = line.split("\t");
			result.add(content);
		}
		return result;
	}

	/**
	 * 读取Excel
	 * 
	 * @Description :
	 **/
	public static List<String[]> readExcel(File file) throws IOException {
		// The file extension chooses between xls and xlsx. Only the first sheet is read.
		Workbook workbook = getWorkBook(file);// 获取Excel对象
		return readExcel(workbook, 0);
	}

	/**
	 * @Description : 读取Excel
	 **/
	public static List<String[]> readExcel(String suffix, InputStream is) throws IOException {
		// Only the first sheet is read.
		Workbook workbook = getWorkBook(suffix, is);// 获取Excel对象
		return readExcel(workbook, 0);
	}

	/**
	 * @Description : 读取Excel
	 **/
	public static List<String[]> readExcel(String suffix, byte[] data) throws IOException {
		InputStream in = new ByteArrayInputStream(data);
		Workbook workbook = getWorkBook(suffix, in);// 获取Excel对象
		// Both POI workbook constructors read the whole stream during construction. Closing it at
		// this point does not affect the returned workbook.
		in.close();
		return readExcel(workbook, 0);
	}

	/**
	 * @Description : 读取Excel
	 **/
	public static List<List<String[]>> readAllExcel(String suffix, byte[] data) throws IOException {
		InputStream in = new ByteArrayInputStream(data);
		Workbook workbook = getWorkBook(suffix, in);// 获取Excel对象
		in.close();
		// 所有sheet页
		int indexCount = workbook.getNumberOfSheets();
		List<List<String[]>> lists = new ArrayList<>();
		for (int i = 0; i < indexCount; i++) {
			// 获取每个Sheet所有的内容数据,以行为单位,从上到下,标题也包含其中
			lists.add(readExcel(workbook, i));
		}
		return lists;
	}

	/**
	 * @Description : 读取Excel
	 **/
	public static List<List<String[]>> readAllExcel(File file) throws IOException {
		Workbook workbook = getWorkBook(file);// 获取Excel对象
		// 所有sheet页
		int indexCount = workbook.getNumberOfSheets();
		List<List<String[]>> lists = new ArrayList<>();
		for (int i = 0; i < indexCount; i++) {
			lists.add(readExcel(workbook, i));
		}
		return lists;
	}

	/**
	 * @Description : 读取指定Excel-Sheet的数据
	 **/
	public static List<List<String[]>> readAllExcel(File file, List<String> names) throws IOException {
		Workbook workbook = getWorkBook(file);// 获取Excel对象
		workbook.getNumberOfSheets();
		List<List<String[]>> lists = new ArrayList<>();
		for (int i = 0; i < names.size(); i++) {
			// Results keep the order of names. A missing sheet contributes an empty list at its
			// position, so index i always corresponds to names.get(i).
			lists.add(readExcel(workbook, names.get(i)));
		}
		return lists;
	}

	/**
	 * @Description : 读取Excel指定sheet-名称数据
	 **/
	public static List<String[]> readExcel(Workbook workbook, String sheetName) throws IOException {
		List<String[]> list = new ArrayList<>();
		if (workbook != null) {
			Sheet sheet = workbook.getSheet(sheetName);
			// An unknown sheet name gives an empty list rather than an exception.
			if (sheet == null) {
				return list;
			}
			int firstRowNum = sheet.getFirstRowNum();// 第一行
			int lastRowNum = sheet.getLastRowNum();
			for (int rowNum = firstRowNum; rowNum <= lastRowNum; rowNum++) {
				Row row = sheet.getRow(rowNum);
				if (row != null) {
					int firstCellNum = row.getFirstCellNum();
					int lastCellNum = row.getLastCellNum();
					String[] cells = null;
					try {
						// getLastCellNum is one past the last cell index, so this array is indexed
						// by absolute column. Cells before firstCellNum stay null; a row whose
						// first cell is in column C gives {null, null, "C-value"}. For a row with
						// no cells POI returns -1. The array then cannot be created and stays
						// null, the loop below does not run, and a null entry is added for that
						// row.
						cells = new String[row.getLastCellNum()];
					} catch (Exception e) {
						cells = null;
					}
					// 循环所有列
					for (int cellNum = firstCellNum; cellNum < lastCellNum; cellNum++) {
						Cell cell = row.getCell(cellNum);
						cells[cellNum] = getCellValue(cell);
					}
					// Rows that are absent from the sheet are skipped. List positions therefore
					// need not match sheet row numbers.
					list.add(cells);
				}
			}
		}
		return list;
	}

	/**
	 * @Description : 读取Excel指定sheet-索引数据
	 **/
	public static List<String[]> readExcel(Workbook workbook, int index) throws IOException {
		List<String[]> list = new ArrayList<>();

		if (workbook != null) {
			// The index is zero-based.
			Sheet sheet = workbook.getSheetAt(index);
			if (sheet == null) {
				return list;
			}

			int firstRowNum = sheet.getFirstRowNum();// 第一行
			int lastRowNum = sheet.getLastRowNum();
			for (int rowNum = firstRowNum; rowNum <= lastRowNum; rowNum++) {
				Row row = sheet.getRow(rowNum);
				if (row != null) {
					int firstCellNum = row.getFirstCellNum();
					int lastCellNum = row.getLastCellNum();
					String[] cells = null;
					try {
						// Same rule as the name-based reader: absolute column indexes, leading
						// gaps left null, and a null entry for a row with no cells.
						cells = new String[row.getLastCellNum()];
					} catch (Exception e) {
						cells = null;
					}
					// 循环所有列
					for (int cellNum = firstCellNum; cellNum < lastCellNum; cellNum++) {
						Cell cell = row.getCell(cellNum);
						cells[cellNum] = getCellValue(cell);
					}
					list.add(cells);
				}
			}
		}
		return list;
	}

	private static Workbook getWorkBook(String suffix, InputStream is) throws IOException {
		// 文件流
		Workbook workbook = null;
		// The suffix is matched with endsWith, so a full file name works as well as a bare
		// extension. "xlsx" and "xlsm" do not end in "xls", so checking "xls" first does not
		// capture them.
		if (suffix.endsWith("xls")) {
			workbook = new HSSFWorkbook(is);
		} else if (suffix.endsWith("xlsx")) {
			workbook = new XSSFWorkbook(is);
		} else if (suffix.endsWith("xlsm")) {
			workbook = new XSSFWorkbook(is);
		}
		// Any other suffix returns null.
		return workbook;
	}

	/**
	 * @Description : 获取文件输入流
	 **/
	private static Workbook getWorkBook(File file) throws IOException {
		// 获得文件名
		String fileName = file.getName();
		// 获取文件输入流
		InputStream is = new FileInputStream(file);
		// The whole file name is passed as the suffix, so the extension decides the format.
		return getWorkBook(fileName, is);
	}

	/**
	 * 获取单元格数据内容为字符串类型的数据
	 * 
	 * @param cell
	 *            Excel单元格
	 * @return String 单元格数据内容
	 */
	public static String getCellValue(Cell cell) {
		String cellValue = "";
		if (cell == null) {
			return cellValue;
		}

		// 根据cell中的类型来输出数据
		if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {// 日期格式转换
			// Excel keeps dates as numbers, so the date check has to run before the type
			// conversion. Dates come back as yyyy-MM-dd with no time part.
			if (HSSFDateUtil.isCellDateFormatted(cell)) {
				return DateUtils.toFormat(cell.getDateCellValue(), "yyyy-MM-dd");
			}
			// 非日期的数字单元格变为字符型
			cell.setCellType(Cell.CELL_TYPE_STRING);

		}
		// 判断数据的类型
		switch (cell.getCellType()) {
		case Cell.CELL_TYPE_NUMERIC: // 数字
			cellValue = String.valueOf(cell.getNumericCellValue());
			break;
		case Cell.CELL_TYPE_STRING: // 字符串
			cellValue = String.valueOf(cell.getStringCellValue());
			break;
		case Cell.CELL_TYPE_BOOLEAN: // Boolean
			cellValue = String.valueOf(cell.getBooleanCellValue());
			break;
		// A formula cell returns the formula text, not its computed result.
		case Cell.CELL_TYPE_FORMULA: // 公式
			cellValue = String.valueOf(cell.getCellFormula());
			break;
		case Cell.CELL_TYPE_BLANK: // 空值
			cellValue = "";
			break;
		// An error cell never returns its error code, only this fixed marker text.
		case Cell.CELL_TYPE_ERROR: // 故障
			cellValue = "非法字符";
			break;
		// Any other cell type yields a fixed marker string rather than an exception.
		default:
			cellValue = "未知类型";
			break;
		}
		return cellValue;
	}

	/**
	 * excel数据导入方法类
	 *
	 * <p>
	 * 本方法用作导入数据的组装工作，列数不匹配时给出数据异常的提示
	 *
	 * @param uploadFiledArray
	 * @param fieldArray
	 * @return Map
	 * @exception Exception
	 */
	public static Map<String, Object> importUtil(String[] uploadFiledArray, String[] fieldArray) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			for (int j = 0; j < uploadFiledArray.length; j++) {
				// Columns are paired by position, and keys are trimmed while values are not. If
				// fieldArray is shorter than uploadFiledArray, the index error is turned into the
				// column-mismatch message. Extra values in fieldArray are ignored. A repeated key
				// keeps the value from its last position.
				String value = fieldArray[j];
				String key = uploadFiledArray[j].trim();
				map.put(key, value);
			}
		} catch (IndexOutOfBoundsException e) {
			throw new RuntimeException("数据列不匹配,谢谢使用！");
		}
		return map;
	}

	/**
	 * 功能：将map数组或对象数组集合转换成二维数组
	 * 
	 * @param colums
	 * @param exports
	 * @return
	 */
	public static List<String[]> encapsulationExportData(List<Map<String, Object>> colums,
			List<Map<String, Object>> exports) {

		List<String[]> list = new ArrayList<String[]>();
		// colums
		String title[] = new String[colums.size()];
		// Each column map must carry a non-null "name" (header text) and "column" (key into each
		// export row).
		for (int i = 0; i < colums.size(); i++) {
			Map<String, Object> colum = colums.get(i);
			title[i] = colum.get("name").toString();
		}
		// The header row is always the first element, so the result has exports.size() + 1 rows.
		list.add(title);
		for (int i = 0; i < exports.size(); i++) {
			Map<String, Object> export = exports.get(i);
			String data[] = new String[title.length];
			for (int j = 0; j < colums.size(); j++) {
				Map<String, Object> colum = colums.get(j);
				String key = colum.get("column").toString();
				// A missing or null value becomes "". For columns [{name:"Age", column:"age"}] and
				// an export row {} the data row is [""].
				if (export.get(key) != null) {
					data[j] = export.get(key).toString();
				} else {
					data[j] = "";
				}
			}
			list.add(data);
		}
		return list;
	}

}
