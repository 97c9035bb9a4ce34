/*
 * Produces PDFs and delivers them to an HTTP response, a local file or a byte buffer. The
 * createPdf overloads give the file name the PDF extension and hand the building to PdfImpl. The
 * pdfAddImage overloads use iText to stamp one image onto one page or onto every page of an
 * existing PDF. file2Pdf converts other documents by running the LibreOffice command from
 * WordConstant into the system temp directory, then streams or buffers the result and deletes the
 * temp file. word2PDF and wordToPdf drive WPS or Word through Jacob COM automation.
 */
package com.velsaro.tool.utils;

import com.velsaro.tool.bean.dto.pdf.PdfContentDTO;
import com.velsaro.tool.bean.dto.pdf.PdfPageStyleDTO;
import com.velsaro.tool.constant.PdfConstant;
import com.velsaro.tool.constant.WordConstant;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.impl.PdfImpl;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * PDF导出工具
 */
public class PdfUtils {


    /**
     * 创建PDF文件
     *
     * @param pdfPageStyle 页面样式
     * @param contents     文件内容
     * @param response     响应对象
     */
    public static void createPdf(PdfPageStyleDTO pdfPageStyle, List<PdfContentDTO> contents, HttpServletResponse response) {
        // Defaults to status 200 and inline display rather than download.
        createPdf(pdfPageStyle, contents, response, HttpServletResponse.SC_OK, false);
    }


    /**
     * 创建PDF文件
     *
     * @param pdfPageStyle 页面样式
     * @param contents     文件内容
     * @param response     响应对象
     * @param status       状态
     */
    public static void createPdf(PdfPageStyleDTO pdfPageStyle, List<PdfContentDTO> contents, HttpServletResponse response, Integer status) {
        createPdf(pdfPageStyle, contents, response, status, false);
    }


    /**
     * 创建PDF文件
     *
     * @param pdfPageStyle 页面样式
     * @param contents     文件内容
     * @param response     响应对象
     * @param isDownLoad   是否下载
     */
    public static void createPdf(PdfPageStyleDTO pdfPageStyle, List<PdfContentDTO> contents, HttpServletResponse response, boolean isDownLoad) {
        createPdf(pdfPageStyle, contents, response, HttpServletResponse.SC_OK, isDownLoad);
    }


    /**
     * 创建PDF文件
     *
     * @param pdfPageStyle 页面样式
     * @param contents     文件内容
     * @param response     响应对象
     * @param status       状态
     * @param isDownLoad   是否下载
     */
    public static void createPdf(PdfPageStyleDTO pdfPageStyle, List<PdfContentDTO> contents, HttpServletResponse response, Integer status, boolean isDownLoad) {
        String fileName = pdfPageStyle.getFileName();
        // The PDF extension is appended only when the name does not already end with it.
        fileName = fileName.endsWith(PdfConstant.PEF_FILE_EXTENSION_DOT) ? fileName : fileName.concat(PdfConstant.PEF_FILE_EXTENSION_DOT);
        ByteArrayOutputStream outputStream = createPdf(pdfPageStyle, contents);
        // The whole PDF is held in memory before it is written to the response.
        ResponseUtils.httpResponse(fileName, outputStream.toByteArray(), "application/pdf", response, status, isDownLoad);
    }


    /**
     * 创建PDF文件
     *
     * @param pdfPageStyle 页面样式
     * @param contents     文件内容
     */
    public static ByteArrayOutputStream createPdf(PdfPageStyleDTO pdfPageStyle, List<PdfContentDTO> contents) {
        final PdfImpl pdf = PdfImpl.getInstance();
        return pdf.createPdf(pdfPageStyle, contents);
    }


    /**
     * 给PDF文件添加图片
     *
     * @param filePath 文件路径
     * @param x        左下角x轴坐标点
     * @param y        左下角y轴坐标点
     * @param width    图片宽度
     * @param height   图片高度
     * @param pageNum  页码
     * @param response 响应对象
     */
    public static void pdfAddImage(String filePath, String imagePath, float x, float y, int width, int height, int pageNum, HttpServletResponse response) {
        pdfAddImage(filePath, imagePath, x, y, width, height, pageNum, response, null);
    }


