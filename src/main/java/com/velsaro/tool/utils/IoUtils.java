/*
 * Static helpers that move data between streams, byte arrays, strings, files, URLs and Spring
 * MultipartFile objects, and that write and compare local files. Paths starting with "http" are
 * sent to an HTTP download, either as a stream from netWorkFileToInputStream or as a temp file
 * from urlToFile; other paths go to the local file system. Most converters read their input to the
 * end and close it in a finally block through closeInputStream or closeOutputStream, so a stream
 * passed in should not be reused. saveLocalFile compares existing content with isSame and may ask
 * on standard input through scanner, with an AtomicReference carrying an "all" answer from one
 * call to the next. getDataLength adds up a size estimate over the top-level entries of fastjson
 * objects.
 */
package com.velsaro.tool.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsaro.tool.bean.enumeration.MsgStatusEnum;
import com.velsaro.tool.exception.CustomException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipOutputStream;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

/**
 * @Description 流工具类
 */
public class IoUtils {

    /**
     * 将网络文件转Stream
     *
     * @param filePath
     * @return
     */
    public static InputStream netWorkFileToInputStream(String filePath) {

        // The first attempt sends no User-Agent header; an IOException whose message contains
        // "403" starts a second attempt that sends a browser User-Agent.
        try {
            // A malformed URL string throws MalformedURLException, which is an IOException, so it
            // reaches the same catch block; the connect timeout is 5 s and the read timeout is 200
            // s.
            URL url = new URL(filePath);
            //打开请求连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //设置超时间为5秒
            conn.setConnectTimeout(5 * 1000);
            //设置读取超时为200秒
            conn.setReadTimeout(200 * 1000);
            //得到输入流
            return conn.getInputStream();
        } catch (IOException e) {
            // Only messages that contain "403" are retried; any other failure falls through to
            // printing the trace and returning null.
            if (e.getMessage().contains("403")) {
                try {
                    URL url = new URL(filePath);
                    //打开请求连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    //防止屏蔽程序抓取而返回403错误
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.100 Safari/537.36");
                    // 连接主机超时5s
                    conn.setConnectTimeout(5000);
                    //设置流的读取要求必须在200s内完成
                    conn.setReadTimeout(200000);
                    // 允许从服务端读取数据
                    conn.setDoInput(true);
                    //接收数我们的方式为GET(默认为GET)
                    conn.setRequestMethod("GET");
                    // The caller owns the returned stream and must close it; the connection is not
                    // disconnected here.
                    return conn.getInputStream();
                } catch (IOException ex) {
                    // If the retry fails as well, both stack traces are printed and the method
                    // returns null.
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        // Failure is reported as null rather than as an exception; fileToInputStream(String)
        // passes this null straight to its caller.
        return null;
    }

    /**
     * 转换成byte[]
     *
     * @param inStream
     * @return
     */
    public static byte[] inputStreamToByteArray(InputStream inStream) {
        // IOUtils.toByteArray reads to the end of the stream, and the finally block closes the
        // input on success as well as on failure, so the caller's stream is consumed and closed.
        try {
            return IOUtils.toByteArray(inStream);
        } catch (IOException e) {
            e.printStackTrace();
            // The checked IOException is printed and replaced by an unchecked CustomException with
            // the IN_STREAM_TO_BYTE_ARRAY_FAIL status.
            throw new CustomException(MsgStatusEnum.IN_STREAM_TO_BYTE_ARRAY_FAIL);
        } finally {
            closeInputStream(inStream);
        }
    }

    /**
     * 将inputStream转byte[]
     *
     * @param inStream
     * @return
     */
    public static byte[] inputStreamToByteArray2(InputStream inStream) {
        // Gives the same result as inputStreamToByteArray but copies by hand in 1024-byte chunks;
        // it catches any Exception, including a NullPointerException from a null stream, and
        // rethrows it as CustomException.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns the number of bytes it actually filled, for example 300 for a 300-byte
            // tail, so only buffer[0..len) is written; -1 marks the end of the stream.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            return outStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException(MsgStatusEnum.IN_STREAM_TO_BYTE_ARRAY_FAIL);
        } finally {
            closeInputStream(inStream);
            // Closing a ByteArrayOutputStream has no effect, and toByteArray has already copied
            // its contents.
            closeOutputStream(outStream);
        }
    }

    /**
     * 转换为inputStream
     *
     * @param bytes
     * @return
     */
    public static InputStream byteArrayToInputStream(byte[] bytes) {
        // The array is wrapped without being copied, so later changes to bytes are seen by anyone
        // reading the stream.
        return new ByteArrayInputStream(bytes);
    }

    /**
     * file是否是网络文件
     *
     * @param path
     * @return
     */
    public static boolean isNetWorkFile(String path) {
        return path.startsWith("http");
    }

    /**
     * 将文件路径转为文件对象
     *
     * @param path
     * @return
     */
    public static File pathToFile(String path) {
        // Network paths are downloaded to a temp file, and a null from urlToFile is returned as
        // is; if the URL cannot be built, the trace is printed and the same string is used as a
        // local path.
        if (isNetWorkFile(path)) {
            try {
                return urlToFile(new URL(path));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return new File(path);
    }

    /**
     * 将url转为文件对象，网络文件先下载到临时文件
     *
     * @param url
     * @return
     */
    public static File urlToFile(URL url) {
        try {
            // The protocol string is tested instead of the whole URL: "http" and "https" both
            // start with "http" and are downloaded, while "file" goes through toURI.
            if (isNetWorkFile(url.getProtocol())) {
                // A null suffix gives the default ".tmp"; deleteOnExit only removes the file when
                // the JVM exits, so the file stays on disk until then.
                File file = File.createTempFile("url", null);
                file.deleteOnExit();
                // The timeouts are 5 s to connect and 200 s to read, the same values
                // netWorkFileToInputStream uses.
                FileUtils.copyURLToFile(url, file, 5 * 1000, 200 * 1000);
                return file;
            }
            // Returns null when the URL is not a valid URI or cannot be downloaded.
            return new File(url.toURI());
        } catch (URISyntaxException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将file转为URL对象
     *
     * @param file
     * @return
     */
    public static URL fileToUrl(File file) {
        try {
            // Returns null only when MalformedURLException is thrown, after printing its trace.
            return file.toURI().toURL();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转换成file
     *
     * @param inputStream
     * @param file
     */
    public static void inputStreamToFile(InputStream inputStream, File file) throws IOException {
        // Copies in 8 KB chunks and truncates an existing file, because FileOutputStream is opened
        // without append; both streams are closed in finally, and any IOException still reaches
        // the caller.
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            if (os != null) {
                closeOutputStream(os);
            }
            if (inputStream != null) {
                closeInputStream(inputStream);
            }
        }
    }

    /**
     * file转inputStream
     *
     * @param file
     * @return
     */
    public static InputStream fileToInputStream(File file) {
        // A missing or unreadable file is printed and turned into CustomException FILE_PATH_ERROR,
        // so the method never returns null.
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        throw new CustomException(MsgStatusEnum.FILE_PATH_ERROR);
    }

    /**
     * 文件路径转inputStream
     *
     * @param filePath
     * @return
     */
    public static InputStream fileToInputStream(String filePath) {
        // Local paths open a FileInputStream; http paths are delegated and can return null without
        // an exception, because netWorkFileToInputStream swallows its own errors.
        try {
            // 判断是否是网络文件
            if (isNetWorkFile(filePath)) {
                return netWorkFileToInputStream(filePath);
            }
            //得到输入流
            return new FileInputStream(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        throw new CustomException(MsgStatusEnum.FILE_PATH_ERROR);
    }

    /**
     * 文件转outputStream
     *
     * @param file
     * @return
     */
    public static OutputStream fileToOutputStream(File file) {
        // Creates the file or truncates it if it exists; a missing parent directory causes
        // FILE_PATH_ERROR.
        try {
            return new FileOutputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        throw new CustomException(MsgStatusEnum.FILE_PATH_ERROR);
    }

    /**
     * 文件路径转outputStream
     *
     * @param filePath
     * @return
     */
    public static OutputStream fileToOutputStream(String filePath) {
        // For an http path the result is a ByteArrayOutputStream that already holds the downloaded
        // bytes, so anything written to it is appended after them in memory and nothing is sent to
        // the server; local paths open a truncating FileOutputStream.
        try {
            // 判断是否是网络文件
            if (isNetWorkFile(filePath)) {
                InputStream inputStream = netWorkFileToInputStream(filePath);
                return inputStreamToByteArrayOutputStream(inputStream);
            }
            return new FileOutputStream(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        throw new CustomException(MsgStatusEnum.FILE_PATH_ERROR);
    }

    /**
     * file转byte数组
     *
     * @param filePath
     * @return
     */
    public static byte[] fileToByteArray(String filePath) {
        // Loads the whole local or downloaded file into memory; a missing local file surfaces as
        // CustomException FILE_PATH_ERROR, and the stream is closed by inputStreamToByteArray.
        InputStream inputStream = fileToInputStream(filePath);
        return inputStreamToByteArray(inputStream);
    }

    /**
     * 将字符串转inputStream
     *
     * @param str
     * @return
     */
    public static InputStream strToInputStream(String str) {
        // getBytes() uses the platform default charset while inputStreamToStr decodes as UTF-8, so
        // the two round-trip only when the default charset is UTF-8.
        return byteArrayToInputStream(str.getBytes());
    }

    /**
     * inputStream转换为字符串
     *
     * @param inputStream
     * @param isLineFeed
     * @return
     * @throws IOException
     */
    public static String inputStreamToStr(InputStream inputStream, boolean isLineFeed) throws IOException {
        // Decodes as UTF-8 and reads line by line; readLine drops "\n", "\r" or "\r\n". With
        // isLineFeed false, "a\r\nb" becomes "ab"; with true it becomes "a\nb\n", so the last line
        // also gets a newline.
        StringBuilder stringBuilder = new StringBuilder();

        String data;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            while ((data = bufferedReader.readLine()) != null) {
                stringBuilder.append(data);
                if (isLineFeed) {
                    stringBuilder.append("\n");
                }
            }
        } finally {
            // Closing the BufferedReader also closes the reader and stream it wraps; closeQuietly
            // ignores close errors and null.
            IOUtils.closeQuietly(bufferedReader);
            IOUtils.closeQuietly(inputStreamReader);
        }
        return stringBuilder.toString();
    }

    /**
     * 转成MultipartFile
     *
     * @param fileName
     * @param inputStream
     * @return
     */
    public static MultipartFile inputStreamToMultipartFile(String fileName, InputStream inputStream) {
        // The whole input is copied into a FileItem from createFileItem and then wrapped as a
        // CommonsMultipartFile; the input stream is closed in finally whether this succeeds or
        // fails.
        OutputStream os = null;
        try {
            FileItem fileItem = createFileItem(fileName);

            os = fileItem.getOutputStream();
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer, 0, 8192)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            // The finally block runs before the caller receives this object, so the item's output
            // stream is already closed by then.
            return new CommonsMultipartFile(fileItem);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                closeOutputStream(os);
            }
            if (inputStream != null) {
                closeInputStream(inputStream);
            }
        }
        // Reached only after an IOException, which is printed and then replaced by a
        // CustomException.
        throw new CustomException("转换MultipartFile失败！");
    }

    /**
     * 获取本地文件流
     *
     * @param fileName
     * @return
     */
    private static FileItem createFileItem(String fileName) {
        // The size threshold is 16 bytes and the repository is null, so any content larger than 16
        // bytes goes to a temp file in the default temp directory instead of staying in memory.
        FileItemFactory factory = new DiskFileItemFactory(16, null);
        // The field name and file name are both fileName, the content type is always "text/plain"
        // whatever the data is, and the item is marked as a form field.
        return factory.createItem(fileName, "text/plain", true, fileName);
    }

    /**
     * 转换MultipartFile
     *
     * @param fileName
     * @param bytes
     * @return
     */
    public static MultipartFile inputStreamToMultipartFile(String fileName, byte[] bytes) {
        // Byte-array variant of the stream version: the array is written in one call, and the
        // item's output stream is closed in finally before the result is returned.
        OutputStream os = null;
        try {
            FileItem fileItem = createFileItem(fileName);
            os = fileItem.getOutputStream();
            os.write(bytes);
            return new CommonsMultipartFile(fileItem);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                closeOutputStream(os);
            }
        }
        throw new CustomException("转换MultipartFile失败！");
    }

    /**
     * MultipartFile转inputStream
     *
     * @param multipartFile
     * @return
     */
    public static InputStream multipartFileToInputStream(MultipartFile multipartFile) {
        try {
            // An IOException is printed and replaced by CustomException; the caller is responsible
            // for closing the returned stream.
            return multipartFile.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        throw new CustomException("转换InputStream失败！");
    }

    /**
     * ByteArrayOutputStream转inputStream
     *
     * @param outputStream
     * @return
     */
    public static InputStream byteArrayOutputStreamToInputStream(ByteArrayOutputStream outputStream) {
        // toByteArray copies the current contents, so bytes written to outputStream afterwards do
        // not appear in the returned stream.
        return byteArrayToInputStream(outputStream.toByteArray());
    }

    /**
     * outputStream转inputStream
     *
     * @param outputStream
     * @return
     */
    public static InputStream outputStreamToInputStream(OutputStream outputStream) {
        // Works only when the argument is really a ByteArrayOutputStream, because
        // outputStreamToByteArray casts it; any other OutputStream throws ClassCastException.
        byte[] bytes = outputStreamToByteArray(outputStream);
        return byteArrayToInputStream(bytes);
    }

    /**
     * inputStream转ByteArrayOutputStream
     *
     * @param inputStream
     * @return
     */
    public static ByteArrayOutputStream inputStreamToByteArrayOutputStream(InputStream inputStream) {
        // Reads one byte per call through a buffered wrapper and returns the filled
        // ByteArrayOutputStream still open for the caller.
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            int b;
            while ((b = bis.read()) != -1) {
                bos.write(b);
            }
            return bos;
        } catch (IOException e) {
            e.printStackTrace();
            throw new CustomException("InputStream转ByteArrayOutputStream失败！");
        } finally {
            // The BufferedInputStream overload is chosen at compile time; closing the wrapper also
            // closes inputStream.
            closeInputStream(bis);
        }
    }

    /**
     * 返回图像的扩展名默认为png
     *
     * @param fileName
     * @return
     */
    public static String getImgFileExtensionName(String fileName) {
        // Returns the text after the last dot, without the dot and with its case kept, so
        // "a.b.JPG" gives "JPG"; a name with no dot, such as "photo", gives "png".
        return fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".") + 1) : "png";
    }

    /**
     * 获取文件的扩展名 如 .jpg
     *
     * @param fileName
     * @return
     */
    public static String getExtension(String fileName) {
        // Keeps the dot, so "a.tar.gz" gives ".gz"; a name with no dot is returned unchanged, so
        // "README" gives "README".
        return fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : fileName;
    }

    /**
     * 返回文件扩展名
     *
     * @param fileName
     * @return
     */
    public static String getExtensionName(String fileName) {
        // Same rule as getExtension but without the dot: "a.tar.gz" gives "gz" and "README" gives
        // "README".
        return fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".") + 1) : fileName;
    }

    /**
     * 关闭InputStream
     *
     * @param inputStream
     */
    public static void closeInputStream(InputStream inputStream) {
        // Each close helper checks for null and swallows any exception, so it can be called
        // unconditionally from finally blocks.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 关闭OutputStream
     *
     * @param outputStream
     */
    public static void closeOutputStream(ByteArrayOutputStream outputStream) {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 关闭ZipOutputStream
     *
     * @param zipOutputStream
     */
    public static void closeOutputStream(ZipOutputStream zipOutputStream) {
        // ZipOutputStream.close first finishes the archive and then closes the underlying stream;
        // an error in either step is swallowed here as well.
        try {
            if (zipOutputStream != null) {
                zipOutputStream.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 关闭OutputStream
     *
     * @param outputStream
     */
    public static void closeOutputStream(OutputStream outputStream) {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 关闭InputStream
     *
     * @param inputStream
     */
    public static void closeInputStream(BufferedInputStream inputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * OutputStream转ByteArrayOutputStream
     *
     * @param outputStream
     * @return
     */
    public static ByteArrayOutputStream outputStreamToByteArrayOutputStream(OutputStream outputStream) {
        // A plain cast with no copying; any other OutputStream type throws ClassCastException.
        return (ByteArrayOutputStream) outputStream;
    }

    /**
     * outputStream转byte[]
     *
     * @param outputStream
     * @return
     */
    public static byte[] outputStreamToByteArray(OutputStream outputStream) {
        // After the cast, the static type ByteArrayOutputStream selects the overload below, so
        // this call does not recurse.
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) outputStream;
        return outputStreamToByteArray(byteArrayOutputStream);
    }

    /**
     * outputStream转byte[]
     *
     * @param outputStream
     * @return
     */
    public static byte[] outputStreamToByteArray(ByteArrayOutputStream outputStream) {
        return outputStream.toByteArray();
    }

    /**
     * 获取inputStream的长度
     *
     * @param inputStream
     * @return
     */
    public static Integer getInputStreamLength(InputStream inputStream) {
        try {
            // available() is the number of bytes readable without blocking, not the total length;
            // for a ByteArrayInputStream it equals the unread count, but for network streams it
            // can be smaller. An IOException gives null.
            return inputStream.available();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 获取outputStream的长度
     *
     * @param outputStream
     * @return
     */
    public static Integer getOutputStreamLength(ByteArrayOutputStream outputStream) {
        try {
            // A null argument throws NullPointerException, which is caught here and returned as
            // null.
            return outputStream.size();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取outputStream的长度
     *
     * @param outputStream
     * @return
     */
    public static Integer getOutputStreamLength(OutputStream outputStream) {
        try {
            // A ClassCastException for a stream that is not a ByteArrayOutputStream is caught
            // here, so such a stream gives null instead of an exception.
            return getOutputStreamLength(outputStreamToByteArrayOutputStream(outputStream));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取outputStream
     *
     * @return
     */
    public static ByteArrayOutputStream getByteArrayOutputStream() {
        return new ByteArrayOutputStream();
    }

    /**
     * 获取outputStream
     *
     * @param size
     * @return
     */
    public static ByteArrayOutputStream getByteArrayOutputStream(int size) {
        // size is only the initial capacity and the buffer grows as needed; a negative size throws
        // IllegalArgumentException.
        return new ByteArrayOutputStream(size);
    }

    /**
     * 删除文件
     *
     * @param fille
     */
    public static void deleteFile(File fille) {
        // exists() is also true for directories, so an empty directory is removed as well;
        // delete's boolean result and any exception are ignored, so a failure is silent.
        try {
            if (fille.exists()) {
                File file = new File(String.valueOf(fille));
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    public static void deleteFile(String filePath) {
        try {
            File fille = new File(filePath);

            if (fille.exists()) {
                File file = new File(String.valueOf(fille));
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 删除目录
     *
     * @param file
     */
    public static void deleteDirectory(File file) {
        // File.delete removes only empty directories; a non-empty directory is left in place and
        // nothing is reported.
        try {
            if (file.isDirectory()) {
                File directory = new File(String.valueOf(file));
                directory.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 删除目录
     *
     * @param directory
     */
    public static void deleteDirectory(String directory) {
        try {
            File file = new File(directory);

            if (file.isDirectory()) {
                File fileDirectory = new File(String.valueOf(file));
                fileDirectory.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取文件名
     *
     * @param filePath
     * @return
     */
    public static String getFileName(String filePath) {
        // Returns the last path component: "a/b/c.txt" gives "c.txt".
        return new File(filePath).getName();
    }

    /**
     * 获取文件路径
     *
     * @param filePath
     * @return
     */
    public static String getFilePath(String filePath) {
        // Returns null when the path has no separator: "c.txt" gives null, while "a/b/c.txt" gives
        // "a/b".
        return new File(filePath).getParent();
    }

    /**
     * 获取网络文件大小
     *
     * @param url
     * @return
     */
    public static long getContentLength(String url) {
        try {
            // getContentLength connects and reads only the headers; it returns -1 when the server
            // sends no length, and any IOException makes the method return 0.
            URLConnection urlConnection = new URL(url).openConnection();
            return urlConnection.getContentLength();
        } catch (IOException ignored) {
        }
        return 0;
    }

    /**
     * 获取入参数据长度
     *
     * @param methodParam
     * @param <T>
     * @return
     */
    public static <T> long getDataLength(T methodParam) {
        return getDataLength(methodParam, false);
    }

    /**
     * 获取入参数据长度
     *
     * @param methodParam
     * @param isNetworkFileLength
     * @param <T>
     * @return
     */
    public static <T> long getDataLength(T methodParam, boolean isNetworkFileLength) {
        // JSON.toJSON turns a bean or map into fastjson structures, and the cast needs an
        // object-like result: a String argument comes back as a String and throws
        // ClassCastException.
        JSONObject json = (JSONObject) JSON.toJSON(methodParam);
        return getDataLength(json, isNetworkFileLength);
    }

    /**
     * 获取入参数据长度
     *
     * @param json
     * @return
     */
    public static long getDataLength(JSONObject json) {
        return getDataLength(json, false);
    }

    /**
     * 获取入参数据长度
     *
     * @param json
     * @param isNetworkFileLength
     * @return
     */
    public static long getDataLength(JSONObject json, boolean isNetworkFileLength) {
        // Each top-level entry adds to the total. A key ending in "size" (case-sensitive, so
        // "filesize" matches and "fileSize" does not) adds its BigDecimal value when
        // StringUtil.isNaN(value) is true and 0 otherwise; any other key adds the length of its
        // toString text. Example: {"name":"ab","size":"10"} gives 2 + 10 = 12 when
        // StringUtil.isNaN("10") is true.
        long fileLength = 0;
        Set<Map.Entry<String, Object>> entries = json.entrySet();
        String value;
        for (Map.Entry<String, Object> entry : entries) {
            // A null value becomes "" and so adds 0.
            value = entry.getValue() != null ? entry.getValue().toString() : "";
            // 获取到文件大小属性值
            if (entry.getKey().endsWith("size")) {
                // 如果是数字则转换为数字
                fileLength += StringUtil.isNaN(value) ? new BigDecimal(value).longValue() : 0;
            } else {
                // 不是文件大小属性，则获取字符串长度
                fileLength += value.length();
            }
            // With the flag set, each value starting with "http" also adds its remote length, so
            // it counts both its string length and the download size; an unknown length adds -1, a
            // failure adds 0, and each such value opens its own connection.
            if (isNetworkFileLength) {
                // 是文件直接获取网络文件大小
                if (isNetWorkFile(value)) {
                    fileLength += getContentLength(value);
                }
            }
        }
        return fileLength;
    }

    /**
     * 获入参数据长度
     *
     * @param methodParamList
     * @param <T>
     * @return
     */
    public static <T> long getDataLength(List<T> methodParamList) {
        return getDataLength(methodParamList, false);
    }

    /**
     * 获入参数据长度
     *
     * @param methodParamList
     * @param isNetworkFileLength
     * @param <T>
     * @return
     */
    public static <T> long getDataLength(List<T> methodParamList, boolean isNetworkFileLength) {
        long fileLength = 0;
        // Every element goes through JSON.toJSON, so each one must serialise to a JSON object.
        for (T methodParam : methodParamList) {
            fileLength += getDataLength(methodParam, isNetworkFileLength);
        }
        return fileLength;
    }

    /**
     * 获取入参数据长度
     *
     * @param jsonArray
     * @return
     */
    public static long getDataLength(JSONArray jsonArray) {
        return getDataLength(jsonArray, false);
    }

    /**
     * 获取入参数据长度
     *
     * @param jsonArray
     * @param isNetworkFileLength
     * @return
     */
    public static long getDataLength(JSONArray jsonArray, boolean isNetworkFileLength) {
        long fileLength = 0;
        for (Object obj : jsonArray) {
            // Each element must be a JSONObject; a nested array or a primitive throws
            // ClassCastException.
            fileLength += getDataLength((JSONObject) obj, isNetworkFileLength);
        }
        return fileLength;
    }

    /**
     * 读取文件
     *
     * @param filePath
     * @return
     */
    public static String readerFile(String filePath) {
        // An http path is first downloaded to a temp file by pathToFile; if that yields null,
        // FileReader throws, and the catch below turns it into CustomException. The text is read
        // with the platform default charset.
        File inFile = pathToFile(filePath);
        StringBuilder res = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(inFile));
            String inString;
            while ((inString = reader.readLine()) != null) {
                // The characters are appended one by one, which gives the same result as appending
                // the line; each line, including the last, ends with "\n", and "\r\n" line ends
                // become "\n".
                char[] c = inString.toCharArray();
                for (char aC : c) {
                    res.append(aC);
                }
                res.append("\n");
            }
            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new CustomException("读取文件失败！");
        }
        return res.toString();
    }

    /**
     * 保存本地文件 基于文本内容
     *
     * @param filePath
     * @param content
     * @return
     */
    public static boolean saveLocalFile(String filePath, String content) {
        // The null third argument selects the AtomicReference overload, so the defaults are no
        // shared answer, isAccurate true and append false.
        return saveLocalFile(filePath, content, null, true);
    }

    /**
     * 保存本地文件 基于文本内容
     *
     * @param filePath
     * @param content
     * @param append   是否追加文本
     * @return
     */
    public static boolean saveLocalFile(String filePath, String content, boolean append) {
        // The null argument leads to the five-parameter overload with no shared answer, so an
        // existing file with different content triggers a prompt on standard input.
        return saveLocalFile(filePath, content, null, append, true);
    }

    /**
     * 保存本地文件 基于文本内容
     *
     * @param filePath     文件路径
     * @param content      文件内容
     * @param append       是否追加文本
     * @param isAccurate   是否精确对比
     * @return
     */
    public static boolean saveLocalFile(String filePath, String content, boolean append, boolean isAccurate) {
        return saveLocalFile(filePath, content, null, append, isAccurate);
    }

    /**
     * 保存本地文件 基于文本内容
     *
     * @param filePath
     * @param content
     * @param overlapAll
     * @return
     */
    public static boolean saveLocalFile(String filePath, String content, AtomicReference<Boolean> overlapAll) {
        // Passes overlapAll through with isAccurate true; the next overload fixes append to false.
        return saveLocalFile(filePath, content, overlapAll, true);
    }

    /**
     * 保存本地文件 基于文本内容
     *
     * @param filePath
     * @param content
     * @param overlapAll
     * @return
     */
    public static boolean saveLocalFile(String filePath, String content, AtomicReference<Boolean> overlapAll, boolean isAccurate) {
        return saveLocalFile(filePath, content, overlapAll, false, isAccurate);
    }

    /**
     * 保存本地文件 基于文本内容
     *
     * @param filePath     文件路径
     * @param content      文件内容
     * @param overlapAll   是否覆盖
     * @param append       是否追加文本
     * @param isAccurate   是否精确对比
     * @return
     */
    public static boolean saveLocalFile(String filePath, String content, AtomicReference<Boolean> overlapAll, boolean append, boolean isAccurate) {
        // An existing file is left alone, returning false, when its content matches or when
        // scanner says to skip. Because of short-circuit evaluation, scanner only asks when the
        // contents differ. After that, parent directories are created and the content is written
        // as default-charset bytes, appending or truncating.
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                // With isAccurate false, equal byte lengths count as the same content, so writing
                // "abc" over a file holding "xyz" is skipped; with append true the whole existing
                // file is still compared against content.
                if (isSameFileContent(file, content, isAccurate) || scanner(filePath, overlapAll)) {
                    return false;
                }
            }
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                // The result of mkdirs is ignored; if it fails, FileOutputStream throws
                // FileNotFoundException, which becomes CustomException.
                parentFile.mkdirs();
            }
            fileOutputStream = new FileOutputStream(file, append);
            fileOutputStream.write(content.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            throw new CustomException("创建文件失败！");
        } finally {
            if (fileOutputStream != null) {
                closeOutputStream(fileOutputStream);
            }
        }
        // true means the content was written; false means an existing file was kept.
        return true;
    }

    /**
     * 保存本地文件 基于二进制数组
     *
     * @param filePath
     * @param outputStream
     * @return
     */
    public static boolean saveLocalFile(String filePath, ByteArrayOutputStream outputStream) {
        // append false, so an existing file at filePath is truncated and overwritten.
        return saveLocalFile(filePath, outputStream, false);
    }

    /**
     * 保存本地文件 基于二进制数组
     *
     * @param filePath     文件路径
     * @param outputStream 流对象
     * @param append       是否追加文本
     * @return
     */
    public static boolean saveLocalFile(String filePath, ByteArrayOutputStream outputStream, boolean append) {
        FileOutputStream stream = null;
        BufferedOutputStream bufferedOutPut = null;
        try {
            // Unlike the text variant, there is no existence check or prompt, and the parent
            // directory must already exist.
            stream = new FileOutputStream(filePath, append);
            bufferedOutPut = new BufferedOutputStream(stream);
            bufferedOutPut.write(outputStream.toByteArray());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CustomException("写入文件失败！");
        } finally {
            // The buffered stream is closed first so that its buffer is flushed into the file; if
            // stream were closed first, the flush would fail inside a swallowed exception and the
            // data would be lost. Closing the ByteArrayOutputStream does not affect its contents.
            closeOutputStream(bufferedOutPut);
            closeOutputStream(stream);
            closeOutputStream(outputStream);
        }
    }

    /**
     * 判断文件内容是否相同
     *
     * @param sourceFile
     * @param content
     * @return
     */
    public static boolean isSameFileContent(File sourceFile, String content) {
        return isSameFileContent(sourceFile, content, true);
    }

    /**
     * 判断文件内容是否相同
     *
     * @param sourceFile
     * @param content
     * @param isAccurate
     * @return
     */
    public static boolean isSameFileContent(File sourceFile, String content, boolean isAccurate) {
        // Both streams are closed after the comparison; a missing file throws CustomException from
        // fileToInputStream before any comparison takes place.
        return isSame(fileToInputStream(sourceFile), strToInputStream(content), isAccurate, true);
    }

    /**
     * 判断文件内容是否相同
     *
     * @param sourcePath
     * @param content
     * @return
     */
    public static boolean isSameFileContent(String sourcePath, String content) {
        return isSameFileContent(sourcePath, content, true);
    }

    /**
     * 判断文件内容是否相同
     *
     * @param sourcePath
     * @param content
     * @param isAccurate
     * @return
     */
    public static boolean isSameFileContent(String sourcePath, String content, boolean isAccurate) {
        // For an http path fileToInputStream may return null; isSame then catches the resulting
        // exception and returns false.
        return isSame(fileToInputStream(sourcePath), strToInputStream(content), isAccurate, true);
    }

    /**
     * 判断文件内容是否相同
     *
     * @param sourcePath
     * @param targetPath
     * @return
     */
    public static boolean isSameFile(String sourcePath, String targetPath) {
        return isSameFile(sourcePath, targetPath, true);
    }

    /**
     * 判断文件内容是否相同
     *
     * @param sourcePath
     * @param targetPath
     * @param isAccurate 是否准确判断
     * @return
     */
    public static boolean isSameFile(String sourcePath, String targetPath, boolean isAccurate) {
        // Both paths are opened first, so a missing local file throws CustomException instead of
        // returning false.
        return isSame(fileToInputStream(sourcePath), fileToInputStream(targetPath), isAccurate, true);
    }

    /**
     * 判断文件内容是否相同
     *
     * @param source
     * @param target
     * @param isAccurate
     * @return
     */
    public static boolean isSame(InputStream source, InputStream target, boolean isAccurate, boolean isClose) {
        // Compares the available() counts first and then, when isAccurate is true, reads that many
        // bytes from each stream and compares them. With isAccurate false, "abc" and "xyz" are
        // equal because both have 3 bytes.
        try {
            int len1 = source.available();
            int len2 = target.available();
            if (len1 != len2) {
                return false;
            } else if (!isAccurate) {
                return true;
            }
            byte[] bytes1 = new byte[len1];
            byte[] bytes2 = new byte[len2];
            source.read(bytes1);
            target.read(bytes2);
            return isSame(bytes1, bytes2);
        } catch (Exception e) {
            // Any exception, such as a null stream, gives false.
            e.printStackTrace();
        } finally {
            // With isClose true both streams are closed whatever the result; every caller in this
            // class passes true.
            if (isClose) {
                IoUtils.closeInputStream(source);
                IoUtils.closeInputStream(target);
            }
        }
        return false;
    }

    /**
     * 判断文件内容是否相同
     *
     * @param bytes1
     * @param bytes2
     * @return
     */
    public static boolean isSame(byte[] bytes1, byte[] bytes2) {
        // Arrays of different lengths differ; otherwise the first mismatching byte decides, and
        // two empty arrays are equal.
        if (bytes1.length == bytes2.length) {
            for (int i = 0; i < bytes1.length; i++) {
                if (bytes1[i] != bytes2[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 文件重复提示扫描
     *
     * @param file
     * @param overlapAll
     * @return
     */
    private static boolean scanner(String file, AtomicReference<Boolean> overlapAll) {
        // A stored answer skips the prompt: true, set by "a", means overwrite, so return false;
        // false, set by "na", means skip, so return true.
        if (overlapAll != null && ObjectUtils.isNotNull(overlapAll.get())) {
            return !overlapAll.get();
        }
        // Blocks on System.in until a line arrives; a new Scanner is made on each call, including
        // each retry.
        Scanner scanner = new Scanner(System.in);
        System.out.println(String.format("文件%s已经存在是否修改(a/y/n/na)：", file));
        if (scanner.hasNextLine()) {
            String entry = scanner.nextLine();
            // "a" and "y" both allow the overwrite, and "n" and "na" both skip it. "a" and "na"
            // are stored in overlapAll for the files that follow. Any other input prints a hint
            // and asks again by recursion.
            if (StringUtil.equals("a", entry)) {
                if (overlapAll != null) {
                    overlapAll.set(true);
                }
                return false;
            } else if (StringUtil.equals("na", entry)) {
                if (overlapAll != null) {
                    overlapAll.set(false);
                }
                return true;
            } else if (StringUtil.equals("n", entry)) {
                return true;
            } else if (StringUtil.equals("y", entry)) {
                return false;
            } else {
                System.out.print("请输入(a/y/n/na)，");
                return scanner(file, overlapAll);
            }
        }
        // When standard input has no more lines, for example when it is closed or empty, the
        // default answer is to overwrite.
        return false;
    }

    /**
     * 转换成byte数组
     *
     * @param obj
     * @return
     */
    public static byte[] toByteArray(Object obj) {
        byte[] bytes;
        if (obj instanceof String) {
            // A String is turned into default-charset bytes with no quotes, while any other object
            // is serialised by fastjson into its JSON text as bytes.
            bytes = ((String) obj).getBytes();
        } else {
            bytes = JSON.toJSONBytes(obj);
        }
        return bytes;
    }
}
