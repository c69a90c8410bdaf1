/*
 * Exercises the back-office actions for admins, house types and the config row through
 * ActionTestCase, posting JSON bodies and reading JSON answers. Each test covers one action's
 * accepted case and its refusals and asserts the exact refusal messages. Where a refusal must
 * leave data untouched, the test reads the table directly. Admins are built by one helper that
 * derives the phone from the name, so each name gets its own phone.
 */
package com.bralazo.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralazo.ActionTestCase;

public class BackOfficeTest extends ActionTestCase {
    private static final String PWD = "Abcdef1!x";

    /**
     * The phone is 139 followed by name.hashCode(), so a test can find a given admin by phone, as
     * the list test does for fay1.
     */
    private static String admin(String name, String pwd, String power) {
        return "{\"admin_name\":\"" + name + "\",\"user_name\":\"U\",\"phone\":\"139" + name.hashCode()
                + "\",\"password\":\"" + pwd + "\",\"level\":\"1\",\"admin_power\":\"" + power + "\",\"remark\":\"\"}";
    }

    /**
     * Splices an id in after the opening brace: withId(7, {"a":1}) gives {"id":7,"a":1}.
     */
    private static String withId(Object id, String json) {
        return "{\"id\":" + id + "," + json.substring(1);
    }

    private Object adminId(String name) {
        return row("select id from admin where admin_name=:n", "n", name).get("id");
    }

    public void testAdminInsertAndLogin() throws Exception {
        assertEquals(200, postJson("/admininsert.action", admin("ann", PWD, "1")).getIntValue("code"));
        JSONObject ok = json("/adminlogin.action", "admin_name", "ann", "password", PWD);
        assertEquals("139" + "ann".hashCode(), ok.getJSONArray("data").getJSONObject(0).getString("phone"));
        // A password that differs only in its last character gives the wrong-credentials message.
        assertEquals("用户名或密码错误", json("/adminlogin.action", "admin_name", "ann", "password", "Abcdef1!y").getString("message"));
    }

    public void testAdminInsertRefusals() throws Exception {
        // An empty body, a body missing fields and an empty admin_power are each refused.
        assertEquals("请传入参数", postJson("/admininsert.action", "").getString("message"));
        assertEquals("各参数不能为空", postJson("/admininsert.action", "{\"admin_name\":\"bob\",\"password\":\"" + PWD + "\"}").getString("message"));
        assertEquals("各参数不能为空", postJson("/admininsert.action", admin("bob", PWD, "")).getString("message"));
        // 8 long, 20 long, no upper case, no lower case, no digit, no special sign
        for (String bad : new String[] {"Abcde1!x", "Abcdefgh1!Abcdefgh1!", "abcdef1!x", "ABCDEF1!X", "Abcdefg!x", "Abcdefg1x"}) {
            assertTrue(bad, postJson("/admininsert.action", admin("bob", bad, "1")).getString("message").startsWith("密码至少包含"));
        }
        // None of the refused inserts left a row.
        assertEquals(0, db.queryForInt("select count(*) from admin where admin_name='bob'", new java.util.HashMap<String, Object>()));
        // Lengths 8 and 20 were refused above, while 19 here and 9 in PWD are accepted, so both
        // ends of the allowed length lie in between.
        assertEquals(200, postJson("/admininsert.action", admin("bob", "Abcdefgh1!Abcdefgh1", "1")).getIntValue("code"));
        assertEquals("该用户已存在", postJson("/admininsert.action", admin("bob", PWD, "1")).getString("message"));
    }

    public void testAdminUpdate() throws Exception {
        postJson("/admininsert.action", admin("cat", PWD, "1"));
        postJson("/admininsert.action", admin("dan", PWD, "1"));
        Object id = adminId("cat");
        // Updating cat by id with a new password and power 1,2 succeeds, and the password column
        // then holds the new value.
        assertEquals(200, postJson("/adminupdate.action", withId(id, admin("cat", "Zyxwvu9#q", "1,2"))).getIntValue("code"));
        assertEquals("Zyxwvu9#q", row("select password from admin where id=:id", "id", id).get("password"));
        // Renaming cat to the existing dan is refused, and a short password is refused on update
        // just as on insert.
        assertEquals("账户已存在", postJson("/adminupdate.action", withId(id, admin("dan", PWD, "1"))).getString("message"));
        assertTrue(postJson("/adminupdate.action", withId(id, admin("cat", "short", "1"))).getString("message").startsWith("密码至少包含"));
    }

    public void testAdminDel() throws Exception {
        postJson("/admininsert.action", admin("eve", PWD, "1"));
        Object id = adminId("eve");
        assertEquals(200, json("/admindel.action", "id", id.toString()).getIntValue("code"));
        // Deleting an id that is already deleted answers 205.
        assertEquals(205, json("/admindel.action", "id", id.toString()).getIntValue("code"));
        assertEquals("请传入id", json("/admindel.action").getString("message"));
    }

