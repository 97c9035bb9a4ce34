/*
 * Turns a list of records into an Excel workbook by passing it to the shared ExcelImpl instance
 * from ExcelImpl.getInstance(), along with optional header rows, column titles, tail rows, a page
 * size, a status and a content-length flag. The export overloads that take an HttpServletResponse
 * hand that response to ExcelImpl. The Workbook overloads return the built workbook,
 * export2OutputStream and export2ByteArray fill a stream or byte array, and export2File writes to
 * a stream opened on a path. Most overloads only fill in the arguments they lack and call a longer
 * overload, so the few that reach ExcelImpl decide the behaviour. An omitted header, titles, tail,
 * pageSize or status becomes null, and in the response overloads an omitted isContentLength
 * becomes true.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.impl.ExcelImpl;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Workbook;

/***
 * <p>此类作为导出操作...</p>
 */
public class ExcelExportUtils {

	/**
	 * The simplest response export has no header, titles, tail, page size or status, and content
	 * length is on. All nine arguments go to the nine-argument overload that ends the response
	 * group.
	 */
	public static <T> void export(List<T> dataSet, Class<?> clazz, HttpServletResponse response) {
		export(null, null, null, dataSet, clazz, null, response, null, true);
	}

	/**
	 * The caller's titles map is forwarded unchanged. A null map here behaves like the variant
	 * without titles, because that variant also passes null in the same slot.
	 */
	public static <T> void export(Map<String, String> titles, List<T> dataSet, Class<?> clazz, HttpServletResponse response) {
		export(null, titles, null, dataSet, clazz, null, response, null, true);
	}
	
	/**
	 * isContentLength is a Boolean object and is passed on as given. A null flag therefore reaches
	 * ExcelImpl as null instead of falling back to the default of true.
	 */
	public static <T> void export(List<T> dataSet, Class<?> clazz, HttpServletResponse response,Boolean isContentLength) {
		export(null, null, null, dataSet, clazz, null, response, null, isContentLength);
	}

	public static <T> void export(Map<String, String> titles, List<T> dataSet, Class<?> clazz, HttpServletResponse response,Boolean isContentLength) {
		export(null, titles, null, dataSet, clazz, null, response, null, isContentLength);
	}
	
	/**
	 * pageSize is forwarded unchanged. How a given size is applied is decided inside ExcelImpl,
	 * not here.
	 */
	public static <T> void export(List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response) {
		export(null, null, null, dataSet, clazz, pageSize, response, null, true);
	}

	public static <T> void export(Map<String, String> titles, List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response) {
		export(null, titles, null, dataSet, clazz, pageSize, response, null, true);
	}

	/**
	 * This overload builds the titles from field settings instead of taking them from the caller.
	 * ExcelImpl.getCustomizeExcelTitles receives the settings, the isShowSetting flag and the
	 * target class.
	 */
	public static <T> void export(List<?> fieldSettings,boolean isShowSetting,List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response){
		// The titles are computed before the export call starts. Any exception while building them
		// is therefore thrown before ExcelImpl is asked to touch the response.
		Map<String, String> titles = ExcelImpl.getCustomizeExcelTitles(fieldSettings, isShowSetting, clazz);
		export(null, titles, null, dataSet, clazz, pageSize, response, null, true);
	}
	
	/**
	 * This is the page-size variant with an explicit flag. Like the other flag overloads it skips
	 * the default and passes isContentLength through, even when it is null.
	 */
	public static <T> void export(List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response,Boolean isContentLength) {
		export(null, null, null, dataSet, clazz, pageSize, response, null, isContentLength);
	}

	public static <T> void export(Map<String, String> titles, List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response,Boolean isContentLength) {
		export(null, titles, null, dataSet, clazz, pageSize, response, null, isContentLength);
	}
	/**
	 * <p>导出</p>
	 * @param dataSet 导出值
	 * @param clazz 类
	 * @param response
	 * @param status 状态
	 */
	public static <T> void export(List<T> dataSet, Class<?> clazz, HttpServletResponse response, Integer status) {
		// With eight arguments this call resolves to the overload taking header, titles, tail,
		// dataSet, clazz, pageSize, response and status. That overload supplies isContentLength as
		// true before calling ExcelImpl.
		export(null, null, null, dataSet, clazz, null, response,status);
	}

