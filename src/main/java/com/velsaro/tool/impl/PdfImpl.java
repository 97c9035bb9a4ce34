/*
 * Renders a PDF into an in-memory byte stream from a page-style description and an ordered list of
 * content items using iText 5. createPdf builds the Document and PdfWriter, registers the
 * page-number event, opens the document, adds header and footer tables, then walks the content
 * list and sends each item to a text, image, line or table writer. Table rows come from plain
 * objects whose @PdfCell fields are read by reflection, with column widths and optional font
 * shrinking derived from the annotations. Each step turns failures into CustomException with a
 * message, and the document and writer are closed in every case.
 */
package com.velsaro.tool.impl;

import com.velsaro.tool.annotation.pdf.PdfCell;
import com.velsaro.tool.bean.dto.pdf.PdfContentDTO;
import com.velsaro.tool.bean.dto.pdf.PdfHeaderFooterDTO;
import com.velsaro.tool.bean.dto.pdf.PdfImageContentStyleDTO;
import com.velsaro.tool.bean.dto.pdf.PdfLineContentStyleDTO;
import com.velsaro.tool.bean.dto.pdf.PdfPageStyleDTO;
import com.velsaro.tool.bean.dto.pdf.PdfTableContentStyleDTO;
import com.velsaro.tool.bean.dto.pdf.PdfTextContentStyleDTO;
import com.velsaro.tool.bean.enumeration.PdfColorEnum;
import com.velsaro.tool.constant.PdfConstant;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.utils.ArrayUtils;
import com.velsaro.tool.utils.IoUtils;
import com.velsaro.tool.utils.NumeralUtils;
import com.velsaro.tool.utils.StringUtil;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.LineSeparator;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.List;

/**
 * Stateless apart from the eager singleton at the bottom; all working state lives in locals passed
 * between the private helpers, so the one shared instance carries nothing from one call to the
 * next.
 */
public class PdfImpl {

