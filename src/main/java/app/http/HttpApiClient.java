/*
 * Sends GET, form POST and multipart POST requests to the app's backend and screens each JSON
 * reply for session and error codes. Each request method joins a base URL with bizname and suffix,
 * adds the os and app headers, builds its own DefaultHttpClient whose https scheme uses
 * TrustAllSocketFactory, executes, and reads the whole body as a string. The body is logged and
 * passed to handleResponse, which may open the login screen or broadcast a message through the
 * constructor's Context. A non-200 status still runs handleResponse before an exception is thrown.
 * getPlain skips the headers, the logging and handleResponse.
 */
package app.http;

import android.content.Context;
import android.content.Intent;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.login.view.LoginActivity;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.ImageTypeUtil;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;

public class HttpApiClient {
	/**
	 * Shared by every request method as the Context that handleResponse uses to start
	 * LoginActivity, read string resources and send broadcasts.
	 */
	public Context context;
	public HttpApiClient(Context context) {
		this.context = context;
	}

	/**
	 * Key and value are both encoded as UTF-8, and the raw 20-byte HMAC-SHA1 digest is returned;
	 * sign turns it into hex.
	 */
	public static byte[] hmacSha1(String value, String key) throws Exception {
		byte[] keyBytes = key.getBytes("UTF-8");
		SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(secretKey);
		return mac.doFinal(value.getBytes("UTF-8"));
	}


	/**
	 * Forwards to get with checkLogin true, so this is a GET against the default base URL with the
	 * query built by buildQuery.
	 */
	public   String getSigned(String bizname, String suffix,
			List<NameValuePair> params) throws Exception {
		return get(bizname, suffix, params, true);
	}

	/**
	 * Yields "<millis>;<40 hex chars>", where the hex part is sign applied to the same millisecond
	 * string, so the server can recompute the signature from the prefix.
	 */
	public String buildSignedTimestamp() throws Exception {
		String ts = String.valueOf(System.currentTimeMillis());

		String signature = sign(ts);
		return ts + ";" + signature;
	}


	/**
	 * Passes a null base URL, so doGet falls back to ConstantUtil.getBaseUrl() whenever
	 * isEmptyValue reports it empty.
	 */
	public String get(String bizname, String suffix,
			List<NameValuePair> params, boolean checkLogin) throws Exception {
		return doGet(null,bizname, suffix, params, checkLogin);
	}


	/**
	 * Always screens the reply with checkLogin true.
	 */
	public  String post(String bizname, String suffix,
			List<NameValuePair> params) throws Exception {
		return doPost(bizname, suffix, params, true);
	}

