// Stand-in for the HTTP helper library's HTTPUtils: GET and POST through one Volley RequestQueue.
// Every URL first goes through com.cyviza.utils.HttpUtil.serverUrl (the mszj.server setting).
// GET parameters go into the query string, POST parameters into the form body; a null value is sent empty.
// The body is read as UTF-8. Volley calls the listener back on the main looper. The Context
// callers pass is not needed: the one queue serves the whole JVM.
package com.xinbo.utils;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.cyviza.utils.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HTTPUtils {

	private static RequestQueue queue;

	private static synchronized RequestQueue queue() {
		if (queue == null) {
			// What Volley.newRequestQueue(context.getApplicationContext()) builds on current Android,
			// built here because that method also refers to Apache's HttpClient, which current
			// Android (and Robolectric) lacks. Answers are never cached.
			queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
			queue.start();
		}
		return queue;
	}

	public static void get(Context context, String url, ResponseListener listener) {
		get(context, url, null, listener);
	}

	public static void get(Context context, String url, Map<String, String> params, ResponseListener listener) {
		StringBuilder full = new StringBuilder(HttpUtil.serverUrl(url));
		if (params != null && !params.isEmpty()) {
			full.append(full.indexOf("?") < 0 ? '?' : '&');
			boolean first = true;
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (!first) {
					full.append('&');
				}
				first = false;
				full.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
			}
		}
		send(new Utf8Request(Request.Method.GET, full.toString(), null, listener));
	}

	public static void post(Context context, String url, Map<String, String> params, ResponseListener listener) {
		Map<String, String> form = new HashMap<String, String>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
			}
		}
		send(new Utf8Request(Request.Method.POST, HttpUtil.serverUrl(url), form, listener));
	}

	private static void send(Utf8Request request) {
		// No cache and no silent retry: a retried POST would be sent twice.
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
		queue().add(request);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static class Utf8Request extends StringRequest {
		private final Map<String, String> form;

		Utf8Request(int method, String url, Map<String, String> form, ResponseListener listener) {
			super(method, url, listener, listener);
			this.form = form;
		}

		@Override
		protected Map<String, String> getParams() {
			return form;
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			String body = new String(response.data, StandardCharsets.UTF_8);
			// No cache entry: HttpHeaderParser.parseCacheHeaders needs Apache's HttpClient too.
			return Response.success(body, null);
		}
	}
}
