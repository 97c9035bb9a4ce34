package com.velsaro.tool.upload;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 文件保存结果
 */
@Data
@AllArgsConstructor
public class FileResultInfo {
	/**
	 * 文件路径（不含路径前缀）
	 */
	private String path;
	/**
	 * 文件名（不含后缀）
	 */
	private String name;
	/**
	 * 文件后缀
	 */
	private String suffix;
	/**
	 * 文件大小（字节）
	 */
	private long size;
}
