/*
 * Stand-in for the WeChat and campus-card (WeCard) servers, which can't be reached from here.
 * Not their code: a plain local server, standard library only, that answers the paths the back end calls,
 * from the input it gets. Payment: it answers unpaid; it never marks an order paid and never calls notify_url.
 *
 * Run: java stubs/WxStub.java 8091   (the back end reaches it through -Dwx.gateway=http://127.0.0.1:8091)
 *
 *   POST /connect/oauth2/token          form wxcode, ...      -> {"access_token": "AT" + wxcode}
 *   POST /connect/oauth/get-user-info   form access_token     -> the user that token stands for (card_number = wxcode)
 *   POST /sns/oauth2/access_token?code= ...                    -> {"openid": "openid_" + code}
 *   POST /pay/unifiedorder              XML                   -> SUCCESS and a prepay_id, FAIL when a field is missing
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WxStub {

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/connect/oauth2/token", ex -> {
            String wxcode = form(ex).get("wxcode");
            reply(ex, "application/json", wxcode == null || wxcode.isEmpty()
                    ? "{\"code\":40029,\"message\":\"invalid wxcode\"}"
                    : "{\"access_token\":\"AT" + wxcode + "\",\"expires_in\":7200}");
        });
        server.createContext("/connect/oauth/get-user-info", ex -> {
            String token = form(ex).get("access_token");
            if (token == null || !token.startsWith("AT") || token.length() == 2) {
                reply(ex, "application/json", "{\"code\":40014,\"message\":\"invalid access_token\"}");
                return;
            }
            String card = token.substring(2);
            reply(ex, "application/json", "{\"card_number\":\"" + card + "\",\"name\":\"user" + card
                    + "\",\"telephone\":\"138" + String.format("%08d", Math.abs(card.hashCode()) % 100000000)
                    + "\",\"identity_type\":1}");
        });
        server.createContext("/sns/oauth2/access_token", ex -> {
            String code = query(ex.getRequestURI().getRawQuery()).get("code");
            reply(ex, "application/json", code == null || code.isEmpty() || code.equals("null")
                    ? "{\"errcode\":40029,\"errmsg\":\"invalid code\"}"
                    : "{\"access_token\":\"AT" + code + "\",\"openid\":\"openid_" + code + "\"}");
        });
        server.createContext("/pay/unifiedorder", ex -> {
            Map<String, String> order = new HashMap<>();
            Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(body(ex));
            while (m.find()) {
                order.put(m.group(1), m.group(2));
            }
            for (String field : new String[] {"appid", "mch_id", "nonce_str", "sign", "body", "out_trade_no",
                    "total_fee", "spbill_create_ip", "notify_url", "trade_type", "openid"}) {
                if (order.get(field) == null || order.get(field).isEmpty()) {
                    reply(ex, "text/xml", "<xml><return_code>FAIL</return_code><return_msg>missing " + field
                            + "</return_msg></xml>");
                    return;
                }
            }
            reply(ex, "text/xml", "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code>"
                    + "<appid>" + order.get("appid") + "</appid><mch_id>" + order.get("mch_id") + "</mch_id>"
                    + "<trade_type>" + order.get("trade_type") + "</trade_type>"
                    + "<prepay_id>wx" + order.get("out_trade_no") + "</prepay_id></xml>");
        });
        server.start();
        System.out.println("WxStub listening on 127.0.0.1:" + args[0]);
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return query(body(ex));
    }

    private static Map<String, String> query(String s) {
        Map<String, String> map = new HashMap<>();
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void reply(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
