/*
 * Exercises the upload manager, the file, stream and zip helpers, and the SSH, SFTP, shell and
 * host utilities against real local fixtures that are set up once for the class. start builds a
 * Spring context from in-memory upload properties whose prefix is a folder under the temporary
 * directory, so UploadManage resolves save, report and download paths there. It also starts a
 * loopback HTTP server and an embedded SSH server with SFTP and a process shell. Tests share these
 * static fixtures and the date string, and read files back by joining prefix with the relative
 * path a save returns. stop shuts everything down after the last test.
 */
package com.velsaro.tool;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcraft.jsch.Session;
import com.sun.net.httpserver.HttpServer;
import com.velsaro.tool.bean.dto.zip.ImgZipDTO;
import com.velsaro.tool.bean.monitor.MySftpProgressMonitor;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.upload.FileResultInfo;
import com.velsaro.tool.upload.Params;
import com.velsaro.tool.upload.UploadConfig;
import com.velsaro.tool.upload.UploadException;
import com.velsaro.tool.upload.UploadManage;
import com.velsaro.tool.upload.UploadReportType;
import com.velsaro.tool.upload.UploadSaveType;
import com.velsaro.tool.upload.report.ReportSouce;
import com.velsaro.tool.upload.report.SuccessStatus;
import com.velsaro.tool.utils.Base64Utils;
import com.velsaro.tool.utils.IoUtils;
import com.velsaro.tool.utils.LocalHostUtils;
import com.velsaro.tool.utils.ShellUtils;
import com.velsaro.tool.utils.SpringContextUtils;
import com.velsaro.tool.utils.SshUtils;
import com.velsaro.tool.utils.ZipUtils;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.MapPropertySource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.multipart.MultipartFile;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Upload, files, zips, SSH, shell, host
 */
class UploadFilesTest {

    /**
     * Because the field is static, JUnit creates this directory once for the class and removes it
     * after all tests.
     */
    @TempDir
    static Path base;
    /** the upload path prefix; its "+" would act as a regex quantifier if the prefix were used as a pattern */
    static String prefix;
    /**
     * Saved paths put the day as yyyyMMdd where the config says [date], so tests compare against
     * this value.
     */
    static String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
    static AnnotationConfigApplicationContext context;
    static UploadManage manage;
    static HttpServer http;
    static String httpBase;
    static SshServer sshd;
    static Path sftpRoot;

    /**
     * An empty configuration whose annotation lets the registered UploadConfig bind the upload.*
     * properties.
     */
    @Configuration
    @EnableConfigurationProperties
    static class Config {
    }

