/*
 * Reads a servlet request body into a UTF-8 String, and getHttpParam builds on getBody to parse
 * that text as a fastjson JSONObject. The input stream is consumed, so a request's body can be
 * read this way only once.
 */
package com.bralazo.Until;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * reads the request body
 */
public class GetHttpParam {

    //请求体原文，读取失败时为null
    public static String getBody(HttpServletRequest request) {
        try {
            InputStream in = request.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, and the loop stops on any count not above 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // The IOException is only printed; callers get null and must check for it.
            e.printStackTrace();
            return null;
        }
    }

    //请求体解析为JSON，无请求体时为null
    public static JSONObject getHttpParam(HttpServletRequest request) {
        String body = getBody(request);
        // A null or whitespace-only body returns null before parsing, so callers test for null
        // rather than an empty object.
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        // Text that is not valid JSON makes parseObject throw rather than return null.
        return JSON.parseObject(body);
    }
}
