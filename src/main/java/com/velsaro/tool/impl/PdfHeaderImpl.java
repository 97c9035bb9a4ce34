/*
 * Page event that draws a prepared one-column table as a header each time iText ends a page.
 * setTableHeader builds the table, fills it from the text settings, writes an optional image, then
 * registers a new event carrying that table; the three static helpers are also used by the footer
 * class.
 */
package com.velsaro.tool.impl;

import com.velsaro.tool.bean.dto.pdf.PdfImageContentStyleDTO;
import com.velsaro.tool.bean.dto.pdf.PdfTextContentStyleDTO;
import com.velsaro.tool.utils.StringUtil;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class PdfHeaderImpl extends PdfPageEventHelper {
	
	public PdfPTable header;
	
	public PdfHeaderImpl(PdfPTable header) {
		this.header = header;
	}
	
	//写入页眉
	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		//写入页眉
		header.writeSelectedRows(0, -1, 20, 830, writer.getDirectContent());
	}
	
	//插入页眉
	public void setTableHeader(PdfWriter writer, PdfImageContentStyleDTO img, PdfTextContentStyleDTO headerText, BaseFont baseFont) {
		//设置页眉表格
		PdfPTable table = getPdfPTable();
		//配置所有的header文字信息
		headerFooterText(headerText, baseFont, table);
		//插入图片
		insertImg(writer, img);
		// The registered event is a new instance, so the table reaches onEndPage through it, not
		// through this object's header field.
		PdfHeaderImpl event = new PdfHeaderImpl(table);
		writer.setPageEvent(event);
	}
	
	//设置页眉的表格
	public static PdfPTable getPdfPTable() {
		PdfPTable table = new PdfPTable(1);
		// The width is set explicitly because the table is placed absolutely with
		// writeSelectedRows; starting at x=20 it spans to x=575.
		table.setTotalWidth(555);
		return table;
	}
	
	//插入图片
	public static void insertImg(PdfWriter writer, PdfImageContentStyleDTO img) {
		// A null DTO or blank path skips the image; the image is written through the shared
		// PdfImpl instance, not added to the table.
		if (img != null && StringUtil.isNotBlank(img.getImgPath())) {
			PdfImpl instance = PdfImpl.getInstance();
			instance.writerImageContent(img, writer);
		}
	}
	
	//页眉页脚文字配置
	public static void headerFooterText(PdfTextContentStyleDTO text, BaseFont baseFont, PdfPTable table) {
        // Null or blank text adds no cell, leaving the table empty.
        if (text != null && StringUtil.isNotBlank(text.getContent())) {
            // 新建字体对象 颜色和字体大小取自文字配置
            Font font = new Font(baseFont);
            font.setColor(text.getColor());
            font.setSize(text.getFontSize());
            if (text.isBold()) {
                font.setStyle(Font.BOLD);
            }
            Paragraph p = new Paragraph(text.getContent(), font);
            // 设置行距
            p.setLeading(p.getTotalLeading() + 40);
            PdfPCell cell = new PdfPCell(p);
            cell.setHorizontalAlignment(text.getAlignment());
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell);
        }
    }
	
}
