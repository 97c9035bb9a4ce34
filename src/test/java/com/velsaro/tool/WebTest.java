/*
 * Tests the project's web helpers (HTTP and REST clients, servlet download and error responses,
 * result and paging builders, request parameter readers, input checks, JSON converters and
 * location and address lookups) against real loopback servers and Spring mock requests and
 * responses. startServers runs once before any test and opens two echo servers, plain HTTP and
 * HTTPS with a required client certificate. Both reply with a JSON record of the request they got,
 * which the has helper checks field by field. stopServers closes both and puts back the JVM
 * trust-store properties that startServers replaced, so the shared static state lives only for
 * this class.
 */
package com.velsaro.tool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.deepoove.poi.XWPFTemplate;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.gson.JsonArray;
import com.netflix.zuul.context.RequestContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import com.velsaro.tool.bean.enumeration.MsgStatusEnum;
import com.velsaro.tool.bean.vo.PageInfoVO;
import com.velsaro.tool.bean.vo.ResultVO;
import com.velsaro.tool.exception.CustomException;
import com.velsaro.tool.stub.AmapStubServer;
import com.velsaro.tool.utils.AddressUtils;
import com.velsaro.tool.utils.BindingResultUtils;
import com.velsaro.tool.utils.CheckUtil;
import com.velsaro.tool.utils.HttpUtils;
import com.velsaro.tool.utils.JsonUtils;
import com.velsaro.tool.utils.LocationUtils;
import com.velsaro.tool.utils.PageMybatisUtils;
import com.velsaro.tool.utils.PageUtils;
import com.velsaro.tool.utils.ParamUtils;
import com.velsaro.tool.utils.ResponseUtils;
import com.velsaro.tool.utils.RestTemplateUtils;
import com.velsaro.tool.utils.ResultUtils;
import com.velsaro.tool.utils.SysResult;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.io.IOUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpHeaders;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.util.ContentCachingRequestWrapper;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Collections.singletonMap;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Web: HTTP clients, servlet responses, results and paging, JSON, checks, location
 */
class WebTest {

