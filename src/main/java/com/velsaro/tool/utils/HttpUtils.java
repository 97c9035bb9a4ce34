/*
 * Wraps Apache HttpClient to send GET, POST, PUT, DELETE, XML and multipart upload requests and
 * return the response body as text. It also has helpers that read a servlet request body and split
 * a URL into host and path. Most request methods follow one path: getHttpClient picks a client
 * from the host's scheme, buildUrl joins host, uri and query parameters, a set*Headers method
 * copies headers, an entity is attached, and sendRequestToStr executes, reads the body and closes
 * the client in a finally block. The class holds no fields, so calls share no state, and most
 * request methods build a fresh client per call. IOExceptions are printed and usually rethrown as
 * CustomException with MsgStatusEnum.HTTP_REQUEST_FAIL, while some paths return null instead.
 */
package com.velsaro.tool.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velsaro.tool.bean.enumeration.MsgStatusEnum;
import com.velsaro.tool.exception.CustomException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.servlet.http.HttpServletRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.util.EntityUtils;

/**
 * @description http请求工具类
 */
@SuppressWarnings("deprecation")
public class HttpUtils {
	
	/**
	 * get请求 
	 */
	public static JSONObject httpGet(String url){
		JSONObject jsonResult;
		// try-with-resources closes the client on every exit, including when the CustomException
		// below is thrown.
		try (CloseableHttpClient client = getHttpClient(url)) {
			jsonResult = null;
			HttpGet request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			// Only status 200 is parsed, as a fastjson JSONObject; for any other status, such as
			// 201 or 404, jsonResult stays null and null is returned.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { 
				String strResult = EntityUtils.toString(response.getEntity(),"UTF-8");
				jsonResult = JSONObject.parseObject(strResult);
				url = URLDecoder.decode(url, "UTF-8");
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new CustomException(MsgStatusEnum.HTTP_REQUEST_FAIL);
		}
		return jsonResult;
	}
	
	
	public static String doGet(String host, String uri, Map<String, String> headers, Map<String, String> params) {
		CloseableHttpClient httpClient = getHttpClient(host);
		HttpGet httpGet = new HttpGet(buildUrl(host,uri,params));
		setGetHeaders(httpGet, headers);
		return sendRequestToStr(httpClient, httpGet);
	}


/* ************************************************************************ */
    /** APACHE HTTPCLIENT **/
/* ************************************************************************ */
	/**
	 * 发送http请求
	 * @param httpClient
	 * @param request
	 * @return HttpResponse
	 */
	private static HttpResponse sendRequest(HttpClient httpClient, HttpUriRequest request) {
		// The checked IOException becomes an unchecked CustomException after the stack trace is
		// printed, so callers need no throws clause.
		try {
			return httpClient.execute(request);
		}catch (IOException e) {
			e.printStackTrace();
			throw new CustomException(MsgStatusEnum.HTTP_REQUEST_FAIL);
		}
	}
	
	/**
	 * 发送http请求
	 * @param httpClient
	 * @param request
	 * @return CloseableHttpResponse
	 */
	private static CloseableHttpResponse sendRequest(CloseableHttpClient httpClient, HttpUriRequest request) {
		// Java picks this overload when the static type is CloseableHttpClient, so the caller gets
		// a CloseableHttpResponse it can close; error handling matches the HttpClient version.
		try {
			return httpClient.execute(request);
		}catch (IOException e) {
			e.printStackTrace();
			throw new CustomException(MsgStatusEnum.HTTP_REQUEST_FAIL);
		}
	}
	
	
	/**
	 * 发送http请求并读取结果，之后关闭httpClient
	 * @param httpClient
	 * @param request
	 * @return
	 */
	private static String sendRequestToStr(CloseableHttpClient httpClient, HttpUriRequest request) {
		try {
			// toStr reads the whole body before the finally block closes the client, so the
			// returned string does not depend on the open connection.
			return toStr(sendRequest(httpClient, request));
		} finally {
			closeCloseableHttpClient(httpClient);
		}
	}
	
