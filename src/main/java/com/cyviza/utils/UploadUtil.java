/*
 * Builds a multipart/form-data POST by hand: one part per form parameter, an optional file part
 * streamed from disk, then the closing boundary. It returns the reply body read by
 * HttpUtil.readBody, or null on any exception, and the target host follows HttpUtil.serverUrl.
 */
package com.cyviza.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 表单加文件上传（multipart/form-data，须在子线程调用）
 */
public class UploadUtil {

    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";

    /**
     * @param params    表单参数
     * @param fileField 文件的字段名
     * @param file      上传的文件，为 null 时只传参数
     * @return 服务器返回的内容，失败时为 null
     */
    public static String uploadFile(String url, Map<String, Object> params, String fileField, File file) {
        // A random UUID serves as the boundary, which makes it unlikely to appear inside a value
        // or the file bytes.
        String boundary = UUID.randomUUID().toString();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtil.serverUrl(url)).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Each value becomes text through string concatenation, so a null value is
                    // sent as the text null.
                    out.write((PREFIX + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                            + entry.getValue() + LINE_END).getBytes("UTF-8"));
                }
            }
            if (file != null) {
                // The part header carries the file's own name and a generic binary content type;
                // the raw bytes follow the blank line.
                out.write((PREFIX + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                        + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // The file bytes must be followed by CRLF before the next boundary line.
                out.write(LINE_END.getBytes("UTF-8"));
            }
            // The final boundary ends with two extra dashes, which marks the end of the multipart
            // body.
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
            out.close();
            return HttpUtil.readBody(conn);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
