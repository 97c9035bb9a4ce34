/*
 * Turns text into QR code images with ZXing and reads QR codes back out of image files. Every
 * generation path starts at genQr, which encodes the text as UTF-8 into a BitMatrix, using 300
 * pixels for a null size. toImage paints that matrix black on white, and the image then goes to a
 * file, an HTTP response or a stream. For a list of QrZipDTO entries, the images are packed into a
 * zip built by ZipUtils. Decoding loads the file through ImgUtils, binarizes it with
 * HybridBinarizer and runs either a single-result or a multi-result reader. The methods keep no
 * state and turn generation or lookup failures into CustomException.
 */
package com.velsaro.tool.utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.velsaro.tool.bean.dto.QrZipDTO;
import com.velsaro.tool.bean.dto.zip.ImgZipDTO;
import com.velsaro.tool.exception.CustomException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.web.multipart.MultipartFile;

public class QrCodeUtils {

    /*************************
     * 二维码生成
     *****************************/

    public static void genQrLocal(String content, String filePath, String fileName, Integer width, Integer height) {
        // Any failure, from encoding to writing the file, is printed and rethrown as
        // CustomException, so callers see one exception type.
        try {
            BitMatrix bitMatrix = genQr(content, width, height);
            // The file goes to filePath joined with fileName. The image format passed below is
            // derived from the same fileName, so the name's extension chooses the encoding.
            Path path = FileSystems.getDefault().getPath(filePath, fileName);
            System.err.println(path);
            MatrixToImageWriter.writeToPath(bitMatrix, IoUtils.getImgFileExtensionName(fileName), path);
            System.out.println("输出成功.");
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("生成二维码失败！");
        }
    }

    private static BitMatrix genQr(String content, Integer width, Integer height) {
        try {
            // A null size falls back to 300, so genQr(text, null, 250) requests a 300-wide,
            // 250-high code.
            width = width == null ? 300 : width;
            height = height == null ? 300 : height;
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // Content is encoded as UTF-8 so that Chinese text round-trips with decodeQr, which
            // reads with the same character-set hint.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            return multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            throw new CustomException("生成二维码失败！");
        }
    }

    /***************************
     * 二维码解析
     **************************/

    public static String decodeQr(String filePath) {
        try {
            BinaryBitmap binaryBitmap = getBinaryBitmap(filePath);
            Map<DecodeHintType, Object> hints = new HashMap<>();
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            MultiFormatReader multiFormatReader = new MultiFormatReader();
            // MultiFormatReader tries every format it supports, not only QR, and returns one
            // result. Its only checked failure here is NotFoundException.
            Result result = multiFormatReader.decode(binaryBitmap, hints);
            return result.getText();
        } catch (NotFoundException e) {
            e.printStackTrace();
            throw new CustomException("解析二维码失败,图片中可能没有二维码！");
        }
    }

    /**
     * Both decoders share this step. The file becomes a BufferedImage, then a grayscale luminance
     * source, then a black-and-white bitmap via HybridBinarizer, which thresholds by local blocks
     * and copes with uneven lighting.
     */
    public static BinaryBitmap getBinaryBitmap(String filePath) {
        BufferedImage image = ImgUtils.pathToBufferedImage(filePath);
        LuminanceSource source = new BufferedImageLuminanceSource(image);
        Binarizer binarizer = new HybridBinarizer(source);
        return new BinaryBitmap(binarizer);
    }

    /*************************
     * 二维码增强解析
     *************************/
    public static List<String> decodeImgQr(String filePath) {
        // The bitmap is built outside the try, so failures while loading the image are not turned
        // into the "no QR code" message below.
        BinaryBitmap binaryBitmap = getBinaryBitmap(filePath);
        List<String> res = new ArrayList<>();
        try {
            Map hints = new Hashtable();
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            // These hints ask the reader to spend extra effort, to treat the image as a bare
            // barcode and to look for QR codes only.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
            QRCodeMultiReader reader = new QRCodeMultiReader();
            // decodeMultiple can return several results for an image that holds several codes.
            // Each text is added in the order returned, and a null or empty array leaves the list
            // empty instead of failing.
            Result[] results = reader.decodeMultiple(binaryBitmap, hints);
            if (ArrayUtils.isNotEmpty(results)) {
                for (Result result : results) {
                    res.add(result.getText());
                }
            }
            return res;
        } catch (NotFoundException e) {
            e.printStackTrace();
            throw new CustomException("解析二维码失败,图片中可能没有二维码！");
        }
    }

    /**********************
     * 响应二维码
     ***********************/

    private static String getFileName(String fileName){
        // Reduces a name to a single extension. Everything from the first dot is cut, and the
        // extension that IoUtils derives from the whole name is appended, so "logo.v2.png" becomes
        // "logo" plus a dot and that extension.
        String fileExtension = IoUtils.getImgFileExtensionName(fileName);
        if (fileName.indexOf(".")>-1){
            fileName = fileName.substring(0, fileName.indexOf("."));
        }
        fileName = fileName.concat(".").concat(fileExtension);
        return fileName;
    }