	/**
	 * 将请求入参数据设为表单实体
	 * @param httpPost
	 */
	private static void setEntity(List<NameValuePair> nameValuePairList, HttpPost httpPost) {
		try {
			// Pairs are URL-encoded as UTF-8, and the explicit content type puts the charset into
			// the Content-Type header.
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(nameValuePairList, HTTP.UTF_8);
			formEntity.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
			httpPost.setEntity(formEntity);
		} catch (IOException e) {
			e.printStackTrace();
			throw new CustomException(MsgStatusEnum.HTTP_REQUEST_FAIL);
		}
	}
	
	private static String responseToString(HttpEntity entity) {
		try {
			// EntityUtils uses the charset named in the response's content type if there is one,
			// and falls back to UTF-8 otherwise.
			return EntityUtils.toString(entity, HTTP.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			throw new CustomException(MsgStatusEnum.HTTP_REQUEST_FAIL);
		}
	}
	
	/**
	 * form post 请求
	 * @param host
	 * @param uri
	 * @param headers
	 * @param params {key:value}
	 * @param body
	 * @return
	 */
	public static String doPost(String host, String uri, Map<String, String> headers, Map<String, String> params, Map<String, String> body) {
		// params go into the query string through buildUrl, while body becomes a form entity; a
		// null body sends the POST without an entity.
		CloseableHttpClient httpClient = getHttpClient(host);
		HttpPost httpPost = new HttpPost(buildUrl(host,uri,params));
		setPostHeaders(httpPost, headers);
		if(body != null) {
			// List<NameValuePairs> 对象
			List<NameValuePair> nameValuePairList = new ArrayList<>();
			// Each map entry becomes one name/value pair, in the map's iteration order.
			for(String key:body.keySet()) {
				nameValuePairList.add(new BasicNameValuePair(key,body.get(key)));
			}
			setEntity(nameValuePairList, httpPost);
		}
		
		return sendRequestToStr(httpClient, httpPost);
		
	}
	
	/**
	 * json post 请求
	 * @param host
	 * @param uri
	 * @param headers
	 * @param json 
	 * @return
	 */
	public static String doPost(String host, String uri, Map<String, String> headers, Object json) {
		// Passes UTF-8 as contentEncoding, which the next overload writes into the entity's
		// Content-Encoding header.
		return doPost(host, uri, headers, HTTP.UTF_8, json);
	}
	
	/**
	 * json post 请求
	 * @param host
	 * @param uri
	 * @param headers
	 * @param contentEncoding 
	 * @param json 
	 * @return
	 */
	public static String doPost(String host, String uri, Map<String, String> headers, String contentEncoding, Object json) {
		CloseableHttpClient httpClient = getHttpClient(host);
		// Unlike the other doPost overloads, host and uri are joined directly, so no query string
		// is built.
		HttpPost httpPost = new HttpPost(host + uri);
		HttpEntity entity = null;
		HttpResponse response = null;
		setPostHeaders(httpPost, headers);
		try {
			// The object is serialized by fastjson and the text is always encoded as UTF-8;
			// contentEncoding only sets a header and does not change the bytes.
			StringEntity stringEntity = new StringEntity(JSON.toJSONString(json),HTTP.UTF_8);
			
			// A blank contentEncoding leaves the Content-Encoding header off.
			if(StringUtil.isNotBlank(contentEncoding)) {
				stringEntity.setContentEncoding(contentEncoding);
			}
			stringEntity.setContentType("application/json;charset=UTF-8");
			httpPost.setEntity(stringEntity);
			response = sendRequest(httpClient, httpPost);
			entity = response.getEntity();
			return responseToString(entity);
		}finally {
			// response is still null when sendRequest threw, so the check avoids a
			// NullPointerException. Consuming the entity releases its stream before the client
			// closes.
			if(response != null) {
				closeHttpEntity(response.getEntity());
			}
			closeCloseableHttpClient(httpClient);
		}
	}
	
	/**
	 * post 请求
	 * @param host
	 * @param uri
	 * @param headers
	 * @param params {key:value}
	 * @param body json,xml等等
	 * @return
	 */
	public static String doPost(String host, String uri, Map<String, String> headers, Map<String, String> params, String body) {
		CloseableHttpClient httpClient = getHttpClient(host);
		HttpPost httpPost = new HttpPost(buildUrl(host,uri,params));
		setPostHeaders(httpPost, headers);
		// A body rejected by StringUtil.isNotBlank sends the POST without an entity.
		if(StringUtil.isNotBlank(body)) {
			httpPost.setEntity(new StringEntity(body, HTTP.UTF_8));
		}
		return sendRequestToStr(httpClient, httpPost);
	}
	
	/**
	 * post 请求
	 * @param host
	 * @param uri
	 * @param headers
	 * @param params {key:value}
	 * @param body byte[]
	 * @return
	 */
	public static String doPost(String host, String uri, Map<String, String> headers, Map<String, String> params, byte[] body) {
		CloseableHttpClient httpClient = getHttpClient(host);
		HttpPost httpPost = new HttpPost(buildUrl(host,uri,params));
		setPostHeaders(httpPost, headers);
		// Only a null array skips the entity, so an empty array still sends a zero-length body.
		if(body != null) {
			httpPost.setEntity(new ByteArrayEntity(body));
		}
		return sendRequestToStr(httpClient, httpPost);
	}
	
	/**
	 * put 请求
	 * @param host
	 * @param uri
	 * @param headers
	 * @param params {key:value}
	 * @param body（json或xml等String类型）
	 * @return
	 */
	public static String doPut(String host, String uri, Map<String, String> headers, Map<String, String> params, String body) {
		// Same shape as the String doPost, but it uses PUT and setPutHeaders.
		CloseableHttpClient httpClient = getHttpClient(host);
		HttpPut httpPut = new HttpPut(buildUrl(host,uri,params));
		setPutHeaders(httpPut, headers);
		if(StringUtil.isNotBlank(body)) {
			httpPut.setEntity(new StringEntity(body, HTTP.UTF_8));
		}
		return sendRequestToStr(httpClient, httpPut);
	}
	
	/**
	 * put 请求
	 * @param host
	 * @param uri
	 * @param headers
	 * @param params {key:value}
	 * @param body byte[]
	 * @return
	 */
	public static String doPut(String host, String uri, Map<String, String> headers, Map<String, String> params, byte[] body) {
		CloseableHttpClient httpClient = getHttpClient(host);
		HttpPut httpPut = new HttpPut(buildUrl(host,uri,params));
		setPutHeaders(httpPut, headers);
		// A null array sends no entity, while an empty array sends a zero-length body.
		if(body != null) {
			httpPut.setEntity(new ByteArrayEntity(body));
		}
		return sendRequestToStr(httpClient, httpPut);
	}
	
	/**
	 * delete 请求
	 * @param host
	 * @param uri
	 * @param headers
	 * @param params {key:value}
	 * @return
	 */
	public static String doDelete(String host, String uri, Map<String, String> headers, Map<String, String> params) {
		// DELETE carries no body here, only headers and the query string built from params.
		CloseableHttpClient httpClient = getHttpClient(host);
		HttpDelete httpDelete = new HttpDelete(buildUrl(host,uri,params));
		setDeleteHeaders(httpDelete, headers);
		return sendRequestToStr(httpClient, httpDelete);
	}
	
	/**
	 * 构建请求路径（host+uri+param）
	 * @param host
	 * @param uri
	 * @param params
	 * @return
	 */
	private static String buildUrl(String host, String uri, Map<String, String> params) {
		StringBuilder sbUrl = new StringBuilder(host);
		if(StringUtil.isNotBlank(uri)) {
			sbUrl.append(uri);
		}
		if(ArrayUtils.isNotEmpty(params)) {
			StringBuilder sbQuery = new StringBuilder();
			for(Map.Entry<String,String> param : params.entrySet()) {
				// '&' is written before an entry whenever the query already has text, so {a: 1, b:
				// 2} gives "a=1&b=2".
				if(0 < sbQuery.length()) {
					sbQuery.append("&");
				}
				//只有value的情况
				if(StringUtil.isBlank(param.getKey()) && StringUtil.isNotBlank(param.getValue())) {
					sbQuery.append(param.getValue());
				}
				
				//有key的情况
				if(StringUtil.isNotBlank(param.getKey())) {
					// Keys are appended unencoded. A blank value leaves just the key, so {debug:
					// ""} adds "debug" with no '='.
					sbQuery.append(param.getKey());
					
					if(StringUtil.isNotBlank(param.getValue())) {
						sbQuery.append("=");
						// Only values pass through StringUtil.encoderURLString.
						sbQuery.append(StringUtil.encoderURLString(param.getValue()));
					}
				}
			}
			
			// '?' is added only when some entry wrote text, so params whose keys and values are
			// all blank leave the URL without a query.
			if(0 < sbQuery.length()) {
				sbUrl.append("?").append(sbQuery);
			}
		}
		
		return sbUrl.toString();
	}
	
	
	

	
	/**
	 * 设置post请求头
	 * @param httpPost
	 * @param headers
	 */
	private static void setPostHeaders(HttpPost httpPost, Map<String, String> headers) {
		// addHeader appends rather than replaces, so a repeated header name is sent once for each
		// value; a null map adds nothing.
		if(headers != null) {
			for(Map.Entry<String,String> e : headers.entrySet()) {
				httpPost.addHeader(e.getKey(), e.getValue());
			}
		}
	}
	
	/**
	 * 设置get请求头
	 * @param httpGet
	 * @param headers
	 */
	private static void setGetHeaders(HttpGet httpGet, Map<String, String> headers) {
		// Same header copying as setPostHeaders, applied to a GET request.
		if(headers != null) {
			for(Map.Entry<String,String> e : headers.entrySet()) {
				httpGet.addHeader(e.getKey(), e.getValue());
			}
		}
	}
	
	/**
	 * 设置put请求头
	 * @param httpPut
	 * @param headers
	 */
	private static void setPutHeaders(HttpPut httpPut, Map<String, String> headers) {
		// Same header copying as setPostHeaders, applied to a PUT request.
		if(headers != null) {
			for(Map.Entry<String,String> e : headers.entrySet()) {
				httpPut.addHeader(e.getKey(), e.getValue());
			}
		}
	}
	
	/**
	 * 设置delete请求头
	 * @param httpDelete
	 * @param headers
	 */
	private static void setDeleteHeaders(HttpDelete httpDelete, Map<String, String> headers) {
		// Same header copying as setPostHeaders, applied to a DELETE request.
		if(headers != null) {
			for(Map.Entry<String,String> e : headers.entrySet()) {
				httpDelete.addHeader(e.getKey(), e.getValue());
			}
		}
	}
	
	
	/**
	 * 根据host获取http client
	 * @param host 
	 * @return
	 */
	private static CloseableHttpClient getHttpClient(String host){
		if(host.startsWith("https://")) {
			return createSSLClientDefault();
		}
		return HttpClients.createDefault();
	}
	
	/**
	 * 使用默认的服务器端证书及主机名校验
	 * @return
	 */
	public static CloseableHttpClient createSSLClientDefault() {
		try {
			// The library's standard socket factory checks server certificates against the default
			// trust store and verifies host names.
			SSLConnectionSocketFactory ssl = SSLConnectionSocketFactory.getSocketFactory();
			return HttpClients.custom().setSSLSocketFactory(ssl).build();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If building fails, the stack trace is printed and a default client is returned, so this
		// method never returns null.
		return HttpClients.createDefault();
	}
	
	/**
	 * @param p12 证书流
	 * @param password 证书密钥
	 * @return
	 */
	private static CloseableHttpClient getHttpClient(InputStream p12, String password) {
		// Builds a client that presents the PKCS12 certificate from p12; sslClient returns null if
		// loading fails and hands p12 to IoUtils.closeInputStream in every case.
		return sslClient(p12, password);
	}
	
	/**
	 * 为httpClient注册校验证书的https协议
	 * 已废弃
	 * @param httpClient
	 */
	@Deprecated
    private static void sslClient(HttpClient httpClient) {
        try {
            // Registers https on port 443 in the client's scheme registry through the deprecated
            // connection-manager API; any failure is rethrown as RuntimeException.
            SSLSocketFactory ssf = SSLSocketFactory.getSocketFactory();
            ClientConnectionManager ccm = httpClient.getConnectionManager();
            SchemeRegistry registry = ccm.getSchemeRegistry();
            registry.register(new Scheme("https", 443, ssf));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

	/**
	 * 返回请求结果
	 * @param httpResponse
	 * @return
	 */
	public static String toStr(HttpResponse httpResponse) {
		try {
			// The charset comes from the response's content type when it names one, and UTF-8
			// otherwise; the response itself is left open.
			return EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			throw new CustomException(MsgStatusEnum.HTTP_REQUEST_FAIL);
		}
	}
	
	
	
	
	
/* ************************************************************************ */
	/** 单向证书认证 **/
/* ************************************************************************ */
	
	/**
	 * 创建SSLConnectionSocketFactory
	 * @return
	 */
	public static SSLConnectionSocketFactory getSSLConnectionSocketFactory(){
		try {
			// Any failure in getting the default factory becomes CustomException.
			return SSLConnectionSocketFactory.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
			throw new CustomException(MsgStatusEnum.HTTP_REQUEST_FAIL);
		}
	}
	
	/**
	 * 连接请求地址
	 * @param url
	 * @return
	 */
	public static String connectGetUrl(String url) {
		SSLConnectionSocketFactory socketFactory = getSSLConnectionSocketFactory();
		CloseableHttpClient client = HttpClients.custom().setSSLSocketFactory(socketFactory).build();
		// Connect and socket timeouts are 200000 ms, that is 200 seconds; connectPostUrl,
		// connectPostUrl2 and getUploadHttpPost use the same values.
		RequestConfig config = RequestConfig.custom().setSocketTimeout(200000).setConnectTimeout(200000).build();
		HttpGet httpGet = null;
		CloseableHttpResponse resp = null;
		try {
			httpGet = new HttpGet(url);
			httpGet.setConfig(config);
			resp = sendRequest(client, httpGet);
			HttpEntity entity = resp.getEntity();
			// The body is returned whatever the status code, unlike request below.
			return responseToString(entity);
		}finally {
			// Cleanup closes the response, releases the request's connection, then closes the
			// client; each step copes with values left null by an earlier failure.
			if(resp != null) {
				closeCloseableHttpResponse(resp);
			}
			if (httpGet != null) {
				httpGet.releaseConnection();
			}
			closeCloseableHttpClient(client);
		}
	}

	/**
	 * 连接post请求地址
	 * @param url
	 * @param jsonParam
	 * @return
	 */
	public static String connectPostUrl(String url, String jsonParam) {
		SSLConnectionSocketFactory socketFactory = getSSLConnectionSocketFactory();
		CloseableHttpClient client = HttpClients.custom().setSSLSocketFactory(socketFactory).build();
		RequestConfig config = RequestConfig.custom().setSocketTimeout(200000).setConnectTimeout(200000).build();
		// Uses the same client and timeouts as connectGetUrl; request sends jsonParam as a JSON
		// body.
		return request(url, config, jsonParam, client);

	}

	/**
	 * 连接post请求地址
	 * @param url
	 * @param jsonParam
	 * @return
	 */
	public static String connectPostUrl2(String url, String jsonParam) {
		SSLConnectionSocketFactory socketFactory = getSSLConnectionSocketFactory();
		CloseableHttpClient client = HttpClients.custom().setSSLSocketFactory(socketFactory).build();
		RequestConfig config = RequestConfig.custom().setSocketTimeout(200000).setConnectTimeout(200000).build();
		// Setup and behaviour are identical to connectPostUrl.
		return request(url, config, jsonParam, client);
	}

	private static String request(String url, RequestConfig config, String jsonParam, CloseableHttpClient client) {
		HttpPost httpPost = null;
		CloseableHttpResponse resp = null;
		try {
			httpPost = new HttpPost(url);
			httpPost.setConfig(config);
			// jsonParam is sent as given, with no re-serialization, encoded as UTF-8 and labelled
			// application/json.
			StringEntity params = new StringEntity(jsonParam, HTTP.UTF_8);
			params.setContentType("application/json;charset=UTF-8");
			httpPost.setEntity(params);
			resp = sendRequest(client, httpPost);
			HttpEntity entity = resp.getEntity();
			// The body is read before the status check, so the stream is drained either way; any
			// status other than 200, such as 201 or 500, returns null.
			String jsonString = responseToString(entity);
			if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			} else {
				return jsonString;
			}
		} finally {
			// Cleanup order matches connectGetUrl, so the response, the connection and then the
			// client are released.
			if (resp != null) {
				closeCloseableHttpResponse(resp);
			}
			if (httpPost != null) {
				httpPost.releaseConnection();
			}
            closeCloseableHttpClient(client);
		}
	}
	
	/**
	 * 加载证书
	 * @param p12 证书流
	 * @param password 证书密钥
	 */
	private static CloseableHttpClient sslClient(InputStream p12, String password) {
        try {
        	// The same password unlocks the keystore and its private keys, so both must share it.
        	char[] pwd = password.toCharArray();
        	KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(p12, pwd);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pwd);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The key managers present the client certificate. Passing null trust managers makes
            // JSSE fall back to its default trust store to check the server.
            sslContext.init(kmf.getKeyManagers(), null, new SecureRandom());
            // Null protocol and cipher-suite arrays keep the context's defaults, and
            // DefaultHostnameVerifier checks the server name against its certificate.
            SSLConnectionSocketFactory sslConnectionSocketFactory = new SSLConnectionSocketFactory(
                    sslContext,
                    null,
                    null,
                    new DefaultHostnameVerifier());
            // BasicHttpClientConnectionManager keeps a single connection, so this client serves
            // one request at a time; both http and https are registered.
            BasicHttpClientConnectionManager connManager = new BasicHttpClientConnectionManager(
                    RegistryBuilder.<ConnectionSocketFactory>create()
                            .register("http", PlainConnectionSocketFactory.getSocketFactory())
                            .register("https", sslConnectionSocketFactory)
                            .build(),
                    null,
                    null,
                    null
            );
            CloseableHttpClient httpclient = HttpClientBuilder.create()
                    .setConnectionManager(connManager)
                    .build();
            return httpclient;
        } catch (Exception e) {
           e.printStackTrace();
           // Any failure in loading or building is printed and null is returned.
           return null;
        }finally {
        	// p12 is passed to IoUtils.closeInputStream on success and on failure, so the stream
        	// is used only once.
        	IoUtils.closeInputStream(p12);
        }
        
	}

	
	/**传xml数据
	 * @param host
	 * @param uri
	 * @param xmlData
	 * @return
	 */
	public static String doPostXml(String host, String uri, String xmlData) {
		// The client is chosen from the host scheme, the overload below does the work, and the
		// client is closed afterwards.
		CloseableHttpClient httpClient = getHttpClient(host);
		try {
			return doPostXml(httpClient, host, uri, xmlData);
		} finally {
			closeCloseableHttpClient(httpClient);
		}
	}
	
	/**传xml数据
	 * @param httpClient
	 * @param host
	 * @param uri
	 * @param xmlData
	 * @return
	 */
	public static String doPostXml(HttpClient httpClient, String host, String uri, String xmlData) {
		HttpPost post;
		try {
			// host and uri are joined directly. The caller's client is used and left open, so
			// closing it is the caller's job.
			post = new HttpPost(host+uri);
			// The Content-Type header is text/html;charset=UTF-8, and the body below is encoded as
			// UTF-8.
			post.setHeader("Content-Type", "text/html;charset=UTF-8");
			HttpEntity entitys = new StringEntity(xmlData, HTTP.UTF_8);
			post.setEntity(entitys);
			HttpResponse execute = httpClient.execute(post);
			HttpEntity entity = execute.getEntity();
			return EntityUtils.toString(entity, HTTP.UTF_8);
		} catch (IOException e) {
			// An IOException is printed and null is returned instead of throwing.
			e.printStackTrace();
		}
		return null;
	}
	
	/**传xml数据 双向证书
	 * @param host
	 * @param uri
	 * @param xmlData
	 * @param p12 证书流
	 * @param password 证书密钥
	 * @return
	 */
	public static String doPostXml(String host, String uri, String xmlData, InputStream p12, String password) {
		// Two-way certificate variant: the client presents the certificate from p12 and is closed
		// after the call.
		CloseableHttpClient httpClient = getHttpClient(p12, password);
		try {
			return doPostXml(httpClient, host, uri, xmlData);
		} finally {
			closeCloseableHttpClient(httpClient);
		}
	}


	

/* ************************************************************************ */
	/** 读取流 **/
/* ************************************************************************ */
	/**
	 * 读取请求体参数
	 * @param request
	 * @param clazz 指定返回类型
	 * @return
	 */
	public static <T> T readerRequestParam(HttpServletRequest request, Class<T> clazz) {
		try {
			// Servlet input streams can be read only once, so after this call the body is consumed
			// and another read sees nothing.
			BufferedReader br = new BufferedReader(new InputStreamReader(request.getInputStream(), HTTP.UTF_8));
			StringBuffer sb = new StringBuffer();
			String line;
			// readLine strips line terminators, so a body of "a\nb" becomes "ab".
			while ((line = br.readLine()) != null) {
				sb = sb.append(line);
			}
			String postData = sb.toString();
			// A blank body returns null for any target type.
			if(!StringUtil.isNotBlank(postData)) {
				return null;
			}
			// String targets get the raw text. Any other class is bound from JSON by fastjson, for
			// example {"id":1} into a bean with an id field.
			if(clazz.equals(String.class)) {
				return (T) postData;
			}else {
				return JSONObject.parseObject(postData, clazz);
			}
		} catch (IOException e) {
			// A read failure is printed and null is returned.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 读取请求体参数转成String类型
	 * @param request
	 * @return
	 */
	public static String readerRequestParam(HttpServletRequest request) {
		// Returns the raw body text, or null when it is blank.
		return readerRequestParam(request, String.class);
	}

	
	
	/**
	 * 文件上传
	 * @param host
	 * @param uri
	 * @param headers
	 * @param params
	 * @param filePaths 文件名:文件路径
	 * @return
	 * String
	 */
	public static String uploadFileByPath(String host, String uri, Map<String, String> headers, 
			Map<String, String> params, Map<String, String> filePaths){
		// Uses a default client for any scheme. Each filePaths entry becomes one binary part,
		// named by the key, with the file name taken from the path by IoUtils.getFileName.
		CloseableHttpClient httpclient = HttpClients.createDefault();
		HttpEntity responseEntity = null;
		CloseableHttpResponse response = null;
		try {
    		HttpPost httpPost = getUploadHttpPost(host, uri, headers, params);
    		MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
    		for(Map.Entry<String, String> entry:filePaths.entrySet()) {
    			String value = entry.getValue();
    			String pathFileName = IoUtils.getFileName(value);
    			setUploadEntity(multipartEntityBuilder, entry.getKey(), pathFileName, IoUtils.fileToInputStream(value));
    		}
    		httpPost.setEntity(multipartEntityBuilder.build());
    		
            response = httpclient.execute(httpPost);
            responseEntity = response.getEntity();
			// With no response entity the result is null. Otherwise EntityUtils uses the content
			// type's charset, or ISO-8859-1 if none is named.
			if (responseEntity == null) {
				return null;
			} else {
				return EntityUtils.toString(responseEntity);
			}
        } catch (Exception e) {
        	e.printStackTrace();
        	throw new CustomException("上传文件失败！");
        } finally {
        	// Runs on every exit so the response and the client are released even after a failure.
        	closeUpload(response, responseEntity, httpclient);
        }
	}
	
	/**
	 * 文件上传
	 * @param host
	 * @param uri
	 * @param headers
	 * @param params
	 * @param files key：InputStream
	 * @return
	 * String
	 */
	public static String uploadFileByInputStream(String host, String uri, Map<String, String> headers, 
			Map<String, String> params, String name, Map<String, InputStream> files){
		// Every part shares the single field name; each map key becomes that part's file name, and
		// each value supplies its bytes.
		CloseableHttpClient httpclient = HttpClients.createDefault();
		
		HttpEntity responseEntity = null;
		CloseableHttpResponse response = null;
			try {
	    		HttpPost httpPost = getUploadHttpPost(host, uri, headers, params);
	    		MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
	    		for(Map.Entry<String, InputStream> entry:files.entrySet()) {
	    			setUploadEntity(multipartEntityBuilder, name, entry.getKey(), entry.getValue());
	    		}
	    		httpPost.setEntity(multipartEntityBuilder.build());
	    		
	            response = httpclient.execute(httpPost);
	            responseEntity = response.getEntity();
				if (responseEntity == null) {
					return null;
				} else {
					return EntityUtils.toString(responseEntity);
				}
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	throw new CustomException("上传文件失败！");
	        } finally {
	        	closeUpload(response, responseEntity, httpclient);
	        }
	}
	
	
	private static HttpPost getUploadHttpPost(String host, String uri, Map<String, String> headers, 
			Map<String, String> params) {
		HttpPost httpPost = new HttpPost(buildUrl(host,uri,params));
		setPostHeaders(httpPost, headers);
		// Upload requests get 200-second connect and socket timeouts to allow for large files.
		RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(200000).setSocketTimeout(200000).build();
		httpPost.setConfig(requestConfig);
		return httpPost;
	}
	
	private static void setUploadEntity(MultipartEntityBuilder multipartEntityBuilder, String name, String fileName,
			InputStream inputStream) {
		// Parts are typed application/octet-stream through ContentType.DEFAULT_BINARY.
		multipartEntityBuilder.addBinaryBody(name, inputStream, ContentType.DEFAULT_BINARY, fileName);
	}
	
	/**
	 * Close failures are printed and swallowed, so cleanup in a finally block never replaces the
	 * method's result or exception.
	 */
	private static void closeCloseableHttpClient(CloseableHttpClient httpClient) {
		if(httpClient != null) {
			try {
				httpClient.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static void closeHttpEntity(HttpEntity httpEntity) {
		if(httpEntity != null) {
			try {
				// EntityUtils.consume reads any remaining content and closes the entity's stream.
				EntityUtils.consume(httpEntity);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static void closeCloseableHttpResponse(CloseableHttpResponse response) {
		if(response != null) {
			try {
				response.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static void closeUpload(CloseableHttpResponse response, HttpEntity httpEntity,
			CloseableHttpClient httpclient) {
		// Closes the response, then the client, then consumes the entity; each helper skips null,
		// so cleanup after a partly finished upload is handled.
		closeCloseableHttpResponse(response);
		closeCloseableHttpClient(httpclient);
		closeHttpEntity(httpEntity);
	}

	/**
	 * 从url中获取主机地址
	 * @param url
	 * @return
	 */
	public static String getHost(String url){
		try {
			URL uri = new URL(url);
			return uri.getHost();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 从url中获取uri
	 * @param url
	 * @return
	 */
	public static String getUri(String url){
		try {
			// Returns only the path, such as "/p" from the URL above, without the query; a URL
			// with no path gives an empty string.
			URL uri = new URL(url);
			return uri.getPath();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
