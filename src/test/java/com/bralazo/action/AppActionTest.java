/*
 * Drives the WeChat-facing actions end to end: sign-in through appopenid, openid binding through
 * appindex, the OAuth authorize redirect, ordering with signed payment parameters, and the payment
 * notice that moves a booking on. All calls in one test share the session field. Results are
 * checked both in the responses and directly in the database, and signatures are recomputed by the
 * local sign method.
 */
package com.bralazo.action;

import com.alibaba.fastjson.JSONObject;
import com.bralazo.ActionTestCase;
import com.bralazo.Model.weixin.WeiXinUtil;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.mock.web.MockHttpSession;

/** The WeChat side, against stubs/WxStub.java (run.sh starts it; wx.gateway points at it). */
public class AppActionTest extends ActionTestCase {
    /**
     * Sign-in and binding redirect here with the card number appended, for example HOME + "3001".
     */
    private static final String HOME = WeiXinUtil.ip_q + "/#/pages/index/index/?card_number=";

    /** WeChat Pay v2 sign, written here apart from the code's own */
    private static String sign(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        // The TreeMap sorts by key, so appId=...&nonceStr=... comes out in that order whatever
        // order the caller used.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // The key entry is appended after the sorted pairs, and the whole string is then
        // MD5-hashed as UTF-8.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + "key=" + WeiXinUtil.APIid).getBytes("UTF-8"));
        // Signum 1 reads the digest as unsigned, and %032X pads it to 32 upper-case hex digits, so
        // a leading zero byte is kept.
        return String.format("%032X", new BigInteger(1, md5));
    }

    private String signIn(String card) throws Exception {
        call("/appopenid.action", "wxcode", card, "state", "s");
        return response.getRedirectedUrl();
    }

    /**
     * Values go in unescaped, so they must not contain quotes.
     */
    private String order(String card, String hType, String live, String end) {
        return "{\"card_number\":\"" + card + "\",\"live_time\":\"" + live + "\",\"end_time\":\"" + end + "\",\"h_type\":\"" + hType + "\"}";
    }

    public void testOpenidSignsInOnce() throws Exception {
        assertEquals(HOME + "3001", signIn("3001"));
        // A second sign-in for the same card still redirects home, and the count below shows that
        // no second users row is added.
        assertEquals(HOME + "3001", signIn("3001"));
        assertEquals("user3001", row("select user_name from users where card_number=:c", "c", "3001").get("user_name"));
        assertEquals(1, db.queryForInt("select count(*) from users where card_number='3001'", new TreeMap<String, Object>()));
        call("/appopenid.action", "state", "s");
        assertTrue(response.getRedirectedUrl().startsWith(WeiXinUtil.ip_q + "/#/pages/p404/p404/?message="));
    }

    public void testCodeRedirectsToAuthorize() throws Exception {
        call("/appcode.action", "card_number", "3002");
        assertEquals("https://open.weixin.qq.com/connect/oauth2/authorize?appid=" + WeiXinUtil.appid_c + "&redirect_uri="
                + URLEncoder.encode(WeiXinUtil.ip_h + "/appindex.action?codeID=1&card_number=3002", "utf-8")
                + "&response_type=code&scope=snsapi_base&state=STATE#wechat_redirect", response.getRedirectedUrl());
    }

    public void testIndexStoresOpenid() throws Exception {
        signIn("3003");
        call("/appindex.action", "code", "C3", "card_number", "3003");
        assertEquals(HOME + "3003", response.getRedirectedUrl());
        assertEquals("openid_C3", row("select openid from users where card_number=:c", "c", "3003").get("openid"));
        call("/appindex.action", "code", "C3", "card_number", "nobody");
        assertTrue(response.getRedirectedUrl().endsWith(URLEncoder.encode("微卡号不存在", "UTF-8")));
        // A new session acts as another browser, so only 3013 is signed in there; its attempt to
        // bind 3003 is refused, and openid_C3 stays in place.
        session = new MockHttpSession();
        signIn("3013");
        call("/appindex.action", "code", "OTHER", "card_number", "3003");
        assertTrue(response.getRedirectedUrl().endsWith(URLEncoder.encode("非本人微卡号，不可绑定", "UTF-8")));
        assertEquals("openid_C3", row("select openid from users where card_number=:c", "c", "3003").get("openid"));
        call("/appindex.action", "card_number", "3003");
        assertTrue(response.getRedirectedUrl().endsWith(URLEncoder.encode("code获取失败", "UTF-8")));
    }

