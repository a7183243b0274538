/*
 * Sends form-encoded POST requests and reads the reply as UTF-8 text, blocking the caller.
 * serverUrl lets one system property redirect every request to another host, and readBody is
 * shared with UploadUtil.
 */
package com.cyviza.utils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 同步 POST 请求（须在子线程调用）
 */
public class HttpUtil {

	/**
	 * 设置了系统属性 mszj.server（如 http://127.0.0.1:8089）时，把 url 的协议、主机和端口换成它，路径和参数不变。
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("mszj.server");
		if (server == null || server.isEmpty()) {
			return url;
		}
		int start = url.indexOf("://");
		int path = url.indexOf('/', start < 0 ? 0 : start + 3);
		return server.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
	}

	public static String PostUrl(String url, List<NameValuePair> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair pair : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Names and values are URL-encoded in UTF-8; a null value is sent as an empty
				// string.
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			return readBody(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 读出服务器返回的内容（UTF-8），出错时读错误内容
	 */
	static String readBody(HttpURLConnection conn) throws IOException {
		// Codes of 400 and up are read from the error stream, so the caller gets the server's
		// error body instead of an exception.
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
