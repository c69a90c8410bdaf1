/*
 * Produces the nonce and the MD5 signature of WeChat Pay v2 requests. getSign copies the
 * parameters into a TreeMap ordered by DictionaryCompare, joins the non-empty pairs other than
 * sign, appends the merchant key, and hex-encodes the MD5 in upper case. The caller's map is not
 * changed.
 */
package com.bralazo.Until.weixin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * WeChat Pay v2 helpers: nonce and MD5 signature
 */
public class PayWxUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getNonceStr() {
        StringBuilder sb = new StringBuilder();
        // 32 characters, each drawn from the 62 letters and digits by SecureRandom.
        for (int i = 0; i < 32; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    //非空参数(sign除外)按键名排序，拼接 k=v&...&key=KEY，MD5后转大写
    public static String getSign(Map<String, String> params, String key) {
        Map<String, String> sorted = new TreeMap<String, String>(new DictionaryCompare());
        sorted.putAll(params);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // With a ordered before b, {b=2, a=1, c=""} and key K give "a=1&b=2&key=K": the empty
            // c is dropped, as a null value or any sign entry would be.
            if (e.getValue() != null && !e.getValue().isEmpty() && !"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append("=").append(e.getValue()).append("&");
            }
        }
        // The key is always appended last, so an empty map still signs "key=" plus the key.
        sb.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // For a byte argument, %02X adds 256 to negatives, so each byte gives exactly two
                // digits and the result is always 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
