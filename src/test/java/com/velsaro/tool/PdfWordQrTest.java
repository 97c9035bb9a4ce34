/*
 * Tests the project's PDF, Word and QR utilities by running each one and then reading its output
 * back with independent libraries. PDF text is read with iText's text extractor, and image
 * placement comes from iText's content parser. Word output is reopened with Apache POI, and QR
 * images are decoded with ZXing. A loopback HTTP server started once for the whole class serves
 * byte arrays registered through serve(), so the tests can check URL-based inputs. Each test
 * writes its files into a fresh JUnit temporary directory.
 */
package com.velsaro.tool;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jacob.activeX.ActiveXComponent;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.Matrix;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.SimpleTextExtractionStrategy;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.sun.net.httpserver.HttpServer;
import com.velsaro.tool.annotation.pdf.PdfCell;
import com.velsaro.tool.bean.dto.QrZipDTO;
import com.velsaro.tool.bean.dto.WordAddImgDTO;
import com.velsaro.tool.bean.dto.pdf.PdfContentDTO;
import com.velsaro.tool.bean.dto.pdf.PdfHeaderFooterDTO;
import com.velsaro.tool.bean.dto.pdf.PdfImageContentStyleDTO;
import com.velsaro.tool.bean.dto.pdf.PdfLineContentStyleDTO;
import com.velsaro.tool.bean.dto.pdf.PdfPageStyleDTO;
import com.velsaro.tool.bean.dto.pdf.PdfTableContentStyleDTO;
import com.velsaro.tool.bean.dto.pdf.PdfTextContentStyleDTO;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.utils.PdfUtils;
import com.velsaro.tool.utils.QrCodeUtils;
import com.velsaro.tool.utils.WordUtils;
import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletResponse;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * PDF, Word, QR codes
 */
class PdfWordQrTest {

    /**
     * Shared by all tests; it is started before the first test and stopped after the last one.
     */
    private static HttpServer server;
    /**
     * Maps a request path such as "/t.docx" to the bytes returned for it; it is concurrent because
     * the handler runs on the server's threads while tests write to it.
     */
    private static final Map<String, byte[]> SERVED = new ConcurrentHashMap<>();

    /**
     * JUnit injects a new empty directory into this instance field for each test, so generated
     * files never leak between tests.
     */
    @TempDir
    Path dir;