    /**
     * Password for the generated PKCS12 store, used both to open the store and to unlock its
     * private key.
     */
    private static final String PWD = "webpass";
    /**
     * JVM trust-store property names; the values written to them at startup are listed in the same
     * order, so index i of each array belongs together.
     */
    private static final String[] TRUST = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};
    /**
     * Values the trust-store properties had before startup, with null for a property that was
     * unset, so stopServers can put each one back.
     */
    private static final Map<String, String> OLD_TRUST = new HashMap<>();
    /**
     * Plain HTTP echo server; its base URL is kept in base.
     */
    private static HttpServer server;
    /**
     * HTTPS echo server that refuses a handshake without a client certificate; its base URL is
     * kept in https.
     */
    private static HttpsServer httpsServer;
    private static String base;
    private static String https;
    /**
     * Keystore written by keytool at startup; it serves as server key, server trust, client trust
     * and client certificate all at once.
     */
    private static Path p12;

    /**
     * Bean used as request and response body; Lombok's equals lets tests compare parsed results
     * with assertEquals, and the no-arg constructor lets JSON mappers build it.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Person {
        private String name;
        private Integer age;
    }

    /**
     * Bean with no no-arg constructor, used where a helper must fail to instantiate its target
     * class, and whose lng and lat fields are read by name in the range filter test.
     */
    @Data
    @AllArgsConstructor
    public static class Spot {
        private String lng;
        private String lat;
    }

    /** A loopback HTTP server and an HTTPS one that needs a client certificate; both echo what they get. */
    @BeforeAll
    static void startServers(@TempDir Path dir) throws Exception {
        // Port 0 asks the OS for any free port, so the real port is read back after binding to
        // build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", WebTest::echo);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        p12 = dir.resolve("web.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "web", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12", "-keystore", p12.toString(),
                "-storepass", PWD, "-keypass", PWD).inheritIO().start();
        // A non-zero exit means no keystore was written, and every HTTPS test would fail later in
        // a less clear way.
        assertEquals(0, keytool.waitFor());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(p12)) {
            ks.load(in, PWD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PWD.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store is the server's trust source, so the client certificate it then asks for,
        // which is this very key, is accepted.
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // configure runs for each new connection, so every handshake on this server demands a
        // client certificate.
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters sp = ssl.getDefaultSSLParameters();
                sp.setNeedClientAuth(true);
                params.setSSLParameters(sp);
            }
        });
        httpsServer.createContext("/", WebTest::echo);
        httpsServer.start();
        https = "https://127.0.0.1:" + httpsServer.getAddress().getPort();
        // the clients check the server against the JVM's trust store
        String[] values = {p12.toString(), PWD, "PKCS12"};
        // Save each old value before overwriting it; stopServers depends on OLD_TRUST holding all
        // three entries.
        for (int i = 0; i < TRUST.length; i++) {
            OLD_TRUST.put(TRUST[i], System.getProperty(TRUST[i]));
            System.setProperty(TRUST[i], values[i]);
        }
    }

    @AfterAll
    static void stopServers() {
        server.stop(0);
        httpsServer.stop(0);
        // System.setProperty rejects a null value, so a property that was unset before is cleared
        // instead of set.
        OLD_TRUST.forEach((k, v) -> {
            if (v == null) {
                System.clearProperty(k);
            } else {
                System.setProperty(k, v);
            }
        });
    }

    /** Answers with what it received; /status/N answers with status N. */
    private static void echo(HttpExchange ex) throws IOException {
        // The reply records method, path, raw query, three request headers and the whole body as
        // UTF-8 text; a header the request lacked is stored as null, which has then reads back as
        // null.
        JSONObject got = new JSONObject();
        got.put("method", ex.getRequestMethod());
        got.put("path", ex.getRequestURI().getPath());
        got.put("query", ex.getRequestURI().getRawQuery());
        got.put("type", ex.getRequestHeaders().getFirst("Content-Type"));
        got.put("cookie", ex.getRequestHeaders().getFirst("Cookie"));
        got.put("test", ex.getRequestHeaders().getFirst("X-Test"));
        got.put("body", new String(IOUtils.toByteArray(ex.getRequestBody()), UTF_8));
        // Only HTTPS exchanges carry an SSL session; the first certificate in the peer chain is
        // the client's own, whose subject shows which certificate was offered.
        if (ex instanceof HttpsExchange) {
            X509Certificate peer = (X509Certificate) ((HttpsExchange) ex).getSSLSession().getPeerCertificates()[0];
            got.put("peer", peer.getSubjectX500Principal().getName());
        }
        byte[] out = got.toJSONString().getBytes(UTF_8);
        String path = ex.getRequestURI().getPath();
        // "/status/" is 8 characters, so /status/404 answers 404 and /status/500 answers 500; any
        // other path answers 200, with the body length sent ahead of the body.
        ex.sendResponseHeaders(path.startsWith("/status/") ? Integer.parseInt(path.substring(8)) : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Asserts the echoed request holds each name/value pair. */
    private static void has(String reply, String... pairs) {
        JSONObject got = JSON.parseObject(reply);
        for (int i = 0; i < pairs.length; i += 2) {
            // The field name is the failure message, so a mismatch says which echoed field was
            // wrong.
            assertEquals(pairs[i + 1], got.getString(pairs[i]), pairs[i]);
        }
    }

    /**
     * Runs the call, requires a CustomException and returns its message; any other outcome fails
     * the test.
     */
    private static String msg(Executable call) {
        return assertThrows(CustomException.class, call).getMsg();
    }

    @Test
    void httpGet() throws IOException {
        JSONObject got = HttpUtils.httpGet(base + "/get?x=1");
        has(got.toJSONString(), "method", "GET", "query", "x=1");
        // A 404 reply makes httpGet return null rather than throw.
        assertNull(HttpUtils.httpGet(base + "/status/404"));
        // LinkedHashMap keeps the parameter order, so the encoded query string comes out in a
        // fixed order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "a b&中");
        params.put("flag", null);
        // The space becomes +, the & becomes %26 and the Chinese character becomes its UTF-8
        // percent bytes, while the null value leaves the bare name flag with no equals sign.
        has(HttpUtils.doGet(base, "/find", singletonMap("X-Test", "t1"), params), "path", "/find", "query", "q=a+b%26%E4%B8%AD&flag", "test", "t1");
        has(HttpUtils.connectGetUrl(base + "/c?y=2"), "method", "GET", "query", "y=2");

        int closed;
        // Binding a socket and closing it at once gives a port that was free a moment ago and now
        // has no listener, so the request below cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        CustomException e = assertThrows(CustomException.class, () -> HttpUtils.httpGet("http://127.0.0.1:" + closed + "/"));
        // A failed connection surfaces as a CustomException carrying the HTTP_REQUEST_FAIL status
        // instead of a raw IOException.
        assertEquals(MsgStatusEnum.HTTP_REQUEST_FAIL.getStatus(), e.getStatus());
    }

    /** Answers one GET with a keep-alive reply; true when the client then closes that connection. */
    private static boolean closesConnection(Consumer<String> get) throws Exception {
        try (ServerSocket listener = new ServerSocket(0)) {
            CompletableFuture<Integer> next = CompletableFuture.supplyAsync(() -> {
                try (Socket s = listener.accept()) {
                    // Bounds the wait for the client's next move to 3 seconds; on a timeout read
                    // throws, which the catch turns into -2.
                    s.setSoTimeout(3000);
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF_8));
                    // Skips the request line and headers up to the blank line that ends them; any
                    // request body is left unread.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    }
                    // An HTTP/1.1 reply without a Connection: close header keeps the connection
                    // open, so any close afterwards comes from the client.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\n{}".getBytes(UTF_8));
                    // Blocks until the client acts: -1 means it closed the socket, any other value
                    // means it sent more data on that connection.
                    return in.read();
                } catch (IOException e) {
                    return -2;
                }
            });
            get.accept("http://127.0.0.1:" + listener.getLocalPort());
            // Only a clean end of stream counts as closed; a timeout (-2) or further data returns
            // false.
            return next.get() == -1;
        }
    }

    @Test
    void getHelpersCloseTheirConnections() throws Exception {
        // Each GET helper must close its connection after reading the reply, even though the
        // server offered to keep it open.
        assertTrue(closesConnection(url -> HttpUtils.httpGet(url + "/g")));
        assertTrue(closesConnection(url -> HttpUtils.doGet(url, "/g", null, null)));
        assertTrue(closesConnection(url -> HttpUtils.connectGetUrl(url + "/g")));
    }

    @Test
    void formPost() {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("name", "张三");
        form.put("n", "1");
        // Query parameters go into the URL and the form goes into the body, so p=1 shows up in
        // query while the UTF-8 encoded name and n appear in body, in insertion order.
        has(HttpUtils.doPost(base, "/form", singletonMap("X-Test", "f"), singletonMap("p", "1"), form), "method", "POST", "query", "p=1",
                "test", "f", "type", "application/x-www-form-urlencoded; charset=UTF-8", "body", "name=%E5%BC%A0%E4%B8%89&n=1");
    }

    @Test
    void jsonPost() {
        // The expected body lists age before name, so the test depends on the serializer writing
        // the fields in that order and on UTF-8 text.
        has(HttpUtils.doPost(base, "/json", singletonMap("X-Test", "j"), new Person("李四", 30)),
                "type", "application/json;charset=UTF-8", "test", "j", "body", "{\"age\":30,\"name\":\"李四\"}");
        has(HttpUtils.connectPostUrl(base + "/cp", "{\"a\":1}"), "method", "POST", "body", "{\"a\":1}");
        // A 500 reply makes connectPostUrl return null.
        assertNull(HttpUtils.connectPostUrl(base + "/status/500", "{}"));
    }

    @Test
    void rawBodyPostPutAndDelete() {
        Map<String, String> q = singletonMap("v", "1");
        // The String and byte[] overloads both send the body unchanged while the map goes into the
        // query string.
        has(HttpUtils.doPost(base, "/raw", null, q, "<a>中</a>"), "method", "POST", "query", "v=1", "body", "<a>中</a>");
        has(HttpUtils.doPost(base, "/raw", null, q, "bytes".getBytes(UTF_8)), "method", "POST", "body", "bytes");
        has(HttpUtils.doPut(base, "/put", singletonMap("X-Test", "p"), q, "text"), "method", "PUT", "body", "text", "test", "p");
        has(HttpUtils.doPut(base, "/put", null, q, "b".getBytes(UTF_8)), "method", "PUT", "body", "b");
        // DELETE sends its parameters as a query and carries the custom header.
        has(HttpUtils.doDelete(base, "/del", singletonMap("X-Test", "d"), singletonMap("id", "7")), "method", "DELETE", "query", "id=7", "test", "d");
    }

    @Test
    void xmlPostAlsoWithClientCertificate() throws IOException {
        // The echoed content type is the exact value the helper must send with XML.
        has(HttpUtils.doPostXml(base, "/xml", "<xml><a>中</a></xml>"), "type", "text/html;charset=UTF-8", "body", "<xml><a>中</a></xml>");
        // the server needs a client certificate: the one in the PKCS12 store is offered
        has(HttpUtils.doPostXml(https, "/xml", "<xml/>", Files.newInputStream(p12), PWD), "peer", "CN=127.0.0.1", "body", "<xml/>");
    }

    @Test
    void uploadByPathAndByStream(@TempDir Path dir) throws IOException {
        Map<String, String> files = new LinkedHashMap<>();
        // Files.write returns the path it wrote, so each map value is the absolute path of a small
        // temp file keyed by its form field name.
        files.put("f1", Files.write(dir.resolve("a.txt"), "alpha".getBytes(UTF_8)).toString());
        files.put("f2", Files.write(dir.resolve("b.txt"), "beta".getBytes(UTF_8)).toString());
        JSONObject got = JSON.parseObject(HttpUtils.uploadFileByPath(base, "/up", singletonMap("X-Test", "u"), singletonMap("k", "v"), files));
        assertTrue(got.getString("type").startsWith("multipart/form-data"));
        assertEquals("k=v", got.getString("query"));
        String body = got.getString("body");
        // Each path becomes its own multipart part named by its map key, with the file's own name
        // as filename and its text inside.
        assertTrue(body.contains("name=\"f1\"; filename=\"a.txt\"") && body.contains("alpha"), body);
        assertTrue(body.contains("name=\"f2\"; filename=\"b.txt\"") && body.contains("beta"), body);

        Map<String, InputStream> streams = new LinkedHashMap<>();
        // Map keys here are filenames, and every stream is sent under the one field name given as
        // argument.
        streams.put("x.txt", new ByteArrayInputStream("one".getBytes(UTF_8)));
        streams.put("y.txt", new ByteArrayInputStream("two".getBytes(UTF_8)));
        body = JSON.parseObject(HttpUtils.uploadFileByInputStream(base, "/up", null, null, "file", streams)).getString("body");
        assertTrue(body.contains("name=\"file\"; filename=\"x.txt\"") && body.contains("one"), body);
        assertTrue(body.contains("name=\"file\"; filename=\"y.txt\"") && body.contains("two"), body);
    }

    @Test
    void readRequestBody() {
        MockHttpServletRequest req = new MockHttpServletRequest();
        req.setContent("{\"name\":\"王五\",\"age\":3}".getBytes(UTF_8));
        // A JSON body is bound into the requested class.
        assertEquals(new Person("王五", 3), HttpUtils.readerRequestParam(req, Person.class));
        req.setContent("a\nb".getBytes(UTF_8));
        // The text comes back without the newline, so lines are joined with nothing between them.
        assertEquals("ab", HttpUtils.readerRequestParam(req));
        req.setContent(new byte[0]);
        // An empty body gives null, not an empty string.
        assertNull(HttpUtils.readerRequestParam(req));
    }

    @Test
    void hostAndUriOfUrl() {
        // The host leaves out scheme and port, the URI keeps only the path without the query, and
        // text that is not a URL gives null for both.
        assertEquals("a.example.com", HttpUtils.getHost("https://a.example.com:8443/p/q?x=1"));
        assertEquals("/p/q", HttpUtils.getUri("https://a.example.com:8443/p/q?x=1"));
        assertNull(HttpUtils.getHost("no url"));
        assertNull(HttpUtils.getUri("no url"));
    }

    @Test
    void restTemplateMethodsWithCookiesAndForms() {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("a", "1");
        form.add("b", "中");
        HttpHeaders headers = new HttpHeaders();
        headers.add("X-Test", "rt");
        String type = "application/x-www-form-urlencoded;charset=UTF-8";
        String body = "a=1&b=%E4%B8%AD";
        // A cookie list is joined with "; " into one Cookie header, and the multi-value form is
        // sent URL-encoded with the given headers.
        has(RestTemplateUtils.doPost(base + "/rp", headers, Arrays.asList("s=1", "t=2"), form, String.class).getBody(),
                "method", "POST", "type", type, "body", body, "cookie", "s=1; t=2", "test", "rt");
        // The single cookie string overload sends it as is.
        has(RestTemplateUtils.doPut(base + "/rp", "c=3", form, String.class).getBody(), "method", "PUT", "body", body, "cookie", "c=3");
        has(RestTemplateUtils.doPatch(base + "/rp", Collections.singletonList("p=1"), form, String.class).getBody(),
                "method", "PATCH", "type", type, "body", body, "cookie", "p=1");
        has(RestTemplateUtils.doDelete(base + "/rp?id=7", "d=1", String.class).getBody(), "method", "DELETE", "query", "id=7", "cookie", "d=1");
        // getBody takes the body out of the ResponseEntity that doGet returns.
        has(RestTemplateUtils.getBody(RestTemplateUtils.doGet(base + "/rp?id=8", headers, "g=1", String.class)),
                "method", "GET", "query", "id=8", "cookie", "g=1", "test", "rt");
        // A 5xx status reaches the caller as Spring's HttpServerErrorException, not as a null or a
        // CustomException.
        assertThrows(HttpServerErrorException.class, () -> RestTemplateUtils.doPost(base + "/status/500", String.class));
    }

    @Test
    void restTemplateXmlPostAlsoWithClientCertificate() throws IOException {
        // This XML helper sends application/xml, unlike HttpUtils.doPostXml.
        has(RestTemplateUtils.doPostXml(base, "/rx", "<a>中</a>", String.class).getBody(), "type", "application/xml", "body", "<a>中</a>");
        // Same client-certificate check as the HttpUtils test, through the RestTemplate path.
        has(RestTemplateUtils.doPostXml(https, "/rx", "<b/>", Files.newInputStream(p12), PWD, String.class).getBody(),
                "peer", "CN=127.0.0.1", "body", "<b/>");
    }

    @Test
    void fileDownloadResponse() throws Exception {
        MockHttpServletResponse resp = new MockHttpServletResponse();
        // Set beforehand to show that httpResponse resets the response before writing its own
        // headers.
        resp.setHeader("X-Old", "1");
        ResponseUtils.httpResponse("报表 1.txt", "hello".getBytes(UTF_8), resp, 201);
        assertNull(resp.getHeader("X-Old"));
        // The filename is percent-encoded as UTF-8 with the space as %20, not +, in the filename*
        // form; the bare encoded name is also exposed in the file-name header.
        assertEquals("attachment;filename* = UTF-8''%E6%8A%A5%E8%A1%A8%201.txt", resp.getHeader("Content-disposition"));
        assertEquals("%E6%8A%A5%E8%A1%A8%201.txt", resp.getHeader("file-name"));
        assertEquals("application/x-download", resp.getContentType());
        assertEquals(201, resp.getStatus());
        // Content length is the byte count of the array, here 5 for hello.
        assertEquals(5, resp.getContentLength());
        assertEquals("hello", resp.getContentAsString());

        resp = new MockHttpServletResponse();
        // A null status falls back to 200, and false leaves out the attachment header.
        ResponseUtils.httpResponse("a.txt", "abc".getBytes(UTF_8), "text/plain", resp, null, false);
        assertNull(resp.getHeader("Content-disposition"));
        assertEquals("text/plain", resp.getContentType());
        assertEquals(200, resp.getStatus());

        // a stream whose available() is less than its whole length still gives the whole length
        resp = new MockHttpServletResponse();
        // available() on a SequenceInputStream reports only the current part, 3 bytes of abc, so
        // the asserted length of 7 shows the helper reads the whole stream before setting the
        // length.
        ResponseUtils.httpResponse("s.txt", new SequenceInputStream(new ByteArrayInputStream("abc".getBytes(UTF_8)),
                new ByteArrayInputStream("defg".getBytes(UTF_8))), resp, 200);
        assertEquals(7, resp.getContentLength());
        assertEquals("abcdefg", resp.getContentAsString());
        resp = new MockHttpServletResponse();
        // The overload with an explicit content type follows the same rule: 2 available bytes, 4
        // in all.
        ResponseUtils.httpResponse("s.txt", new SequenceInputStream(new ByteArrayInputStream("ab".getBytes(UTF_8)),
                new ByteArrayInputStream("cd".getBytes(UTF_8))), "text/plain", resp, 200);
        assertEquals(4, resp.getContentLength());
        assertEquals("text/plain", resp.getContentType());
        assertEquals("abcd", resp.getContentAsString());

        resp = new MockHttpServletResponse();
        // The helper only sets headers and returns the stream; the caller writes the bytes itself.
        ResponseUtils.getResponseOutputStream("o.bin", 3, "application/octet-stream", resp, 200).write(new byte[]{1, 2, 3});
        assertEquals("attachment;filename* = UTF-8''o.bin", resp.getHeader("Content-disposition"));
        assertArrayEquals(new byte[]{1, 2, 3}, resp.getContentAsByteArray());
    }

    @Test
    void imageExcelAndWordResponses() throws Exception {
        MockHttpServletResponse resp = new MockHttpServletResponse();
        // A .png name still gives a JPEG body; the null argument takes the default, and the
        // content length matches the encoded bytes.
        ResponseUtils.httpResponseImg("pic.png", new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), null, resp, 200);
        assertEquals("image/jpeg", resp.getContentType());
        assertEquals("no-cache", resp.getHeader("Cache-Control"));
        assertEquals(resp.getContentAsByteArray().length, resp.getContentLength());
        // Decoding the body and checking the width of 4 shows the image was written whole.
        assertEquals(4, ImageIO.read(new ByteArrayInputStream(resp.getContentAsByteArray())).getWidth());

        // With true the length header equals the workbook bytes; with false it stays unset, which
        // the mock reports as 0.
        for (boolean withLength : new boolean[]{true, false}) {
            XSSFWorkbook wb = new XSSFWorkbook();
            wb.createSheet("s").createRow(0).createCell(0).setCellValue("表");
            resp = new MockHttpServletResponse();
            ResponseUtils.httpResponseExcel(resp, "a.xlsx", wb, 200, withLength);
            assertEquals("application/msexcel", resp.getContentType());
            assertEquals(withLength ? resp.getContentAsByteArray().length : 0, resp.getContentLength());
            // Reopening the bytes and reading the cell proves the workbook was written whole, with
            // its non-ASCII text intact.
            assertEquals("表", new XSSFWorkbook(new ByteArrayInputStream(resp.getContentAsByteArray())).getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
        }
        // A null length flag ends in a CustomException with the export-failed message.
        assertEquals("导出Excel失败！", msg(() -> ResponseUtils.httpResponseExcel(new MockHttpServletResponse(), "a.xlsx", new XSSFWorkbook(), 200, null)));

        XWPFDocument doc = new XWPFDocument();
        doc.createParagraph().createRun().setText("{{name}}");
        resp = new MockHttpServletResponse();
        // A plain XWPFDocument is written unchanged, so the {{name}} placeholder is still there
        // when read back.
        ResponseUtils.httpResponseWord(resp, "a.docx", doc, 200, true);
        assertEquals("application/msword", resp.getContentType());
        assertEquals(resp.getContentAsByteArray().length, resp.getContentLength());
        byte[] docx = resp.getContentAsByteArray();
        assertEquals("{{name}}", new XWPFDocument(new ByteArrayInputStream(docx)).getParagraphs().get(0).getText());

        // The same bytes compiled as a poi-tl template and rendered replace the placeholder, and
        // the template overload writes that rendered result.
        XWPFTemplate template = XWPFTemplate.compile(new ByteArrayInputStream(docx)).render(singletonMap("name", "赵六"));
        resp = new MockHttpServletResponse();
        ResponseUtils.httpResponseWord(resp, "t.docx", template, 200, false);
        assertEquals("赵六", new XWPFDocument(new ByteArrayInputStream(resp.getContentAsByteArray())).getParagraphs().get(0).getText());
    }

    @Test
    void jsonErrorResponse() throws Exception {
        MockHttpServletResponse resp = new MockHttpServletResponse();
        ResponseUtils.httpErrorResponse(resp, 400, 12, "坏");
        assertEquals(400, resp.getStatus());
        assertEquals("application/json;charset=UTF-8", resp.getContentType());
        // The JSON body includes data as null and lists its keys in alphabetical order.
        assertEquals("{\"data\":null,\"msg\":\"坏\",\"status\":12}", resp.getContentAsString());

        // RequestContext is bound to the thread, so it is unset in finally to keep this response
        // and status out of later tests on the same thread.
        RequestContext ctx = RequestContext.getCurrentContext();
        try {
            MockHttpServletResponse zuul = new MockHttpServletResponse();
            ctx.setResponse(zuul);
            // With false, Zuul stops forwarding the request and answers from the context itself,
            // with status and body stored in the context rather than written to the servlet
            // response.
            ResponseUtils.httpErrorResponse(ctx, 401, false, 7, "无权");
            assertFalse(ctx.sendZuulResponse());
            assertEquals(401, ctx.getResponseStatusCode());
            // Unlike the servlet overload, this body has no data key.
            assertEquals("{\"msg\":\"无权\",\"status\":7}", ctx.getResponseBody());
            assertEquals("application/json;charset=UTF-8", zuul.getContentType());
        } finally {
            ctx.unset();
        }
    }

    @Test
    void resultsAndChecks() {
        ResultVO<?> ok = ResultUtils.ok();
        // ok() passes the simple success check but not the all-true check, while a result made by
        // object with data passes it when given true.
        assertTrue(ResultUtils.isResultTrue(ok));
        assertFalse(ResultUtils.isResultAllTrue(ok));
        assertTrue(ResultUtils.isResultAllTrue(ResultUtils.object("x"), true));

        ResultVO<?> failed = ResultUtils.exception(MsgStatusEnum.PARAM_ERROR);
        assertTrue(ResultUtils.isResultFalse(failed));
        // With true, a failed result throws its enum message instead of returning false.
        assertEquals("参数错误！", msg(() -> ResultUtils.isResultTrue(failed, true)));
        // A null result with true throws the SERVER_BUSY message.
        assertEquals(MsgStatusEnum.SERVER_BUSY.getMsg(), msg(() -> ResultUtils.isResultAllTrue(null, true)));

        // A plain list becomes a single page whose total size is the list size.
        PageInfoVO<Integer> list = ResultUtils.page(Arrays.asList(1, 2, 3)).getData();
        assertEquals(1, list.getTotalPages());
        assertEquals(3, list.getTotalSizes());
        // Page 0 of size 2 out of 5 rows: ceil(5 / 2) gives the 3 total pages asserted below.
        PageImpl<Person> page = new PageImpl<>(Arrays.asList(new Person("a", 1), new Person("b", 2)), PageRequest.of(0, 2), 5);
        PageInfoVO<Person> info = ResultUtils.page(page).getData();
        assertEquals(3, info.getTotalPages());
        assertEquals(5, info.getTotalSizes());
        assertEquals(page.getContent(), ResultUtils.page(page, Person.class).getData().getContent());
    }

    @Test
    void pagingOrderAndKeywords() {
        // Page 0 stays 0, a null size falls back to 20 and the default sort is id descending.
        Pageable p = PageUtils.get(0, null);
        assertEquals(0, p.getPageNumber());
        assertEquals(20, p.getPageSize());
        assertEquals(Sort.by(Sort.Direction.DESC, "id"), p.getSort());
        // Page numbers are one-based on input, so 3 becomes Spring's index 2, and a given field
        // sorts ascending.
        p = PageUtils.get(3, 5, "name");
        assertEquals(2, p.getPageNumber());
        assertEquals(Sort.by(Sort.Direction.ASC, "name"), p.getSort());

        // Semicolons split orders and a comma splits field from direction; direction ignores case
        // and defaults to ascending when missing.
        List<Sort.Order> orders = PageUtils.getOrder("uid,DESC;account;name,asc");
        assertEquals(Arrays.asList(Sort.Order.desc("uid"), Sort.Order.asc("account"), Sort.Order.asc("name")), orders);
        assertEquals(Sort.by(orders), PageUtils.getSort(orders));
        // The offset is (page - 1) * size, so page 3 of 10 starts at row 20; nulls give 0.
        assertEquals(20, PageUtils.nativePage(3, 10));
        assertEquals(0, PageUtils.nativePage(null, null));

        // Keywords are trimmed before the wildcards are added, and null becomes "%%".
        assertEquals("%ab%", PageUtils.getSearchKeyword(" ab "));
        assertEquals("%%", PageUtils.getSearchKeyword(null));
        assertEquals("%ab", PageUtils.getSearchKeywordBefore("ab"));
        assertEquals("ab%", PageUtils.getSearchKeywordAfter("ab "));
        // For the search engine form the ends are trimmed and the inner space becomes a tab.
        assertEquals("a\tb", PageUtils.getEsSearchKeyword(" a b "));

        PageImpl<Person> page = new PageImpl<>(Arrays.asList(new Person("a", 1), new Person("b", 2)), PageRequest.of(0, 2), 3);
        // Each entry of the map overwrites that property on every copied element, so both ages
        // become 9; 3 rows at size 2 give 2 pages.
        PageInfoVO<Person> info = PageUtils.getPageInfo(page, Person.class, new HashMap<>(singletonMap("age", 9)));
        assertEquals(2, info.getTotalPages());
        assertEquals(Arrays.asList(new Person("a", 9), new Person("b", 9)), info.getContent());
        // a target class without a no-arg constructor fails instead of giving an empty page
        PageImpl<Spot> spots = new PageImpl<>(Collections.singletonList(new Spot("1", "2")));
        assertEquals("参数错误", msg(() -> PageUtils.getPageInfo(spots, Spot.class, null)));
    }

    @Test
    void mybatisPaging() {
        try {
            // getPage registers a PageHelper page on the current thread, so the same object is
            // returned by getLocalPage.
            Page<Object> page = PageMybatisUtils.getPage(2, 10, "name", " DESC ");
            assertSame(page, PageHelper.getLocalPage());
            assertEquals(2, page.getPageNum());
            // Start row is (2 - 1) * 10 = 10, and the direction is trimmed and lower-cased into
            // the ORDER BY text.
            assertEquals(10, page.getStartRow());
            assertEquals("name desc", page.getOrderBy());
            // Each call registers a new thread-bound page, so the old one is cleared before the
            // next call.
            PageHelper.clearPage();
            page = PageMybatisUtils.getPage();
            assertEquals(1, page.getPageNum());
            assertEquals(20, page.getPageSize());
            assertNull(page.getOrderBy());
            PageHelper.clearPage();
            // An order field holding a semicolon and spaces is left out, leaving no ORDER BY.
            assertNull(PageMybatisUtils.getPage(1, 5, "name; drop table t", "asc").getOrderBy());

            // Page 2 of size 2 with a total of 5 rows gives ceil(5 / 2) = 3 pages, and the content
            // is the rows the page holds.
            Page<String> rows = new Page<>(2, 2);
            rows.setTotal(5);
            rows.add("c");
            rows.add("d");
            PageInfoVO<String> info = PageMybatisUtils.getPageInfo(rows);
            assertEquals(3, info.getTotalPages());
            assertEquals(5, info.getTotalSizes());
            assertEquals(Arrays.asList("c", "d"), info.getContent());
            // A plain list counts its own size as the total.
            assertEquals(2, PageMybatisUtils.getPageInfo(Arrays.asList("a", "b")).getTotalSizes());
            assertEquals(40, PageMybatisUtils.nativePage(3, 20));
            assertEquals(0, PageMybatisUtils.nativePage(0, 20));
        } finally {
            // Clears any page left on the thread so it cannot change a later query on it.
            PageHelper.clearPage();
        }
    }

    @Test
    void sysResult() {
        // build puts the content under a content key; buildPage also adds totalPage.
        assertEquals(singletonMap("content", "c"), SysResult.build(2, "c").getMessage());
        Map<String, Object> paged = new HashMap<>();
        paged.put("content", "c");
        paged.put("totalPage", 3);
        assertEquals(paged, SysResult.buildPage(1, "c", 3).getMessage());
    }

    @Test
    void bindingResult() {
        BeanPropertyBindingResult result = new BeanPropertyBindingResult(new Person(), "person");
        // With no errors recorded, neither check throws.
        assertDoesNotThrow(() -> BindingResultUtils.verifyParam(result));
        assertDoesNotThrow(() -> BindingResultUtils.verifyParamSpecific(result));
        result.rejectValue("name", "NotBlank", "名字不能为空");
        result.rejectValue("age", "Min", "年龄太小");
        // The specific check throws the message of the name error, the first one rejected, while
        // the plain check throws a fixed message.
        assertEquals("名字不能为空", msg(() -> BindingResultUtils.verifyParamSpecific(result)));
        assertEquals("参数错误", msg(() -> BindingResultUtils.verifyParam(result)));
    }

    @Test
    void params() throws Exception {
        MockHttpServletRequest req = new MockHttpServletRequest();
        req.addParameter("name", "a");
        req.addParameter("empty", "");
        req.addParameter("page", "3");
        req.addParameter("size", "10");
        Map<String, Object> expected = new HashMap<>();
        expected.put("name", "a");
        expected.put("start", 20);
        expected.put("end", 30);
        // page 3 and size 10 become start (3 - 1) * 10 = 20 and end 30, the page and size keys are
        // dropped, and empty values are left out; the three readers give the same map.
        assertEquals(expected, ParamUtils.getParamMap(req));
        assertEquals(expected, ParamUtils.getParamObj(req));
        assertEquals(expected, JSON.parseObject(ParamUtils.getParamStr(new ContentCachingRequestWrapper(req))));

        MockHttpServletRequest json = new MockHttpServletRequest();
        json.setContent("[1,2]".getBytes(UTF_8));
        // With no form parameters the JSON body is read instead: an array stays an array, an
        // object stays an object; nothing at all gives null.
        assertEquals(JSON.parseArray("[1,2]"), ParamUtils.getParamObj(json));
        json.setContent("{\"a\":\"中\"}".getBytes(UTF_8));
        assertEquals(JSON.parseObject("{\"a\":\"中\"}"), ParamUtils.getParamObj(new ContentCachingRequestWrapper(json)));
        assertNull(ParamUtils.getParamObj(new MockHttpServletRequest()));

        // From JSON text, page 2 with size 5 gives start 5, size stays, no end is added and the
        // empty e is dropped.
        Map<String, Object> fromText = ParamUtils.getParamMap("{\"page\":2,\"size\":5,\"k\":\"v\",\"e\":\"\"}");
        expected.clear();
        expected.put("size", 5);
        expected.put("k", "v");
        expected.put("start", 5);
        assertEquals(expected, fromText);
    }

    @Test
    void checks() throws Exception {
        Map<String, Object> p = new HashMap<>();
        p.put("on", "1");
        p.put("n", "12");
        p.put("bad", "abc");
        p.put("big", "2000000000");
        p.put("d", "3.5");
        p.put("neg", "-1");
        p.put("s", "");
        p.put("day", "2024-03-05");
        p.put("list", Arrays.asList(1));
        p.put("none", new ArrayList<>());
        // With the last argument true only 0 or 1 pass, so 12 fails as a switch value.
        assertEquals(1, CheckUtil.checkInteger(p, "on", "开关", true));
        assertEquals(12, CheckUtil.checkInteger(p, "n", "数", false));
        assertEquals("开关格式不正确,只能是0或1", msg(() -> CheckUtil.checkInteger(p, "n", "开关", true)));
        assertEquals("X格式错误", msg(() -> CheckUtil.checkInteger(p, "bad", "X", false)));
        // 2000000000 parses but lies outside 0 to 1000000000; a missing key and a null map each
        // have their own message.
        assertEquals("X格式不正确，必须在0-1000000000之间!", msg(() -> CheckUtil.checkInteger(p, "big", "X", false)));
        assertEquals("X没填", msg(() -> CheckUtil.checkInteger(p, "missing", "X", false)));
        assertEquals("参数错误", msg(() -> CheckUtil.checkInteger(null, "n", "X", false)));

        assertEquals(3.5, CheckUtil.checkDouble(p, "d", "D"));
        // Doubles use the same 0 to 1000000000 range, so -1 fails.
        assertEquals("D格式不正确，必须在0-1000000000之间!", msg(() -> CheckUtil.checkDouble(p, "neg", "D")));
        assertEquals("D没填", msg(() -> CheckUtil.checkDouble(p, "missing", "D")));
        // An empty string is returned as it is; only a missing key fails.
        assertEquals("", CheckUtil.checkString(p, "s", "S"));
        assertEquals("S没填", msg(() -> CheckUtil.checkString(p, "missing", "S")));
        // The date is parsed as yyyy-MM-dd at local midnight in the system time zone.
        assertEquals(Date.from(LocalDate.of(2024, 3, 5).atStartOfDay(ZoneId.systemDefault()).toInstant()), CheckUtil.checkDate(p, "day", "日"));
        assertEquals("日格式错误", msg(() -> CheckUtil.checkDate(p, "bad", "日")));
        assertEquals("日没填", msg(() -> CheckUtil.checkDate(p, "missing", "日")));
        assertEquals(Arrays.asList(1), CheckUtil.checkArray(p, "list", "L"));
        // An empty list counts as not filled, and a value that is not a list fails with the format
        // message.
        assertEquals("L没填", msg(() -> CheckUtil.checkArray(p, "none", "L")));
        assertEquals("L格式错误", msg(() -> CheckUtil.checkArray(p, "n", "L")));
    }

    @Test
    void distancesAndRanges() {
        // Points one degree apart in latitude on the same longitude; the value is checked to
        // within 0.01.
        assertEquals(111194.85, LocationUtils.countBeelineDistance(116, 39, 116, 40).doubleValue(), 0.01);
        BigDecimal max = BigDecimal.valueOf(Integer.MAX_VALUE);
        // An empty or non-numeric coordinate string gives Integer.MAX_VALUE instead of throwing.
        assertEquals(max, LocationUtils.countBeelineDistance("116", "", "116", "40"));
        assertEquals(max, LocationUtils.countBeelineDistance("116", "x", "116", "40"));
        assertEquals(111194.85, LocationUtils.countBeelineDistance("116", "39", "116", "40").doubleValue(), 0.01);

        // Half a degree of latitude, about 55600 in the same unit, lies within 60000 but not
        // 50000; a null limit gives false.
        assertTrue(LocationUtils.isCoordinateRange("116", "39.5", "116", "39", new BigDecimal(60000)));
        assertFalse(LocationUtils.isCoordinateRange("116", "39.5", "116", "39", new BigDecimal(50000)));
        assertFalse(LocationUtils.isCoordinateRange("116", "39.5", "116", "39", null));

        // The list must be mutable because entries outside the range are removed from it in place.
        List<Spot> spots = new ArrayList<>(Arrays.asList(new Spot("116", "39.1"), new Spot("116", "41"), new Spot("116", null)));
        LocationUtils.remoteRangeOutside(spots, "lng", "lat", "116", "39", new BigDecimal(20000));
        // 39.1 is about 11 km away and stays; 41 is two degrees away and goes, and a null latitude
        // is removed too.
        assertEquals(Collections.singletonList(new Spot("116", "39.1")), spots);
    }

    @Test
    void jsonConversionsAndFormatting() throws Exception {
        Person person = new Person("赵", 20);
        String text = JsonUtils.objectToJsonStr(person);
        // Output is pretty-printed, so it contains line breaks, and still parses back into an
        // equal object.
        assertTrue(text.contains("\n"));
        assertEquals(person, JsonUtils.jsonStrToObject(text, Person.class));
        Date date = Date.from(LocalDateTime.of(2024, 3, 5, 10, 20, 30).atZone(ZoneId.systemDefault()).toInstant());
        // Dates are written as yyyy-MM-dd HH:mm:ss in the system time zone.
        assertTrue(JsonUtils.objectToJsonStr(singletonMap("d", date)).contains("\"2024-03-05 10:20:30\""));
        assertInstanceOf(Map.class, JsonUtils.jsonStrToMap("{\"a\":{\"b\":1}}").get("a"));
        assertEquals(singletonMap("k", new Person("n", 2)), JsonUtils.jsonToMap("{\"k\":{\"name\":\"n\",\"age\":2}}", Person.class));
        // The unknown field x is ignored rather than failing the mapping.
        assertEquals(Collections.singletonList(new Person("n", 2)), JsonUtils.jsonToList("[{\"name\":\"n\",\"age\":2,\"x\":0}]", Person.class));

        // Two-space indentation per level, with a line break after each opening bracket and comma.
        assertEquals("{\n  \"a\":1,\n  \"b\":[\n    2\n  ]\n}", JsonUtils.formatJson(new org.json.JSONObject("{\"a\":1,\"b\":[2]}")));
        // Quotes, commas and brackets inside a string value are copied as they are, not treated as
        // structure.
        assertEquals("{\n  \"s\":\"say \\\"hi, [you]\\\"\"\n}", JsonUtils.formatJson(new org.json.JSONObject("{\"s\":\"say \\\"hi, [you]\\\"\"}")));

        assertTrue(JsonUtils.isJsonObj("{\"a\":1}"));
        assertTrue(JsonUtils.isJsonArr("[1]"));
        // Blank text and plain text are neither object nor array, and each check also rejects the
        // other kind.
        for (String no : new String[]{"  ", "abc"}) {
            assertFalse(JsonUtils.isJsonObj(no), no);
            assertFalse(JsonUtils.isJsonArr(no), no);
        }
        assertFalse(JsonUtils.isJsonObj("[1]"));
        assertFalse(JsonUtils.isJsonArr("{}"));

        JSONObject fast = JSON.parseObject("{\"a\":[1,{\"b\":\"中\"}]}");
        // Converting to org.json and back gives an equal fastjson value, nested arrays and objects
        // included.
        assertEquals(fast, JsonUtils.orgJson2FastJson(JsonUtils.fastJson2OrgJson(fast)));
        JSONArray arr = fast.getJSONArray("a");
        assertEquals(arr, JsonUtils.orgJson2FastJsonArray(JsonUtils.fastJson2OrgJsonArray(arr)));
        // strToJSON returns an array or an object depending on the text.
        assertInstanceOf(JSONArray.class, JsonUtils.strToJSON("[1]"));
        assertEquals(fast, JsonUtils.strToJSON("{\"a\":[1,{\"b\":\"中\"}]}"));

        String people = "[{\"name\":\"n\",\"age\":2}]";
        assertEquals(Collections.singletonList(new Person("n", 2)), JsonUtils.toJavaList(people, Person.class));
        JsonArray gsonArray = JsonUtils.toGsonArray(people);
        assertEquals(Collections.singletonList(new Person("n", 2)), JsonUtils.toJavaList(gsonArray, Person.class));
        assertEquals(person, JsonUtils.toJavaObject(JsonUtils.toGsonObject(person), Person.class));
        assertEquals(person, JsonUtils.toJavaObject(JsonUtils.toJsonString(person), Person.class));
        assertEquals("n", JsonUtils.toGsonObject("{\"name\":\"n\"}").get("name").getAsString());
        // A list of mixed types becomes a Gson array of the same size.
        assertEquals(2, JsonUtils.toGsonArray(Arrays.asList(1, "a")).size());
        assertEquals(JSON.parseObject("{\"name\":\"赵\",\"age\":20}"), JsonUtils.gson2FastJson(JsonUtils.toGsonObject(person)));
        assertEquals(JSON.parseArray(people), JsonUtils.gson2FastJsonArray(gsonArray));
    }

    @Test
    void addressThroughAmapStandIn() throws Exception {
        // The default proxy selector is global to the JVM, so it is restored in finally even when
        // an assertion fails.
        ProxySelector old = ProxySelector.getDefault();
        try (AmapStubServer amap = AmapStubServer.start()) {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", amap.port()));
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    // Only requests to the restapi.amap.com host are sent through the local
                    // AmapStubServer; all other hosts keep the old selector.
                    return "restapi.amap.com".equals(uri.getHost()) ? Collections.singletonList(proxy) : old.select(uri);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                }
            });
            // The distance comes back as a whole number, and a non-numeric coordinate gives 0.
            assertEquals(111195, AddressUtils.calculationDistance("116", "39", "116", "40"));
            assertEquals(0, AddressUtils.calculationDistance("x", "39", "116", "40"));

            // Level 2 returns country, provinces and their children as JSON text, checked through
            // the first district, then one province.
            JSONObject china = JSON.parseObject(AddressUtils.getCityAllByCountry("中国", 2, "k")).getJSONArray("districts").getJSONObject(0);
            assertEquals("中国", china.getString("name"));
            JSONObject guangdong = china.getJSONArray("districts").stream().map(JSONObject.class::cast)
                    .filter(d -> "广东省".equals(d.getString("name"))).findFirst().get();
            assertEquals(2, guangdong.getJSONArray("districts").size());
            // An unknown country gives the literal fail instead of JSON.
            assertEquals("fail", AddressUtils.getCityAllByCountry("火星", 1, "k"));

            assertArrayEquals(new String[]{"116.407387", "39.904179"}, AddressUtils.getCoordinate("北京市 朝阳区", "k"));
            // An address that matches nothing still gets a coordinate pair, not null.
            assertArrayEquals(new String[]{"114.085947", "22.547"}, AddressUtils.getCoordinate("nowhere", "k"));

            // Each answer is a city name followed by its area code; coordinate 0,0 also returns a
            // pair.
            assertArrayEquals(new String[]{"广州市", "020"}, AddressUtils.getCurrentCityByCoordinate("113.27", "23.13", "k"));
            assertArrayEquals(new String[]{"北京市", "010"}, AddressUtils.getCurrentCityByCoordinate("116.40", "39.90", "k"));
            assertArrayEquals(new String[]{"深圳市", "0755"}, AddressUtils.getCurrentCityByCoordinate("0", "0", "k"));
        } finally {
            ProxySelector.setDefault(old);
        }
    }
}