    public void testAdminListPagesAndSearches() throws Exception {
        postJson("/admininsert.action", admin("fay1", PWD, "1"));
        postJson("/admininsert.action", admin("fay2", PWD, "1"));
        // One row per page over two matches gives total 2, totalPage 2 and nextPage 2; fay2,
        // inserted second, is first on page 1.
        JSONObject page = json("/adminlist.action", "page", "1", "rows", "1", "phone_name", "fay");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(2, page.getIntValue("totalPage"));
        assertEquals(2, page.getIntValue("nextPage"));
        assertEquals("fay2", page.getJSONArray("rows").getJSONObject(0).getString("admin_name"));
        // phone_name also matches part of the phone, here fay1's hash digits.
        assertEquals(1, json("/adminlist.action", "page", "1", "rows", "5", "phone_name", "" + "fay1".hashCode()).getIntValue("total"));
        // A value containing quotes is matched as literal text and finds nothing.
        assertEquals(0, json("/adminlist.action", "page", "1", "rows", "5", "phone_name", "x' or '1'='1").getIntValue("total"));
    }

    public void testAdminIndexMenu() throws Exception {
        postJson("/admininsert.action", admin("gus", PWD, "1,3"));
        JSONArray menu = json("/adminindex.action", "admin_name", "gus").getJSONArray("data");
        // Power 1,3 yields two menu entries, the second being the config list.
        assertEquals(2, menu.size());
        assertEquals("/configlist.action", menu.getJSONObject(1).getString("url"));
        assertEquals("未查到用户信息", json("/adminindex.action", "admin_name", "nobody").getString("message"));
    }

    public void testHouseInsertAndList() throws Exception {
        assertEquals(200, postJson("/houseinsert.action", "{\"h_type\":\"Suite\",\"price\":300.5,\"number\":2}").getIntValue("code"));
        // A second Suite is refused by type, and a body without number is refused as incomplete.
        assertEquals("该户型已存在", postJson("/houseinsert.action", "{\"h_type\":\"Suite\",\"price\":1,\"number\":1}").getString("message"));
        assertEquals("各参数不能为空", postJson("/houseinsert.action", "{\"h_type\":\"Loft\",\"price\":1}").getString("message"));
        // h_type filters by fragment, so Sui finds Suite.
        JSONObject list = json("/houselist.action", "page", "1", "rows", "10", "h_type", "Sui");
        assertEquals(1, list.getIntValue("total"));
        assertEquals(300.5, list.getJSONArray("rows").getJSONObject(0).getDoubleValue("price"));
    }

    public void testHouseUpdateKeepsBookedRooms() throws Exception {
        postJson("/houseinsert.action", "{\"h_type\":\"Twin\",\"price\":100,\"number\":3}");
        // Twin2 exists so that the rename below has a taken type to collide with.
        postJson("/houseinsert.action", "{\"h_type\":\"Twin2\",\"price\":100,\"number\":3}");
        Object id = row("select id from house where h_type=:h", "h", "Twin").get("id");
        // Three Twin bookings overlap the night of day 300, with statuses 2, 3 and 1.
        booking("T1", "2", "Twin", day(300), day(302));
        booking("T2", "3", "Twin", day(300), day(301));
        booking("T3", "1", "Twin", day(300), day(301));
        String twin = "{\"id\":" + id + ",\"h_type\":\"Twin\",\"price\":120,\"number\":";
        // Lowering to 1 room is refused and 2 is accepted, so the check counts two of the three
        // overlapping bookings, not all three.
        assertEquals("修改后的房间数量不能少于已预订的房间数量", postJson("/houseupdate.action", twin + "1}").getString("message"));
        assertEquals(200, postJson("/houseupdate.action", twin + "2}").getIntValue("code"));
        assertEquals(2, row("select number from house where id=:id", "id", id).get("number"));
        assertEquals("户型已存在", postJson("/houseupdate.action", "{\"id\":" + id + ",\"h_type\":\"Twin2\",\"price\":1,\"number\":9}").getString("message"));
    }

    public void testHouseDel() throws Exception {
        postJson("/houseinsert.action", "{\"h_type\":\"Single\",\"price\":80,\"number\":1}");
        String id = row("select id from house where h_type=:h", "h", "Single").get("id").toString();
        // S1 at status 2 blocks deletion; at status 6 it no longer does.
        booking("S1", "2", "Single", day(1), day(2));
        assertEquals("该房型有未完成的订单", json("/housedel.action", "id", id).getString("message"));
        exec("update booking set status='6' where order_num='S1'");
        assertEquals(200, json("/housedel.action", "id", id).getIntValue("code"));
        assertEquals("该房型已删除", json("/housedel.action", "id", id).getString("message"));
        assertEquals("请传入id", json("/housedel.action").getString("message"));
    }

    public void testConfig() throws Exception {
        // A config body without stop_book is refused; with it the update succeeds, and configlist
        // then returns both values.
        assertEquals("各参数不能为空", postJson("/configupdate.action", "{\"id\":1,\"free_cancel\":\"48\"}").getString("message"));
        assertEquals(200, postJson("/configupdate.action", "{\"id\":1,\"free_cancel\":\"48\",\"stop_book\":\"2099-06-30\"}").getIntValue("code"));
        JSONObject data = json("/configlist.action").getJSONObject("data");
        assertEquals("48", data.getString("free_cancel"));
        assertEquals("2099-06-30", data.getString("stop_book"));
    }
}