    /**
     * The page event is registered before document.open() so it is already in place when the first
     * page starts; headers, footers and content must follow open() because document.add needs an
     * open document. The bytes are complete only after close() in the finally block runs, which
     * happens before the caller receives the stream.
     */
    public ByteArrayOutputStream createPdf(PdfPageStyleDTO pdfPageStyle, List<PdfContentDTO> contents) {
        Document document = null;
        PdfWriter pdfWriter = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            document = getDocument(pdfPageStyle);
            pdfWriter = getPdfWriter(document, byteArrayOutputStream);
            BaseFont baseFont = getBaseFont(pdfPageStyle.getFontPath());
            //写页码
            writPage(pdfWriter, pdfPageStyle.getIsPage(), pdfPageStyle.getPageFontSize(), baseFont);
            document.open();
            //写头部
            writHeader(pdfWriter, document, pdfPageStyle.getIsHeader(), pdfPageStyle.getHeaderParams(), baseFont);
            //写尾部
            writFooter(pdfWriter, document, pdfPageStyle.getIsFooter(), pdfPageStyle.getFooterParams(), baseFont);
            //写内容
            writerContent(contents, baseFont, document, pdfWriter, pdfPageStyle);
            //写入pdf
            writerPdf(pdfWriter.getDirectContent());
            return byteArrayOutputStream;
        } catch (CustomException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("创建PDF文件失败！");
        } finally {
            close(document, pdfWriter);
        }

    }

    /* 写头部 */
    private void writHeader(PdfWriter pdfWriter, Document document, Boolean isHeader,
                            List<PdfHeaderFooterDTO> headerParams, BaseFont baseFont) {
        // A null or false flag, or a null or empty list, adds nothing. Each entry becomes its own
        // one-column table added to the flow, so headers land ahead of footers and content in
        // document order.
        if (isHeader != null && isHeader && ArrayUtils.isNotEmpty(headerParams)) {
            for (PdfHeaderFooterDTO pdfHeaderFooterDTO : headerParams) {
                // The try sits inside the loop, so one failing header entry is printed and skipped
                // while the rest are still added.
                try {
                    PdfPTable pdfPTable = new PdfPTable(1);
                    PdfHeaderImpl headerTable = new PdfHeaderImpl(pdfPTable);
                    headerTable.setTableHeader(pdfWriter, pdfHeaderFooterDTO.getImg(), pdfHeaderFooterDTO.getText(),
                            baseFont);
                    document.add(pdfPTable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /* 写尾部 */
    private void writFooter(PdfWriter pdfWriter, Document document, Boolean isFooter,

                            List<PdfHeaderFooterDTO> footerParams, BaseFont baseFont) {
        // Mirrors writHeader: footer tables are added to the flow right after the header tables,
        // one table per entry, and a failing entry is skipped without stopping the others.
        if (isFooter != null && isFooter && ArrayUtils.isNotEmpty(footerParams)) {
            for (PdfHeaderFooterDTO pdfHeaderFooterDTO : footerParams) {
                try {
                    PdfPTable pdfPTable = new PdfPTable(1);
                    PdfFooterImpl footer = new PdfFooterImpl(pdfPTable);
                    footer.setTableFooter(pdfWriter, pdfHeaderFooterDTO.getImg(), pdfHeaderFooterDTO.getText(),
                            baseFont);
                    document.add(pdfPTable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /* 写分页 */
    private void writPage(PdfWriter pdfWriter, Boolean isPage, int pageFontSize, BaseFont baseFont) {
        // A null flag counts as enabled, so numbering is on unless the style sets it to false
        // explicitly.
        if (isPage == null || isPage) {
            pdfWriter.setPageEvent(new PdfPageImpl(baseFont, pageFontSize));
        }
    }

    /* 写内容 */
    private void writerContent(List<PdfContentDTO> contents, BaseFont baseFont, Document document, PdfWriter pdfWriter,
                               PdfPageStyleDTO pdfPageStyle) {
        // A null or empty list writes no content, leaving only headers and footers.
        if (ArrayUtils.isNotEmpty(contents)) {
            for (PdfContentDTO content : contents) {
                if (content instanceof PdfTextContentStyleDTO) {
                    PdfTextContentStyleDTO pdfTextContentStyleDTO = (PdfTextContentStyleDTO) content;
                    // The reassignment persists across loop iterations, so later text and table
                    // items also use this font unless they name their own path.
                    baseFont = StringUtil.isNotBlank(pdfTextContentStyleDTO.getFontPath())
                            ? getBaseFont(pdfTextContentStyleDTO.getFontPath()) : baseFont;
                    Font font = getFont(pdfTextContentStyleDTO, baseFont);
                    writerTextContent(pdfTextContentStyleDTO, font, document, baseFont);
                } else if (content instanceof PdfImageContentStyleDTO) {
                    PdfImageContentStyleDTO pdfImageContentStyleDTO = (PdfImageContentStyleDTO) content;
                    writerImageContent(pdfImageContentStyleDTO, pdfWriter);
                } else if (content instanceof PdfLineContentStyleDTO) {
                    PdfLineContentStyleDTO pdfLineContentStyleDTO = (PdfLineContentStyleDTO) content;
                    writerLineContent(pdfLineContentStyleDTO, document);
                } else {
                    PdfTableContentStyleDTO pdfTableContentStyleDTO = (PdfTableContentStyleDTO) content;
                    writerTableContent(pdfTableContentStyleDTO, document, pdfWriter.getDirectContent(), baseFont,
                            pdfPageStyle);
                }
            }
        }
    }

    /* 写表格 */
    private <T> void writerTableContent(PdfTableContentStyleDTO content, Document document,
                                        PdfContentByte pdfContentByte, BaseFont baseFont, PdfPageStyleDTO pdfPageStyle) {
        try {
            // Column count comes from the DTO, while getCellWidth reads its widths from the fields
            // of the first data item, so the two must agree in number.
            PdfPTable table = new PdfPTable(content.getColumn());
            table.setWidthPercentage(content.getWidthPercentage());
            table.setTotalWidth(content.getTotalWidth());
            float[] cellWidth = getCellWidth(content.getDatas(), content.getColumn());
            // A null result means no usable annotated widths, and the single total width set just
            // above stays in force.
            if (cellWidth != null) {
                table.setTotalWidth(cellWidth);
            }
            table.setLockedWidth(content.isLockedWidth());
            table.setSpacingBefore(content.getSpacingBefore());
            table.setSpacingAfter(content.getSpacingAfter());
            table.getDefaultCell().setBorder(content.getBorder());
            table.setSplitLate(content.isSplitLate());
            table.setSplitRows(content.isSplitRows());
            List<T> datas = content.getDatas();
            if (ArrayUtils.isNotEmpty(datas)) {
                // Each data object fills cells left to right and wraps into the next row after
                // column cells, so a row is laid out from one object only when its emitted cell
                // count equals the column count.
                for (T data : datas) {
                    Class<?> aClass = data.getClass();
                    Field[] declaredFields = aClass.getDeclaredFields();
                    // index counts only the cells actually emitted for the current object and
                    // resets per object; when autoFontSize is on it indexes the table's absolute
                    // widths, so it must stay below the column count.
                    int index = 0;
                    for (Field declaredField : declaredFields) {
                        declaredField.setAccessible(true);
                        //判断是否有注解
                        if (declaredField.isAnnotationPresent(PdfCell.class)) {
                            // String concatenation turns a null field into the text "null" rather
                            // than failing.
                            String value = declaredField.get(data) + "";
                            // A field holding the skip tag emits no cell and does not advance
                            // index, leaving that slot to the next emitted cell.
                            if (!value.equals(PdfConstant.SKIP_PDF_TABLE_TAG)) {
                                PdfCell pdfCell = declaredField.getAnnotation(PdfCell.class);
                                PdfPCell cell;
                                if (pdfCell.isImage()) {
                                    Image image = getImage(value);
                                    // Scaling happens only when both annotation sizes are
                                    // positive; otherwise the image keeps its own size, and the
                                    // true flag fits it into the cell.
                                    if (pdfCell.imageWidth() > 0 && pdfCell.imageHeight() > 0) {
                                        image.scaleAbsolute(pdfCell.imageWidth(), pdfCell.imageHeight());
                                    }
                                    cell = new PdfPCell(image, true);
                                } else if (pdfCell.isBarcode()) {
                                    Barcode128 code128 = new Barcode128();
                                    code128.setCode(value);
                                    code128.setCodeType(Barcode128.CODE128);
                                    // Null bar and text colours let iText draw the Code 128
                                    // barcode in its default colour, with the human-readable code
                                    // under the bars.
                                    Image image = code128.createImageWithBarcode(pdfContentByte, null, null);
                                    cell = new PdfPCell(image, true);
                                } else {
                                    Font font = new Font(baseFont);
                                    if (pdfCell.isFontBold()) {
                                        font.setStyle(Font.BOLD);
                                    }
                                    font.setSize(getTableFontSize(pdfCell, pdfPageStyle, document, table, index,
                                            baseFont, value)); // 根据 autoFontSize 选择不同的字体大小
                                    // Colour lookup by reflection is skipped for the default name;
                                    // a name matching no BaseColor field still ends up black
                                    // through getBaseColor.
                                    if (!pdfCell.fontColor().equals(PdfColorEnum.BLACK.toString())) {
                                        BaseColor baseColor = getBaseColor(pdfCell.fontColor());
                                        font.setColor(baseColor);
                                    }
                                    Paragraph paragraph = new Paragraph(wipeOff(pdfCell, value), font);
                                    // The extra 40 points are added on top of the font-based
                                    // leading.
                                    paragraph.setLeading(paragraph.getTotalLeading() + 40);
                                    cell = new PdfPCell(paragraph);
                                    // Only text cells receive border, padding, span and alignment
                                    // styling; image and barcode cells keep table defaults.
                                    setUpCellStyle(cell, pdfCell);
                                }
                                table.addCell(cell);
                                index++;
                            }
                        }
                    }
                }
                // The table is added only when there is data, so an empty list leaves no trace in
                // the document.
                document.add(table);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("写入pdf表格内容失败！");
        }
    }

    /**
     * Returns the annotation size unless autoFontSize is set; then the size drops by one point at
     * a time until the text fits the estimated column width, and never goes below 1.
     */
    private float getTableFontSize(PdfCell pdfCell, PdfPageStyleDTO pdfPageStyle, Document document, PdfPTable table,
                                   int index, BaseFont baseFont, String value) {
        float fontSize = pdfCell.fontSize();
        if (pdfCell.autoFontSize()) {
            float marginLeft = pdfPageStyle.getMarginLeft() != null ? pdfPageStyle.getMarginLeft().floatValue() : PdfConstant.DEFAULT_MARGIN_LEFT_RIGHT;
            float marginRight = pdfPageStyle.getMarginRight() != null ? pdfPageStyle.getMarginRight().floatValue() : PdfConstant.DEFAULT_MARGIN_LEFT_RIGHT;
            // 根据列显示的内容和列宽，自适应文本字体大小
            double columnWidth = (document.getPageSize().getWidth() - marginLeft - marginRight)
                    * (table.getAbsoluteWidths()[index] * pdfCell.autoFontSizeMultiple() / table.getWidthPercentage());
            // Digits, Latin letters and punctuation are replaced by a CJK character so each counts
            // as a full-width glyph, giving a safe upper estimate; only this local copy changes,
            // not the rendered text.
            value = value.replaceAll("\\d|[A-Za-z]|\\p{P}", "中");
            float textWidth = baseFont.getWidthPoint(value, fontSize);
            // If each glyph is 1000 units wide, ten characters at size 12 measure 120 points,
            // which fits 130.75, so 12 is kept; at 14 they measure 140, and the loop steps down to
            // 13.
            while (textWidth > columnWidth) {
                fontSize--;
                textWidth = baseFont.getWidthPoint(value, fontSize);
            }
            // A very narrow column can drive the loop down to zero or below, so the result is
            // raised to 1.
            if (fontSize <= 0) {
                fontSize = 1;
            }
        }
        return fontSize;
    }

    private static String wipeOff(PdfCell pdfCell, String value) {
        // Applied only when floatWipeOff is set; otherwise the field text is shown exactly as
        // read.
        if (pdfCell.floatWipeOff()) {
            return NumeralUtils.wipeOff(value);
        } else {
            return value;
        }
    }

    private <T> float[] getCellWidth(List<T> datas, int column) {
        // An empty or null list yields null, so the caller keeps the DTO's total width.
        if (!ArrayUtils.isNotEmpty(datas)) {
            return null;
        }
        T t = datas.get(0); // 默认使用第一个结点的数据进行处理
        Class<?> aClass = t.getClass();
        Field[] declaredFields = aClass.getDeclaredFields();
        // Columns whose field has no @PdfCell keep a width of 0.
        float[] widths = new float[column];
        if (declaredFields.length > 0) {
            double totalWidth = 0;
            List<Field> fields = ArrayUtils.arrayToList(declaredFields);
            for (int i = 0; i < column; i++) {
                // Fields are matched to columns by position among all declared fields, annotated
                // or not, so the first item's class must declare at least column fields.
                Field declaredField = fields.get(i);
                declaredField.setAccessible(true);
                boolean annotationPresent = declaredField.isAnnotationPresent(PdfCell.class);
                if (annotationPresent) {
                    PdfCell pdfCell = declaredField.getAnnotation(PdfCell.class);
                    int width = pdfCell.width();
                    if (width <= 0) {
                        // 如果width小于或等于0，则表示该单元格宽度不合法，返回null
                        return null;
                    }
                    widths[i] = width;
                    totalWidth += width;
                }
            }
            // Example: widths 20 and 30 total 50, leaving 50 to spread; 20 gains 20/50 × 50 = 20
            // to become 40, and 30 gains 30 to become 60, summing to 100. Each share is rounded to
            // two decimals, and totals of 100 or more are left unchanged.
            if (totalWidth < 100) {
                // 计算剩余要填充的宽度
                double lack = 100 - totalWidth;
                // 计算总宽度的配比
                for (int i = 0; i < widths.length; i++) {
                    // 按照原来的比例，进行赋值
                    widths[i] = widths[i] + BigDecimal.valueOf((widths[i] / totalWidth) * lack)
                            .setScale(2, RoundingMode.HALF_UP).floatValue();
                }
            }
        }
        return widths;
    }

    /**
     * Resolves a colour by the exact name of a BaseColor static field; the receiver argument is
     * ignored for static fields. An unknown name or an access failure falls back to black.
     */
    private BaseColor getBaseColor(String color) {
        try {
            Class<BaseColor> baseColorClass = BaseColor.class;
            Field[] declaredFields = baseColorClass.getDeclaredFields();
            for (Field declaredField : declaredFields) {
                declaredField.setAccessible(true);
                if (declaredField.getName().equals(color)) {
                    return (BaseColor) declaredField.get(baseColorClass);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return BaseColor.BLACK;
    }

    /**
     * Border and background colours use the same name lookup as getBaseColor; a name that matches
     * no field leaves that property at its default.
     */
    private void setUpCellStyle(PdfPCell cell, PdfCell pdfCell) {
        Class<BaseColor> baseColorClass = BaseColor.class;
        Field[] declaredFields = baseColorClass.getDeclaredFields();
        try {
            for (Field declaredField : declaredFields) {
                declaredField.setAccessible(true);
                if (declaredField.getName().equals(pdfCell.borderColor())) {
                    Object value = declaredField.get(baseColorClass);
                    cell.setBorderColor((BaseColor) value);
                }
                if (declaredField.getName().equals(pdfCell.backgroundColor())) {
                    Object value = declaredField.get(baseColorClass);
                    cell.setBackgroundColor((BaseColor) value);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        cell.setUseAscender(true);
        // disableBorderSide takes the iText side mask (top 1, bottom 2, left 4, right 8), so 3
        // removes top and bottom and 15 removes all four; each set flag removes its sides in turn,
        // so several flags combine into the union of sides.
        if (pdfCell.isBorderTop()) {
            cell.disableBorderSide(1);
        }
        if (pdfCell.isBorderBottom()) {
            cell.disableBorderSide(2);
        }
        if (pdfCell.isBorderTopBottom()) {
            cell.disableBorderSide(3);
        }
        if (pdfCell.isBorderLeft()) {
            cell.disableBorderSide(4);
        }
        if (pdfCell.isBorderLeftTop()) {
            cell.disableBorderSide(5);
        }
        if (pdfCell.isBorderLeftBottom()) {
            cell.disableBorderSide(6);
        }
        if (pdfCell.isBorderLeftTopBottom()) {
            cell.disableBorderSide(7);
        }
        if (pdfCell.isBorderRight()) {
            cell.disableBorderSide(8);
        }
        if (pdfCell.isBorderRightTop()) {
            cell.disableBorderSide(9);
        }
        if (pdfCell.isBorderRightBottom()) {
            cell.disableBorderSide(10);
        }
        if (pdfCell.isBorderRightTopBottom()) {
            cell.disableBorderSide(11);
        }
        if (pdfCell.isBorderLeftRight()) {
            cell.disableBorderSide(12);// 左右
        }
        if (pdfCell.isBorderTopLeftRight()) {
            cell.disableBorderSide(13);// 上左右
        }
        if (pdfCell.isBorderBottomLeftRight()) {
            cell.disableBorderSide(14);// 下左右
        }
        if (pdfCell.isBorderAll()) {
            cell.disableBorderSide(15);
        }
        cell.setRowspan(pdfCell.rowspan());
        cell.setColspan(pdfCell.colspan());
        // A padding of -1 or lower keeps the cell's default padding; zero and above are applied.
        if (pdfCell.paddingTop() > -1) {
            cell.setPaddingTop(pdfCell.paddingTop());
        }
        if (pdfCell.paddingBottom() > -1) {
            cell.setPaddingBottom(pdfCell.paddingBottom());
        }
        if (pdfCell.paddingLeft() > -1) {
            cell.setPaddingLeft(pdfCell.paddingLeft());
        }
        if (pdfCell.paddingRight() > -1) {
            cell.setPaddingRight(pdfCell.paddingRight());
        }
        // Height, leading, spans and alignments are always applied, so the annotation defaults
        // decide these values for every text cell.
        cell.setFixedHeight(pdfCell.fixedHeight());
        cell.setLeading(pdfCell.fixedLeading(), pdfCell.multipliedLeading());
        cell.setHorizontalAlignment(pdfCell.horizontalAlignment());
        cell.setVerticalAlignment(pdfCell.verticalAlignment());
    }

    /* 写线 */
    private void writerLineContent(PdfLineContentStyleDTO content, Document document) {
        try {
            // A null colour falls back to black; width, percentage, alignment and offset come
            // straight from the DTO.
            LineSeparator line = new LineSeparator(content.getLineWidth(), content.getPercentage(),
                    content.getLineColor() != null ? content.getLineColor() : BaseColor.BLACK, content.getAlign(),
                    content.getOffset());
            document.add(line);
        } catch (DocumentException e) {
            e.printStackTrace();
            throw new CustomException("写入pdf横线内容失败！");
        }
    }

    /**
     * Paths that IoUtils reports as network files are loaded through a URL; anything else goes to
     * iText as a path string. Shared by image content and image table cells.
     */
    public static Image getImage(String path) throws Exception {
        if (IoUtils.isNetWorkFile(path)) {
            return Image.getInstance(new URL(path));
        }
        return Image.getInstance(path);
    }

    /* 写图片 */
    public void writerImageContent(PdfImageContentStyleDTO content, PdfWriter pdfWriter) {
        try {
            Image image = getImage(content.getImgPath());
            // The image is placed at an absolute position on the page current when this item is
            // reached and stays out of the text flow, so it does not push later content down.
            image.setAbsolutePosition(content.getX(), content.getY());
            image.scaleAbsolute(content.getWidth(), content.getHeight());
            // 根据设置区分图片在文字之上还是在文字之下
            if (content.isTextUpper()) {
                // 在文字上面
                pdfWriter.getDirectContent().addImage(image);
            } else {
                // 在文字下面/背景
                pdfWriter.getDirectContentUnder().addImage(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("写入pdf图片内容失败！");
        }
    }

    /* 写文本 */
    private void writerTextContent(PdfTextContentStyleDTO content, Font font, Document document, BaseFont baseFont) {
        try {
            // All chunks of the root item and its nested items are appended to one paragraph,
            // which is added to the document once at the end.
            Paragraph paragraph = new Paragraph();
            List<PdfTextContentStyleDTO> pdfSpecialContents = handleParagraph(content, paragraph, font, baseFont);
            if (ArrayUtils.isNotEmpty(pdfSpecialContents)) {
                for (PdfTextContentStyleDTO pdfTextContentStyleDTO : pdfSpecialContents) {
                    // Nested items go through the recursive overload, which adds their chunks
                    // depth-first but leaves the paragraph's alignment, leading and indents as the
                    // root set them.
                    handleParagraph(pdfTextContentStyleDTO, paragraph, baseFont);
                }
            }
            document.add(paragraph);
        } catch (DocumentException e) {
            e.printStackTrace();
            throw new CustomException("写入pdf文本内容失败！");
        }
    }

    /* 处理段落 */
    private void handleParagraph(PdfTextContentStyleDTO content, Paragraph paragraph, BaseFont baseFont) {
        // A nested item without its own font path inherits the one passed down from its parent, so
        // a path set on a parent also applies to all of its descendants.
        baseFont = StringUtil.isNotBlank(content.getFontPath()) ? getBaseFont(content.getFontPath()) : baseFont;
        Font font = getFont(content, baseFont);
        // A blank text becomes an empty chunk, so the item still takes part in the recursion for
        // its children.
        Chunk chunk = new Chunk(StringUtil.isBlank(content.getContent()) ? "" : content.getContent());
        chunk.setFont(font);
        chunk.setBackground(content.getBackground() != null ? content.getBackground() : BaseColor.WHITE);
        paragraph.add(chunk);
        List<PdfTextContentStyleDTO> pdfContents = content.getPdfContents();
        if (ArrayUtils.isNotEmpty(pdfContents)) {
            for (PdfTextContentStyleDTO pdfContent : pdfContents) {
                handleParagraph(pdfContent, paragraph, baseFont);
            }
        }
    }

    /* 处理段落 */
    private List<PdfTextContentStyleDTO> handleParagraph(PdfTextContentStyleDTO content, Paragraph paragraph,
                                                         Font font, BaseFont baseFont) {
        paragraph.setAlignment(content.getAlignment());
        paragraph.setLeading(content.getLeading());
        paragraph.setFirstLineIndent(content.getFirstLineIndent());
        paragraph.setIndentationLeft(content.getIndentLeft());
        paragraph.setIndentationRight(content.getIndentRight());
        List<PdfTextContentStyleDTO> pdfSpecialContents = content.getPdfContents();
        // The background defaults to white when the item sets none.
        String text = StringUtil.isBlank(content.getContent()) ? "" : content.getContent();
        Chunk chunk = new Chunk(text);
        chunk.getWidthPoint();
        chunk.setFont(font);
        chunk.setBackground(content.getBackground() != null ? content.getBackground() : BaseColor.WHITE);
        paragraph.add(chunk);
        return pdfSpecialContents;
    }

    /* 获取字体 */
    private Font getFont(PdfTextContentStyleDTO content, BaseFont baseFont) {
        // Style bits are OR-ed together, so bold with underline, for example, gives Font.BOLD |
        // Font.UNDERLINE; a null colour falls back to black.
        Font font = new Font(baseFont);
        font.setSize(content.getFontSize());
        int style = Font.NORMAL;
        if (content.isBold()) {
            style |= Font.BOLD;
        }
        if (content.isItalic()) {
            style |= Font.ITALIC;
        }
        if (content.isUnderline()) {
            style |= Font.UNDERLINE;
        }
        if (content.isStrikethru()) {
            style |= Font.STRIKETHRU;
        }
        font.setStyle(style);
        font.setColor(content.getColor() != null ? content.getColor() : BaseColor.BLACK);
        return font;
    }

    /* 关闭流 */
    private void close(Document document, PdfWriter pdfWriter) {
        // Either object can be null when creation failed before it was assigned. Closing the
        // document first finishes writing the PDF into the output stream.
        if (document != null) {
            document.close();
        }
        if (pdfWriter != null) {
            pdfWriter.close();
        }
    }

    /* 填充pdf */
    private void writerPdf(PdfContentByte pdfContentByte) {
        // Runs once after all content; sanityCheck makes iText throw if the direct content has
        // unbalanced state, such as an unmatched save and restore.
        pdfContentByte.fill();
        pdfContentByte.sanityCheck();
    }

    /**
     * 获取Itext的中文字体
     *
     * @param fontPath 字体路径，为空时使用内置中文字体
     */
    private BaseFont getBaseFont(String fontPath) {
        try {
            if (StringUtil.isNotBlank(fontPath)) {
                return BaseFont.createFont(fontPath, BaseFont.IDENTITY_H, BaseFont.NOT_EMBEDDED);
            }
            return BaseFont.createFont(PdfConstant.DEFAULT_FONT_NAME, PdfConstant.DEFAULT_FONT_ENCODING, BaseFont.NOT_EMBEDDED);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("字体路径有误！");
        }
    }

    /* 获取pdfWriter */
    private PdfWriter getPdfWriter(Document document, OutputStream outputStream) {
        try {
            // Binds the writer to the document so that everything added to the document is written
            // into the given stream.
            PdfWriter writer = PdfWriter.getInstance(document, outputStream);
            writer.setInitialLeading(PdfConstant.OVERALL_LINE_SPACE);
            return writer;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("创建PDF文件失败！");
        }
    }

    /* 获取document */
    private Document getDocument(PdfPageStyleDTO pdfPageStyle) {
        // 可以利用这个字段判定是否横版还是竖版
        Rectangle pageSize = pdfPageStyle.getPageSize() == null ? PageSize.A4 : pdfPageStyle.getPageSize();
        Document document = new Document(pageSize,
                pdfPageStyle.getMarginLeft() != null ? pdfPageStyle.getMarginLeft().floatValue() : PdfConstant.DEFAULT_MARGIN_LEFT_RIGHT, // 左
                pdfPageStyle.getMarginRight() != null ? pdfPageStyle.getMarginRight().floatValue() : PdfConstant.DEFAULT_MARGIN_LEFT_RIGHT, // 右
                pdfPageStyle.getMarginTop() != null ? pdfPageStyle.getMarginTop().floatValue() : PdfConstant.DEFAULT_MARGIN_TOP_BOTTOM, // 上
                pdfPageStyle.getMarginBottom() != null ? pdfPageStyle.getMarginBottom().floatValue() : PdfConstant.DEFAULT_MARGIN_TOP_BOTTOM); // 下
        document.addAuthor("ExampleAuthor");
        document.addCreationDate();
        document.addKeywords("ExampleAuthor");
        document.addProducer();
        document.addCreator("com.velsaro.tool");
        document.addTitle("ExampleAuthor的PDF工具类");
        document.addSubject("ExampleAuthor的PDF工具类");
        return document;
    }

    /**
     * The private constructor and the eager static instance make getInstance the only way to
     * obtain this class.
     */
    private PdfImpl() {
    }

    private static PdfImpl pdfImpl = new PdfImpl();

    public static PdfImpl getInstance() {
        return pdfImpl;
    }

}
