/*
 * Writes JSON text to a servlet response as UTF-8; write turns a json-lib JSONObject into a String
 * and hands it to writeJson.
 */
package com.bralazo.Until;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

/**
 * writes JSON answers as UTF-8
 */
public class ResUtil {

    public static void writeJson(HttpServletResponse response, String json) {
        // Must come before getWriter, or the writer's charset is already fixed.
        response.setContentType("application/json;charset=UTF-8");
        try {
            PrintWriter out = response.getWriter();
            out.write(json);
            out.flush();
        } catch (IOException e) {
            // A write failure is only printed, so the caller cannot tell it apart from success.
            e.printStackTrace();
        }
    }

    public static void write(JSONObject json, HttpServletResponse response) {
        writeJson(response, json.toString());
    }
}