	public static <T> void export(Map<String, String> titles, List<T> dataSet, Class<?> clazz, HttpServletResponse response, final Integer status) {
		export(null, titles, null, dataSet, clazz, null, response,status);
	}
	
	/**
	 * Passing both status and isContentLength reaches the nine-argument overload directly. It
	 * avoids the status-only path, which would force the flag to true.
	 */
	public static <T> void export(List<T> dataSet, Class<?> clazz, HttpServletResponse response, Integer status,Boolean isContentLength) {
		export(null, null, null, dataSet, clazz, null, response,status,isContentLength);
	}

	public static <T> void export(Map<String, String> titles, List<T> dataSet, Class<?> clazz, HttpServletResponse response, final Integer status,Boolean isContentLength) {
		export(null, titles, null, dataSet, clazz, null, response,status,isContentLength);
	}
	
	/**
	 * With a page size and status but no flag, the call goes through the eight-argument overload,
	 * so the content-length flag becomes true.
	 */
	public static <T> void export(List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response, Integer status) {
		export(null, null, null, dataSet, clazz, pageSize, response,status);
	}

	public static <T> void export(Map<String, String> titles, List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response, final Integer status) {
		export(null, titles, null, dataSet, clazz, pageSize, response,status);
	}

	/**
	 * Nine arguments with status and flag go straight to the final response overload. pageSize and
	 * status are kept exactly as given.
	 */
	public static <T> void export(List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response, Integer status,Boolean isContentLength) {
		export(null, null, null, dataSet, clazz, pageSize, response,status,isContentLength);
	}

	public static <T> void export(Map<String, String> titles, List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response, final Integer status,Boolean isContentLength) {
		export(null, titles, null, dataSet, clazz, pageSize, response,status,isContentLength);
	}
	
	/**
	 * Header and tail lists are forwarded in their own positions while titles stay null. They are
	 * List<?>, so any element type is accepted here, and how the rows are rendered is left to
	 * ExcelImpl.
	 */
	public static <T> void export(List<?> header, List<?> tail, List<T> dataSet, Class<?> clazz, HttpServletResponse response) {
		export(header, null, tail, dataSet, clazz, null, response, null, true);
	}
	
	
	public static <T> void export(List<?> header, Map<String, String> titles, List<?> tail, List<T> dataSet, Class<?> clazz, HttpServletResponse response) {
		export(header, titles, tail, dataSet, clazz, null, response, null, true);
	}
	
	public static <T> void export(List<?> header, List<?> tail, List<T> dataSet, Class<?> clazz, HttpServletResponse response,Boolean isContentLength) {
		export(header, null, tail, dataSet, clazz, null, response, null, isContentLength);
	}
	
	
	public static <T> void export(List<?> header, Map<String, String> titles, List<?> tail, List<T> dataSet, Class<?> clazz, HttpServletResponse response,Boolean isContentLength) {
		export(header, titles, tail, dataSet, clazz, null, response, null, isContentLength);
	}
	
	/**
	 * The eight arguments, with null titles and null pageSize, resolve to the overload that
	 * defaults the flag. It cannot match the flag-taking eight-parameter overload, because dataSet
	 * would land in its Class slot.
	 */
	public static <T> void export(List<?> header, List<?> tail, List<T> dataSet, Class<?> clazz, HttpServletResponse response, Integer status) {
		export(header, null, tail, dataSet, clazz, null, response,status);
	}
	
	public static <T> void export(List<?> header, Map<String, String> titles, List<?> tail, List<T> dataSet, Class<?> clazz, HttpServletResponse response, Integer status) {
		export(header, titles, tail, dataSet, clazz, null, response,status);
	}
	
