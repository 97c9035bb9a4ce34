package com.velsaro.tool.upload;

/**
 * 
 * <b>Description:</b><br> 
 * 日志记录日志枚举类,使用枚举类只为了方便,业务请按照自身需求更改 
 */
public enum UploadRecordType {
	/**
	 * 
	 * Description: 导入产品类目
	 */
	Category(1,"导入产品类目"),
	/**
	 * 
	 * Description: 导入产品类目属性 
	 */
	CategoryProperty(2,"导入产品类目属性"),
	/**
	 * 
	 * Description: 导入平台模版属性特性
	 */
	PltCateTemplateProp(3,"导入平台模版属性特性"),
	/**
	 * 
	 * Description: 导入平台模版
	 */
	PltCateTemplate(4,"导入平台模版"),
	/**
	 * 
	 * Description: 导入平台模版属性选择值
	 */
	PltCateTemplateItem(5,"导入平台模版属性选择值"),
	/**
	 * 
	 * Description: 导入补货运输中数量
	 */
	ReplenishShippingCount(6,"导入补货运输中数量");
	
	
	/**
	 * 
	 * Fields code 日志类型标识码
	 */
	private int code;
	/**
	 * 
	 * Fields name 日志类型名称
	 */
	private String name;
	
	/**
	 * 
	 * Description: 不能通过new创建对象
	 * @param code 日志类型标识码
	 * @param name 日志类型名称
	 */
	private UploadRecordType(int code,String name){
		// Codes run 1 to 6, one per constant. Nothing here checks that they stay unique.
		this.code = code;
		this.name = name;
	}
	public int getCode() {
		return code;
	}
	/**
	 * Enum constants are shared across the JVM, so setCode changes the code seen by every user of
	 * that constant.
	 */
	public void setCode(int code) {
		this.code = code;
	}
	
	
	
}