    @BeforeAll
    static void startServer() throws IOException {
        // Port 0 lets the OS pick a free port; serve() reads the real port back from the server
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = SERVED.get(exchange.getRequestURI().getPath());
            // An unregistered path gets 404, and a length of -1 tells the server there is no body;
            // a registered path gets 200 with its exact length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    /** 服务一个文件，返回其 URL */
    private static String serve(String name, byte[] body) {
        // Registering the same name again replaces the earlier bytes, so a URL always serves the
        // latest registration.
        SERVED.put("/" + name, body);
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /**
     * A two-column table row whose PdfCell widths (30 and 70) are read from the field annotations;
     * it is public static so the table utility can reach it without an outer instance.
     */
    public static class Row {
        @PdfCell(width = 30)
        private String name;
        @PdfCell(width = 70)
        private String value;

        Row(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * A null header or footer list also clears the matching flag, so style(name, null, null) gives
     * a page with neither a header nor a footer.
     */
    private static PdfPageStyleDTO style(String name, List<PdfHeaderFooterDTO> headers, List<PdfHeaderFooterDTO> footers) {
        PdfPageStyleDTO style = PdfPageStyleDTO.getInstance(name);
        style.setIsHeader(headers != null);
        style.setHeaderParams(headers);
        style.setIsFooter(footers != null);
        style.setFooterParams(footers);
        return style;
    }

    /**
     * Builds a single table content item with rows named 行1..行n and 值1..值n; rows(3), for example,
     * yields 行1/值1, 行2/值2 and 行3/值3.
     */
    private static List<PdfContentDTO> rows(int count) {
        List<Row> rows = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            rows.add(new Row("行" + i, "值" + i));
        }
        return Collections.singletonList(new PdfTableContentStyleDTO<>(2, rows));
    }

    /**
     * The image slot is left null so the header or footer holds text only.
     */
    private static PdfHeaderFooterDTO text(String text) {
        return new PdfHeaderFooterDTO(null, new PdfTextContentStyleDTO(text));
    }

    /** 每页的文本，按内容流顺序 */
    private static String[] pages(byte[] pdf) throws IOException {
        // iText page numbers are 1-based, which is why array slot i reads page i + 1.
        PdfReader reader = new PdfReader(pdf);
        String[] pages = new String[reader.getNumberOfPages()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = PdfTextExtractor.getTextFromPage(reader, i + 1, new SimpleTextExtractionStrategy());
        }
        reader.close();
        return pages;
    }

    /** 页上每张图片的变换矩阵（位置与大小） */
    private static List<Matrix> images(byte[] pdf, int page) throws IOException {
        List<Matrix> images = new ArrayList<>();
        // Only image callbacks are recorded; the text callbacks are left empty because these
        // checks use position and size alone.
        new PdfReaderContentParser(new PdfReader(pdf)).processContent(page, new RenderListener() {
            public void renderImage(ImageRenderInfo info) {
                // The image CTM maps the unit square onto the page, so it holds the drawn position
                // and size in points.
                images.add(info.getImageCTM());
            }

            public void beginTextBlock() {
            }

            public void renderText(TextRenderInfo info) {
            }

            public void endTextBlock() {
            }
        });
        return images;
    }

    /**
     * I31 and I32 are the translation (lower-left corner), and I11 and I22 are the scale (width
     * and height) for an unrotated image; a tolerance of 0.01 absorbs float rounding.
     */
    private static void assertImageAt(Matrix m, float x, float y, float width, float height) {
        assertEquals(x, m.get(Matrix.I31), 0.01);
        assertEquals(y, m.get(Matrix.I32), 0.01);
        assertEquals(width, m.get(Matrix.I11), 0.01);
        assertEquals(height, m.get(Matrix.I22), 0.01);
    }

    private static int count(String text, String part) {
        // The -1 limit keeps trailing empty pieces, so the number of pieces minus one equals the
        // number of matches: "a,b,a" split on "a" gives ["", ",b,", ""], which counts 2.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    /**
     * Writes a solid red PNG of the given size; it serves as image content and, because it carries
     * no pattern, as an image with no QR code in it.
     */
    private Path png(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, width, height);
        g.dispose();
        Path path = dir.resolve(name);
        ImageIO.write(image, "png", path.toFile());
        return path;
    }

    private static String qr(BufferedImage image) throws Exception {
        Map<DecodeHintType, Object> hints = new HashMap<>();
        // The UTF-8 hint makes the Chinese payloads decode to the same text that was encoded.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new BufferedImageLuminanceSource(image))), hints).getText();
    }

    private static XWPFDocument docx(byte[] bytes) throws IOException {
        return new XWPFDocument(new ByteArrayInputStream(bytes));
    }

    private static List<XWPFPicture> headerPictures(XWPFHeader header) {
        List<XWPFPicture> pictures = new ArrayList<>();
        header.getParagraphs().forEach(p -> p.getRuns().forEach(r -> pictures.addAll(r.getEmbeddedPictures())));
        return pictures;
    }

    /** 模板：正文 ${name}，表格 ${city}，页眉 ${title} 与图片占位 ${logo} */
    private Path template() throws IOException {
        // Builds the template used by the fill test: placeholders in a body paragraph, in a table
        // cell and in the default header.
        XWPFDocument doc = new XWPFDocument();
        doc.createParagraph().createRun().setText("${name}");
        XWPFTable table = doc.createTable(1, 2);
        table.getRow(0).getCell(0).setText("城市");
        table.getRow(0).getCell(1).setText("${city}");
        // Adds a section-properties element to the body before the header policy is created, since
        // the policy attaches the header to the section properties.
        doc.getDocument().getBody().addNewSectPr();
        XWPFHeader header = new XWPFHeaderFooterPolicy(doc).createHeader(XWPFHeaderFooterPolicy.DEFAULT);
        header.getParagraphArray(0).createRun().setText("${title}");
        // The image placeholder sits in a separate run from the title, so each placeholder
        // occupies a run of its own.
        header.getParagraphArray(0).createRun().setText("${logo}");
        Path path = dir.resolve("template.docx");
        try (OutputStream out = new FileOutputStream(path.toFile())) {
            doc.write(out);
        }
        return path;
    }

    private Path wordFile(String name, String text) {
        Path path = dir.resolve(name);
        // Asserting the boolean result makes a failed save stop the test here rather than later,
        // when the file is read.
        assertTrue(WordUtils.saveFile(text, path.toString()));
        return path;
    }

    // ---------------------------------------------------------------- PDF

    @Test
    void buildsPdfWithTextLineTableImageHeaderFooterAndPageNumbers() throws Exception {
        String png = png("a.png", 20, 10).toString();
        List<PdfContentDTO> contents = new ArrayList<>();
        contents.add(new PdfTextContentStyleDTO("你好 Hello"));
        contents.add(new PdfLineContentStyleDTO());
        contents.addAll(rows(3));
        contents.add(new PdfImageContentStyleDTO(png, 400, 600, 60, 30));
        PdfHeaderFooterDTO header = new PdfHeaderFooterDTO(new PdfImageContentStyleDTO(png, 30, 780, 40, 20),
                new PdfTextContentStyleDTO("页眉"));
        PdfPageStyleDTO style = style("p1", Collections.singletonList(header), Arrays.asList(text("页脚A"), text("页脚B")));

        byte[] pdf = PdfUtils.createPdf(style, contents).toByteArray();

        String[] pages = pages(pdf);
        // The three short rows fit on one page, so the page total in the footer must also be 1.
        assertEquals(1, pages.length);
        String page = pages[0];
        for (String part : new String[]{"你好 Hello", "行1", "值1", "行2", "值2", "行3", "值3", "页眉", "页脚A", "页脚B"}) {
            // Checking for exactly one match catches both missing content and header or footer
            // text that was drawn twice.
            assertEquals(1, count(page, part), part + " in " + page);
        }
        // Whitespace is removed first because extraction can insert spaces or line breaks inside
        // the page-number text.
        assertTrue(page.replaceAll("\\s", "").contains("第1页,共1页"), page);
        List<Matrix> images = images(pdf, 1);
        assertEquals(2, images.size());
        // The header image is expected first in the content stream and the body image second; each
        // must keep the coordinates and size it was given.
        assertImageAt(images.get(0), 30, 780, 40, 20);
        assertImageAt(images.get(1), 400, 600, 60, 30);
        // Reads the raw page content stream and looks for a PDF lineto operator followed by a
        // stroke, which is how the line content item appears.
        assertTrue(new String(new PdfReader(pdf).getPageContent(1), "ISO-8859-1").contains(" l\nS"));
        // a later style starts from the defaults, without the footers set above
        assertFalse(pages(PdfUtils.createPdf(PdfPageStyleDTO.getInstance("p2"), rows(1)).toByteArray())[0].contains("页脚A"));
    }

    @Test
    void pdfPageTotalsTableRowsOnceAndCombinedFontStyles() throws Exception {
        PdfTextContentStyleDTO text = new PdfTextContentStyleDTO("粗斜体");
        text.setBold(true);
        text.setItalic(true);
        List<PdfContentDTO> contents = new ArrayList<>(Collections.singletonList(text));
        contents.addAll(rows(150));

        byte[] pdf = PdfUtils.createPdf(style("many", null, null), contents).toByteArray();

        String[] pages = pages(pdf);
        // One hundred fifty rows must spill over at least three pages, which tests that the page
        // total is known when each footer is written.
        assertTrue(pages.length >= 3, "pages " + pages.length);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < pages.length; i++) {
            // Every page must show its own number together with the same final total: with 3
            // pages, for example, page 2 reads 第2页,共3页.
            assertTrue(pages[i].replaceAll("\\s", "").contains("第" + (i + 1) + "页,共" + pages.length + "页"), pages[i]);
            all.append(pages[i]).append('\n');
        }
        assertEquals(1, count(all.toString(), "值150"));
        // The trailing newline anchors the match, because a bare "值1" would also match 值10 to 值19
        // and 值100 to 值150; one match means the first row is not repeated on later pages.
        assertEquals(1, count(all.toString(), "值1\n"));
        String firstPage = new String(new PdfReader(pdf).getPageContent(1), "ISO-8859-1");
        // Text render mode 2 (fill then stroke) in the raw stream is the sign the assertion treats
        // as bold.
        assertTrue(firstPage.contains("2 Tr"), "bold");
        // This numeric token in the raw stream is the sign the assertion treats as italic.
        assertTrue(firstPage.contains("0.21256"), "italic");
    }

    @Test
    void writesPdfAsResponse() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();

        PdfUtils.createPdf(style("报表", null, null), rows(1), response, true);

        assertEquals("application/pdf", response.getContentType());
        // The attachment name in the header must end with the encoded form of the style name
        // followed by the pdf extension.
        assertTrue(response.getHeader("Content-disposition").endsWith("%E6%8A%A5%E8%A1%A8.pdf"));
        assertTrue(pages(response.getContentAsByteArray())[0].contains("值1"));
    }

    @Test
    void stampsImageAtCornerAndSize() throws Exception {
        List<PdfContentDTO> contents = new ArrayList<>(rows(150));
        Path pdf = dir.resolve("in.pdf");
        Files.write(pdf, PdfUtils.createPdf(style("in", null, null), contents).toByteArray());
        String img = png("s.png", 40, 20).toString();

        // The last argument picks the page to stamp: 2 stamps only the second page, and -1 stamps
        // every page.
        byte[] one = PdfUtils.pdfAddImage2ByteArray(pdf.toString(), img, 100, 200, 80, 50, 2);
        byte[] all = PdfUtils.pdfAddImage2ByteArray(pdf.toString(), img, 10, 20, 80, 50, -1);

        assertTrue(images(one, 1).isEmpty());
        // The box is 80 by 50, but the expected height is 40, which matches fitting the 40 by 20
        // image to the 80-point width: 20 × 80 / 40 = 40.
        assertImageAt(images(one, 2).get(0), 100, 200, 80, 40);
        int count = new PdfReader(all).getNumberOfPages();
        for (int i = 1; i <= count; i++) {
            assertImageAt(images(all, i).get(0), 10, 20, 80, 40);
        }
        // A missing image file must surface as CustomException rather than a raw I/O error.
        assertThrows(CustomException.class, () ->
                PdfUtils.pdfAddImage2ByteArray(pdf.toString(), dir.resolve("none.png").toString(), 10, 20, 80, 50, 1));
    }

    @Test
    void convertsOfficeFileToPdfWithLibreOffice() throws Exception {
        Path word = wordFile("office.docx", "LibreOffice to PDF");
        Path out = Files.createDirectory(dir.resolve("out"));

        // The converted file must appear in the output folder under the source's base name with a
        // pdf extension.
        assertTrue(PdfUtils.file2Pdf(word.toString(), out.toString()));

        assertTrue(pages(Files.readAllBytes(out.resolve("office.pdf")))[0].contains("LibreOffice to PDF"));

        // the in-memory form converts into the JVM's temp folder, replacing a stale file there, and removes it
        Path tmp = Files.createDirectory(dir.resolve("tmp"));
        // A one-byte file under the same name stands in for a stale result that the conversion has
        // to replace.
        Files.write(tmp.resolve("office.pdf"), new byte[] {1});
        String tmpdir = System.getProperty("java.io.tmpdir");
        System.setProperty("java.io.tmpdir", tmp.toString());
        // The temp directory property is restored in finally so later tests in the same JVM use
        // the real temp folder.
        try {
            assertTrue(pages(PdfUtils.file2Pdf(word.toString()).toByteArray())[0].contains("LibreOffice to PDF"));
        } finally {
            System.setProperty("java.io.tmpdir", tmpdir);
        }
        assertFalse(Files.exists(tmp.resolve("office.pdf")));
    }

    @Test
    void convertsWordAndWpsToPdfThroughCom() throws Exception {
        Path word = wordFile("com.docx", "COM to PDF");
        Path wps = dir.resolve("wps.pdf");
        Path msWord = dir.resolve("word.pdf");
        // The RUNNING count is captured so the test can check it is back to its starting value
        // after every COM call.
        int running = ActiveXComponent.RUNNING.get();

        assertTrue(PdfUtils.word2PDF(word.toString(), wps.toString()));
        assertTrue(PdfUtils.wordToPdf(word.toString(), msWord.toString()));

        assertTrue(pages(Files.readAllBytes(wps))[0].contains("COM to PDF"));
        assertTrue(pages(Files.readAllBytes(msWord))[0].contains("COM to PDF"));
        // A missing source document must raise CustomException and not leave the COM count raised.
        assertThrows(CustomException.class, () -> PdfUtils.word2PDF(dir.resolve("none.docx").toString(), wps.toString()));
        assertEquals(running, ActiveXComponent.RUNNING.get());
    }

    // ---------------------------------------------------------------- Word

    @Test
    void writesWordFromTextAsBytesFileAndResponse() throws Exception {
        // Each form must open as a valid docx whose first paragraph is the given text.
        assertEquals("你好 Word", docx(WordUtils.down2ByteArray("你好 Word")).getParagraphs().get(0).getText());
        assertEquals("文件", docx(Files.readAllBytes(wordFile("w.docx", "文件"))).getParagraphs().get(0).getText());

        MockHttpServletResponse response = new MockHttpServletResponse();
        WordUtils.down("report.docx", "响应", response);

        assertEquals("report.docx", response.getHeader("file-name"));
        assertEquals("application/msword", response.getContentType());
        // The declared content length must equal the number of body bytes actually written.
        assertEquals(response.getContentAsByteArray().length, response.getContentLength());
        assertEquals("响应", docx(response.getContentAsByteArray()).getParagraphs().get(0).getText());
    }

    @Test
    void fillsTemplateBodyTableAndHeaderTextAndImage() throws Exception {
        Path template = template();
        byte[] original = Files.readAllBytes(template);
        byte[] logo = Files.readAllBytes(png("logo.png", 12, 12));
        Map<String, Object> header = new HashMap<>();
        header.put("title", "报告");
        // The IMG_ prefix marks the ${logo} placeholder as an image, and its value is the image
        // file path.
        header.put("IMG_logo", dir.resolve("logo.png").toString());

        XWPFDocument first = docx(WordUtils.replace2ByteArray(template.toString(),
                Collections.singletonMap("name", "张三"), header));
        XWPFDocument second = docx(WordUtils.replace2ByteArray(template.toString(),
                Collections.singletonMap("name", "李四"), null));
        // The template can also be given as a URL, here served by the loopback server.
        XWPFDocument web = docx(WordUtils.replace2ByteArray(serve("t.docx", original),
                Collections.singletonMap("city", "上海"), null));

        assertEquals("张三", first.getParagraphs().get(0).getText());
        XWPFHeader firstHeader = first.getHeaderList().get(0);
        assertTrue(firstHeader.getText().contains("报告"));
        List<XWPFPicture> pictures = headerPictures(firstHeader);
        assertEquals(1, pictures.size());
        // The embedded picture bytes must equal the source PNG byte for byte.
        assertArrayEquals(logo, pictures.get(0).getPictureData().getData());
        assertEquals("李四", second.getParagraphs().get(0).getText());
        assertEquals("上海", web.getTables().get(0).getRow(0).getCell(1).getText());
        // Filling works on a copy, so the template file on disk must not change.
        assertArrayEquals(original, Files.readAllBytes(template));
        // Swapping the file name gives a URL that the server answers with 404, so the image
        // download must fail with CustomException.
        header.put("IMG_logo", serve("t.docx", original).replace("t.docx", "none.png"));
        assertThrows(CustomException.class, () -> WordUtils.replace2ByteArray(template.toString(), null, header));
    }

    @Test
    void rendersPicturesIntoPoiTlTemplate() throws Exception {
        XWPFDocument doc = new XWPFDocument();
        // The {{@...}} tags are image placeholders, keyed by the names in the WordAddImgDTO list.
        doc.createParagraph().createRun().setText("{{@pic}}");
        doc.createParagraph().createRun().setText("{{@web}}");
        Path template = dir.resolve("pic.docx");
        try (OutputStream out = new FileOutputStream(template.toFile())) {
            doc.write(out);
        }
        String web = serve("web.png", Files.readAllBytes(png("web.png", 8, 8)));
        List<WordAddImgDTO> images = Arrays.asList(new WordAddImgDTO("pic", png("pic.png", 30, 20).toString(), 30, 20),
                new WordAddImgDTO("web", web, 16, 16));

        XWPFDocument filled = docx(WordUtils.addImage2ByteArray(template.toString(), images));

        assertEquals(2, filled.getAllPictures().size());
        // Each tag paragraph must be left with no text once its picture is inserted.
        assertTrue(filled.getParagraphs().stream().allMatch(p -> p.getText().trim().isEmpty()));
        CustomException e = assertThrows(CustomException.class, () ->
                WordUtils.addImagerSaveFile(dir.resolve("none.docx").toString(), dir.resolve("o.docx").toString(), images));
        // A missing template must produce this message when the method saves to a file.
        assertEquals("保存文件失败！", e.getMsg());
        assertThrows(CustomException.class, () -> WordUtils.addImage2ByteArray(dir.resolve("none.docx").toString(), images));
    }

    // ---------------------------------------------------------------- QR

    @Test
    void writesQrImageFile() throws Exception {
        QrCodeUtils.genQrLocal("你好 QR", dir.toString(), "q.png", 200, 200);

        BufferedImage image = ImageIO.read(dir.resolve("q.png").toFile());
        // The requested size is used as the actual pixel width of the file.
        assertEquals(200, image.getWidth());
        assertEquals("你好 QR", qr(image));
    }

    @Test
    void createsQrImageInMemory() throws Exception {
        BufferedImage image = QrCodeUtils.genQrBufferedImage("你好 QR", null, null);

        // With null width and height, the image comes out 300 pixels wide.
        assertEquals(300, image.getWidth());
        assertEquals("你好 QR", qr(image));
        assertEquals("流", qr(ImageIO.read(QrCodeUtils.genQrInputStream("流", 100, 100))));
    }

    @Test
    void writesQrImageAsResponse() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();

        QrCodeUtils.genQrResponse("你好 QR", "code.x.png", 120, 120, response);

        // The expected header name drops the middle part of "code.x.png" and keeps the png
        // extension.
        assertEquals("code.png", response.getHeader("file-name"));
        // The content type is image/jpeg even though the requested name ends in png; the bytes
        // must still decode as an image.
        assertEquals("image/jpeg", response.getContentType());
        assertEquals("你好 QR", qr(ImageIO.read(new ByteArrayInputStream(response.getContentAsByteArray()))));
    }

