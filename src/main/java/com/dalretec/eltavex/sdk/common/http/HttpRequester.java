/*
 * Sends GET and POST requests through Apache HttpClient and turns the response into an HttpResult
 * holding the status code, charset and body text. get and post call sendAndParse, which calls
 * executeRequest. executeRequest builds a fresh client, applies the proxy and timeouts, sends the
 * request and hands back the raw response. sendAndParse then reads and decodes the body and shuts
 * down the client's connection manager. The client sits in the httpClient field between these
 * steps, so calls on one instance must not overlap: a second request replaces the client that the
 * first one later shuts down.
 */
package com.dalretec.eltavex.sdk.common.http;

import android.content.Context;
import android.net.Proxy;
import android.net.Uri;
import android.os.PowerManager;

import com.dalretec.eltavex.sdk.common.util.MiaodLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.nio.BufferOverflowException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public final class HttpRequester {
	/**
	 * Read once in the constructor from the system default proxy; when non-null it is set as the
	 * default proxy on every client that executeRequest creates.
	 */
	private HttpHost proxyHost = null;
	/**
	 * Replaced by executeRequest on each request and shut down by shutdown2 after the body is
	 * read, so shutdown2 acts on whichever client was created last.
	 */
	private DefaultHttpClient httpClient = null;
	/**
	 * When set, get checks the screen state through it and stops retrying while the screen is off.
	 */
	private Context context = null;
	/**
	 * Milliseconds; applied to each new client as the connection timeout and the socket read
	 * timeout.
	 */
	private int connectTimeout = 5000;
	private int socketTimeout = 3000;
	private String tag = HttpRequester.class.getSimpleName();

	/**
	 * HttpRequester构造函数
	 */
	public HttpRequester() {
		// Proxy.getDefaultHost returns null when no proxy is configured, and requests then go
		// direct.
		String proxy = Proxy.getDefaultHost();
		if (proxy != null) {
			int port = Proxy.getDefaultPort();
			this.proxyHost = new HttpHost(proxy, port);
		} else {
			this.proxyHost = null;
		}
	}

	/**
	 * 发送消息并解析响应
	 * http.connection.timeout = 5*1000 ms
	 * http.socket.timeout = 3*1000 ms
	 * 如有超时发生, 返回的HttpResult状态码为-1
	 * @param action 请求URL
	 * @param method 请求方式 
	 * @param parameters 请求参数                   
	 * @param headers 请求Headers                      
	 * @param entity 请求Entity
	 * @param returnType 0=Cookies, 1=HttpResult
	 * @return returnType为1时返回HttpResult对象, 为0时返回Cookies
	 */
	private Object sendAndParse(String action, int method, Map<String, String> parameters,Map<String, String> headers, String entity, int returnType) {
		// Stays null until a response arrives, so a failure before that point returns null rather
		// than a result with status -1.
		HttpResult resultData = null;
		try {
			// Cookie mode skips body parsing: the cookie list (or null) from executeRequest is
			// returned directly, and the client is not shut down here.
			if (returnType == 0) {
				return executeRequest(action, method, parameters,
						headers, entity, returnType);
			}
			Object resultObj = executeRequest(action, method, parameters,
					headers, entity, returnType);
			if (resultObj == null) {
				return null;
			}
			HttpResponse resultResponse = (HttpResponse) resultObj;
			resultData = new HttpResult();

			//设置返回字符编码
			Header header = null;
			// The charset comes from the charset parameter of the first Content-Type element, so
			// text/html; charset=GBK gives GBK; any missing piece falls back to UTF-8.
			if ((header = resultResponse.getEntity().getContentType()) == null) {
				resultData.charset = "UTF-8";
			} else {
				HeaderElement[] elements = null;
				if ((elements = header.getElements()) != null
						&& elements.length > 0) {
					NameValuePair pair = null;
					if ((pair = elements[0].getParameterByName("charset")) != null) {
						resultData.charset = pair.getValue();
					} else {
						resultData.charset = "UTF-8";
					}
				} else {
					resultData.charset = "UTF-8";
				}
			}

			resultData.statusCode = resultResponse.getStatusLine()
					.getStatusCode();
			
			MiaodLogger.verbose(tag, "responser.code = "+resultData.statusCode);

			InputStream is = resultResponse.getEntity().getContent();
			Header contentEncoding = resultResponse.getEntity()
					.getContentEncoding();
			// Gzip-encoded bodies are wrapped so the reader below sees decompressed bytes.
			if (contentEncoding != null
					&& "gzip".equalsIgnoreCase(contentEncoding.getValue())) {
				is = new GZIPInputStream(is);
			}

			// Read response data into buffer
			StringBuffer buffer = new StringBuffer(4096);
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(is));
				String line;
				// Each line is trimmed and appended with no separator, so a body of "  a\n b "
				// becomes "ab".
				while ((line = br.readLine()) != null) {
					buffer.append(line.trim());
				}
			} catch (BufferOverflowException e) {
				MiaodLogger.error(tag, "API_HTTP_BUFFER_READ_EXCEPTION ");
			}
			// The text, already decoded by the reader with the platform charset, is re-encoded
			// with the platform charset and decoded again with the response charset. An unknown
			// charset throws here, and the catch below sets the status to -1.
			resultData.setContent(new String(buffer.toString().getBytes(),
					resultData.charset));
			try {
				br.close();
			} catch (Exception e) {
				MiaodLogger.error(tag, "API_HTTP_BUFFER_READ_EXCEPTION ");
			}
			try {
				is.close();
			} catch (Exception e) {

			}
			// Reached only when the body was read without an exception.
			shutdown2();
		} catch (ConnectTimeoutException connException) {
			MiaodLogger.verbose(tag, "connException = " + connException.getMessage());
			MiaodLogger.error(tag, "API_HTTP_TIMEOUT ");
			if (resultData != null) {
				resultData.statusCode = -1;
			}
		} catch (SocketTimeoutException readException) {
			MiaodLogger.verbose(tag, "readException = " + readException.getMessage());
			MiaodLogger.error(tag, "API_HTTP_TIMEOUT ");
			if (resultData != null) {
				resultData.statusCode = -1;
			}
		} catch (Exception sendException) {
			MiaodLogger.verbose(tag, "send error = " + sendException.getMessage());
			if (resultData != null) {
				resultData.statusCode = -1;
			}
		}

		if (returnType == 0) {
			return null;
		}
		return resultData;
	}

	/**
	 * Swallows every failure, including a null httpClient when no request has run yet.
	 */
	public void shutdown2() {
		try {
			httpClient.getConnectionManager().shutdown();
		} catch (Exception e) {

		}
	}

	/**
	 * 采用Get方式发送HTTP请求并返回请求响应的内容
	 * @param action 请求URI
	 * @param parameters 请求参数，如果为null表示无参
	 * @param headers 请求Headers，如果为null表示无需设置Headers
	 * @return 返回请求响应的内容，如果为null表示请求失败
	 */
	public HttpResult get(String action, Map<String, String> parameters,
			Map<String, String> headers) {
		HttpResult result = null;
		// 尝试四次
		int iCount = 0;
		// iCount runs from 0 to 3, so there are at most four attempts, and the loop ends at the
		// first 200 response.
		while (iCount <= 3) {
			try {
				result = (HttpResult) sendAndParse(action, 0, parameters,
						headers, null, 1);
			} catch (Exception e) {
				MiaodLogger.verbose(tag, "send get error = "+e.getMessage());
				result = null;
			}
			if (result != null && result.statusCode == HttpStatus.SC_OK) {
				break;
			}
			// Without a context every failed attempt is retried. With one, a missing PowerManager
			// or a screen that is off ends retrying after the current failure.
			if (null != context) {
				boolean screenOn = true;
				PowerManager pm = (PowerManager) this.context
						.getSystemService(Context.POWER_SERVICE);
				if (pm == null || !pm.isScreenOn()) {
					screenOn = false;
				}
				if (screenOn == false) {
					MiaodLogger.verbose(tag,"screen off");
					break;
				}
			}
			iCount++;
			MiaodLogger.verbose(tag,"iCount = "+iCount);
		}
		// The last attempt's result, which may be null or carry a non-200 status.
		return result;
	}

	/**
	 * 采用Post方式发送HTTP请求并返回请求响应的内容
	 * @param action 请求URI
	 * @param headers 请求Headers, 如果为null表示当前无需设置Headers
	 * @param body 请求Body, 如果为null表示当前无需设置Body
	 * @return 返回请求响应的内容, 如果为null表示请求失败
	 */
	public HttpResult post(String action, Map<String, String> headers,
			String body) {
		Object responserObj = null;
		// The caller's map is changed in place: Content-Type is always set to form encoding,
		// replacing any value the caller gave.
		if (headers == null) {
			headers = new HashMap<String, String>();
		}
		try {
			headers.put("Content-Type", "application/x-www-form-urlencoded");
			// Method 1 selects POST and returnType 1 asks for an HttpResult; parameters are null
			// because the body carries the form data.
			responserObj = sendAndParse(action, 1, null, headers, body, 1);
			return (HttpResult) responserObj;
		} catch (Exception ex) {

		}
		return null;
	}

	/**
	 * 创建HttpClinet并向服务器发送请求并返回请求响应的内容
	 * @param action 请求URI
	 * @param method 请求方式，0 = GET，1 = POST
	 * @param parameters 请求参数
	 * @param headers 请求Headers
	 * @param entity 请求Entity
	 * @param returnType 0=Cookies, 1=HttpResult Object
	 * @return 返回请求响应的内容
	 */
	private Object executeRequest(String action, int method,
			Map<String, String> parameters, Map<String, String> headers,
			String entity, int returnType) {
		Object resultObj = null;
		try {
			// A new client is made for each request; if the factory throws, nothing is sent and
			// null is returned.
			httpClient = HttpClientFactory.createClient();
		} catch (Exception e) {
			return null;
		}
		try {
			if (proxyHost != null) {
				httpClient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxyHost);
			}
		} catch (Exception e) {
		}
		try {
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, socketTimeout);
		} catch (Exception e) {

		}
		try {
			if (parameters != null && method == 0) {
				StringBuffer params = new StringBuffer(256);
				int i = 0;
				for (String key : parameters.keySet()) {
					if (i == 0)
						params.append("?");
					else
						params.append("&");
					params.append(key).append("=");
					if (parameters.get(key) != null)
						params.append(parameters.get(key));
					i++;
				}
				action += params.toString();
			}
			//解析主机名与目标端口
			Uri uri = Uri.parse(action);
			String hostName = uri.getHost();
			int ipPort = uri.getPort();
			String schema = uri.getScheme();
			HttpHost host = new HttpHost(hostName, ipPort, schema);
			if (method == 1) {
				HttpPost postReq = new HttpPost(action);
				// Null header values are sent as empty strings rather than skipped.
				if (headers != null) {
					for (String key : headers.keySet()) {
						String value = headers.get(key);
						if (value == null) {
							postReq.addHeader(key, "");
						} else {
							postReq.addHeader(key, value);
						}
					}
				}
				if (entity != null) {
					// The body is encoded as UTF-8 whatever the Content-Type header says.
					StringEntity reqEntity = new StringEntity(entity,"UTF-8");
					postReq.setEntity(reqEntity);
				}
				resultObj = null;
				// Any failure while executing is logged and reduced to a null response.
				try {
					resultObj = httpClient.execute(host, postReq);
				} catch (Exception e) {
					MiaodLogger.debug(tag,"API_HTTP_UNKNOWNHOST");
					resultObj = null;
				}

			} else if (method == 0) {
				HttpGet getReq = new HttpGet(action);
				if (headers != null) {
					for (String key : headers.keySet()) {
						String value = headers.get(key);
						if (value == null) {
							getReq.addHeader(key, "");
						} else {
							getReq.addHeader(key, value);
						}
					}
				}
				resultObj = null;
				try {
					resultObj = httpClient.execute(host, getReq);
				} catch (Exception e) {
					MiaodLogger.error(tag,"API_HTTP_UNKNOWNHOST ");
					resultObj = null;
				}
			} else {
				// Any method other than 0 or 1 returns null without sending anything.
				return null;
			}
			if (resultObj == null) {
				MiaodLogger.error(tag,"API_HTTP_TIMEOUT ");
				return null;
			}
			// In cookie mode only a 200 response yields the client's cookie list; any other status
			// gives null.
			if (returnType == 0) {
				HttpResponse responser = (HttpResponse) resultObj;
				if (responser.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					return null;
				}
				CookieStore cs = httpClient.getCookieStore();
				if (cs == null) {
					return null;
				}
				List<Cookie> cookieList = cs.getCookies();
				resultObj = cookieList;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return resultObj;
	}
}
