/*
 * Stamps a page-number footer on each page of an iText PDF through page events. onOpenDocument
 * must run first to create the shared template. onEndPage then writes the current page number at
 * fixed coordinates and places the still-empty template beside it. onCloseDocument fills that
 * template once, so every page shows the same text written at close.
 */
package com.velsaro.tool.impl;

import com.velsaro.tool.constant.PdfConstant;
import com.itextpdf.text.Document;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * @Description pdf实现类
 */
public class PdfPageImpl extends PdfPageEventHelper {

	public PdfTemplate template;

	public BaseFont baseFont;

	public int pageFontSize;

	public PdfPageImpl(BaseFont baseFont, int pageFontSize) {
		this.baseFont = baseFont;
		this.pageFontSize = pageFontSize;
	}

	@Override
	public void onOpenDocument(PdfWriter writer, Document document) {
		try {
			// One template is shared by all pages, and its size comes from PdfConstant. That size
			// bounds how much of the close-time text can show.
			template = writer.getDirectContent().createTemplate(PdfConstant.PDF_TEMPLATE_WIDTH, PdfConstant.PDF_TEMPLATE_HEIGHT);
		} catch (Exception e) {
			throw new ExceptionConverter(e);
		}
	}

	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		PdfContentByte cb = writer.getDirectContent();
		cb.saveState();
		String text = String.format(PdfConstant.PAGE_CONTENT, writer.getPageNumber());// 拼接页码信息
		cb.beginText();
		cb.setFontAndSize(baseFont, pageFontSize);
		cb.setTextMatrix(PdfConstant.PAGE_COORDINATE_X, PdfConstant.PAGE_COORDINATE_Y);// 设置页尾显示的xy轴
		cb.showText(text);
		cb.endText();
		cb.addTemplate(template, PdfConstant.TOTAL_PAGE_COORDINATE_X, PdfConstant.TOTAL_PAGE_COORDINATE_Y);// 设置模板显示位置的坐标
		cb.stroke();
		cb.restoreState();
		cb.closePath();
	}

	@Override
	public void onCloseDocument(PdfWriter writer, Document document) {
		template.beginText();
		template.setFontAndSize(baseFont, pageFontSize);
		// This is drawn only once, after the last page. Each page already references this same
		// template, so the text shows on all of them.
		template.showText(writer.getPageNumber() + PdfConstant.TOTAL_PAGE_CONTENT);// 总页数
		template.endText();
		template.closePath();
	}

}
