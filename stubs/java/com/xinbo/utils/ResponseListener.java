// Stand-in for the HTTP helper library's ResponseListener: one listener for Volley's answer and its error.
package com.xinbo.utils;

import com.android.volley.Response;

public interface ResponseListener extends Response.Listener<String>, Response.ErrorListener {
}
