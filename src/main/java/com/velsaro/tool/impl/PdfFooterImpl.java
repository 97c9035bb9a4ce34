/*
 * Page event that draws a prepared one-column table as a footer each time iText ends a page.
 * setTableFooter builds that table with the header class's helpers, writes an optional image, and
 * registers a new instance holding the table.
 */
package com.velsaro.tool.impl;

import com.velsaro.tool.bean.dto.pdf.PdfImageContentStyleDTO;
import com.velsaro.tool.bean.dto.pdf.PdfTextContentStyleDTO;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class PdfFooterImpl extends PdfPageEventHelper {
	
	public PdfPTable footer;
	
	public PdfFooterImpl(PdfPTable footer) {
		this.footer = footer;
	}
	
	//写入页脚
	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		// Rows 0 to -1 means all rows, placed with the table's top-left corner at x=20, y=25 on
		// the page's direct content.
		footer.writeSelectedRows(0, -1, 20, 25, writer.getDirectContent());
	}
	
	public void setTableFooter(PdfWriter writer, PdfImageContentStyleDTO img, PdfTextContentStyleDTO footerText, BaseFont baseFont) {
		//设置页脚表格
		PdfPTable table = PdfHeaderImpl.getPdfPTable();
		PdfHeaderImpl.headerFooterText(footerText, baseFont, table);
		//插入图片
		PdfHeaderImpl.insertImg(writer, img);
		PdfFooterImpl event = new PdfFooterImpl(table);
		writer.setPageEvent(event);
	}
	
}