	public static <T> void export(List<?> header, List<?> tail, List<T> dataSet, Class<?> clazz, HttpServletResponse response, Integer status,Boolean isContentLength) {
		export(header, null, tail, dataSet, clazz, null, response,status,isContentLength);
	}
	
	public static <T> void export(List<?> header, Map<String, String> titles, List<?> tail, List<T> dataSet, Class<?> clazz, HttpServletResponse response, Integer status,Boolean isContentLength) {
		export(header, titles, tail, dataSet, clazz, null, response,status,isContentLength);
	}
	
	/**
	 * With header, tail and page size but no status, the call sends status as null and the flag as
	 * true to the nine-argument overload.
	 */
	public static <T> void export(List<?> header, List<?> tail, List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response) {
		export(header, null, tail, dataSet, clazz, pageSize, response, null, true);
	}
	
	public static <T> void export(List<?> header, Map<String, String> titles, List<?> tail, List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response) {
		export(header, titles, tail, dataSet, clazz, pageSize, response, null, true);
	}
	
	public static <T> void export(List<?> header, List<?> tail, List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response,Boolean isContentLength) {
		export(header, null, tail, dataSet, clazz, pageSize, response, null, isContentLength);
	}
	
	public static <T> void export(List<?> header, Map<String, String> titles, List<?> tail, List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response,Boolean isContentLength) {
		export(header, titles, tail, dataSet, clazz, pageSize, response, null, isContentLength);
	}

	/**
	 * This is one of the overloads that call ExcelImpl directly instead of delegating: it fills in
	 * titles as null and the flag as true itself. A change to how response exports reach ExcelImpl
	 * must be repeated here and in the overloads around it.
	 */
	public static <T> void export(List<?> header, List<?> tail, List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response, Integer status) {
		ExcelImpl excelImpl = ExcelImpl.getInstance();
		excelImpl.export(header, null, tail, dataSet, clazz, pageSize, response, status, true);
	}

	/**
	 * Each status overload without a flag ends here, and this is where the content-length flag
	 * gets its default of true.
	 */
	public static <T> void export(List<?> header, Map<String, String> titles, List<?> tail, List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response, Integer status) {
		ExcelImpl excelImpl = ExcelImpl.getInstance();
		excelImpl.export(header, titles, tail, dataSet, clazz, pageSize, response, status, true);
	}

	/**
	 * It behaves the same as the nine-argument overload with titles left null. It calls ExcelImpl
	 * itself rather than forwarding there.
	 */
	public static <T> void export(List<?> header, List<?> tail, List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response, Integer status,Boolean isContentLength) {
		ExcelImpl excelImpl = ExcelImpl.getInstance();
		excelImpl.export(header, null, tail, dataSet, clazz, pageSize, response, status, isContentLength);
	}

	/**
	 * 导出Excel到HTTP响应
	 * 
	 * @param header
	 * @param titles
	 * @param tail
	 * @param dataSet
	 * @param clazz
	 * @param pageSize
	 * @param response
	 * @param status
	 * @param isContentLength
	 */
	public static <T> void export(List<?> header, Map<String, String> titles,List<?> tail, List<T> dataSet, Class<?> clazz, Integer pageSize, HttpServletResponse response, Integer status,Boolean isContentLength) {
		// This is the final response step, where the shared ExcelImpl instance performs the export
		// with the response. This method opens no stream and closes none.
		ExcelImpl excelImpl = ExcelImpl.getInstance();
		excelImpl.export(header, titles, tail, dataSet, clazz, pageSize, response, status, isContentLength);
	}

