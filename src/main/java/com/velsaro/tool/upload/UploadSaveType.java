/*
 * Lists the upload save types, each tying a save-path key to the file suffixes it allows. Image
 * allows five image suffixes, while File's empty list allows any suffix. The fields are set only
 * by the constructor and read through getters.
 */
package com.velsaro.tool.upload;

/**
 * 文件保存类型，pathKey对应UploadConfig中save-path的键，fileType为允许的后缀（逗号分隔，空串表示不限）
 */
public enum UploadSaveType {
	/**
	 * 图片
	 */
	Image("image", "jpg,jpeg,png,gif,bmp"),
	/**
	 * 文件
	 */
	File("file", "");

	private String pathKey;
	private String fileType;

	UploadSaveType(String pathKey, String fileType) {
		this.pathKey = pathKey;
		this.fileType = fileType;
	}

	public String getFileType() {
		return fileType;
	}

	public String getPathKey() {
		return pathKey;
	}
}