    @Test
    void zipsQrCodes() throws Exception {
        // Each code names its file and folder; the second name "b" has no extension.
        List<QrZipDTO> codes = Arrays.asList(new QrZipDTO("A码", "a.png", "d1"), new QrZipDTO("B码", "b", "d1"));

        byte[] zip = QrCodeUtils.genQrZipByteArray(codes, "qr.zip", 100, 100);

        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                entries.put(entry.getName(), qr(ImageIO.read(in)));
            }
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("d1/a.png", "A码");
        // The folder becomes the entry's directory, and a name without an extension gains .png, so
        // "b" is stored as d1/b.png.
        expected.put("d1/b.png", "B码");
        assertEquals(expected, entries);
    }

    @Test
    void decodesQrCodesAndRejectsImageWithout() throws Exception {
        QrCodeUtils.genQrLocal("你好 QR", dir.toString(), "d.png", 150, 150);
        String code = dir.resolve("d.png").toString();
        String blank = png("blank.png", 100, 100).toString();

        // The single-code decoder returns the text, and the image decoder returns a list with one
        // element per code found.
        assertEquals("你好 QR", QrCodeUtils.decodeQr(code));
        assertEquals(Collections.singletonList("你好 QR"), QrCodeUtils.decodeImgQr(code));
        // A plain red image holds no code, so both decoders must throw CustomException instead of
        // returning null or an empty result.
        assertThrows(CustomException.class, () -> QrCodeUtils.decodeQr(blank));
        assertThrows(CustomException.class, () -> QrCodeUtils.decodeImgQr(blank));
    }
}
