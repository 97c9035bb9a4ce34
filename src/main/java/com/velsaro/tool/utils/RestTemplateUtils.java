/*
 * Sends HTTP requests through Spring's RestTemplate on top of Apache HttpClient, offering
 * form-body POST, GET, PUT, DELETE and PATCH calls plus an XML POST. Every public form overload
 * first turns its optional headers, cookie or cookie list, and form map into ready objects through
 * newHttpHeaders and newMultiValueMap. It then hands them to a private worker for its HTTP method,
 * which wraps them in an HttpEntity and runs it. The form methods all share the static template
 * built once in the static initializer, with 20-second timeouts and a UTF-8 string converter
 * installed by encodeCharsets. The XML POST can instead run on a caller's template or on a one-off
 * template that presents a client certificate from a PKCS12 keystore. Responses come back as the
 * template's ResponseEntity, while 4xx and 5xx statuses surface as exceptions from the template's
 * default error handler.
 */
package com.velsaro.tool.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContextBuilder;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RequestCallback;
import org.springframework.web.client.ResponseExtractor;
import org.springframework.web.client.RestTemplate;

public class RestTemplateUtils {
    /**
     * Built once by the static initializer and never reassigned, so every thread and every form
     * call goes through the same template, converter list and connection settings; changing it
     * changes all callers.
     */
    private static final RestTemplate restTemplate;

    static {
        HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();
        // 20000 ms is 20 seconds. The read timeout bounds how long a socket waits for response
        // data, and the connect timeout on the next line bounds how long opening the connection
        // may take; either one expiring surfaces as an exception from the call.
        requestFactory.setReadTimeout(20000);// 单位为ms
        requestFactory.setConnectTimeout(20000);// 单位为ms
        restTemplate = new RestTemplate(requestFactory);
        // Must run before the first request, because it swaps the template's string converter so
        // that String bodies are read and written as UTF-8.
        encodeCharsets(restTemplate);
    }


    /**
     * Edits the template's live converter list in place: it finds the first converter whose class
     * is exactly StringHttpMessageConverter, removes it, and inserts a UTF-8 instance at index 1.
     * Spring's default string converter falls back to ISO-8859-1 when a message declares no
     * charset. The replacement changes that fallback to UTF-8 for both the shared template and the
     * keystore-based templates.
     */
    private static void encodeCharsets(RestTemplate restTemplate) {
        List<HttpMessageConverter<?>> converterList = restTemplate.getMessageConverters();
        HttpMessageConverter<?> converterTarget = null;
        for (HttpMessageConverter<?> item : converterList) {
            // Exact class comparison, not instanceof, so a subclass of StringHttpMessageConverter
            // is left in place; the break means only the first match is removed.
            if (item.getClass() == StringHttpMessageConverter.class) {
                converterTarget = item;
                break;
            }
        }

        if (converterTarget != null) {
            // Removing the old converter keeps the list from holding two string converters. The
            // template picks the first converter that can handle a type, so the earlier ISO-8859-1
            // one would otherwise keep winning.
            converterList.remove(converterTarget);
        }

        HttpMessageConverter<?> converter = new StringHttpMessageConverter(StandardCharsets.UTF_8);
        // Index 1 places the new converter right after the first entry, which in RestTemplate's
        // default list is the byte-array converter. The UTF-8 converter thus sits where the
        // default string converter stood, ahead of the JSON and XML converters for String bodies.
        converterList.add(1, converter);
    }