    public static void genQrResponse(String content, String fileName, Integer width, Integer height, HttpServletResponse response){
        // A null contentType and a null status are defaulted later in
        // ResponseUtils.httpResponseImg: a blank type becomes image/jpeg, and a null status leaves
        // the status unset.
        genQrResponse(content, fileName, width, height, null, response);
    }

    public static void genQrResponse(String content, String fileName, Integer width, Integer height, String contentType, HttpServletResponse response){
        genQrResponse(content, fileName, width, height, contentType,response, null);
    }

    public static void genQrResponse(String content, String fileName, Integer width, Integer height, String contentType, HttpServletResponse response, Integer status){
        try {
            // The normalized name sets both the download name and, inside httpResponseImg, the
            // format that ImageIO writes.
            fileName = getFileName(fileName);
            BufferedImage image = genQrBufferedImage(content, width, height);
            ResponseUtils.httpResponseImg(fileName, image, contentType, response, status);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("生成二维码失败！");
        }
    }

    /*************************
     * 批量生成二维码
     *************************/

    public static void genQrZipResponse(List<QrZipDTO> qrZipDTOs, String fileName, Integer width, Integer height, HttpServletResponse response){
        genQrZipResponse(qrZipDTOs, fileName, width, height, response, null);
    }

    public static void genQrZipResponse(List<QrZipDTO> qrZipDTOs, String fileName, Integer width, Integer height, HttpServletResponse response, Integer status){
        // All images are generated in memory before ZipUtils is called, so a failure on any entry
        // stops here without writing the response.
        List<ImgZipDTO> imgZipDTOs = genQr(qrZipDTOs, width, height);
        ZipUtils.imgZipResponse(fileName, imgZipDTOs, response, status);
    }

    private static List<ImgZipDTO> genQr(List<QrZipDTO> qrZipDTOs, Integer width, Integer height){
        List<ImgZipDTO> imgZipDTOs = new ArrayList<>();
        // Entries keep their input order. Each content becomes an image named through getFileName
        // and placed under the entry's dir, and an empty input list yields an empty list.
        for (QrZipDTO qrZipDTO : qrZipDTOs) {
            BufferedImage image = genQrBufferedImage(qrZipDTO.getContent(), width, height);
            ImgZipDTO imgZipDTO = new ImgZipDTO(getFileName(qrZipDTO.getFileName()), qrZipDTO.getDir(), image);
            imgZipDTOs.add(imgZipDTO);
        }
        return imgZipDTOs;
    }

    /**
     * This method and the three below share the same generation step and differ only in which
     * ZipUtils converter packages the images.
     */
    public static InputStream genQrZipInputStream(List<QrZipDTO> qrZipDTOs, String fileName, Integer width, Integer height){
        List<ImgZipDTO> imgZipDTOs = genQr(qrZipDTOs, width, height);
        return ZipUtils.imgZipToInputStream(fileName, imgZipDTOs);
    }

    public static byte[] genQrZipByteArray(List<QrZipDTO> qrZipDTOs, String fileName, Integer width, Integer height){
        List<ImgZipDTO> imgZipDTOs = genQr(qrZipDTOs, width, height);
        return ZipUtils.imgZipToByteArray(fileName, imgZipDTOs);
    }

    public static MultipartFile genQrZipMultipartFile(List<QrZipDTO> qrZipDTOs, String fileName, Integer width, Integer height){
        List<ImgZipDTO> imgZipDTOs = genQr(qrZipDTOs, width, height);
        return ZipUtils.imgZipToMultipartFile(fileName, imgZipDTOs);
    }

    public static ByteArrayOutputStream genQrZipOutputStream(List<QrZipDTO> qrZipDTOs, String fileName, Integer width, Integer height){
        List<ImgZipDTO> imgZipDTOs = genQr(qrZipDTOs, width, height);
        return ZipUtils.imgZipToOutputStream(fileName, imgZipDTOs);
    }

    /***************************
     * 将二维码生成为其它类型
     * ***********************/

    public static InputStream genQrInputStream(String content, Integer width, Integer height){
        BufferedImage image = genQrBufferedImage(content, width, height);
        return ImgUtils.bufferedImageToInputStream(image);
    }

    public static BufferedImage genQrBufferedImage(String content, Integer width, Integer height){
        BitMatrix bitMatrix = genQr(content, width, height);
        return toImage(bitMatrix);
    }

    /**
     * Copies the matrix pixel by pixel: a set bit becomes 0xFF000000 (black) and a clear bit
     * 0xFFFFFFFF (white), and TYPE_INT_RGB drops the alpha byte. A 300 by 300 matrix takes 90,000
     * setRGB calls.
     */
    private static BufferedImage toImage(BitMatrix bitMatrix) {
        int w = bitMatrix.getWidth();
        int h = bitMatrix.getHeight();
        BufferedImage image = new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++){
            for (int y = 0; y < h;y++){
                image.setRGB(x, y, bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return image;
    }

}