	/**
	 * 以Workbook形式返回Excel表格
	 * 
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> Workbook export(List<T> dataSet, Class<?> clazz) {
		// The (Integer) cast picks the Workbook overload. With a bare null, the six-argument
		// overload that ends in HttpServletResponse would also match, and the call would be
		// ambiguous.
		return export(null,null,null, dataSet, clazz,(Integer) null);
	}

	/**
	 * * 以Workbook形式返回Excel表格
	 * 
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> Workbook export(Map<String, String> titles, List<T> dataSet, Class<?> clazz) {
		// The cast again selects the Workbook overload. Titles pass through, and header and tail
		// stay null.
		return export(null,titles,null, dataSet, clazz,(Integer) null);
	}
	
	/**
	 * * 以Workbook形式返回Excel表格
	 * 
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> Workbook export(List<T> dataSet, Class<?> clazz,Integer pageSize) {
		// pageSize is already typed Integer, so no cast is needed to reach the Workbook overload.
		return export(null,null,null, dataSet, clazz,pageSize);
	}

	/**
	 * * 以Workbook形式返回Excel表格
	 * 
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> Workbook export(Map<String, String> titles, List<T> dataSet, Class<?> clazz,Integer pageSize) {
		return export(null,titles,null, dataSet, clazz,pageSize);
	}
	
	/**
	 * * 以Workbook形式返回Excel表格
	 * 
	 * @param header
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> Workbook export(List<?> header,List<T> dataSet, Class<?> clazz,Integer pageSize){
		// Header is kept, while titles and tail are null. The call still goes through the
		// six-argument overload that resolves the data class.
		return export(header,null,null, dataSet, clazz,pageSize);
	}
	
	/**
	 * * 以Workbook形式返回Excel表格
	 * @param header
	 * @param titles
	 * @param dataSet
	 * @param clazz
	 */
	public static <T> Workbook export(List<?> header,Map<String, String> titles,List<T> dataSet, Class<?> clazz,Integer pageSize){
		// Header and titles are forwarded, and only the tail is null.
		return export(header,titles,null, dataSet, clazz,pageSize);
	}
	