	/**
	 * checkLogin is forwarded to handleResponse. post() always passes true.
	 */
	public String doPost(String bizname, String suffix,
			List<NameValuePair> params, boolean checkLogin) throws Exception {
		// The parts are joined with no separator, so bizname and suffix must carry their own
		// slashes; params travel in the body, not the URL.
		String url = ConstantUtil.getBaseUrl() + bizname + suffix ;
		HttpPost httpPost = null;

		httpPost = new HttpPost(url);


		LogUtils.log("start post: " + url);
		LogUtils.log("post param: " + params);

		httpPost.addHeader("os", "android");
		httpPost.addHeader("app", "housekeeper");

		// The 30 s socket timeout set here is later raised to 120 s through
		// httpClient.getParams(), which is this same parameter object; only the 30 s connect
		// timeout stays.
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		HttpConnectionParams.setTcpNoDelay(httpParameters, true);
		// Every call builds a new registry, connection manager and client, so no connection is
		// reused between requests.
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", TrustAllSocketFactory
				.getInstance(), 443));
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				httpParameters, schReg);
		DefaultHttpClient httpClient = new DefaultHttpClient(conMgr,
				httpParameters);

		// Form-encodes params as UTF-8 name=value pairs in the request body.
		httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
		// start and end bracket only execute up to the status line, so the logged time leaves out
		// reading the body.
		long start = System.currentTimeMillis();
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				120 * 1000);

		// Connection failures and timeouts surface here as IOException and go straight to the
		// caller, with no logging and no handleResponse.
		HttpResponse response = httpClient.execute(httpPost);
		int httpCode = response.getStatusLine().getStatusCode();
		long end = System.currentTimeMillis();

		String result = EntityUtils.toString(response.getEntity());

		logPost(params, end - start, url, httpCode, result);

		// The error body is still screened so that a session code can trigger the login flow; its
		// return value is dropped and the caller receives only the status code in the exception.
		if (httpCode != HttpStatus.SC_OK) {
			handleResponse(context, result, true, url, params, httpCode,
					checkLogin);
			throw new Exception("http exception code:" + httpCode);

		} else {
			return handleResponse(context, result, true, url, params,
					httpCode, checkLogin);
		}

	}

	/**
	 * The base string is param, "&" and the app secret constant. It is keyed with the HMAC
	 * constant, and each digest byte becomes two lowercase hex digits, so the output is always 40
	 * characters. The mask turns a signed byte such as -1 into the int 255, which prints as "ff".
	 */
	public final String sign(String param) throws Exception {
		StringBuilder sb = new StringBuilder();
		String basestring = param + "&" + "APP_SECRET_PLACEHOLDER";
		for (byte b : hmacSha1(basestring,"HMAC_KEY_PLACEHOLDER")) sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	/**
	 * doPostWithFiles appends file_length to params, so the caller's list changes and must be
	 * mutable.
	 */
	public String postWithFiles(String bizname, String suffix,
			List<NameValuePair> params, ArrayList<String> paths) throws Exception{
		return doPostWithFiles( bizname, suffix, params, paths, true );
	}

	/**
	 * baseUrl replaces the default base URL only for the request itself; handleResponse is still
	 * given the default base URL string.
	 */
	public String getWithBaseUrl(String baseUrl, String bizname, String suffix,
										List<NameValuePair> params) throws Exception {
		return doGet(baseUrl,bizname,suffix,params,true);
	}

	/**
	 * Sends an implicit broadcast that any receiver registered for this action gets, with msg in
	 * the extra named below.
	 */
	public final void sendLoginTimeoutBroadcast(Context context, String msg){
		Intent intent = new Intent();
		intent.setAction("target.for.show.login.timeout.error.key");
		intent.putExtra("target.for.show.login.timeout.error.msg", msg);
		context.sendBroadcast(intent);
	}
	/**
	 * 构造一个键值对的字符串信息
	 */
	public final String buildQuery(List<NameValuePair> params){
		// params must not be null. Only values are URL-encoded, names are not, and a null value
		// becomes "name=". For example, [(a,"x y"),(b,null)] gives "a=x+y&b=", and an empty list
		// gives "".
		int size = params.size();
		String queryStr = "";
		for(int i = 0; i < size; i++){
			NameValuePair p = params.get(i);
			try {
				if(p.getValue()==null)
					queryStr += p.getName()+"=&";
				else
					queryStr += p.getName()+"="+ URLEncoder.encode(p.getValue(), "UTF-8") +"&";
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported, so in practice this catch is never reached; if it
				// were, only that pair would be dropped.
				e.printStackTrace();
			}
		}
		// Every appended pair ends in "&" and is at least two characters long, so this test strips
		// the trailing "&" exactly when something was added.
		if(queryStr.length() > 1)
			queryStr = queryStr.substring(0,queryStr.length()-1);
		return queryStr;
	}
	public String doPostWithFiles(String bizname, String suffix,
			 List<NameValuePair> params,
			ArrayList<String> paths, boolean checkLogin)
			throws Exception {
		String url = ConstantUtil.getBaseUrl() + bizname + suffix ;
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("os", "android");
		httpPost.addHeader("app", "housekeeper");
		// Sent as an ordinary request header; the multipart Content-Type is set by the entity
		// itself.
		httpPost.addHeader("charset", "UTF-8");

		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		HttpConnectionParams.setTcpNoDelay(httpParameters, true);
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", TrustAllSocketFactory
				.getInstance(), 443));

		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				httpParameters, schReg);
		DefaultHttpClient httpClient = new DefaultHttpClient(conMgr,
				httpParameters);
		httpClient.getParams().setParameter(
				CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		httpClient.getParams().setParameter("charset", "UTF-8");


		MultipartEntity mutiEntity = new MultipartEntity();

		// Every file becomes a part named "files", and its MIME type is guessed from the file
		// name. The files are read when execute writes the body, so a missing path fails then
		// rather than here.
		for(int i = 0; i < paths.size(); i++){
			String path = paths.get(i);
			File f = new File(path);
			String mimeType = ImageTypeUtil.getImageMimeType(f.getName());
			mutiEntity.addPart("files", new FileBody(f, mimeType));
		}
		// The count is appended before the loop below, so it is sent as one more text part.
		// Calling twice with the same list sends it twice.
		params.add(new BasicNameValuePair("file_length", String.valueOf(paths.size())));
		for(int i = 0; i < params.size(); i++){
			//Utf encoding
			mutiEntity.addPart(params.get(i).getName(), new StringBody(
					params.get(i).getValue(), Charset.forName("UTF-8")));
		}
		httpPost.setEntity(mutiEntity);
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		// Uploads get a 240 s read timeout, twice that of doPost and doGet.
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				240 * 1000);

		long start = System.currentTimeMillis();
		HttpResponse response = httpClient.execute(httpPost);
		int httpCode = response.getStatusLine().getStatusCode();
		String entityString = EntityUtils.toString(response.getEntity());
		// Uses the same GET-prefixed format as doGet and does not log the params.
		LogUtils.log("GET,"
				+ httpCode + ","
				+ (System.currentTimeMillis() - start) + "ms,"
				+ httpPost.getURI().toString() + "\n"
				+ entityString);
		// isPost is true here; the order of screening and throwing matches doPost.
		if (httpCode != HttpStatus.SC_OK) {
			handleResponse(context, entityString, true, ConstantUtil.getBaseUrl()
					+ bizname + suffix, params, httpCode, checkLogin);
			throw new Exception("http exception code:" + httpCode);
		} else {
			return handleResponse(context, entityString, true, ConstantUtil.getBaseUrl()
					+ bizname + suffix, params, httpCode, checkLogin);
		}
	}

	public  String doGet(String addBaseUrl,String bizname, String suffix,
			List<NameValuePair> params, boolean checkLogin) throws Exception {
		// An empty addBaseUrl selects ConstantUtil.getBaseUrl().
		String url = MaxLengthWatcher.isEmptyValue(addBaseUrl) ? ConstantUtil.getBaseUrl() : addBaseUrl;
		// "?" is always appended. For example, bizname "user/", suffix "info" and [(id,"7")] give
		// base + "user/info?id=7", while an empty list leaves a trailing "?".
		url += bizname + suffix + "?"+buildQuery(params);
		LogUtils.log("start Get: " + url);

		HttpGet httpGet = new HttpGet(url);

		httpGet.addHeader("os", "android");
		httpGet.addHeader("app", "housekeeper");

		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		HttpConnectionParams.setTcpNoDelay(httpParameters,true);
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", TrustAllSocketFactory
				.getInstance(), 443));
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				httpParameters, schReg);
		DefaultHttpClient httpClient = new DefaultHttpClient(conMgr,
				httpParameters);
		long start = System.currentTimeMillis();

		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
		// The read timeout is raised to 120 s, as in doPost.
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				120 * 1000);

		HttpResponse response = httpClient.execute(httpGet);
		int httpCode = response.getStatusLine().getStatusCode();
		long elapse = System.currentTimeMillis() - start;
		String entityString = EntityUtils.toString(response.getEntity());
		LogUtils.log("GET," + httpCode + "," + elapse + "ms,"
				+ url + "\n" + entityString);
		if (httpCode != HttpStatus.SC_OK) {
			// The URL given to handleResponse is the default base plus the path, without the query
			// string and without addBaseUrl.
			handleResponse(context, entityString, false, ConstantUtil.getBaseUrl() + bizname
					+ suffix, params, httpCode, checkLogin);
			throw new Exception("http exception code:" + httpCode);
		} else {
			return handleResponse(context, entityString, false, ConstantUtil.getBaseUrl() + bizname
					+ suffix, params, httpCode, checkLogin);
		}
	}

	/**
	 * Concatenates addBaseUrl directly with no fallback, keeps the 30 s connect and read timeouts,
	 * and returns the raw body on 200. Any other status throws without reading the body.
	 */
	public String getPlain(String addBaseUrl, String bizname, String suffix,
								  List<NameValuePair> params) throws Exception {
		String url = addBaseUrl  + bizname + suffix + "?"+buildQuery(params);
		HttpGet httpGet = new HttpGet(url);

		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		HttpConnectionParams.setTcpNoDelay(httpParameters, true);
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schReg.register(new Scheme("https", TrustAllSocketFactory
				.getInstance(), 443));
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
				httpParameters, schReg);
		DefaultHttpClient httpClient = new DefaultHttpClient(conMgr,
				httpParameters);

		HttpResponse response = httpClient.execute(httpGet);
		int httpCode = response.getStatusLine().getStatusCode();
		if (httpCode != HttpStatus.SC_OK) {
			throw new Exception("http exception code:" + httpCode);
		} else {
			return EntityUtils.toString(response.getEntity());
		}
	}
	/**
	 * Always returns result unchanged, and only the JSON check produces side effects. A code
	 * starting with "900" (for example "9001") opens LoginActivity, clears the saved XG token and
	 * broadcasts the localized timeout hint. Any other code except "1" or "2", combined with
	 * success other than "true", broadcasts the server's msg. With checkLogin false, nothing
	 * happens.
	 */
	public final String handleResponse(Context context, String result,
			boolean isPost, String urlString, List<NameValuePair> params,
			int httpCode, boolean checkLogin) {
		try {
			JSONObject jo = new JSONObject(result);

			BaseEntity.ResultEntity entity = BaseEntity.ResultEntity.parse(jo);
			if (entity.code.startsWith("900") && checkLogin) {// 登录超时
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
				DeviceInfoUtils.saveXgToken(context, "");
				sendLoginTimeoutBroadcast(context, context.getString(R.string.login_time_out_hint));
			} else if (!entity.code.equals("1") && !entity.code.equals("2") && !entity.success.equals("true") && checkLogin) {
				sendLoginTimeoutBroadcast(context, entity.msg);

			}
			return result;
		} catch (JSONException e) {
			// A body that is not JSON, such as an HTML error page, is returned as is, with no
			// broadcast.
			e.printStackTrace();
			return result;
		}
	}

	/**
	 * Writes "POST,<code>,<ms>ms,<url>,Params:a=1&b=2", then a newline and the body. Values are
	 * logged unencoded, and a null value prints as "null".
	 */
	public final void logPost(List<NameValuePair> params, long elapse,
			String urlString, int httpCode, String result) {
		StringBuilder builder = new StringBuilder();
		builder.append("POST,");
		builder.append(httpCode);
		builder.append(",");
		builder.append(elapse);
		builder.append("ms");
		builder.append(",");
		builder.append(urlString);
		builder.append(",");
		builder.append("Params:");
		if (!ListUtils.isEmpty(params)) {
			for (NameValuePair pair : params) {
				builder.append(pair.getName());
				builder.append("=");
				builder.append(pair.getValue());
				builder.append("&");
			}
			// This runs only when at least one pair was appended, so it always removes that pair's
			// trailing "&" and never the preceding comma.
			builder.deleteCharAt(builder.length() - 1);
		}
		builder.append("\n");
		builder.append(result);
		LogUtils.log(builder.toString());
	}

}