    /**
     * 给PDF文件添加图片
     *
     * @param filePath 文件路径
     * @param x        左下角x轴坐标点
     * @param y        左下角y轴坐标点
     * @param width    图片宽度
     * @param height   图片高度
     * @param pageNum  页码
     * @param response 响应对象
     * @param status   状态
     */
    public static void pdfAddImage(String filePath, String imagePath, float x, float y, int width, int height, int pageNum, HttpServletResponse response, Integer status) {
        // The response file name is the source file's base name with the PDF extension.
        String fileName = getFileName(filePath);
        ByteArrayOutputStream outputStream = pdfAddImage(filePath, imagePath, x, y, width, height, pageNum);
        ResponseUtils.httpResponse(fileName, outputStream.toByteArray(), response, status);
    }


    /**
     * 给PDF文件添加图片
     *
     * @param filePath 文件路径
     * @param x        左下角x轴坐标点
     * @param y        左下角y轴坐标点
     * @param width    图片宽度
     * @param height   图片高度
     * @param pageNum  页码
     * @param outPath  输出文件路径
     */
    public static void pdfAddImage(String filePath, String imagePath, float x, float y, int width, int height, int pageNum, String outPath) {
        // An outPath ending in the PDF extension is used as the full file path; otherwise it is
        // treated as a directory and the derived file name is appended, adding "/" if needed, so
        // outPath "out" and source "/a/report.docx" give "out/report" plus the PDF extension.
        outPath = outPath.endsWith(PdfConstant.PEF_FILE_EXTENSION_DOT) ? outPath : outPath.endsWith("/") ? outPath.concat(getFileName(filePath)) : outPath.concat("/").concat(getFileName(filePath));
        ByteArrayOutputStream outputStream = pdfAddImage(filePath, imagePath, x, y, width, height, pageNum);
        IoUtils.saveLocalFile(outPath, outputStream);
    }


    /**
     * 给PDF文件添加图片
     *
     * @param filePath 文件路径
     * @param x        左下角x轴坐标点
     * @param y        左下角y轴坐标点
     * @param width    图片宽度
     * @param height   图片高度
     * @param pageNum  页码
     */
    public static byte[] pdfAddImage2ByteArray(String filePath, String imagePath, float x, float y, int width, int height, int pageNum) {
        ByteArrayOutputStream outputStream = pdfAddImage(filePath, imagePath, x, y, width, height, pageNum);
        return outputStream.toByteArray();
    }