	/**
	 * * 以Workbook形式返回Excel表格
	 * 
	 * @param header
	 * @param titles
	 * @param tail
	 * @param dataSet
	 * @param clazz
	 */
	public static <T> Workbook export(List<?> header,Map<String, String> titles,List<?> tail,List<T> dataSet, Class<?> clazz,Integer pageSize){
		// Only this Workbook path resolves the data class and file name in this class. The
		// response, stream, byte-array and file paths hand clazz to ExcelImpl as received.
		ExcelImpl excelImpl = ExcelImpl.getInstance();
		// The resolved class replaces the clazz argument, so the file-name lookup and the export
		// both use the class returned by getDataClass rather than the one passed in.
		clazz = excelImpl.getDataClass(dataSet, clazz);
		// The file name is read from the annotation on clazz through getFileNameByAnnotation.
		String fileName = excelImpl.getFileNameByAnnotation(clazz);
		// The Workbook returned by ExcelImpl is handed straight back to the caller, so the caller
		// decides whether and where to write it.
		return excelImpl.export(header, titles,tail, dataSet, clazz,pageSize,fileName);
	}
	
	
	/**
	 * * 以字节数组输出流形式返回Excel表格
	 * 
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> ByteArrayOutputStream export2OutputStream(List<T> dataSet, Class<?> clazz) {
		// Six arguments with titles first route to the titles-header-tail overload, so the leading
		// null here is the titles map.
		return export2OutputStream(null,null,null, dataSet, clazz,null);
	}

	/**
	 * * 以字节数组输出流形式返回Excel表格
	 * 
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> ByteArrayOutputStream export2OutputStream(Map<String, String> titles, List<T> dataSet, Class<?> clazz) {
		// Titles go first because the target overload takes titles before header and tail.
		return export2OutputStream(titles,null,null, dataSet, clazz,null);
	}

	/**
	 * * 以字节数组输出流形式返回Excel表格
	 * 
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> ByteArrayOutputStream export2OutputStream(List<T> dataSet, Class<?> clazz,Integer pageSize) {
		// Only dataSet, clazz and pageSize are set. The three leading nulls are titles, header and
		// tail in the callee's order.
		return export2OutputStream(null,null,null, dataSet, clazz,pageSize);
	}

	/**
	 * * 以字节数组输出流形式返回Excel表格
	 * 
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> ByteArrayOutputStream export2OutputStream(Map<String, String> titles, List<T> dataSet, Class<?> clazz,Integer pageSize) {
		return export2OutputStream(titles,null,null, dataSet, clazz,pageSize);
	}
	
	/**
	 * * 以字节数组输出流形式返回Excel表格
	 * 
	 * @param header
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> ByteArrayOutputStream export2OutputStream(List<?> header,List<T> dataSet, Class<?> clazz,Integer pageSize) {
		// The callee takes titles first, so header sits in the second slot and the leading null is
		// titles. Putting header first would not match any overload.
		return export2OutputStream(null,header,null, dataSet, clazz,pageSize);
	}
	
	/**
	 * * 以字节数组输出流形式返回Excel表格
	 * 
	 * @param header
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> ByteArrayOutputStream export2OutputStream(List<?> header,Map<String, String> titles,List<T> dataSet, Class<?> clazz,Integer pageSize) {
		// Titles and header are swapped into the order the callee expects, and tail stays null.
		return export2OutputStream(titles,header,null, dataSet, clazz,pageSize);
	}
	
	/**
	 * * 以字节数组输出流形式返回Excel表格
	 * 
	 * @param header
	 * @param tail
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> ByteArrayOutputStream export2OutputStream(List<?> header,List<?> tail,List<T> dataSet,Class<?> clazz,Integer pageSize){
		// A new in-memory stream is filled by ExcelImpl and returned. This variant has no titles
		// parameter and passes null for them.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			ExcelImpl excelImpl = ExcelImpl.getInstance();
			excelImpl.export(header,null, tail, dataSet, clazz,pageSize,outputStream);
			// The stream object itself is returned, not a copy of its bytes, so the caller reads
			// the buffer ExcelImpl wrote into.
			return outputStream;
		}finally {
			// The finally block runs after the return value has been taken, and also when the
			// export throws. Callers therefore receive a stream that has already been passed to
			// IoUtils.closeOutputStream.
			IoUtils.closeOutputStream(outputStream);
		}
	}
	
	/**
	 * * 以字节数组输出流形式返回Excel表格
	 * 
	 * @param titles
	 * @param header
	 * @param tail
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> ByteArrayOutputStream export2OutputStream(Map<String, String> titles,List<?> header,List<?> tail,List<T> dataSet,Class<?> clazz,Integer pageSize){
		// Every shorter overload that returns a stream ends here. Titles are forwarded into the
		// second slot of ExcelImpl.export, after header.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			ExcelImpl excelImpl = ExcelImpl.getInstance();
			excelImpl.export(header,titles, tail, dataSet, clazz,pageSize, outputStream);
			return outputStream;
		}finally {
			IoUtils.closeOutputStream(outputStream);
		}
	}

	/**
	 * * 将Excel表格写入输出流
	 * 
	 * @param dataSet
	 * @param clazz
	 * @param outputStream
	 */
	public static <T> void export2OutputStream(List<T> dataSet, Class<?> clazz, OutputStream outputStream) {
		// This group writes into a stream the caller owns. The stream is passed along the chain,
		// and no method in this group closes it.
		export2OutputStream(null,null,null, dataSet, clazz,null,outputStream);
	}

	/**
	 * * 将Excel表格写入输出流
	 * 
	 * @param dataSet
	 * @param clazz
	 * @param outputStream
	 */
	public static <T> void export2OutputStream(Map<String, String> titles, List<T> dataSet, Class<?> clazz, OutputStream outputStream) {
		// Header and tail are null, and the titles map is passed through in the second slot of the
		// seven-argument overload.
		export2OutputStream(null,titles,null, dataSet, clazz,null,outputStream);
	}

	/**
	 * * 将Excel表格写入输出流
	 * 
	 * @param dataSet
	 * @param clazz
	 * @param outputStream
	 */
	public static <T> void export2OutputStream(List<T> dataSet, Class<?> clazz, Integer pageSize, OutputStream outputStream) {
		// Only the page size is added. The seven-argument overload receives null for header,
		// titles and tail.
		export2OutputStream(null,null,null, dataSet, clazz,pageSize,outputStream);
	}