    @BeforeAll
    static void start() throws Exception {
        // The folder is created before the properties are built because path-prefix points at it.
        prefix = Files.createDirectories(base.resolve("up+load")).toString();
        Map<String, Object> props = new HashMap<>();
        props.put("upload.path-prefix", prefix);
        props.put("upload.downloadfilehost", "http://files.test");
        // The image and file keys serve UploadSaveType values, and the report keys serve
        // UploadReportType values.
        props.put("upload.save-path.image", "/img/[date]");
        props.put("upload.save-path.file", "/file/[date]");
        props.put("upload.report-path.category", "/report/[date]");
        props.put("upload.report-path.amz-mws-report", "/amz/[date]");
        context = new AnnotationConfigApplicationContext();
        // Added first, so these values take precedence over any other property source.
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", props));
        context.register(Config.class, UploadConfig.class, SpringContextUtils.class);
        context.refresh();
        // The manager is fetched only after refresh has created the registered beans.
        manage = UploadManage.getManage();

        // Port 0 lets the system pick a free port, and httpBase records the real one.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String agent = exchange.getRequestHeaders().getFirst("User-Agent");
            byte[] body = new byte[0];
            int status = 200;
            // /f.txt always answers. /ua answers only to a User-Agent starting with Mozilla and
            // otherwise gives 403, which the fetch helper must retry. Any other path is 404.
            if (path.equals("/f.txt")) {
                body = "net-file".getBytes(UTF_8);
            } else if (path.equals("/ua") && agent != null && agent.startsWith("Mozilla")) {
                body = "browser only".getBytes(UTF_8);
            } else {
                status = path.equals("/ua") ? 403 : 404;
            }
            // A length of -1 tells HttpServer there is no body, which is the case for the error
            // replies.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        httpBase = "http://127.0.0.1:" + http.getAddress().getPort();

        sftpRoot = Files.createDirectories(base.resolve("sftp"));
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(0);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Only user u with password pw is accepted, which the wrong-password check depends on.
        sshd.setPasswordAuthenticator((user, password, session) -> "u".equals(user) && "pw".equals(password));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // SFTP paths resolve under sftpRoot, so "/f.bin" lands at sftpRoot/f.bin and can be read
        // from disk directly.
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(sftpRoot));
        // Exec requests run as local processes, so a remote echo produces real output.
        sshd.setCommandFactory(new ProcessShellCommandFactory());
        sshd.start();
    }

    @AfterAll
    static void stop() throws IOException {
        // Passing true stops immediately instead of waiting for open sessions.
        sshd.stop(true);
        http.stop(0);
        context.close();
    }

    static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An all-black RGB image of the given size, encoded as PNG bytes.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    static String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), UTF_8);
    }

    @Test
    void saveUploadedBytesAndBase64() throws IOException {
        // The returned path is relative to the prefix, like /file/<today>/file-<name>, and the
        // size is the byte count.
        FileResultInfo txt = manage.saveUploadSavePath("abc".getBytes(UTF_8), "txt", UploadSaveType.File);
        assertTrue(txt.getPath().startsWith("/file/" + today + "/file-"), txt.getPath());
        assertEquals("txt", txt.getSuffix());
        assertEquals(3, txt.getSize());
        assertEquals("abc", read(prefix + txt.getPath()));

        byte[] png = png(4, 3);
        String base64 = Base64Utils.encodeToStr(png);
        // A base64 string is decoded before saving, so the file equals the PNG bytes.
        FileResultInfo img = manage.saveUploadSavePath(base64, "png", UploadSaveType.Image);
        assertTrue(img.getPath().endsWith(img.getName() + ".png"));
        assertArrayEquals(png, Files.readAllBytes(new File(prefix + img.getPath()).toPath()));

        // A suffix that does not fit the save type is rejected. Null data, an empty suffix and a
        // null type each raise UploadException too.
        assertThrows(UploadException.class, () -> manage.saveUploadSavePath(png, "txt", UploadSaveType.Image));
        assertThrows(UploadException.class, () -> manage.saveUploadSavePath((byte[]) null, "png", UploadSaveType.Image));
        assertThrows(UploadException.class, () -> manage.saveUploadSavePath(png, "", UploadSaveType.Image));
        assertThrows(UploadException.class, () -> manage.saveUploadSavePath(png, "png", null));
    }

    @Test
    void saveReports() throws IOException {
        // Category reports get the xlsx suffix and a category- name, while the AmzMwsReport type
        // writes a string as a .txt file.
        FileResultInfo xlsx = manage.saveReportPath(new byte[]{1, 2, 3}, UploadReportType.Category);
        assertTrue(xlsx.getPath().startsWith("/report/" + today + "/category-"));
        assertEquals("xlsx", xlsx.getSuffix());
        assertEquals(3, xlsx.getSize());

        // The string is written in UTF-8, as the read-back shows.
        FileResultInfo txt = manage.saveReportPath("报告内容", UploadReportType.AmzMwsReport);
        assertTrue(txt.getPath().matches("/amz/" + today + "/amz-mws-report-\\w+\\.txt"), txt.getPath());
        assertEquals("报告内容", read(prefix + txt.getPath()));

        assertThrows(UploadException.class, () -> manage.saveReportPath((String) null, UploadReportType.Category));
        assertThrows(UploadException.class, () -> manage.saveReportPath(new byte[0], null));
    }

    @Test
    void reservePathThenWriteRows() throws IOException {
        // Only a path is reserved here: relativePath already includes the prefix, and no file
        // exists yet.
        Map<?, ?> reserved = manage.getUploadSavePath("csv", UploadSaveType.File);
        String relativePath = (String) reserved.get("relativePath");
        assertTrue(relativePath.startsWith(prefix + "/file/" + today + "/"));
        assertFalse(new File(relativePath).exists());
        // Rows are written one per line to the reserved path. The returned path drops the prefix,
        // and the size is the file length.
        FileResultInfo info = manage.saveUploadSavePathRows(Arrays.asList("a,1", "b,2"), relativePath, (String) reserved.get("name"), "csv");
        assertEquals(relativePath.substring(prefix.length()), info.getPath());
        assertEquals(Arrays.asList("a,1", "b,2"), Files.readAllLines(new File(relativePath).toPath()));
        assertEquals(new File(relativePath).length(), info.getSize());

        Map<?, ?> report = manage.getReportSavePath(UploadReportType.Category);
        assertEquals("xlsx", report.get("suffix"));
        assertTrue(((String) report.get("relativePath")).startsWith(prefix + "/report/" + today + "/category-"));
        // An exe suffix is refused for the image type.
        assertThrows(UploadException.class, () -> manage.getUploadSavePath("exe", UploadSaveType.Image));
    }

    // the source sits in today's image folder and the generated name must not overwrite it
    @Test
    void thumbnail() throws IOException {
        // getRelativePath returns today's image folder with the prefix included.
        String src = manage.getRelativePath(UploadSaveType.Image) + "/src.png";
        Files.write(new File(src).toPath(), png(600, 400));
        // A 600x400 source gives a 150x100 thumbnail, a quarter of each side, and the source file
        // keeps its full size.
        String thumb = manage.saveThumbnailImage(src, UploadSaveType.Image);
        // The thumbnail path is relative, lies under /img/<today>, and has no doubled slash from
        // joining.
        assertTrue(thumb.startsWith("/img/" + today + "/") && !thumb.contains("//"), thumb);
        BufferedImage small = ImageIO.read(new File(prefix + thumb));
        assertEquals(150, small.getWidth());
        assertEquals(100, small.getHeight());
        assertEquals(600, ImageIO.read(new File(src)).getWidth());
    }

    @Test
    void readSavedFilesBack() throws IOException {
        FileResultInfo saved = manage.saveUploadSavePath("读回".getBytes(UTF_8), "txt", UploadSaveType.File);
        String path = prefix + saved.getPath();
        // getSaveFile returns the raw bytes. getReport decodes them in UTF-8 when the charset is
        // null and in the named charset otherwise, and getImage64BaseCode base64-encodes them.
        assertArrayEquals("读回".getBytes(UTF_8), manage.getSaveFile(path));
        assertEquals("读回", manage.getReport(path, null));
        assertEquals(new String("读回".getBytes(UTF_8), "ISO-8859-1"), manage.getReport(path, "ISO-8859-1"));
        assertEquals(Base64Utils.encodeToStr("读回".getBytes(UTF_8)), manage.getImage64BaseCode(path));
        // A file that does not exist raises UploadException.
        assertThrows(UploadException.class, () -> manage.getSaveFile(prefix + "/none.bin"));
    }

    @Test
    void pathAndUrlMapping() {
        // A prefixed path has the prefix replaced by the download host, and a path that is already
        // an http URL comes back as is.
        assertEquals("http://files.test/img/a.png", manage.getHttpImagePath(prefix + "/img/a.png", null));
        assertEquals("http://files.test/f/b.txt", manage.getHttpDownloadPath("/f/b.txt", null));
        assertEquals("https://cdn.test/x.png", manage.getHttpImagePath("https://cdn.test/x.png", null));
        // addHandPath prepends the prefix and rejects a blank path, and removerHandPath rejects
        // null.
        assertEquals(prefix + "/x", manage.addHandPath("/x"));
        assertThrows(UploadException.class, () -> manage.addHandPath(" "));
        assertThrows(UploadException.class, () -> manage.removerHandPath(null));
        // only a leading prefix is removed
        assertEquals("/img" + prefix + "/x.png", manage.removerHandPath(prefix + "/img" + prefix + "/x.png"));

        // getDomain keeps scheme, host and port and drops the request path, both for a deep path
        // and for the root.
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/user/login.do");
        request.setServerPort(8080);
        assertEquals("http://localhost:8080", manage.getDomain(request));
        request.setRequestURI("/");
        assertEquals("http://localhost:8080", manage.getDomain(request));
    }

    @Test
    void configPaths() throws IOException {
        UploadConfig config = context.getBean(UploadConfig.class);
        // savePath and reportPath include the prefix and leave the [date] marker unresolved.
        // downloadPath leaves the prefix off, and a null type throws.
        assertEquals(prefix + "/img/[date]", config.savePath(UploadSaveType.Image));
        assertEquals(prefix + "/report/[date]", config.reportPath(UploadReportType.Category));
        assertEquals("/file/[date]", config.downloadPath(UploadSaveType.File));
        assertThrows(UploadException.class, () -> config.savePath(null));

        assertEquals(prefix + "/img/" + today, manage.getRelativePath(UploadSaveType.Image));
        // Today's file folder is deleted first, if earlier tests created it, so the assertion
        // shows that getRelativeDownloadPath creates it again.
        File day = new File(prefix + "/file/" + today);
        if (day.exists()) {
            for (File f : day.listFiles()) {
                Files.delete(f.toPath());
            }
            Files.delete(day.toPath());
        }
        assertEquals("/file/" + today, manage.getRelativeDownloadPath(UploadSaveType.File));
        assertTrue(day.isDirectory());
    }

    @Test
    void enumLookups() {
        // Unknown keys and codes give null, and so does a null code.
        assertEquals("导入产品类目", UploadReportType.getDescByKey(1));
        assertNull(UploadReportType.getDescByKey(99));
        assertEquals(ReportSouce.Merchant, ReportSouce.getSourceType(2));
        assertNull(ReportSouce.getSourceType(null));
        assertEquals(SuccessStatus.Success, SuccessStatus.getSourceType(1));
        assertEquals(SuccessStatus.Failure, SuccessStatus.getSourceType(3));
        assertNull(SuccessStatus.getSourceType(4));
    }

    @Test
    void paramsBag() {
        // Names keep insertion order, and a repeated name replaces its value in place, so "a"
        // stays first with 3. The one-argument param reads a value and gives null when the name is
        // absent.
        Params<Integer> params = new Params<>("a", 1).param("b", 2).param("a", 3);
        assertEquals(Arrays.asList("a", "b"), new ArrayList<>(params.names()));
        assertEquals(Arrays.asList(3, 2), new ArrayList<>(params.values()));
        assertNull(params.param("c"));
        params.clear();
        assertTrue(params.names().isEmpty());
    }

    @Test
    void ioConversions() throws IOException {
        // The text holds a non-ASCII char and a CRLF, to check byte-exact copies and line
        // handling.
        byte[] bytes = "héllo\r\nworld".getBytes(UTF_8);
        assertArrayEquals(bytes, IoUtils.inputStreamToByteArray(IoUtils.byteArrayToInputStream(bytes)));
        assertArrayEquals(bytes, IoUtils.inputStreamToByteArray2(new ByteArrayInputStream(bytes)));
        // With true, each line ends with "\n", so CRLF becomes LF and a final one is added. With
        // false, line breaks are dropped entirely.
        assertEquals("héllo\nworld\n", IoUtils.inputStreamToStr(new ByteArrayInputStream(bytes), true));
        assertEquals("hélloworld", IoUtils.inputStreamToStr(new ByteArrayInputStream(bytes), false));
        ByteArrayOutputStream out = IoUtils.inputStreamToByteArrayOutputStream(new ByteArrayInputStream(bytes));
        assertArrayEquals(bytes, IoUtils.outputStreamToByteArray(out));
        assertArrayEquals(bytes, IoUtils.inputStreamToByteArray(IoUtils.byteArrayOutputStreamToInputStream(out)));

        File file = base.resolve("io.bin").toFile();
        IoUtils.inputStreamToFile(new ByteArrayInputStream(bytes), file);
        assertArrayEquals(bytes, IoUtils.fileToByteArray(file.getPath()));
        // fileToUrl and urlToFile round-trip to an equal File.
        assertEquals(file, IoUtils.urlToFile(IoUtils.fileToUrl(file)));
        // A file that does not exist raises CustomException rather than returning null.
        assertThrows(CustomException.class, () -> IoUtils.fileToInputStream(base.resolve("none").toString()));
    }

    // a 403 is retried with a browser User-Agent; an http path reads like a local file
    @Test
    void networkFileFetch() throws IOException {
        // fileToByteArray also accepts an http URL.
        assertArrayEquals("net-file".getBytes(UTF_8), IoUtils.fileToByteArray(httpBase + "/f.txt"));
        assertEquals("browser only", IoUtils.inputStreamToStr(IoUtils.netWorkFileToInputStream(httpBase + "/ua"), false));
        // netWorkFileToInputStream returns null on a 404, while readerFile throws CustomException.
        // getContentLength reports the 8 bytes of "net-file".
        assertNull(IoUtils.netWorkFileToInputStream(httpBase + "/missing"));
        assertEquals("net-file\n", IoUtils.readerFile(httpBase + "/f.txt"));
        assertThrows(CustomException.class, () -> IoUtils.readerFile(httpBase + "/missing"));
        assertEquals(8, IoUtils.getContentLength(httpBase + "/f.txt"));
    }

    // a DTO without an image is read from its address
    @Test
    void zipImagesAndImagePaths() throws IOException {
        File file = base.resolve("c.png").toFile();
        Files.write(file.toPath(), png(2, 2));
        // The first entry comes from an in-memory image. The second comes from a file path with
        // "d" before it, giving the entry name d/c.png and the file's exact bytes.
        byte[] zip = ZipUtils.imgZipToByteArray("pics.zip", Arrays.asList(
                new ImgZipDTO("a.png", new BufferedImage(3, 1, BufferedImage.TYPE_INT_RGB)),
                new ImgZipDTO("c.png", "d", file.getPath())));
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            assertEquals("a.png", in.getNextEntry().getName());
            assertEquals(3, ImageIO.read(in).getWidth());
            assertEquals("d/c.png", in.getNextEntry().getName());
            assertArrayEquals(Files.readAllBytes(file.toPath()), IoUtils.inputStreamToByteArray(in));
        }
        // One DTO whose file does not exist makes the whole zip fail with CustomException.
        assertThrows(CustomException.class, () -> ZipUtils.imgZipToByteArray("x.zip",
                Collections.singletonList(new ImgZipDTO("x.png", base.resolve("none.png").toString()))));
    }

    @Test
    void multipartFileConversions() throws IOException {
        byte[] bytes = "multipart content over sixteen bytes".getBytes(UTF_8);
        // Both the stream and the byte-array overloads must keep every byte and the given original
        // file name.
        MultipartFile fromStream = IoUtils.inputStreamToMultipartFile("m.txt", new ByteArrayInputStream(bytes));
        assertEquals("m.txt", fromStream.getOriginalFilename());
        assertArrayEquals(bytes, fromStream.getBytes());
        assertArrayEquals(bytes, IoUtils.inputStreamToMultipartFile("n.txt", bytes).getBytes());
        MockMultipartFile mock = new MockMultipartFile("f", "f.txt", "text/plain", bytes);
        assertArrayEquals(bytes, IoUtils.inputStreamToByteArray(IoUtils.multipartFileToInputStream(mock)));
    }

    @Test
    void fileNamesAndExtensions() {
        // A name without an extension defaults to png for images, while getExtensionName returns
        // the whole name. getExtension keeps the dot.
        assertEquals("jpg", IoUtils.getImgFileExtensionName("a.b.jpg"));
        assertEquals("png", IoUtils.getImgFileExtensionName("noext"));
        assertEquals(".jpg", IoUtils.getExtension("a.jpg"));
        assertEquals("jpg", IoUtils.getExtensionName("a.jpg"));
        assertEquals("noext", IoUtils.getExtensionName("noext"));
        assertEquals("a.txt", IoUtils.getFileName("/x/y/a.txt"));
        assertEquals("/x/y", IoUtils.getFilePath("/x/y/a.txt"));
        // A path with no slash has no folder part, giving null.
        assertNull(IoUtils.getFilePath("a.txt"));
    }

    @Test
    void saveAndCompareLocalFiles() {
        String first = base.resolve("local/sub/a.txt").toString();
        String second = base.resolve("local/b.txt").toString();
        // The first save creates the missing folders and returns true. Saving the same content
        // again returns false.
        assertTrue(IoUtils.saveLocalFile(first, "abc"));
        assertFalse(IoUtils.saveLocalFile(first, "abc"));
        assertTrue(IoUtils.isSameFileContent(first, "abc"));
        assertFalse(IoUtils.isSameFileContent(first, "abd"));
        // With false as the third argument the check returns true even though the text differs.
        assertTrue(IoUtils.isSameFileContent(first, "xyz", false));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('a');
        out.write('b');
        out.write('c');
        // The stream overload writes the buffered bytes, giving a file equal to the first.
        assertTrue(IoUtils.saveLocalFile(second, out));
        assertTrue(IoUtils.isSameFile(first, second));
        // readerFile ends each line it reads with "\n".
        assertEquals("abc\n", IoUtils.readerFile(second));
        IoUtils.deleteFile(second);
        assertFalse(new File(second).exists());
        // deleteDirectory on a folder that still holds a file in a subfolder leaves that file in
        // place.
        IoUtils.deleteDirectory(base.resolve("local").toString());
        assertTrue(new File(first).exists());
    }

    // "a" and "na" answer for the files that follow
    @Test
    void overwriteAnswerIsRemembered() throws IOException {
        // Answers come from System.in, so it is swapped and restored in finally to keep other
        // tests unaffected.
        InputStream stdin = System.in;
        String a = base.resolve("ask/a.txt").toString();
        String b = base.resolve("ask/b.txt").toString();
        try {
            IoUtils.saveLocalFile(a, "old");
            IoUtils.saveLocalFile(b, "old");
            AtomicReference<Boolean> all = new AtomicReference<>();
            // A single "na" line answers both calls: the first reads it and stores FALSE in all,
            // the second reuses that without reading, and b keeps "old".
            System.setIn(new ByteArrayInputStream("na\n".getBytes(UTF_8)));
            assertFalse(IoUtils.saveLocalFile(a, "new", all, true));
            assertFalse(IoUtils.saveLocalFile(b, "new", all, true));
            assertEquals("old", read(b));
            assertEquals(Boolean.FALSE, all.get());

            all = new AtomicReference<>();
            // A fresh holder with "a" overwrites the file and stores TRUE for later files.
            System.setIn(new ByteArrayInputStream("a\n".getBytes(UTF_8)));
            assertTrue(IoUtils.saveLocalFile(a, "new", all, true));
            assertEquals(Boolean.TRUE, all.get());
            assertEquals("new", read(a));
        } finally {
            System.setIn(stdin);
        }
    }

    @Test
    void dataSize() {
        JSONObject json = new JSONObject();
        json.put("size", "1.5");
        json.put("name", "ab");
        // The size key counts as its whole number, so 1.5 gives 1, and the text "ab" adds its
        // length 2. An array sums its items, 2 times 3.
        assertEquals(1 + 2, IoUtils.getDataLength(json));
        assertEquals(2 * 3, IoUtils.getDataLength(new JSONArray(Arrays.asList(json, json))));
        assertEquals(4, IoUtils.getDataLength(Collections.singletonMap("size", 4)));
        String url = httpBase + "/f.txt";
        // With true, a url value also adds the fetched content length, 8 for "net-file". Without
        // it, only the URL text counts.
        assertEquals(url.length() + 8, IoUtils.getDataLength(Collections.singletonMap("url", url), true));
        assertEquals(url.length(), IoUtils.getDataLength(Collections.singletonMap("url", url)));
    }

    @Test
    void sshCommand() {
        // System.err is swapped for a throwaway stream during the call and restored in finally.
        int port = sshd.getPort();
        PrintStream stderr = System.err;
        PrintStream err = new PrintStream(new ByteArrayOutputStream());
        System.setErr(err);
        try {
            assertEquals("hi\n", SshUtils.execCmd("127.0.0.1", port, "u", "pw", "echo hi"));
        } finally {
            System.setErr(stderr);
        }
        // the caller's System.err stays open
        err.print('x');
        assertFalse(err.checkError());
        // A wrong password is refused by the server and surfaces as CustomException.
        assertThrows(CustomException.class, () -> SshUtils.execCmd("127.0.0.1", port, "u", "wrong", "echo hi"));
    }

    // transfers with a monitor replace the target, they do not resume into it
    @Test
    void sftpUploadDownload() throws IOException {
        int port = sshd.getPort();
        SshUtils.upload("127.0.0.1", port, "u", "pw", new ByteArrayInputStream("AAAA".getBytes(UTF_8)), "/f.bin");
        assertEquals("AAAA", read(sftpRoot.resolve("f.bin").toString()));
        // The same length as the first upload, so only the content shows whether the file was
        // replaced.
        SshUtils.upload("127.0.0.1", port, "u", "pw", new ByteArrayInputStream("BBBB".getBytes(UTF_8)), "/f.bin", new MySftpProgressMonitor());
        assertEquals("BBBB", SshUtils.downloadToStream("127.0.0.1", port, "u", "pw", "/f.bin").toString("UTF-8"));

        // The local file is prefilled with XYZ, so the download must overwrite it completely.
        String local = base.resolve("sftp-local.bin").toString();
        Files.write(new File(local).toPath(), "XYZ".getBytes(UTF_8));
        SshUtils.download("127.0.0.1", port, "u", "pw", "/f.bin", local, new MySftpProgressMonitor());
        assertEquals("BBBB", read(local));

        // One session serves several transfers and is disconnected in finally.
        Session session = SshUtils.genConnect("127.0.0.1", port, "u", "pw");
        try {
            SshUtils.upload(session, local, "/g.bin");
            assertEquals("BBBB", SshUtils.downloadToStream(session, "/g.bin", new MySftpProgressMonitor()).toString("UTF-8"));
            SshUtils.download(session, "/g.bin", base.resolve("g.bin").toString());
            assertEquals("BBBB", read(base.resolve("g.bin").toString()));
            // An Integer source and a remote file that does not exist both raise CustomException.
            assertThrows(CustomException.class, () -> SshUtils.upload(session, 42, "/h.bin"));
            assertThrows(CustomException.class, () -> SshUtils.downloadToStream(session, "/none.bin"));
        } finally {
            SshUtils.disconnect(session);
        }
    }

    // output larger than the pipe buffer, on stdout or stderr, must not block
    @Test
    void shellCommands() throws IOException {
        assertEquals("hi\n", ShellUtils.execCmd("echo hi"));
        // The preemptive timeout turns a stalled read into a failure instead of a hung run.
        String many = assertTimeoutPreemptively(Duration.ofSeconds(60), () -> ShellUtils.execCmd("seq 1 100000"));
        assertTrue(many.endsWith("\n99999\n100000\n"));
        // A failing command returns the literal ERROR instead of its output. The boolean overload
        // reports success as true or false.
        assertEquals("ERROR", ShellUtils.execCmd("ls " + base.resolve("none")));
        assertTrue(ShellUtils.execCmd("echo hi", false));
        assertFalse(ShellUtils.execCmd("false", false));
        String sep = System.getProperty("line.separator");
        // execCurl runs the program with its argument and ends each output line with the platform
        // line separator.
        assertEquals("a" + sep + "b" + sep, ShellUtils.execCurl("printf", "a\\nb"));
        // The script floods stderr before printing to stdout, so both helpers must drain stderr
        // while reading stdout.
        Path noisy = Files.write(base.resolve("noisy.sh"), "seq 1 100000 >&2\necho done\n".getBytes(UTF_8));
        assertEquals("done\n", assertTimeoutPreemptively(Duration.ofSeconds(60), () -> ShellUtils.execCmd("sh " + noisy)));
        assertEquals("done" + sep, assertTimeoutPreemptively(Duration.ofSeconds(60), () -> ShellUtils.execCurl("sh", noisy.toString())));
        // verifyDns checks whether the name resolves to the given address, and getHostResTime
        // returns a non-null, non-negative time.
        assertTrue(ShellUtils.verifyDns("localhost", "127.0.0.1"));
        assertFalse(ShellUtils.verifyDns("localhost", "10.9.8.7"));
        Double time = ShellUtils.getHostResTime("localhost");
        assertNotNull(time);
        assertTrue(time >= 0);
    }

    @Test
    void hostInfoAndClientIp() throws IOException {
        // The IPv6 text carries no % zone suffix.
        assertFalse(LocalHostUtils.getLocalIPv6().contains("%"));
        assertTrue(LocalHostUtils.isReservedAddr(InetAddress.getByName("127.0.0.1")));

        MockHttpServletRequest request = new MockHttpServletRequest();
        // Without headers the remote address is used. Proxy-Client-IP then takes over, and
        // x-forwarded-for wins over both, skipping unknown entries to reach 10.0.0.3.
        request.setRemoteAddr("192.0.2.1");
        assertEquals("192.0.2.1", LocalHostUtils.getClientIP(request));
        request.addHeader("Proxy-Client-IP", "198.51.100.3");
        assertEquals("198.51.100.3", LocalHostUtils.getClientIP(request));
        request.addHeader("x-forwarded-for", "unknown, unknown, 10.0.0.3");
        assertEquals("10.0.0.3", LocalHostUtils.getClientIP(request));

        // The host name falls back to localhost until a host header is added.
        assertEquals("localhost", LocalHostUtils.getClientHostName(request));
        request.addHeader("host", "shop.test");
        assertEquals("shop.test", LocalHostUtils.getClientHostName(request));
    }
}
