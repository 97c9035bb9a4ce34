/*
 * Unchecked exception the upload code throws for bad input and failed file operations; besides the
 * message and optional cause it carries an error code and a flag telling whether that code is a
 * properties-file key or the literal code to show.
 */
package com.velsaro.tool.upload;

/**
 * <b>Description:</b><br>
 * 抛出简单的上传异常,通知前端显示异常结果
 * <b>Note:</b><br>
 */
public class UploadException  extends RuntimeException{
	private static final long serialVersionUID = 1L;
	/**
	 * 错误码
	 */
	private String errorCode;
	/**
	 * 是否属性文件中键,如果true错误码为property文件的key,否则为实际的输出错误码
	 */
	private boolean propertiesKey = true; 
	
	/**
	 * Leaves errorCode null while propertiesKey keeps its default of true.
	 */
	public UploadException(String message) {
		super(message);
	}

	/**
	 * The first String here is the error code, not the message, and the flag defaults to true.
	 */
	public UploadException(String errorCode, String message) {
		this(errorCode, message, true);
	}

	public UploadException(String errorCode, String message,Throwable cause) {
		this(errorCode, message,cause, true);
	}
	
	public UploadException(String errorCode,String message, boolean propertiesKey) {
		super(message);
		setErrorCode(errorCode);
		setPropertiesKey(propertiesKey);
	}
	public UploadException(String errorCode,String message,Throwable cause, boolean propertiesKey) {
		super(message,cause);
		setErrorCode(errorCode);
		setPropertiesKey(propertiesKey);
	}

	/**
	 * Message-and-cause form used by UploadConfig and UploadManage; errorCode stays null.
	 */
	public UploadException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Description: 获取错误码
	 * @return 错误码
	 */
	public String getErrorCode() {
		return errorCode;
	}
	
	/**
	 * Description:设置错误码
	 * @param errorCode 错误码
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	
	/**
	 * Description: 错误码是否为Properties配置文件键
	 * @return 是否为配置文件键
	 */
	public boolean isPropertiesKey() {
		return propertiesKey;
	}
	
	/**
	 * Description: 设置错误的码是否为Properties配置文件键
	 * @param propertiesKey 是否为配置文件键
	 */
	public void setPropertiesKey(boolean propertiesKey) {
		this.propertiesKey = propertiesKey;
	}
}