	/**
	 * * 将Excel表格写入输出流
	 * 
	 * @param dataSet
	 * @param clazz
	 * @param outputStream
	 */
	public static <T> void export2OutputStream(Map<String, String> titles, List<T> dataSet, Class<?> clazz,Integer pageSize, OutputStream outputStream) {
		export2OutputStream(null,titles,null, dataSet, clazz,pageSize,outputStream);
	}

	/**
	 * * 将Excel表格写入输出流
	 * 
	 * @param dataSet
	 * @param clazz
	 * @param outputStream
	 */
	public static <T> void export2OutputStream(List<?> header,List<T> dataSet, Class<?> clazz,Integer pageSize, OutputStream outputStream) {
		// Header is kept, while titles and tail are null.
		export2OutputStream(header,null,null, dataSet, clazz,pageSize,outputStream);
	}
	
	/**
	 * * 将Excel表格写入输出流
	 * 
	 * @param header
	 * @param dataSet
	 * @param clazz
	 * @param outputStream
	 */
	public static <T> void export2OutputStream(List<?> header,Map<String, String> titles,List<T> dataSet, Class<?> clazz,Integer pageSize, OutputStream outputStream) {
		export2OutputStream(header,titles,null, dataSet, clazz,pageSize,outputStream);
	}
	
	/**
	 * * 将Excel表格写入输出流
	 * 
	 * @param header
	 * @param titles
	 * @param tail
	 * @param dataSet
	 * @param clazz
	 * @param outputStream
	 */
	public static <T> void export2OutputStream(List<?> header,Map<String, String> titles,List<?> tail,List<T> dataSet, Class<?> clazz,Integer pageSize, OutputStream outputStream) {
		// This ends the caller-stream overloads: the stream goes straight to ExcelImpl with no
		// buffering, flushing or closing in this class.
		ExcelImpl excelImpl = ExcelImpl.getInstance();
		excelImpl.export(header,titles, tail, dataSet, clazz,pageSize, outputStream);
	}

