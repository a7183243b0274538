// Stand-in for the HTTP helper library's GsonUtils: JSON text to a bean with Gson.
// A malformed text throws Gson's JsonSyntaxException (a JsonParseException), as callers expect.
package com.xinbo.utils;

import com.google.gson.Gson;

public class GsonUtils {

	private static final Gson GSON = new Gson();

	public static <T> T parseJSON(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}
}
