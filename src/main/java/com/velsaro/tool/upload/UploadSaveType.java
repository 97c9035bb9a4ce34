package com.velsaro.tool.upload;

/**
 * 文件保存类型，pathKey对应UploadConfig中save-path的键，fileType为允许的后缀（逗号分隔，空串表示不限）
 */
public enum UploadSaveType {
	/**
	 * 图片
	 */
	Image(1, "image", "图片", "jpg,jpeg,png,gif,bmp"),
	/**
	 * 文件
	 */
	File(2, "file", "文件", "");

	private int code;
	private String name;
	private String pathKey;
	private String fileType;

	UploadSaveType(int code, String pathKey, String name, String fileType) {
		this.code = code;
		this.name = name;
		this.pathKey = pathKey;
		this.fileType = fileType;
	}

	/**
	 * 
	 * @Description 获取枚举对象名称
	 * @param key
	 * @return String
	 */
	public static String getDescByKey(Integer key) {
		for (UploadSaveType u : UploadSaveType.values()) {
			if (key.equals(u.getCode())) {
				return u.name;
			}
		}
		return null;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPathKey() {
		return pathKey;
	}

	public void setPathKey(String pathKey) {
		this.pathKey = pathKey;
	}
}
