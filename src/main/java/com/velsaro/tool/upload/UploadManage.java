/*
 * Turns an upload type or report type into a dated directory on disk and writes files there,
 * handing callers paths with the configured prefix removed. Each path starts as UploadConfig's
 * prefix plus the configured sub-path, has every [date] placeholder replaced by the current day as
 * yyyyMMdd, gets its directory created, and then gets a file named pathKey-ID.suffix. The save
 * methods write immediately and return a FileResultInfo, while getUploadSavePath and
 * getReportSavePath only reserve a name and return a map that saveUploadSavePathRows writes to
 * later.
 */
package com.velsaro.tool.upload;

import com.velsaro.tool.utils.FileUtil;
import com.velsaro.tool.utils.IDUtil;
import com.velsaro.tool.utils.ImgUtils;
import com.velsaro.tool.utils.SpringContextUtils;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

	/**
	 * 
	 * <b>Description:</b><br> 
	 * 业务调用的文件上传逻辑类，无需刻板的读取业务路径，只需调用方法即可,
	 * 该类为单例模式,请通过UploadManage.getManage()获取对象,不能通过new UploadManage()创建对象
	 */
	public class UploadManage {
		/**
		 * Regex for the literal text [date] in configured paths; the brackets are escaped because
		 * replaceAll treats its first argument as a pattern.
		 */
		private static final String date = "\\[date\\]";
		public final static String httpRequestPath = "/images";
		public final static String httpDownloadPath = "/files";
		
		/**
		 * Target length, in pixels, of the longer side in saveThumbnailImage.
		 */
		public final static int thumbnailHeight = 150;//缩略图默认高度为150
		private static UploadManage uploadManage;
		private UploadConfig uploadConfig;
		
		/**
		 * 不能通过new创建对象
		 */
		private UploadManage(){
			// Looks the config up by the bean name uploadConfig, so the Spring context must
			// already hold it when the instance is first built.
			uploadConfig = (UploadConfig) SpringContextUtils.getBean("uploadConfig");
		}
		
		/**
		 * 
		 * @Description 单例模式获取对象
		 * @return UploadManage
		 */
		public static UploadManage getManage() {
			// Lazily creates the instance on the first call; later calls return the same object
			// and its UploadConfig.
			if (uploadManage == null) {
				uploadManage = new UploadManage();
			}
			return uploadManage;
		}
		
		
		/**
		 * 
		 * <b>Description:</b>根据文件地址返回下载地址
		 * @param path 文件相对地址
		 * @param request
		 * @return 文件下载地址
		 * @throws @throws
		 * UploadException
		 */
		public String getHttpImagePath(String path,HttpServletRequest request) throws UploadException{
			// Values already starting with http are returned unchanged; anything else has the
			// prefix stripped and the download host prepended. A null path passes this test and
			// then fails in removerHandPath with an UploadException. The request argument is not
			// read.
			if(path!=null&&path.indexOf("http")==0){
				return path;
			}
			path = removerHandPath(path);
			return uploadConfig.getDownloadfilehost()+path;
		}
		
		/**
		 * 
		 * <b>Description:</b> 根据文件地址返回下载地址
		 * @param path 文件相对地址
		 * @param request
		 * @return 文件下载地址
		 * @throws @throws
		 * UploadException
		 */
		public String getHttpDownloadPath(String path,HttpServletRequest request) throws UploadException{
			// Same steps as getHttpImagePath, returning the download host plus the unprefixed
			// path.
			if(path!=null&&path.indexOf("http")==0){
				return path;
			}
			path = removerHandPath(path);
			return uploadConfig.getDownloadfilehost()+path;
		}
		
		
		public String getDomain(HttpServletRequest request){
			//取得其请求地址信息:  
			//http://localhost:8080/user/login.do
			String url = request.getRequestURL().toString();
			// Also prints the URL, URI and result to standard output on each call.
			System.out.println("url："+"=====================================>"+url);
			//取得其请求文件信息: /user/login.jsp 
			String uri = request.getRequestURI();
			System.out.println("uri："+"=====================================>"+uri);
			//向上取得主机和端口系息 http://localhost:8080
			url=url.substring(0, url.length()-uri.length());
			System.out.println("host地址是："+"=====================================>"+url);
			return url;
		}
		/**
		 * 
		 * @Description 修改path地址给路径加上配置路径前缀
		 * @param path
		 * @return String
		 */
		public String addHandPath(String path){
			// Null, empty or whitespace-only paths are rejected; otherwise the prefix is
			// concatenated directly with no separator added.
			if(path==null||path.trim().length()==0){
				throw new UploadException("path值为空");
			}
			return uploadConfig.getRelativePathHand()+path;
		}
		
		/**
		 * 
		 * @Description 修改path地址去除路径中的配置路径前缀
		 * @param path
		 * @return String
		 */
		public String removerHandPath(String path) throws UploadException{
			if(path==null){
				throw new UploadException("path值为空");
			}
			// Strips the prefix only when the path starts with it, e.g. prefix /data and path
			// /data/img/a.png give /img/a.png; other paths come back unchanged.
			return path.startsWith(uploadConfig.getRelativePathHand()) ? path.substring(uploadConfig.getRelativePathHand().length()) : path;
		}
		
		
		/**
		 * 
		 * <b>Description:</b>根据原图地址生成缩略图（较长的边为150，另一边按照比例），并返回图片相对地址
		 * @param path 原图地址,原图地址必须是绝对路径
		 * @return 缩略图地址
		 * @throws UploadException
		 * @throws IOException
		 * @throws @throws
		 * UploadException
		 */
		public String saveThumbnailImage(String path,UploadSaveType uploadSaveType) throws UploadException, IOException{
			// Thumbnails go into today's save directory for uploadSaveType; this method does not
			// create that directory itself.
			String basePath =uploadConfig.savePath(uploadSaveType);
			DateFormat format=new SimpleDateFormat("yyyyMMdd");
			Date date=new Date();
			basePath=basePath.replaceAll(UploadManage.date, format.format(date));
			String realPath = basePath+"/";
			
			int width=0,height=0;
			Image src = ImageIO.read(new File(path));
			width = src.getWidth(null);
			height = src.getHeight(null);
			double wSv=0;
			// Scales so the longer side becomes 150 and the other keeps the ratio, truncated to
			// int: 600x400 gives 150x100, 400x800 gives 75x150, and a square falls to the else
			// branch and gives 150x150.
			if(height>width){
				wSv = (width*1.0)/(height*1.0);
				height = UploadManage.thumbnailHeight;
				width = (int)(wSv*height);
			}else{
				double hSv = (height*1.0)/(width*1.0);
				width = UploadManage.thumbnailHeight;
				height = (int)(hSv*width);
			}
			
			// ImgUtils.compress returns the written path, which is then stripped of the prefix for
			// the caller.
			String thumbnailPath = ImgUtils.compress(path, realPath, width, height, null);
			
			thumbnailPath = removerHandPath(thumbnailPath);
			
			return thumbnailPath;
		}
		
		
		/**
		 * 
		 * <b>Description:</b> 将文件的Base64base64Code代码形式与文件后缀，以及文件的保存类型构成文件，保存文件，并获得文件对象
		 * <b>Description</b>
		 * @param base64Code 文件的Base64base64Code代码形式
		 * @param suffix 文件后缀
		 * @param uploadSaveType 文件的保存类型
		 * @return 文件名对象
		 * @throws @throws
		 * UploadException
		 */
		public FileResultInfo saveUploadSavePath(String base64Code,String suffix,UploadSaveType uploadSaveType) throws UploadException{
			// Decodes the Base64 text and delegates, so every check lives in the byte-array
			// overload.
			byte[] file = ImgUtils.base64Image(base64Code);
			return saveUploadSavePath(file, suffix, uploadSaveType);
		}

		public String getImage64BaseCode(String filePath) {
			return ImgUtils.GetBase64ImageStr(filePath);
		}
		
		/**
		 * <b>Description:</b> 将文件内容、文件后缀，以及文件的保存类型构成文件，保存文件，并获得文件对象
		 * @param file 文件内容
		 * @param suffix 文件后缀
		 * @param uploadSaveType 文件保存类型
		 * @return 文件名对象
		 */
		public FileResultInfo saveUploadSavePath(byte[] file,String suffix,UploadSaveType uploadSaveType) throws UploadException{
			// Inputs are checked before any config lookup or disk access.
			if(file==null){
				throw new UploadException("文件内容不能为空");
			}
			if(suffix==null||suffix.length()==0){
				throw new UploadException("文件后缀不能为空");
			}
			if(uploadSaveType==null){
				throw new UploadException("保存文件，上传类型（UploadSaveType）不能为空");
			}
			String basePath =uploadConfig.savePath(uploadSaveType);
			DateFormat format=new SimpleDateFormat("yyyyMMdd");
			Date date=new Date();
			basePath=basePath.replaceAll(UploadManage.date, format.format(date));
			// The directory is created before the suffix test, so a rejected suffix can still
			// leave an empty dated directory.
			FileUtil.createDir(basePath);
			
			// An empty file-type string allows any suffix; otherwise the suffix must appear as a
			// substring of it, e.g. png passes against jpg,png.
			if(uploadSaveType.getFileType().length()!=0&&uploadSaveType.getFileType().indexOf(suffix)<0){
				throw new UploadException("文件后缀不匹配");
			}
			// The name joins the type's pathKey and an ID from IDUtil.getID16 with a hyphen, and
			// is also returned to the caller without the suffix.
			String name = uploadSaveType.getPathKey()+"-"+IDUtil.getID16();
			String realPath = basePath+"/"+name+"."+suffix;
			try {
				FileUtil.saveFile(file, realPath);
			} catch (IOException e) {
				throw new UploadException("保存文件失败",e);
			}
			
			// Size is read while realPath still carries the prefix and so points at the written
			// file; only afterwards is the prefix removed.
			long size = FileUtil.getFileSize(realPath);
			realPath = removerHandPath(realPath);
			
			FileResultInfo fileResultInfo=new FileResultInfo(realPath,name,suffix,size);
			
			return fileResultInfo;
		}
		
		/**
		 * Reserves a path without writing: the map's relativePath still includes the prefix, and
		 * saveUploadSavePathRows writes to it and strips it afterwards. Checks match
		 * saveUploadSavePath except for the content test.
		 */
		public Map getUploadSavePath(String suffix,UploadSaveType uploadSaveType) throws UploadException{
			if(suffix==null||suffix.length()==0){
				throw new UploadException("文件后缀不能为空");
			}
			if(uploadSaveType==null){
				throw new UploadException("保存文件，上传类型（UploadSaveType）不能为空");
			}
			String basePath =uploadConfig.savePath(uploadSaveType);
			DateFormat format=new SimpleDateFormat("yyyyMMdd");
			Date date=new Date();
			basePath=basePath.replaceAll(UploadManage.date, format.format(date));
			FileUtil.createDir(basePath);
			
			if(uploadSaveType.getFileType().length()!=0&&uploadSaveType.getFileType().indexOf(suffix)<0){
				throw new UploadException("文件后缀不匹配");
			}
			String name = uploadSaveType.getPathKey()+"-"+IDUtil.getID16();
			String relativePath = basePath+"/"+name+"."+suffix;
			Map result = new HashMap();
			result.put("relativePath",relativePath);
			result.put("name",name);
			result.put("suffix",suffix);
			
			return result;
		}
		/**
		 * Second step after getUploadSavePath or getReportSavePath: pass the map's relativePath,
		 * name and suffix back unchanged, because the path is used as given for writing and
		 * sizing.
		 */
		public FileResultInfo saveUploadSavePathRows(List<String> rows, String relativePath, String name, String suffix) throws UploadException{
			try {
				FileUtil.writeFile(rows,relativePath);
			} catch (IOException e) {
				throw new UploadException("保存文件失败",e);
			}

			long size = FileUtil.getFileSize(relativePath);
			relativePath = removerHandPath(relativePath);
			FileResultInfo fileResultInfo=new FileResultInfo(relativePath,name,suffix,size);
			
			return fileResultInfo;
		}
		
		
		/**
		 * 
		 * <b>Description:</b>检查相对地址文件夹是否存在，判断相对地址基础上在生成路径是存在，存在返回相对地址，不存在则创建，并返回相对地址
		 * @param uploadSaveType 文件保存类型
		 * @return
		 * @throws @throws
		 * UploadException
		 */
		public String getRelativePath(UploadSaveType uploadSaveType) throws UploadException{
			// Returns the prefixed, dated directory after creating it, unlike
			// getRelativeDownloadPath, which returns the unprefixed form.
			String basePath = uploadConfig.savePath(uploadSaveType);
			DateFormat format=new SimpleDateFormat("yyyyMMdd");
			Date date=new Date();
			basePath=basePath.replaceAll(UploadManage.date, format.format(date));
			FileUtil.createDir(basePath);
			return basePath;
		}
		/**
		 * 
		 * <b>Description:</b>检查相对地址文件夹是否存在，判断相对地址基础上在生成路径是存在，存在返回相对地址，不存在则创建，并返回相对地址
		 * @param uploadSaveType 文件保存类型
		 * @return
		 * @throws @throws
		 * UploadException
		 */
		public String getRelativeDownloadPath(UploadSaveType uploadSaveType) throws UploadException{
			// downloadPath gives the configured sub-path without the prefix, so the prefix is
			// added only to create the directory on disk and the returned value stays unprefixed.
			// A blank configured sub-path makes addHandPath throw.
			String basePath = uploadConfig.downloadPath(uploadSaveType);
			DateFormat format=new SimpleDateFormat("yyyyMMdd");
			Date date=new Date();
			basePath=basePath.replaceAll(UploadManage.date, format.format(date));
			FileUtil.createDir(addHandPath(basePath));
			basePath  = removerHandPath(basePath);
			return basePath;
		}
		
		/**
		 * 
		 * <b>Description:</b> 将文件的内容与文件后缀，以及文件的保存类型构成文件，保存文件，并获得文件对象
		 * <b>Description</b>
		 * @param file 文件的bytes
		 * @param uploadReportType 文件的保存类型
		 * @return 文件名对象
		 * @throws @throws
		 * UploadException
		 */
		public FileResultInfo saveReportPath(byte[] file,UploadReportType uploadReportType) throws UploadException{
			if(file==null){
				throw new UploadException("文件内容不能为空");
			}
			if(uploadReportType==null){
				throw new UploadException("保存文件，上传类型（UploadSaveType）不能为空");
			}
			// Report files take their extension from the report type instead of a caller suffix,
			// e.g. AmzMwsReport yields amz-mws-report-<id>.txt.
			String basePath = uploadConfig.reportPath(uploadReportType);
			DateFormat format=new SimpleDateFormat("yyyyMMdd");
			Date date=new Date();
			basePath=basePath.replaceAll(UploadManage.date, format.format(date));
			FileUtil.createDir(basePath);
			
			if(uploadReportType.getFileType().length()!=0&&uploadReportType.getFileType().indexOf(uploadReportType.getFileType())<0){
				throw new UploadException("文件后缀不匹配");
			}
			String name = uploadReportType.getPathKey()+"-"+IDUtil.getID16();
			String realPath = basePath+"/"+name+"."+uploadReportType.getFileType();
			try {
				FileUtil.saveFile(file, realPath);
			} catch (IOException e) {
				throw new UploadException("保存文件失败",new IOException());
			}
			
			long size = FileUtil.getFileSize(realPath);
			realPath = removerHandPath(realPath);
			FileResultInfo fileResultInfo=new FileResultInfo(realPath,name,uploadReportType.getFileType(),size);
			
			return fileResultInfo;
		}
		
		/**
		 * 
		 * @Title getSaveFile
		 * @Description 读取文件内容
		 * @param path
		 * @return byte[]
		 */
		public byte[] getSaveFile(String path) throws UploadException{
			try {
				// Any read failure surfaces as an UploadException.
				return FileUtil.InputStream2ByteArray(path);
			} catch (IOException e) {
				throw new UploadException("读取文件失败",new IOException());
			}
		}
		
		public FileResultInfo saveReportPath(String content,UploadReportType uploadReportType) throws UploadException{
			// The type is checked before the content, so a call with both null reports the missing
			// type.
			if(uploadReportType==null){
				throw new UploadException("保存报告，上传类型（UploadReportType）不能为空");
			}
			if(content==null){
				throw new UploadException("保存报告，内容不能为空");
			}
			String basePath = uploadConfig.reportPath(uploadReportType);
			DateFormat format=new SimpleDateFormat("yyyyMMdd");
			Date date=new Date();
			basePath=basePath.replaceAll(UploadManage.date, format.format(date));
			FileUtil.createDir(basePath);
			String name = uploadReportType.getPathKey()+"-"+IDUtil.getID16();
			String suffix =uploadReportType.getFileType();
			String realPath = basePath+"/"+name+"."+suffix;
			try {
				// Writes the string as text through FileUtil.saveTxt rather than as bytes.
				FileUtil.saveTxt(content, realPath);
			} catch (IOException e) {
				throw new UploadException("保存文件失败",new IOException());
			}
			long size = FileUtil.getFileSize(realPath);
			realPath = removerHandPath(realPath);
			FileResultInfo fileResultInfo=new FileResultInfo(realPath,name,suffix,size);
			return fileResultInfo;
		}
		
		
		/**
		 * 
		 * @Title getReportSavePath
		 * @Description 生成报告的保存路径、文件名与后缀
		 * @param uploadReportType 报告类型
		 * @return Map
		 */
		public Map getReportSavePath(UploadReportType uploadReportType) throws UploadException{
			// Reserves a report path like getUploadSavePath, with the suffix taken from the report
			// type; the directory is created but no file is written.
			if(uploadReportType==null){
				throw new UploadException("保存报告，上传类型（UploadReportType）不能为空");
			}
			String basePath = uploadConfig.reportPath(uploadReportType);
			DateFormat format=new SimpleDateFormat("yyyyMMdd");
			Date date=new Date();
			basePath=basePath.replaceAll(UploadManage.date, format.format(date));
			FileUtil.createDir(basePath);
			String name = uploadReportType.getPathKey()+"-"+IDUtil.getID16();
			String suffix =uploadReportType.getFileType();
			String relativePath = basePath+"/"+name+"."+suffix;
			Map result = new HashMap();
			result.put("relativePath",relativePath);
			result.put("name",name);
			result.put("suffix",suffix);
			return result;
		}
		
		/**
		 * <b>Description:</b>根据文件地址读取文件内容
		 * @param path 文件地址
		 * @param charset 读取内容编码方式
		 * @return 读取文件的内容
		 * @throws @throws
		 * IOException
		 */
		public String getReport(String path,String charset) throws IOException{
			// A null charset falls back to UTF-8.
			if(charset==null){
				charset="UTF-8";
			}
			String content = FileUtil.readTxt(path, charset);
			return content;
		}
	}