	/**
	 * * 以字节数组形式返回Excel表格
	 * 
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> byte[] export2ByteArray(List<T> dataSet, Class<?> clazz) {
		// Every shorter byte-array overload ends at the six-argument one, which uses the header,
		// titles, tail order.
		return export2ByteArray(null,null,null, dataSet, clazz,null);
	}

	/**
	 * * 以字节数组形式返回Excel表格
	 * 
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> byte[] export2ByteArray(Map<String, String> titles, List<T> dataSet, Class<?> clazz) {
		return export2ByteArray(null,titles,null, dataSet, clazz,null);
	}

	/**
	 * * 以字节数组形式返回Excel表格
	 * 
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> byte[] export2ByteArray(List<T> dataSet, Class<?> clazz,Integer pageSize) {
		// Only pageSize is set, and header, titles and tail are null.
		return export2ByteArray(null,null,null, dataSet, clazz,pageSize);
	}

	/**
	 * * 以字节数组形式返回Excel表格
	 * 
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> byte[] export2ByteArray(Map<String, String> titles, List<T> dataSet, Class<?> clazz,Integer pageSize) {
		return export2ByteArray(null,titles,null, dataSet, clazz,pageSize);
	}
	
	/**
	 * * 以字节数组形式返回Excel表格
	 * 
	 * @param header
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> byte[] export2ByteArray(List<?> header,List<T> dataSet, Class<?> clazz,Integer pageSize) {
		// Header is kept, while titles and tail are null.
		return export2ByteArray(header,null,null, dataSet, clazz,pageSize);
	}
	
	/**
	 * * 以字节数组形式返回Excel表格
	 * 
	 * @param header
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> byte[] export2ByteArray(List<?> header,Map<String, String> titles,List<T> dataSet, Class<?> clazz,Integer pageSize) {
		return export2ByteArray(header,titles,null, dataSet, clazz,pageSize);
	}
	
	/**
	 * * 以字节数组形式返回Excel表格
	 * 
	 * @param header
	 * @param titles
	 * @param tail
	 * @param dataSet
	 * @param clazz
	 * @return
	 */
	public static <T> byte[] export2ByteArray(List<?> header,Map<String, String> titles,List<?> tail,List<T> dataSet, Class<?> clazz,Integer pageSize){
		// A fresh in-memory stream is created for each call, so concurrent callers do not share a
		// buffer here.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			ExcelImpl excelImpl = ExcelImpl.getInstance();
			excelImpl.export(header, titles, tail, dataSet, clazz,pageSize,outputStream);
			// toByteArray is evaluated as part of the return before the finally block runs. The
			// bytes are therefore copied out before the close helper is called, and the caller
			// never sees the stream.
			return outputStream.toByteArray();
		}finally {
			// The close helper also runs when the export throws. In that case the exception
			// propagates and no array is returned.
			IoUtils.closeOutputStream(outputStream);
		}
	}

	/**
	 * * 输出到文件
	 * 
	 * @param dataSet
	 * @param clazz
	 * @param outPath
	 */
	public static <T> void export2File(List<T> dataSet, Class<?> clazz, String outPath) {
		// The stream for outPath is created by IoUtils.fileToOutputStream while the arguments are
		// evaluated, so the path is opened before ExcelImpl builds anything.
		ExcelImpl excelImpl = ExcelImpl.getInstance();
		excelImpl.export(null,null,null, dataSet, clazz,null, IoUtils.fileToOutputStream(outPath));
	}

	/**
	 * * 输出到文件
	 * 
	 * @param dataSet
	 * @param clazz
	 * @param outPath
	 */
	public static <T> void export2File(Map<String, String> titles, List<T> dataSet, Class<?> clazz, String outPath) {
		// Titles are passed, while header, tail and pageSize are null. Like every file variant,
		// this one calls ExcelImpl itself.
		ExcelImpl excelImpl = ExcelImpl.getInstance();
		excelImpl.export(null,titles,null, dataSet, clazz,null, IoUtils.fileToOutputStream(outPath));
	}

	/**
	 * * 输出到文件
	 * 
	 * @param dataSet
	 * @param clazz
	 * @param outPath
	 */
	public static <T> void export2File(List<T> dataSet, Class<?> clazz,Integer pageSize, String outPath) {
		// Only the page size is set for file output.
		ExcelImpl excelImpl = ExcelImpl.getInstance();
		excelImpl.export(null,null,null, dataSet, clazz,pageSize, IoUtils.fileToOutputStream(outPath));
	}

	/**
	 * * 输出到文件
	 * 
	 * @param header
	 * @param titles
	 * @param dataSet
	 * @param clazz
	 * @param outPath
	 */
	public static <T> void export2File(List<?> header,Map<String, String> titles,List<T> dataSet, Class<?> clazz,Integer pageSize, String outPath) {
		// Header and titles are set, and only the tail is null.
		ExcelImpl excelImpl = ExcelImpl.getInstance();
		excelImpl.export(header, titles,null, dataSet, clazz,pageSize, IoUtils.fileToOutputStream(outPath));
	}
	/**
	 * * 输出到文件
	 * 
	 * @param header
	 * @param titles
	 * @param tail
	 * @param dataSet
	 * @param clazz
	 * @param outPath
	 */
	public static <T> void export2File(List<?> header,Map<String, String> titles,List<?> tail,List<T> dataSet, Class<?> clazz,Integer pageSize, String outPath) {
		// This is the full file variant. The shorter file overloads call ExcelImpl directly
		// instead of delegating here, so a change to file output has to be made in each of them.
		ExcelImpl excelImpl = ExcelImpl.getInstance();
		excelImpl.export(header, titles, tail, dataSet, clazz,pageSize,IoUtils.fileToOutputStream(outPath));
	}

}
