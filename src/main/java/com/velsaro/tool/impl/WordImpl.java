/*
 * Builds and fills Word (.docx) documents with Apache POI and poi-tl, then writes them to files,
 * byte buffers or caller streams. Text replacement runs through replaceWordText: it loads the
 * document from a local path or URL via getOPCPackage, then swaps placeholders in body paragraphs,
 * then in table cells, then in the first header. In the header, keys starting with IMG_ insert a
 * picture instead. addImage instead compiles the file as a poi-tl template and renders pictures
 * keyed by each DTO's key. Public entry points wrap failures in CustomException, and the single
 * shared instance is reached through getInstance.
 */
package com.velsaro.tool.impl;

import com.deepoove.poi.XWPFTemplate;
import com.deepoove.poi.data.PictureRenderData;
import com.deepoove.poi.util.BytePictureUtils;
import com.velsaro.tool.bean.dto.WordAddImgDTO;
import com.velsaro.tool.constant.WordConstant;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.utils.IoUtils;
import com.velsaro.tool.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.collections4.MapUtils;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPictureData;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.apache.xmlbeans.XmlToken;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveSize2D;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;

/**
 * @Description word接口实现类
 */
public class WordImpl {

    /**
     * 利用可以生成指定路径之前的word文档，路径需加后缀名
     *
     * @param filePath 路径
     * @return
     */
    public boolean genWordSaveFile(String text, String filePath) {
        // Any failure, including a path that cannot be opened, throws CustomException instead of
        // returning false. So this method never actually returns false.
        boolean b = false;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePath);
            genWord2OutputStream(text, fileOutputStream);
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("写入word失败!");
        } finally {
            IoUtils.closeOutputStream(fileOutputStream);
        }
        return b;
    }

    /**
     * 利用可以生成ByteArrayOutputStream文档工具类，返回ByteArrayOutputStream
     *
     * @return
     */
    public ByteArrayOutputStream genWord2OutputStream(String text) {
        // The buffer is closed in finally before it is returned. Closing a ByteArrayOutputStream
        // has no effect on its contents, so the caller can still call toByteArray.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            genWord2OutputStream(text, byteArrayOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("写入word失败!");
        } finally {
            IoUtils.closeOutputStream(byteArrayOutputStream);
        }
        return byteArrayOutputStream;
    }

    /**
     * 生成文档并写入OutputStream，流需调用方关闭
     *
     * @param outputStream
     */
    public void genWord2OutputStream(String text, OutputStream outputStream) {
        // genWord runs before the try, so its CustomException passes through unchanged. The
        // document is closed in finally even when writing fails, but outputStream is left open.
        XWPFDocument xwpfDocument = genWord(text);
        try {
            xwpfDocument.write(outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("写入word失败!");
        }finally {
        	closeXWPFDocument(xwpfDocument);
        }
    }

    /**
     * 利用可以生成文档工具类，返回构造后的word文档
     *
     * @param text
     * @return
     */
    public XWPFDocument genWord(String text) {
        try {
            // Starts from a new blank document and puts the whole text into one run of a single
            // paragraph.
            XWPFDocument xwpfDocument = getXWPFDocument();
            XWPFParagraph paragraph = xwpfDocument.createParagraph();
            XWPFRun run = paragraph.createRun();
            run.setText(text);
            return xwpfDocument;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("生成word文件失败!");
        }
    }

    /**
     * 替换读取本地文档文档内容，将流写入到byteArrayOutputStream
     *
     * @param filePath 文档路径，支持本地和网络文央求
     * @param paramMap 需替换文档内容
     * @return
     */
    public ByteArrayOutputStream replaceWordText2OutputStream(String filePath, Map<String, Object> paramMap, Map<String, Object> headerMap) {
        // Same close-then-return pattern as genWord2OutputStream(String): the bytes stay readable
        // after close.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            replaceReadWordText(filePath, paramMap, headerMap, byteArrayOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("生成word文件失败!");
        } finally {
            IoUtils.closeOutputStream(byteArrayOutputStream);
        }
        return byteArrayOutputStream;
    }

    /**
     * 替换读取本地文档文档内容，将流写入到outputStream
     *
     * @param filePath     文档路径,支持本地和网络
     * @param paramMap     需要替换的内容
     * @param headerMap    需要替换的页眉内容
     * @param outputStream 输出流
     */
    public void replaceWordText2OutputStream(String filePath, Map<String, Object> paramMap, Map<String, Object> headerMap, OutputStream outputStream) {
        try {
            // Unlike the ByteArrayOutputStream overload, this one neither creates nor closes the
            // caller's stream.
            replaceReadWordText(filePath, paramMap, headerMap, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("生成word文件失败!");
        }
    }

    /**
     * 使用outputStream将字节等入到流中
     *
     * @param filePath     文档路径
     * @param textMap      需替换内容
     * @param outputStream 输出流
     * @throws Exception
     */
    public void replaceReadWordText(String filePath, Map<String, Object> textMap, Map<String, Object> headerMap, OutputStream outputStream) throws Exception {
    	// Replacement works on an in-memory document, so the source at filePath is not changed and
    	// only outputStream receives the result.
    	XWPFDocument xwpfDocument = replaceWordText(filePath, textMap, headerMap);
        xwpfDocument.write(outputStream);
        closeXWPFDocument(xwpfDocument);
    }
    /**
     * 保存文件到指定路径
     *
     * @param filePath  文档路径
     * @param paramMap  需替换的文本内容
     * @param headerMap
     * @param savePath  保存路径
     * @return
     */
    public boolean replaceReadWordTextSaveFile(String filePath, Map<String, Object> paramMap, Map<String, Object> headerMap, String savePath) {
        boolean b = false;
        FileOutputStream fileOutputStream = null;
        try {
            // The target file is created or truncated before replacement starts. If replacement
            // then fails, an empty or partial file can remain at savePath.
            fileOutputStream = new FileOutputStream(savePath);
            replaceReadWordText(filePath, paramMap, headerMap, fileOutputStream);
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("写入文件失败！");
        } finally {
            IoUtils.closeOutputStream(fileOutputStream);
        }
        return b;
    }

    /**
     * 替换指定文档内容，返回构造后的word文档
     *
     * @param filePath  文档路径,支持本地和网络
     * @param paramMap  需替换的文本内容
     * @param headerMap
     * @return
     */
    public XWPFDocument replaceWordText(String filePath, Map<String, Object> paramMap, Map<String, Object> headerMap) {
        // Body paragraphs and tables use paramMap with the whole-run matching of changeValue. The
        // header uses headerMap with substring replacement instead.
        XWPFDocument xwpfDocument = getXWPFDocument(filePath);
        // 处理段落
        replaceInPara(xwpfDocument, paramMap);
        // 处理表格
        replaceInTable(xwpfDocument, paramMap);
        //处理页眉
        replaceInHeader(xwpfDocument, headerMap);
        return xwpfDocument;
    }

    /**
     * 替换段落文本
     *
     * @param xwpfDocument
     * @param params
     */
    protected void replaceInPara(XWPFDocument xwpfDocument, Map<String, Object> params) {
        // A null or empty map skips this pass entirely, so placeholders in body paragraphs stay as
        // they are rather than being blanked. Paragraphs inside tables are handled by
        // replaceInTable, not here.
        if (MapUtils.isNotEmpty(params)) {
            Iterator<XWPFParagraph> iterator = xwpfDocument.getParagraphsIterator();
            XWPFParagraph para;
            while (iterator.hasNext()) {
                para = iterator.next();
                this.changeText(para, params);
            }
        }
    }

    /**
     * 替换一段落包含的文本
     *
     * @param xwpfParagraph
     * @param params
     */
    protected void changeText(XWPFParagraph xwpfParagraph, Map<String, Object> params) {
        // A paragraph is touched only if its combined text contains '$'. Each run is then handled
        // on its own, so a placeholder split across several runs is not matched, and each fragment
        // holding '$' is emptied.
        if (this.checkText(xwpfParagraph.getText())) {
            List<XWPFRun> runs = xwpfParagraph.getRuns();
            for (XWPFRun run : runs) {
                run.setText(this.changeValue(run.toString(), params), 0);
            }
        }
    }

    /**
     * 判断确实对否包含替换的字段
     *
     * @param text
     * @return
     */
    protected boolean checkText(String text) {
        // Example: 'Price $5' gives true and 'Price' gives false. A null text throws
        // NullPointerException here.
        boolean check = false;
        if (text.contains("$")) {
            check = true;
        }
        return check;
    }

    /**
     * 替换表内容
     *
     * @param xwpfDocument
     * @param params
     */
    protected void replaceInTable(XWPFDocument xwpfDocument, Map<String, Object> params) {
        // Visits every paragraph of every cell in each top-level table. Tables nested inside a
        // cell are not visited, because only cell.getParagraphs() is read.
        if (MapUtils.isNotEmpty(params)) {
            Iterator<XWPFTable> iterator = xwpfDocument.getTablesIterator();
            XWPFTable table;
            List<XWPFTableRow> rows;
            List<XWPFTableCell> cells;
            List<XWPFParagraph> paras;
            while (iterator.hasNext()) {
                table = iterator.next();
                rows = table.getRows();
                for (XWPFTableRow row : rows) {
                    cells = row.getTableCells();
                    for (XWPFTableCell cell : cells) {
                        paras = cell.getParagraphs();
                        for (XWPFParagraph para : paras) {
                            this.changeText(para, params);
                        }
                    }
                }
            }
        }
    }

    /**
     * 替换页眉
     *
     * @param xwpfDocument
     * @param headerMap
     */
    protected void replaceInHeader(XWPFDocument xwpfDocument, Map<String, Object> headerMap) {
        // Only the first header is read. A document without a header, given a non-empty headerMap,
        // throws at getHeaderArray(0).
        if (MapUtils.isNotEmpty(headerMap)) {
            XWPFHeader header = xwpfDocument.getHeaderArray(0);
            List<XWPFParagraph> listHeader = header.getParagraphs();
            for (XWPFParagraph paragraph : listHeader) {
                replaceWordText(paragraph, header, headerMap);
            }
        }
    }

    /**
     * 处理文件段落
     *
     * @param xwpfParagraph
     * @param xwpfHeader
     * @param mapProperties
     */
    private void replaceWordText(XWPFParagraph xwpfParagraph, XWPFHeader xwpfHeader, Map<String, Object> mapProperties) {
        // Works run by run on the text at the run's text position and skips blank runs. Each map
        // entry's placeholder is built from HEADER_PLACEHOLDER and the entry's key.
        List<XWPFRun> runs = xwpfParagraph.getRuns();
        for (int i = 0; i < runs.size(); i++) {
            XWPFRun run = runs.get(i);
            String text = run.getText(run.getTextPosition());
            if (StringUtil.isNotBlank(text)) {
                for (Entry<String, Object> entry : mapProperties.entrySet()) {
                    // For an image key, the run is searched for the placeholder with every 'IMG_'
                    // removed. For example, key IMG_logo looks for the placeholder formed from
                    // logo.
                    boolean isImage = entry.getKey().startsWith("IMG_");
                    String paramName = String.format(WordConstant.HEADER_PLACEHOLDER, entry.getKey());
                    if (isImage) {
                        if (text.contains(paramName.replace("IMG_", ""))) {
                            // The run's whole text is dropped, not just the placeholder, and a
                            // drawing is appended to the same run. Later entries then see empty
                            // text and no longer match.
                            text = "";
                            CTInline inline = run.getCTR().addNewDrawing().addNewInline();
                            // The map value is taken as the image path via String.valueOf. The
                            // size is fixed at 100 by 100 pixels before insertPicture converts it
                            // to EMU.
                            insertPicture(xwpfHeader, String.valueOf(entry.getValue()), inline, 100, 100);
                        }
                    } else if (text.contains(paramName)) {
                        String replaceText = "";
                        // A null value removes the placeholder instead of inserting the text
                        // 'null'.
                        if (null != entry.getValue()) {
                            replaceText = String.valueOf(entry.getValue());
                        }
                        text = text.replace(paramName, replaceText);
                    }
                }
                // Written back at text position 0 even when no entry matched, in which case the
                // text is the same as read.
                run.setText(text, 0);
            }
        }
    }

    /**
     * 插入图片在word的某一位置
     *
     * @param xwpfHeader 图片所在的页眉
     * @param imgPath
     * @param inline
     * @param width
     * @param height
     */
    private void insertPicture(XWPFHeader xwpfHeader, String imgPath, CTInline inline, int width, int height) {
    	InputStream inputStream = IoUtils.fileToInputStream(imgPath);
        try {
            // Always registered as PNG, whatever the file's actual format. The picture belongs to
            // the header part, whose relationship id the drawing refers to.
            String blipId = xwpfHeader.addPictureData(inputStream, XWPFDocument.PICTURE_TYPE_PNG);
            // The index of the picture just added in the header's list, so a third picture gets 2.
            // It serves as the drawing's docPr id and name.
            int id = xwpfHeader.getAllPictures().size() - 1;
            // 9525 EMU per pixel at 96 dpi, so 100 pixels become 952500 EMU.
            final int EMU = 9525;
            width *= EMU;
            height *= EMU;
            String picXml = getPicXml(blipId, width, height);
            // set replaces the inline's content with the parsed XML, which is why the distances,
            // extent and docPr are added afterwards.
            XmlToken xmlToken = XmlToken.Factory.parse(picXml);
            inline.set(xmlToken);

            // Zero gap between the picture and surrounding text on all four sides.
            inline.setDistT(0);
            inline.setDistB(0);
            inline.setDistL(0);
            inline.setDistR(0);

            CTPositiveSize2D extent = inline.addNewExtent();
            extent.setCx(width);
            extent.setCy(height);

            CTNonVisualDrawingProps docPr = inline.addNewDocPr();
            docPr.setId(id);
            String name = "IMG_" + id;
            docPr.setName(name);
            docPr.setDescr(name);
        } catch (Exception e) {
            // By this point the caller has already emptied the placeholder text, so the document
            // is not returned.
            e.printStackTrace();
            throw new CustomException("插入图片失败！");
        }
    }

    /**
     * 获取文档中图片xml
     *
     * @param blipId
     * @param width
     * @param height
     * @return
     */
    private String getPicXml(String blipId, int width, int height) {
    	// IMG_XML is filled in order with the relationship id, then the width and height in EMU.
    	return String.format(WordConstant.IMG_XML, blipId, width, height);
    }
    /**
     * 替换文本
     *
     * @param value
     * @param params
     * @return
     */
    protected String changeValue(String value, Map<String, Object> params) {
        // Matches only when the whole run text equals the formatted placeholder, and the first
        // matching entry wins. Example: a run equal to the placeholder for key name with value Ann
        // becomes Ann, while a run of 'Dear ' plus that placeholder is not matched. A null value
        // becomes the text 'null'.
        Set<Entry<String, Object>> entries = params.entrySet();
        String key;
        String tempKey;
        for (Entry<String, Object> entry : entries) {
            key = entry.getKey();
            tempKey = String.format(WordConstant.TEXT_PLACEHOLDER, key);
            if (value.equals(tempKey)) {
                value = String.valueOf(entry.getValue());
                break;
            }
        }
        // Any result still holding '$' is blanked. This includes a substituted value that itself
        // contains '$', such as '$10', and any unmatched placeholder.
        if (this.checkText(value)) {
            value = "";
        }
        return value;
    }

    /**
     * 添加图片,返回流对象，使用后需要关闭流对象
     *
     * @param filePath        文档路径
     * @param wordAddImgDTOS 图片内容
     * @return
     */
    public ByteArrayOutputStream readImage(String filePath, List<WordAddImgDTO> wordAddImgDTOS) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Errors inside are thrown as CustomException, so a returned buffer holds the document.
        readImage(filePath, wordAddImgDTOS, byteArrayOutputStream);
        return byteArrayOutputStream;
    }
    
    /**
     * 添加图片后保存文档到指定路径
     *
     * @param filePath
     * @param wordAddImgDTOS
     * @param savePath
     * @return
     */
    public boolean readImageSaveFile(String filePath, List<WordAddImgDTO> wordAddImgDTOS, String savePath) {
        // The template is compiled and rendered before the output file is created, so a rendering
        // failure leaves savePath untouched. The template close in finally tolerates null.
        boolean b = false;
        XWPFTemplate xwpfTemplate = null;
        FileOutputStream fileOutputStream = null;
        try {
            xwpfTemplate = addImage(filePath, wordAddImgDTOS);
            fileOutputStream = new FileOutputStream(savePath);
            xwpfTemplate.write(fileOutputStream);
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("保存文件失败！");
        } finally {
            closeXWPFTemplate(xwpfTemplate);
            IoUtils.closeOutputStream(fileOutputStream);
        }
        return b;
    }

    /**
     * Writes to the caller's stream but does not close it. The template is closed even when
     * rendering or writing fails.
     */
    public void readImage(String filePath, List<WordAddImgDTO> wordAddImgDTOS, OutputStream outputStream) {
        XWPFTemplate xwpfTemplate = null;
        try {
            xwpfTemplate = addImage(filePath, wordAddImgDTOS);
            xwpfTemplate.write(outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("生成word文件失败!");
        }finally {
        	 closeXWPFTemplate(xwpfTemplate);
        }
    }

    /**
     * Each DTO's key becomes a poi-tl tag name, and for duplicate keys the last DTO wins because
     * HashMap.put overwrites. Network images are downloaded to bytes and marked as .png; local
     * ones are passed by path.
     */
    public XWPFTemplate addImage(String filePath, List<WordAddImgDTO> wordAddImgDTOS) {
        Map<String, Object> datas = new HashMap<String, Object>();
        PictureRenderData pictureRenderData;
        byte[] urlByteArray;
        for (WordAddImgDTO wordAddImgDTO : wordAddImgDTOS) {
            if (IoUtils.isNetWorkFile(wordAddImgDTO.getImagePath())) {
                urlByteArray = BytePictureUtils.getUrlByteArray(wordAddImgDTO.getImagePath());
                pictureRenderData = new PictureRenderData(wordAddImgDTO.getWidth(), wordAddImgDTO.getHeight(), ".png", urlByteArray);
            } else {
                pictureRenderData = new PictureRenderData(wordAddImgDTO.getWidth(), wordAddImgDTO.getHeight(), wordAddImgDTO.getImagePath());
            }
            datas.put(wordAddImgDTO.getKey(), pictureRenderData);
        }
        // The caller owns the returned template and must close it, as readImage and
        // readImageSaveFile do in finally.
        return XWPFTemplate.compile(filePath).render(datas);
    }

    /**
     * 获取文档OPCPackage信息
     *
     * @param filePath 文档路径,支持本地和网络
     * @return
     */
    protected OPCPackage getOPCPackage(String filePath) {
        try {
            //判断是否是http文件
            if (IoUtils.isNetWorkFile(filePath)) {
            	// The remote document is also opened from a stream, so its package is held in
            	// memory. This stream is not closed in this method.
            	InputStream inputStream = IoUtils.netWorkFileToInputStream(filePath);
                return OPCPackage.open(inputStream);
            } else {
                // 从流打开，关闭文档时不会写回模板文件
                try (InputStream inputStream = new FileInputStream(filePath)) {
                    // Returning inside try-with-resources works because
                    // OPCPackage.open(InputStream) has read the whole package before the file
                    // stream closes.
                    return OPCPackage.open(inputStream);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("未知的文件类型！");
        }
    }

    /**
     * 获取文档OPCPackage信息
     *
     * @param inputStream
     * @return
     */
    protected OPCPackage getOPCPackage(InputStream inputStream) {
        try {
            return OPCPackage.open(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("未知的文件类型！");
        }
    }

    /**
     * Wraps any POI failure in CustomException so callers deal with a single exception type.
     */
    protected XWPFDocument getXWPFDocument(OPCPackage opcPackage) {
        try {
            return new XWPFDocument(opcPackage);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("未知的文件类型！");
        }
    }

    /**
     * 获取文档XWPFDocument对象
     *
     * @param inputStream
     * @return
     */
    protected XWPFDocument getXWPFDocument(InputStream inputStream) {
        try {
            // Reads the stream directly, without opening a separate OPCPackage first as the path
            // overload does.
            return new XWPFDocument(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("未知的文件类型！");
        }
    }

    /**
     * 获取文档XWPFDocument对象
     *
     * @param filePath 文件路径,支持本地和网络文件
     * @return
     */
    protected XWPFDocument getXWPFDocument(String filePath){
        try {
            // A CustomException from getOPCPackage is caught here too and replaced by a new one
            // with the same message.
            return new XWPFDocument(getOPCPackage(filePath));
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("未知的文件类型！");
        }
    }

    protected XWPFDocument getXWPFDocument() {
        // Blank document that genWord fills with one paragraph.
        return new XWPFDocument();
    }

    public String getFileName(String filePath) {
        String fileName = IoUtils.getFileName(filePath);
        // 'report' becomes 'report.docx', names ending in '.doc' or '.docx' are kept, and a blank
        // name returns filePath unchanged.
        if (StringUtil.isNotBlank(fileName)) {
            if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
                return fileName;
            } else {
                return fileName.concat(".docx");
            }
        }
        return filePath;
    }
    
    /**
     * An IOException from close is ignored, so it never hides the outcome of the write before it.
     * Other exceptions still propagate.
     */
    private void closeXWPFDocument(XWPFDocument xwpfDocument){
    	 try {
			xwpfDocument.close();
		} catch (IOException e) {
			//ignore exception
		}
    }
    
    private void closeXWPFTemplate(XWPFTemplate xwpfTemplate){
	   	 try {
			 if (xwpfTemplate != null) {
				 xwpfTemplate.close();
			 }
		 } catch (IOException e) {
			//ignore exception
		 }
   }
    private WordImpl() { }

    /**
     * Created eagerly. WordImpl has no instance fields, so callers sharing this one object share
     * no state through it.
     */
    private static WordImpl wordImpl = new WordImpl();

    public static WordImpl getInstance() {
        return wordImpl;
    }
}
