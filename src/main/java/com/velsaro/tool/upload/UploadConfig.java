package com.velsaro.tool.upload;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 
 * <b>Description:</b><br> 
 * 该配置类映射properties文件中upload.开头的配置项
 * <br><b>Note:</b><br>
 * 该类为工具类,添加了@Component注解,使用时可以单例注入或者修改成单例模式
 */
@Component
@ConfigurationProperties(prefix="upload")
public class UploadConfig {
	
	/**
	 * 
	 * Description: pathKey到报告绝对地址的映射
	 * Fields reportPath
	 */
	private Map<String, String> reportPath=new HashMap<String, String>();
	
	/**
	 * 
	 * Description:  pathKey到保存绝对地址的映射 
	 * Fields savePath
	 */
	private Map<String, String> savePath=new HashMap<String, String>();
	
	/**
	 * 
	 * Description:  pathKey到定时器任务生成文件绝对保存地址的映射 
	 * Fields schedulePath
	 */
	private Map<String, String> schedulePath =new HashMap<String, String>();
	
	
	/**
	 * 文件保存目录
	 */
	private String pathPrefix;

	/**
	 *
	 * Description:  文件下载地址的主机前缀
	 * Fields downloadfilehost
	 */
	private String downloadfilehost;
	/**
	 * 
	 * Description: 根据枚举类型获得报告文件绝对保存路径
	 * @param uploadReportType 报告枚举类型对象
	 * @return 绝对路径
	 * @throws UploadException 参数为空抛出异常
	 */
	public String reportPath(UploadReportType uploadReportType) throws UploadException{
		if(uploadReportType==null){
			throw new UploadException("报告上传类型为空",new NullPointerException());
		}
		// The absolute path is pathPrefix followed by the mapped value for the type's pathKey.
		// With prefix "/data" and mapping "/report/[date]" this gives "/data/report/[date]".
		// UploadManage fills in the [date] placeholder afterwards.
		return pathPrefix+reportPath.get(uploadReportType.getPathKey());
	}
	
	/**
	 *
	 * Description: 获得路径前缀
	 * @return 路径前缀
	 */
	public String getRelativePathHand(){
		// Same value as getPathPrefix. UploadManage uses it both to add the prefix to paths and to
		// strip it from them.
		return pathPrefix;
	}
	
	/**
	 * 
	 * Description: 根据枚举类型获得保存文件绝对保存路径
	 * @param saveReportType 保存文件枚举类型对象
	 * @return 绝对路径
	 * @throws UploadException 参数为空抛出异常
	 */
	public String savePath(UploadSaveType saveReportType) throws UploadException{
		if(saveReportType==null){
			throw new UploadException("保存上传类型为空",new NullPointerException());
		}
		// Same rule as reportPath, but the value is read from the savePath mapping.
		return pathPrefix+savePath.get(saveReportType.getPathKey());
	}

	/**
	 *
	 * Description: 根据枚举类型获得不带路径前缀的保存路径
	 * @param saveReportType 保存文件枚举类型对象
	 * @return 不带前缀的路径
	 * @throws UploadException 参数为空抛出异常
	 */
	public String downloadPath(UploadSaveType saveReportType) throws UploadException{
		if(saveReportType==null){
			throw new UploadException("保存上传类型为空",new NullPointerException());
		}
		// Unlike savePath, no pathPrefix is put in front; the result is the mapping entry alone.
		return savePath.get(saveReportType.getPathKey());
	}
	/**
	 *
	 * Description:获得绝对路径前缀 
	 */
	public String getPathPrefix() {
		return pathPrefix;
	}

	/**
	 *
	 * Description: 设置绝对路径的前缀
	 */
	public void setPathPrefix(String pathPrefix) {
		this.pathPrefix = pathPrefix;
	}

	/**
	 *
	 * Description:  获得根据key获得报告路径映射对象 
	 */
	public Map<String, String> getReportPath() {
		return reportPath;
	}

	/**
	 *
	 * Description:  设置根据key获得报告路径映射对象
	 */
	public void setReportPath(Map<String, String> reportPath) {
		// Spring property binding fills this map from entries under the upload prefix. Replacing
		// the map drops every key set before.
		this.reportPath = reportPath;
	}

	/**
	 *
	 * Description:根据key获得保存路径映射对象
	 */
	public Map<String, String> getSavePath() {
		return savePath;
	}

	/**
	 *
	 * Description: 根据key设置保存路径映射对象
	 */
	public void setSavePath(Map<String, String> savePath) {
		// Spring property binding fills this map from entries under the upload prefix. Several
		// types may share one pathKey and then resolve to the same entry.
		this.savePath = savePath;
	}

	public String getDownloadfilehost() {
		return downloadfilehost;
	}

	public void setDownloadfilehost(String downloadfilehost) {
		this.downloadfilehost = downloadfilehost;
	}
}