    public void testOrderPay() throws Exception {
        signIn("3004");
        call("/appindex.action", "code", "C4", "card_number", "3004");
        // One AppRoom at 100.5 a night; day 5 to day 8 is 3 nights, so pay_account is 3 × 100.5 =
        // 301.5.
        postJson("/houseinsert.action", "{\"h_type\":\"AppRoom\",\"price\":100.5,\"number\":1}");
        JSONObject res = postJson("/apporder_pay.action", order("3004", "AppRoom", day(5), day(8)));
        assertEquals(200, res.getIntValue("code"));
        JSONObject pay = res.getJSONObject("data");
        Map<String, String> signed = new TreeMap<String, String>();
        for (String k : new String[] {"appId", "timeStamp", "nonceStr", "signType"}) {
            signed.put(k, pay.getString(k));
        }
        // package is signed as prepay_id=<id>, but the response gives the bare id, so the field is
        // rebuilt here.
        signed.put("package", "prepay_id=" + pay.getString("prepay_id"));
        assertEquals(sign(signed), pay.getString("paySign"));
        // order_num is taken as prepay_id without its first two characters.
        Map<String, Object> booked = row("select * from booking where order_num=:o", "o", pay.getString("prepay_id").substring(2));
        assertEquals("1", booked.get("status"));
        assertEquals(100.5, booked.get("price"));
        assertEquals(301.5, booked.get("pay_account"));
        assertEquals("3004", booked.get("card_number"));
    }

    public void testOrderPayRefusals() throws Exception {
        // 3005 only signs in, while 3006 also binds an openid; this is what separates the
        // unauthorised refusal from the accepted orders.
        signIn("3005");
        signIn("3006");
        call("/appindex.action", "code", "C6", "card_number", "3006");
        postJson("/houseinsert.action", "{\"h_type\":\"Full\",\"price\":50,\"number\":1}");
        // Full has one room, held by F1 (status 2) for the night starting on day 10.
        booking("F1", "2", "Full", day(10), day(11));
        assertEquals("各参数不能为空", postJson("/apporder_pay.action", "{\"card_number\":\"3006\"}").getString("message"));
        assertEquals("获取用户信息失败", postJson("/apporder_pay.action", order("nobody", "Full", day(1), day(2))).getString("message"));
        assertEquals("未授权，不可下单", postJson("/apporder_pay.action", order("3005", "Full", day(1), day(2))).getString("message"));
        // Day 9 to day 11 includes the night of day 10, which leaves no room.
        assertEquals("房间数不够,请重新选择日期", postJson("/apporder_pay.action", order("3006", "Full", day(9), day(11))).getString("message"));
        // Day 11 to day 12 starts on F1's end day, and that day counts as free.
        assertEquals(200, postJson("/apporder_pay.action", order("3006", "Full", day(11), day(12))).getIntValue("code"));
        try {
            // With stop_book set to yesterday, the order answers 503; with today's date, the same
            // stay answers 200.
            exec("update config set stop_book=date_sub(curdate(), interval 1 day) where id=1");
            assertEquals(503, postJson("/apporder_pay.action", order("3006", "Full", day(20), day(21))).getIntValue("code"));
            exec("update config set stop_book=curdate() where id=1");
            assertEquals(200, postJson("/apporder_pay.action", order("3006", "Full", day(20), day(21))).getIntValue("code"));
        } finally {
            // Restores a far-off stop_book even if an assertion fails, so later tests can still
            // order.
            exec("update config set stop_book='2099-12-31' where id=1");
        }
    }

    public void testPayNotification() throws Exception {
        booking("N1", "1", "AppRoom", day(1), day(2));
        Map<String, String> notice = new TreeMap<String, String>();
        notice.put("return_code", "SUCCESS");
        notice.put("result_code", "SUCCESS");
        notice.put("out_trade_no", "N1");
        // The signed fields are exactly those in the body; the sign element is appended afterward
        // and is not signed itself.
        String body = "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code><out_trade_no>N1</out_trade_no>";
        // A wrong sign gives code 205 and leaves N1 at status 1; a correct one moves it to 2.
        assertEquals(205, JSONObject.parseObject(post("/apppayResulet.action", "text/xml", body + "<sign>BAD</sign></xml>")).getIntValue("code"));
        assertEquals("1", row("select status from booking where order_num=:o", "o", "N1").get("status"));
        assertEquals("<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg></xml>",
                post("/apppayResulet.action", "text/xml", body + "<sign>" + sign(notice) + "</sign></xml>"));
        assertEquals("2", row("select status from booking where order_num=:o", "o", "N1").get("status"));
    }
}
