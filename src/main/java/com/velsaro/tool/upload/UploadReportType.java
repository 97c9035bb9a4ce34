/*
 * Lists report kinds, each with a numeric code, a pathKey that UploadConfig.reportPath looks up to
 * find the configured directory, a display name, and the extension UploadManage gives the saved
 * report. Several constants share the empty pathKey and so resolve to the same configuration
 * entry.
 */
package com.velsaro.tool.upload;

public enum UploadReportType {
	/**
	 * 产品类目
	 */
	Category(1, "category", "导入产品类目","xlsx"),
	/**
	 * 产品类目属性
	 */
	CategoryProperty(2, "", "导入产品类目属性","xlsx"),
	/**
	 * 平台模版属性特性
	 */
	PltCateTemplateProp(3, "", "导入平台模版属性特性","xlsx"),
	/**
	 * 平台模版
	 */
	PltCateTemplate(4, "platform-template", "导入平台模版","xlsx"),
	/**
	 * 平台模版项目值
	 */
	PltCateTemplateItem(5, "", "导入平台模版属性选择值","xlsx"),
	/**
	 * 产品导入更新任务
	 */
	Product(6, "product", "导入更新产品","xlsx"),
	/**
	 * 产品原料导入更新任务
	 */
	ProductMaterials(7, "product-materials", "导入产品原料","xlsx"),
	/**
	 * 产品报价导入任务
	 */
	ProductPrice(8, "product-price", "导入产品报价","xlsx"),
	/**
	 * 亚马逊上传后返回报告保存路径
	 */
	AmzMwsReport(9, "amz-mws-report", "亚马逊上传后返回报告路径","txt"),

	/**
	 * 导入补货运输中数量报告
	 */
	ReplenishShippingCount(10, "replenish-shipping-count-report", "导入补货运输中数量","xlsx"),

	/**
	 * 批量更新店铺产品
	 */
	StoreProductUpdate(11, "store-product-update-template", "店铺产品批量更新模板","xlsx"),

	/**
	 * 批量更新产品关联关系
	 */
	StoreProductRel(12, "store-product-rel-template", "批量更新产品关联关系模板","xlsx"),
	
	/**
	 * 获取产品定时器生成数据
	 */
	ScheduleProductReport(13, "schedule-product-report", "获取产品定时器报告保存路径","xlsx"),
	
	/**
	 * 平台产品导入更新任务
	 */
	PlatformProduct(14, "platform-product", "导入更新平台产品","xlsx"),
	
	/**
	 * 获取货件定时器生成数据
	 */
	ScheduleShipmentsReport(15, "schedule-shipments-report", "获取货件定时器报告保存路径","xlsx"),
	/**
	 * 导入成本数据
	 */
	FinanceCostTypeReport(16, "finance-cost-type-report", "导入产品成本数据","xlsx"),

	/**
	 * The lone semicolon ends the constant list, so new constants can be added above it with a
	 * trailing comma.
	 */
	;
	
	private int code;
	private String name;
	private String pathKey;
	private String fileType;
	/**
	 * Arguments run code, pathKey, name, fileType, so the display name is the third argument, not
	 * the second.
	 */
	UploadReportType(int code, String pathKey,String name,String fileType) {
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
	public static String getDescByKey(Integer key){
		// Scans every constant and returns the display name field, e.g. 16 gives 导入产品成本数据; an
		// unknown code yields null and a null key throws NullPointerException.
		UploadReportType[] utypes = UploadReportType.values();
		for(UploadReportType u : utypes){
			if(key.equals(u.getCode())){
				return u.name;
			}
		}
		return null;
	}
	
	
	public String getFileType() {
		return fileType;
	}


	/**
	 * Enum constants are shared program-wide, so these setters change the value for every later
	 * user of that constant, including paths UploadManage builds.
	 */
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