    /**
     * Builds a standalone template whose connections present the client key and certificate stored
     * in a PKCS12 stream, with the same timeouts and UTF-8 string converter as the shared one. The
     * stream is closed in the finally block whether loading succeeds or fails, so each call needs
     * a fresh stream. Any exception during loading or building is printed and turned into a null
     * return.
     */
    private static RestTemplate restTemplate(InputStream keyStoreStream, String password) {
        try {
            // The same password array unlocks both the keystore and the private keys inside it, so
            // keys protected by a different password fail in loadKeyMaterial.
            char[] passwordChars = password.toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // load reads the whole stream; a wrong password or a stream that is not PKCS12 throws
            // here and ends in the catch block.
            keyStore.load(keyStoreStream, passwordChars);

            // Only key material is loaded, with no trust material, so the server's certificate is
            // checked against the JVM's default trusted roots.
            SSLContextBuilder sslContextBuilder = SSLContextBuilder.create();
            SSLContext sslContext = sslContextBuilder
                    .loadKeyMaterial(keyStore, passwordChars)
                    .build();

            // Apache's default verifier rejects a server whose certificate does not match the
            // requested host name.
            HostnameVerifier hostnameVerifier = SSLConnectionSocketFactory.getDefaultHostnameVerifier();

            // The two nulls leave the enabled protocols and cipher suites unset, so the socket
            // factory applies its own defaults.
            SSLConnectionSocketFactory sslSocketFactory = new SSLConnectionSocketFactory(sslContext,
                    null, null, hostnameVerifier);

            // 新建HttpClient对象
            CloseableHttpClient httpClient = HttpClients.custom()
                    .setSSLSocketFactory(sslSocketFactory)
                    .build();
            // 新建Resttemplate 对象
            HttpComponentsClientHttpRequestFactory clientHttpRequestFactory = new HttpComponentsClientHttpRequestFactory(httpClient);
            // These timeouts mirror the shared template's, so both paths give up after the same 20
            // seconds.
            clientHttpRequestFactory.setConnectTimeout(20000);// 单位为ms
            clientHttpRequestFactory.setReadTimeout(20000);// 单位为ms
            RestTemplate restTemplate = new RestTemplate(clientHttpRequestFactory);
            // Applying encodeCharsets here means String and XML bodies on this template use UTF-8
            // as a fallback, just as on the shared template.
            encodeCharsets(restTemplate);
            return restTemplate;
        } catch (Exception e) {
            // The caller gets null instead of the exception, and the cause appears only on
            // standard error.
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike, so this method always closes the caller's stream
            // once the template is built or has failed.
            try {
                //当且仅当流不为空时，要关流，否则报空指针异常
                if (keyStoreStream != null) {
                    keyStoreStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The public doPost overloads differ only in which of headers, cookie or cookie list, and form
     * map they accept. Each one fills the missing parts and delegates to the private doPost
     * worker, so all of them send the form map as the request body.
     */
    public static <T> ResponseEntity<T> doPost(String url, HttpHeaders headers, List<String> cookies,
                                               MultiValueMap<String, String> formParams, Class<T> responseType) {

        // The cookie-list variant stores the list under Cookie, replacing any Cookie values copied
        // from headers.
        headers = newHttpHeaders(headers, cookies);
        // A non-empty map passes through unchanged and is the very object sent; otherwise a new
        // empty map is used.
        formParams = newMultiValueMap(formParams);
        return doPost(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPost(String url, HttpHeaders headers, List<String> cookies, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookies);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPost(url, formParams, headers, responseType);
    }

    /**
     * The single-cookie variant appends the string to any Cookie values from headers instead of
     * replacing them. For example, headers holding Cookie "a=1" plus cookie "b=2" send both
     * values.
     */
    public static <T> ResponseEntity<T> doPost(String url, HttpHeaders headers, String cookie,
                                               MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookie);
        formParams = newMultiValueMap(formParams);
        return doPost(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPost(String url, HttpHeaders headers, String cookie, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookie);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPost(url, formParams, headers, responseType);
    }

    /**
     * Without headers, the only header built here is Cookie; a cookie that StringUtil.isNotBlank
     * rejects leaves the headers empty.
     */
    public static <T> ResponseEntity<T> doPost(String url, String cookie,
                                               MultiValueMap<String, String> formParams, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookie);
        formParams = newMultiValueMap(formParams);
        return doPost(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPost(String url, String cookie, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookie);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPost(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPost(String url, List<String> cookies,
                                               MultiValueMap<String, String> formParams, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookies);
        formParams = newMultiValueMap(formParams);
        return doPost(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPost(String url, List<String> cookies, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookies);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPost(url, formParams, headers, responseType);
    }

    /**
     * Headers are copied into a new HttpHeaders, so the caller's object is never modified by this
     * call.
     */
    public static <T> ResponseEntity<T> doPost(String url, HttpHeaders headers,
                                               MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers);
        formParams = newMultiValueMap(formParams);
        return doPost(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPost(String url, HttpHeaders headers, Class<T> responseType) {
        headers = newHttpHeaders(headers);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPost(url, formParams, headers, responseType);
    }

    /**
     * Sends no custom headers; the form converter sets the Content-Type when it writes the map.
     */
    public static <T> ResponseEntity<T> doPost(String url, MultiValueMap<String, String> formParams,
                                               Class<T> responseType) {
        formParams = newMultiValueMap(formParams);
        return doPost(url, formParams, new HttpHeaders(), responseType);
    }

    /**
     * Posts an empty form with no custom headers, skipping both normalizers because fresh objects
     * are built directly.
     */
    public static <T> ResponseEntity<T> doPost(String url, Class<T> responseType) {
        return doPost(url, new LinkedMultiValueMap<>(), new HttpHeaders(), responseType);
    }

    /**
     * Every doPost overload ends here: the form map becomes the entity body, headers become its
     * headers, and postForEntity sends it. Spring's form converter writes a MultiValueMap of
     * strings as application/x-www-form-urlencoded, so {name=[a], tag=[x, y]} becomes
     * name=a&tag=x&tag=y.
     */
    private static <T> ResponseEntity<T> doPost(String url, MultiValueMap<String, String> formParams,
                                                HttpHeaders headers, Class<T> responseType) {
        HttpEntity<MultiValueMap<String, String>> entity = new HttpEntity<MultiValueMap<String, String>>(formParams, headers);
        // The response body is read into responseType by the first converter that can handle it; a
        // 4xx or 5xx status makes the default error handler throw instead of returning.
        return restTemplate.postForEntity(url, entity, responseType);
    }

    /**
     * Builds a fresh header set from headers and, only when ArrayUtils.isNotEmpty(cookies) holds,
     * stores the cookie list as the Cookie header.
     */
    private static HttpHeaders newHttpHeaders(HttpHeaders headers, List<String> cookies) {
        headers = newHttpHeaders(headers);
        if (ArrayUtils.isNotEmpty(cookies)) {
            // put replaces the entry, so Cookie values from the supplied headers are dropped.
            headers.put(HttpHeaders.COOKIE, cookies);
        }
        return headers;
    }

    /**
     * Always returns a new HttpHeaders and copies headers in only when
     * ArrayUtils.isNotEmpty(headers) holds. Later cookie additions therefore touch the copy, not
     * the caller's object.
     */
    private static HttpHeaders newHttpHeaders(HttpHeaders headers) {
        HttpHeaders httpHeaders = new HttpHeaders();
        if (ArrayUtils.isNotEmpty(headers)) {
            httpHeaders.addAll(headers);
        }
        return httpHeaders;
    }

    /**
     * Works like the list variant, except that add appends the cookie string to any Cookie values
     * already copied, and the step is skipped when StringUtil.isNotBlank rejects the string.
     */
    private static HttpHeaders newHttpHeaders(HttpHeaders headers, String cookie) {
        headers = newHttpHeaders(headers);
        if (StringUtil.isNotBlank(cookie)) {
            headers.add(HttpHeaders.COOKIE, cookie);
        }
        return headers;
    }

    /**
     * Unlike newHttpHeaders, this does not copy. A map that ArrayUtils.isEmpty does not flag is
     * returned as the same object, so the caller's map is the one sent as the body.
     */
    private static MultiValueMap<String, String> newMultiValueMap(MultiValueMap<String, String> formParams) {
        if (ArrayUtils.isEmpty(formParams)) {
            formParams = new LinkedMultiValueMap<>();
        }
        return formParams;
    }

    /**
     * Runs a GET through execute rather than getForEntity so that headers can be sent.
     * httpEntityCallback writes the entity's headers and body and sets Accept from responseType,
     * the same callback and extractor pair that postForEntity uses internally.
     */
    private static <T> ResponseEntity<T> doGet(String url, MultiValueMap<String, String> formParams,
                                               HttpHeaders headers, Class<T> responseType) {
        HttpEntity<MultiValueMap<String, String>> entity = new HttpEntity<MultiValueMap<String, String>>(formParams, headers);
        RequestCallback requestCallback = restTemplate.httpEntityCallback(entity, responseType);
        // The extractor converts the body into responseType and keeps the status and headers,
        // producing the ResponseEntity returned unchanged.
        ResponseExtractor<ResponseEntity<T>> responseExtractor = restTemplate.responseEntityExtractor(responseType);
        return restTemplate.execute(url, HttpMethod.GET, requestCallback, responseExtractor);
    }

    /**
     * The public doGet overloads mirror the doPost ones argument for argument, with the same
     * cookie rules: a list replaces Cookie values from headers, while a single string appends. No
     * query parameters are built from formParams, so anything meant for the query string must
     * already be in url.
     */
    public static <T> ResponseEntity<T> doGet(String url, HttpHeaders headers, List<String> cookies,
                                              MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookies);
        formParams = newMultiValueMap(formParams);
        return doGet(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doGet(String url, HttpHeaders headers, List<String> cookies,
                                              Class<T> responseType) {
        headers = newHttpHeaders(headers, cookies);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doGet(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doGet(String url, HttpHeaders headers, String cookie,
                                              MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookie);
        formParams = newMultiValueMap(formParams);
        return doGet(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doGet(String url, HttpHeaders headers, String cookie, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookie);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doGet(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doGet(String url, String cookie,
                                              MultiValueMap<String, String> formParams, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookie);
        formParams = newMultiValueMap(formParams);
        return doGet(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doGet(String url, String cookie, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookie);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doGet(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doGet(String url, List<String> cookies,
                                              MultiValueMap<String, String> formParams, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookies);
        formParams = newMultiValueMap(formParams);
        return doGet(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doGet(String url, List<String> cookies, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookies);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doGet(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doGet(String url, HttpHeaders headers,
                                              MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers);
        formParams = newMultiValueMap(formParams);
        return doGet(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doGet(String url, HttpHeaders headers, Class<T> responseType) {
        headers = newHttpHeaders(headers);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doGet(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doGet(String url, MultiValueMap<String, String> formParams,
                                              Class<T> responseType) {
        formParams = newMultiValueMap(formParams);
        return doGet(url, formParams, new HttpHeaders(), responseType);
    }

    /**
     * Passes fresh empty headers and form map straight to the worker.
     */
    public static <T> ResponseEntity<T> doGet(String url, Class<T> responseType) {
        return doGet(url, new LinkedMultiValueMap<>(), new HttpHeaders(), responseType);
    }

    /**
     * Follows the same execute path as the GET worker but with PUT; the form map goes out as the
     * request body, just as in doPost.
     */
    private static <T> ResponseEntity<T> doPut(String url, MultiValueMap<String, String> formParams,
                                               HttpHeaders headers, Class<T> responseType) {
        HttpEntity<MultiValueMap<String, String>> entity = new HttpEntity<MultiValueMap<String, String>>(formParams, headers);
        RequestCallback requestCallback = restTemplate.httpEntityCallback(entity, responseType);
        ResponseExtractor<ResponseEntity<T>> responseExtractor = restTemplate.responseEntityExtractor(responseType);
        return restTemplate.execute(url, HttpMethod.PUT, requestCallback, responseExtractor);
    }

    /**
     * These doPut overloads follow the doPost pattern exactly and differ only in the worker they
     * call.
     */
    public static <T> ResponseEntity<T> doPut(String url, HttpHeaders headers, List<String> cookies,
                                              MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookies);
        formParams = newMultiValueMap(formParams);
        return doPut(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPut(String url, HttpHeaders headers, List<String> cookies, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookies);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPut(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPut(String url, HttpHeaders headers, String cookie,
                                              MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookie);
        formParams = newMultiValueMap(formParams);
        return doPut(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPut(String url, HttpHeaders headers, String cookie, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookie);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPut(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPut(String url, String cookie,
                                              MultiValueMap<String, String> formParams, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookie);
        formParams = newMultiValueMap(formParams);
        return doPut(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPut(String url, String cookie, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookie);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPut(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPut(String url, List<String> cookies,
                                              MultiValueMap<String, String> formParams, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookies);
        formParams = newMultiValueMap(formParams);
        return doPut(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPut(String url, List<String> cookies, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookies);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPut(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPut(String url, HttpHeaders headers,
                                              MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers);
        formParams = newMultiValueMap(formParams);
        return doPut(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPut(String url, HttpHeaders headers, Class<T> responseType) {
        headers = newHttpHeaders(headers);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPut(url, formParams, headers, responseType);
    }

    /**
     * Sends the non-empty form map, or an empty one, with no custom headers.
     */
    public static <T> ResponseEntity<T> doPut(String url, MultiValueMap<String, String> formParams,
                                              Class<T> responseType) {
        formParams = newMultiValueMap(formParams);
        return doPut(url, formParams, new HttpHeaders(), responseType);
    }

    public static <T> ResponseEntity<T> doPut(String url, Class<T> responseType) {
        return doPut(url, new LinkedMultiValueMap<>(), new HttpHeaders(), responseType);
    }

    /**
     * DELETE version of the shared execute path; headers, cookies and the form map are handled as
     * in the other workers.
     */
    private static <T> ResponseEntity<T> doDelete(String url, MultiValueMap<String, String> formParams,
                                                  HttpHeaders headers, Class<T> responseType) {
        HttpEntity<MultiValueMap<String, String>> entity = new HttpEntity<MultiValueMap<String, String>>(formParams, headers);
        RequestCallback requestCallback = restTemplate.httpEntityCallback(entity, responseType);
        ResponseExtractor<ResponseEntity<T>> responseExtractor = restTemplate.responseEntityExtractor(responseType);
        return restTemplate.execute(url, HttpMethod.DELETE, requestCallback, responseExtractor);
    }

    /**
     * The doDelete overloads normalize their inputs as doPost does before reaching the DELETE
     * worker.
     */
    public static <T> ResponseEntity<T> doDelete(String url, HttpHeaders headers, List<String> cookies,
                                                 MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookies);
        formParams = newMultiValueMap(formParams);
        return doDelete(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doDelete(String url, HttpHeaders headers, List<String> cookies,
                                                 Class<T> responseType) {
        headers = newHttpHeaders(headers, cookies);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doDelete(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doDelete(String url, HttpHeaders headers, String cookie,
                                                 MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookie);
        formParams = newMultiValueMap(formParams);
        return doDelete(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doDelete(String url, HttpHeaders headers, String cookie, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookie);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doDelete(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doDelete(String url, String cookie,
                                                 MultiValueMap<String, String> formParams, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookie);
        formParams = newMultiValueMap(formParams);
        return doDelete(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doDelete(String url, String cookie, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookie);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doDelete(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doDelete(String url, List<String> cookies,
                                                 MultiValueMap<String, String> formParams, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookies);
        formParams = newMultiValueMap(formParams);
        return doDelete(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doDelete(String url, List<String> cookies, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookies);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doDelete(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doDelete(String url, HttpHeaders headers,
                                                 MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers);
        formParams = newMultiValueMap(formParams);
        return doDelete(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doDelete(String url, HttpHeaders headers, Class<T> responseType) {
        headers = newHttpHeaders(headers);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doDelete(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doDelete(String url, MultiValueMap<String, String> formParams,
                                                 Class<T> responseType) {
        formParams = newMultiValueMap(formParams);
        return doDelete(url, formParams, new HttpHeaders(), responseType);
    }

    /**
     * Deletes with no custom headers and an empty form map.
     */
    public static <T> ResponseEntity<T> doDelete(String url, Class<T> responseType) {
        return doDelete(url, new LinkedMultiValueMap<>(), new HttpHeaders(), responseType);
    }

    /**
     * Same path as doGet with PATCH. The shared template's HttpComponents factory sends PATCH,
     * which the JDK's HttpURLConnection cannot.
     */
    private static <T> ResponseEntity<T> doPatch(String url, MultiValueMap<String, String> formParams,
                                                 HttpHeaders headers, Class<T> responseType) {
        // Entity, callback and extractor are built exactly as in the GET worker; only the method
        // constant differs.
        HttpEntity<MultiValueMap<String, String>> entity = new HttpEntity<MultiValueMap<String, String>>(formParams, headers);
        RequestCallback requestCallback = restTemplate.httpEntityCallback(entity, responseType);
        ResponseExtractor<ResponseEntity<T>> responseExtractor = restTemplate.responseEntityExtractor(responseType);
        return restTemplate.execute(url, HttpMethod.PATCH, requestCallback, responseExtractor);
    }

    /**
     * The doPatch overloads repeat the doPost normalization, so PATCH requests carry the form map
     * as their body.
     */
    public static <T> ResponseEntity<T> doPatch(String url, HttpHeaders headers, List<String> cookies,
                                                MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookies);
        formParams = newMultiValueMap(formParams);
        return doPatch(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPatch(String url, HttpHeaders headers, List<String> cookies,
                                                Class<T> responseType) {
        headers = newHttpHeaders(headers, cookies);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPatch(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPatch(String url, HttpHeaders headers, String cookie,
                                                MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookie);
        formParams = newMultiValueMap(formParams);
        return doPatch(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPatch(String url, HttpHeaders headers, String cookie, Class<T> responseType) {
        headers = newHttpHeaders(headers, cookie);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPatch(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPatch(String url, String cookie,
                                                MultiValueMap<String, String> formParams, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookie);
        formParams = newMultiValueMap(formParams);
        return doPatch(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPatch(String url, String cookie, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookie);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPatch(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPatch(String url, List<String> cookies,
                                                MultiValueMap<String, String> formParams, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookies);
        formParams = newMultiValueMap(formParams);
        return doPatch(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPatch(String url, List<String> cookies, Class<T> responseType) {
        HttpHeaders headers = newHttpHeaders(null, cookies);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPatch(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPatch(String url, HttpHeaders headers,
                                                MultiValueMap<String, String> formParams, Class<T> responseType) {
        headers = newHttpHeaders(headers);
        formParams = newMultiValueMap(formParams);
        return doPatch(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPatch(String url, HttpHeaders headers, Class<T> responseType) {
        headers = newHttpHeaders(headers);
        MultiValueMap<String, String> formParams = newMultiValueMap(null);
        return doPatch(url, formParams, headers, responseType);
    }

    public static <T> ResponseEntity<T> doPatch(String url, MultiValueMap<String, String> formParams,
                                                Class<T> responseType) {
        formParams = newMultiValueMap(formParams);
        return doPatch(url, formParams, new HttpHeaders(), responseType);
    }

    /**
     * Fresh empty headers and form map, as in the other variants that take only a url and type.
     */
    public static <T> ResponseEntity<T> doPatch(String url, Class<T> responseType) {
        return doPatch(url, new LinkedMultiValueMap<>(), new HttpHeaders(), responseType);
    }

    /**
     * Returns only the body; a null response throws NullPointerException, and a response with no
     * body yields null.
     */
    public static <T> T getBody(ResponseEntity<T> response) {
        return response.getBody();
    }


    /**
     * Uses the shared template, so this XML post gets the 20-second timeouts and the UTF-8 string
     * converter.
     */
    public static <T> ResponseEntity<T> doPostXml(String host, String uri, String xmlData, Class<T> clazz) {
        return doPostXml(restTemplate, host, uri, xmlData, clazz);
    }

    /**
     * The template parameter lets the keystore variant, and any caller, reuse this XML request
     * building with a different client.
     */
    public static <T> ResponseEntity<T> doPostXml(RestTemplate restTemplate, String host, String uri, String xmlData, Class<T> clazz) {
        HttpHeaders headers = new HttpHeaders();
        MediaType type = MediaType.APPLICATION_XML;
        // With an explicit application/xml type and no charset, the string converter encodes
        // xmlData in its default charset. On templates prepared by encodeCharsets, that charset is
        // UTF-8.
        headers.setContentType(type);

        HttpEntity<String> formEntity = new HttpEntity<String>(xmlData, headers);
        // host and uri are joined with no separator or normalization, so exactly one of them must
        // supply the slash between them; a host ending in a slash plus a uri starting with one
        // yields a double slash.
        return restTemplate.postForEntity(host + uri, formEntity, clazz);
    }

    /**
     * Builds a new client-certificate template on every call and discards it afterwards; that step
     * consumes and closes keyStoreStream before the request is sent.
     */
    public static <T> ResponseEntity<T> doPostXml(String host, String uri, String xmlData, InputStream keyStoreStream, String password, Class<T> clazz) {
        // restTemplate returns null when keystore loading or SSL setup throws.
        RestTemplate restTemplate = restTemplate(keyStoreStream, password);
        return doPostXml(restTemplate, host, uri, xmlData, clazz);
    }
}