    /**
     * 给PDF文件添加图片
     * 注：坐标点为原点
     *
     * @param filePath 文件路径
     * @param x        左下角x轴坐标点
     * @param y        左下角y轴坐标点
     * @param width    图片宽度
     * @param height   图片高度
     * @param pageNum  页码
     */
    public static ByteArrayOutputStream pdfAddImage(String filePath, String imagePath, float x, float y, int width, int height, int pageNum) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        PdfReader reader = null;
        PdfStamper stamper = null;
        try {
            InputStream inputStream = IoUtils.fileToInputStream(filePath);
            reader = new PdfReader(inputStream);
            stamper = new PdfStamper(reader, outputStream);
            Document document = new Document();
            // The image is loaded once and reused for every page; its scale and position are set
            // again on each insertion.
            Image image = Image.getInstance(imagePath);
            // A negative pageNum stamps every page; iText numbers pages from 1.
            if (pageNum < 0) {
                int numberOfPages = reader.getNumberOfPages();
                for (int i = 1; i <= numberOfPages; i++) {
                    insertImage(stamper, document, image, x, y, i, width, height);
                }
            } else {
                insertImage(stamper, document, image, x, y, pageNum, width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether reading the file, loading the image or an invalid page number,
            // becomes a CustomException after the cause is printed.
            throw new CustomException("PDF文件添加图片失败!");
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so the stamper can still write into
            // it below.
            IoUtils.closeOutputStream(outputStream);
            try {
                // Closing the stamper writes the stamped PDF into outputStream, so it must happen
                // before the reader it draws on is closed; errors while closing are ignored.
                stamper.close();
                reader.close();
            } catch (Exception e) {
            }
        }
        return outputStream;
    }


    private static void insertImage(PdfStamper stamper, Document document, Image image, float x, float y, int pageNum, int width, int height) throws Exception {
        // getOverContent draws above the existing page content, so the image covers whatever lies
        // beneath it.
        PdfContentByte under = stamper.getOverContent(pageNum);
        // scaleToFit keeps the aspect ratio inside the width by height box, in PDF points.
        image.scaleToFit(width, height);
        // Position is the image's lower-left corner measured from the page's lower-left origin.
        image.setAbsolutePosition(x, y);
        under.addImage(image);
    }


    /**
     * 非PDF文件转换成PDF文件响应给输入流
     *
     * @param filePath 输入文件路径
     * @param response 响应对象
     */
    public static void file2Pdf(String filePath, HttpServletResponse response) {
        // A null name means the converted temp file's name is used, and a null status is passed on
        // to ResponseUtils.
        file2Pdf(filePath, null, response, null);
    }


    /**
     * 非PDF文件转换成PDF文件响应给输入流
     *
     * @param filePath 输入文件路径
     * @param response 响应对象
     * @param status   状态
     */
    public static void file2Pdf(String filePath, HttpServletResponse response, Integer status) {
        file2Pdf(filePath, null, response, status);
    }


    /**
     * 非PDF文件转换成PDF文件响应给输入流
     *
     * @param filePath 输入文件路径
     * @param fileName 输出文件名称
     * @param response 响应对象
     */
    public static void file2Pdf(String filePath, String fileName, HttpServletResponse response) {
        file2Pdf(filePath, fileName, response, null);
    }


    /**
     * 非PDF文件转换成PDF文件响应给输入流
     *
     * @param filePath 输入文件路径
     * @param fileName 输出文件名称
     * @param response 响应对象
     * @param status   状态
     */
    public static void file2Pdf(String filePath, String fileName, HttpServletResponse response, Integer status) {
        // Conversion runs under the class lock because all conversions share the temp directory.
        String tempFileName = pdf2TempDirectory(filePath);
        if (StringUtil.isNotBlank(tempFileName)) {
            final File file = new File(tempFileName);
            try {
                // With no name given, the converted file's own name is used.
                fileName = StringUtil.isNotBlank(fileName) ? fileName : IoUtils.getFileName(tempFileName);
                FileInputStream inputStream = new FileInputStream(file);
                ResponseUtils.httpResponse(fileName, inputStream, response, status);
                // Returns after the response is written; the finally block still deletes the temp
                // file.
                return;
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.deleteFile(file);
            }
        }
        // Reached when conversion failed or writing the response threw.
        throw new CustomException("转换文件失败!");
    }


    /**
     * 非PDF文件转换成PDF文件(临时目录)
     *
     * @param filePath 输入文件路径
     */
    private static synchronized String pdf2TempDirectory(String filePath) {
        String tempFileDirectory = new File(System.getProperty("java.io.tmpdir")).getPath().concat("/");
        String fileName = getFileName(filePath);
        // This is the path the converted file is expected to have: the source base name with the
        // PDF extension, inside the temp directory.
        String tempFileName = tempFileDirectory.concat(fileName);
        File file = new File(tempFileName);
        // Anything already at that path is removed first, so an old result is not mistaken for the
        // new one.
        if (file.isDirectory()) {
            file.delete();
        }
        if (file.exists()) {
            file.delete();
        }
        // Both methods lock on the same class object, and Java locks are re-entrant, so this
        // nested call does not block.
        boolean res = file2Pdf(filePath, tempFileDirectory);
        if (res) {
            return tempFileName;
        }
        return null;
    }


    /**
     * 非PDF文件转换成PDF文件返回内存流
     *
     * @param filePath 输入文件路径
     */
    public static ByteArrayOutputStream file2Pdf(String filePath) {
        String tempFileName = pdf2TempDirectory(filePath);
        if (StringUtil.isNotBlank(tempFileName)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            final File file = new File(tempFileName);
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                // The temp file is read fully into memory so it can be deleted before returning.
                outputStream.write(IoUtils.inputStreamToByteArray(fileInputStream));
                return outputStream;
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.deleteFile(file);
                // The buffer is returned after close; ByteArrayOutputStream still gives its bytes
                // after closing.
                IoUtils.closeOutputStream(outputStream);
            }
        }
        throw new CustomException("转换文件失败!");
    }


