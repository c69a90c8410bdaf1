/*
 * Posts a body to a URL over HttpURLConnection and returns the response text decoded as UTF-8.
 * post form-encodes a map and sendPost sends raw XML, and both go through send, which also applies
 * the wx.gateway rewrite. The HTTP status is not returned, so callers see only the body, whether
 * it is a success or an error page.
 */
package com.bralazo.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP(S) posts to the WeChat and campus-card servers.
 * When the system property wx.gateway is set (e.g. http://127.0.0.1:8091), the scheme and host of each URL
 * are replaced with it.
 */
public class HttpsClient {

    //表单提交
    public static String post(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // An ampersand goes only between pairs, never before the first.
            if (form.length() > 0) {
                form.append("&");
            }
            // Keys and values are URL-encoded as UTF-8, and a null value is sent as an empty one,
            // as in k=.
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return send(url, form.toString(), "application/x-www-form-urlencoded");
    }

    public static String sendPost(String url, String body) throws IOException {
        return send(url, body, "text/xml");
    }

    private static String send(String url, String body, String contentType) throws IOException {
        String gateway = System.getProperty("wx.gateway");
        if (gateway != null && !gateway.isEmpty()) {
            // The regex covers scheme, host and any port up to the first slash, so everything from
            // the path on is kept and appended to the gateway.
            url = url.replaceFirst("^https?://[^/]+", gateway);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Connect and read each wait up to 10 seconds and then throw a SocketTimeoutException, an
        // IOException.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("Content-Type", contentType + ";charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        // At status 400 or above, the error stream is read so the server's error body is returned
        // instead of an exception; getErrorStream may be null, which the loop checks.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; in != null && (n = in.read(buf)) > 0; ) {
            res.write(buf, 0, n);
        }
        // Runs only on success; an exception above propagates without reaching it.
        conn.disconnect();
        return res.toString("UTF-8");
    }
}
