/*
 * Fetches text over HTTP(S). xmlHttp first installs a default TLS socket factory for the whole
 * process. It then opens an HttpsURLConnection with a delegating hostname verifier and 10-second
 * timeouts, and streamToString joins the response lines. http uses the Apache client instead.
 * Failures are swallowed and show up only in the returned string.
 */
package com.dralevex.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Http {
	public static void main(String[] args) {
		// Uses the first command-line argument as the URL, or a built-in test address if there is
		// none.
		String path = args.length > 0 ? args[0] : "https://203.0.113.10:8101/APP/Apply.aspx?op=tklistp&uid=00000000-0000-0000-0000-000000000000&psize=1&cpage=1";
		String content = xmlHttp(path, "utf-8");
		System.out.println(content);
	}

	/**
	 * 获得网页内容
	 * 
	 * @param url
	 *            路径
	 * @return 网页内容
	 */
	public static String http(String url) {
		HttpGet httpRequest = new HttpGet(url);
		String strResult = "";
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// Any failure, including an invalid URL, leaves the result as "".
			strResult = EntityUtils.toString(httpResponse.getEntity());
		} catch (Exception e) {
		}
		return strResult;
	}

	/**
	 * get https
	 * 
	 * @param strUrl
	 *            路径
	 * @param encoding
	 *            编码
	 * @return html
	 */
	public static String xmlHttp(String strUrl, String encoding) {
		// Runs on every call and replaces the default socket factory for all later
		// HttpsURLConnections in the process.
		useDefaultTrust();
		// This value is returned unchanged when anything fails, so callers must compare the result
		// against "error".
		String content = "error";
		HttpsURLConnection connection = null;
		try {
			System.out.println("测试Url:" + strUrl);
			URL webUrl = new URL(strUrl);
			// A plain http URL fails this cast. The ClassCastException is caught and "error" is
			// returned.
			connection = (HttpsURLConnection) webUrl.openConnection();
			// The verifier is an inner class, so an Http instance is needed to construct it.
			connection.setHostnameVerifier(new Http().new DefaultHostnameVerifier());
			connection.setRequestProperty("User-Agent", "Internet Explorer");
			connection.setRequestProperty("Connection", "close");
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			content = streamToString(connection.getInputStream(), encoding);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The disconnect is wrapped because connection is still null if building the URL
			// failed.
			try {
				connection.disconnect();
			} catch (Exception ex2) {
			}
		}
		return content;
	}

	public static String streamToString(InputStream inStream, String encoding) {
		String inputLine = "";
		try {
			// readLine strips line terminators, so lines are joined with no separator. The stream
			// is not closed here.
			BufferedReader bufferRead = new BufferedReader(new InputStreamReader(inStream, encoding));
			StringBuffer sbStr = new StringBuffer();
			while (true) {
				String dataLine = bufferRead.readLine();
				if (dataLine == null)
					break;
				sbStr.append(dataLine);
			}
			inputLine = sbStr.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputLine;
	}

	public static void useDefaultTrust() {
		// Install a TLS context that uses the platform's default trust managers
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			// Passing null key and trust managers makes init use the platform defaults.
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class DefaultHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			// Defers to whatever default verifier HttpsURLConnection holds at the time verify
			// runs.
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	}
}