    /**
     * 非PDF文件转换成PDF文件
     *
     * @param filePath 输入文件路径
     * @param outPath  输出文件路径
     * @return 是否成功
     */
    public static synchronized boolean file2Pdf(String filePath, String outPath) {
        // 不传输出路径，默认为输入文件所在路径
        outPath = StringUtil.isBlank(outPath) ? IoUtils.getFilePath(filePath) : outPath;
        try {
            // The format string receives the output directory first and the input file second.
            String command = String.format(WordConstant.LIBRE_OFFICE_TO_PDF_COMMAND, outPath, filePath);
            // 执行命令
            String result = ShellUtils.execCmd(command);
            // Counts as success when the command prints nothing or its output contains the
            // expected result marker; any other output returns false, and an exception becomes
            // CustomException.
            if (result.equals("") || result.contains(WordConstant.LIBRE_OFFICE_TO_PDF_COMMAND_RESULT)) {
                return true;
            }
            return false;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        throw new CustomException("转换文件失败!");
    }



    /**
     * 根据输入的Word文件路径对其进行转换生成PDF，并输出到指定的路径
     *
     * @param wordPath word文档的本地路径
     * @param outPath  word文档转换为PDF格式后输出到本地的路径
     * @return 是否成功
     */
    public static boolean word2PDF(String wordPath, String outPath) {
        ActiveXComponent app = null;
        try {
            app = new ActiveXComponent(PdfConstant.PROGRAMID_KWPS);//启动WPS
            app.setProperty(PdfConstant.PROPERTY_NAME, new Variant(false));
            app.setProperty(PdfConstant.AUTOMATION_SECURITY, new Variant(3));//禁用宏
            Dispatch docs = app.getProperty(PdfConstant.DOCUMENTS).toDispatch();
            Dispatch doc = Dispatch.call(docs, PdfConstant.OPEN, wordPath, false, true).toDispatch();// 打开文档
            Dispatch.call(doc, PdfConstant.EXPORT_AS_FIXED_FORMAT, outPath, 17); //文件转换
            Dispatch.call(doc, PdfConstant.CLOSE, false);
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (app != null) {
                // Quit runs in finally so the WPS process is released whether or not the export
                // worked.
                app.invoke(PdfConstant.QUIT, 0);
            }
        }
        // Only reached after an exception, because success returns earlier.
        throw new CustomException("转换PDF文件失败!");
    }


    // 通过Word打开文档并另存到指定路径
    public static boolean wordToPdf(String wordPath, String outPath) {
        // Sets up the COM thread before any COM call; ComThread.Release in finally balances it.
        ComThread.InitSTA();
        ActiveXComponent app = null;
        Dispatch doc = null;
        try {
            app = new ActiveXComponent(PdfConstant.PROGRAMID_WORD);

            app.setProperty(PdfConstant.PROPERTY_NAME, new Variant(false));
            //一些参数配置
            Dispatch docs = app.getProperty(PdfConstant.DOCUMENTS).toDispatch();
            doc = Dispatch.call(docs, PdfConstant.OPEN, wordPath).toDispatch();

            File toFile = new File(outPath);
            // An existing output file is deleted before SaveAs writes to the same path.
            if (toFile.exists()) {
                toFile.delete();
            }
            Dispatch.call(doc, PdfConstant.SAVE_AS, outPath, 17);
            return true;
        } catch (final Exception e) {
            // The cause is replaced by CustomException; the finally block still closes the
            // document and quits Word.
            throw new CustomException("转换PDF文件失败!");
        } finally {
            //关闭文档并退出
            if (doc != null) {
                Dispatch.call(doc, PdfConstant.CLOSE, false);
            }

            if (app != null) {
                app.invoke(PdfConstant.QUIT, new Variant[]{});
            }

            ComThread.Release();
        }

    }


    /**
     * 判断文件是否为PDF文件，返回PDF后缀文件
     *
     * @param fileName 文件名称
     */
    private static String verifyExtension(String fileName) {
        if (fileName.endsWith(PdfConstant.PEF_FILE_EXTENSION_DOT)) {
            return fileName;
        }
        return fileName.concat(PdfConstant.PEF_FILE_EXTENSION_DOT);
    }


    /**
     * 获取PDF文件名称
     *
     * @param filePath 文件路径
     */
    public static String getFileName(String filePath) {
        filePath = IoUtils.getFileName(filePath);
        // Strips only the last extension, so "report.v2.docx" becomes "report.v2" before the PDF
        // extension is added.
        filePath = filePath.lastIndexOf(".") < 0 ? filePath : filePath.substring(0, filePath.lastIndexOf(".")); //去掉原扩展名
        return verifyExtension(filePath);
    }

}
