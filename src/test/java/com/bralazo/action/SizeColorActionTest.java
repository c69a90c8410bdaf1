/*
 * Exercises the size and colour actions end to end: each test calls action URLs through the base
 * class's json and call helpers, reads rows back with row, and checks status codes, paging and how
 * styles resolve their stored id lists. Rows come from add, which creates an entry through the
 * action itself and then finds its id by detail.
 */
package com.bralazo.action;

import com.alibaba.fastjson.JSONObject;
import com.bralazo.ActionTestCase;

public class SizeColorActionTest extends ActionTestCase {

    /**
     * Looks the new id up by detail, so each detail must be unique in size_color or the lookup may
     * return another row.
     */
    private String add(int type, String detail) throws Exception {
        assertEquals("200", json("/sizeColor_addSizeOrColor.action", "type", "" + type, "detail", detail).getString("statusCode"));
        return row("select id from size_color where detail=:d", "d", detail).get("id").toString();
    }

    public void testAddListUpdateDelete() throws Exception {
        String red = add(1, "red"), blue = add(1, "blue");
        JSONObject page = json("/sizeColor_getlist.action", "type", "1", "page", "1", "rows", "1");
        int total = page.getIntValue("total");
        assertTrue(total >= 2);
        assertEquals(total, page.getIntValue("totalPage"));
        assertEquals(1, page.getJSONArray("rows").size());
        // Without a type parameter the list answers an empty rows string and a total of 0 rather
        // than all entries.
        assertEquals("{\"rows\":\"\",\"total\":0}", call("/sizeColor_getlist.action", "page", "1", "rows", "1"));
        assertEquals("200", json("/sizeColor_updateSizeOrColor.action", "id", blue, "type", "1", "detail", "navy").getString("statusCode"));
        assertEquals("navy", row("select detail from size_color where id=:id", "id", blue).get("detail"));
        // An id with no row makes the update answer 500.
        assertEquals("500", json("/sizeColor_updateSizeOrColor.action", "id", "999999", "type", "1", "detail", "x").getString("statusCode"));
        // ids is a comma list of quoted ids, for example "'5','6'".
        assertEquals("200", json("/sizeColor_delSizeOrColor.action", "ids", "'" + red + "','" + blue + "'").getString("statusCode"));
        assertEquals(total - 2, json("/sizeColor_getlist.action", "type", "1", "page", "1", "rows", "1").getIntValue("total"));
        // Deleting ids that are already gone answers 500.
        assertEquals("500", json("/sizeColor_delSizeOrColor.action", "ids", "'" + red + "'").getString("statusCode"));
    }

    public void testGetSizeOrColorEchoes() throws Exception {
        // The id 7 need not exist: the action returns its own parameters as JSON.
        assertEquals("{\"detail\":\"XL\",\"id\":7,\"type\":2}", call("/sizeColor_getSizeOrColor.action", "id", "7", "type", "2", "detail", "XL"));
    }

    public void testStyles() throws Exception {
        String green = add(1, "green"), white = add(1, "white"), m = add(2, "M");
        add(2, "S");
        // A style keeps its colour and size ids as comma-separated text; ST-2 has none.
        exec("insert into style(name,color_id,size_id) values('ST-1','" + green + "," + white + "','" + m + "'),('ST-2','','')");
        String id = row("select id from style where name=:n", "n", "ST-1").get("id").toString();
        JSONObject all = json("/sizeColor_findStyleSizeColor.action", "id", id);
        assertEquals("ST-1", all.getJSONObject("style").getString("name"));
        // S is not in ST-1's size_id, so sizes here holds more than the style's own sizes.
        assertTrue(all.getJSONArray("sizes").toString().contains("\"detail\":\"S\""));
        JSONObject listed = json("/sizeColor_findListByStyle.action", "name", "ST-1");
        // findListByStyle resolves only the style's ids, in stored order, so white comes second.
        assertEquals(2, listed.getJSONArray("colors").size());
        assertEquals("white", listed.getJSONArray("colors").getJSONObject(1).getString("detail"));
        assertEquals(1, listed.getJSONArray("sizes").size());
        assertEquals(m, listed.getJSONArray("sizes").getJSONObject(0).getString("id"));
        // Empty id lists and unknown style names both give an empty object.
        assertEquals("{}", call("/sizeColor_findListByStyle.action", "name", "ST-2"));
        assertEquals("{}", call("/sizeColor_findListByStyle.action", "name", "none"));
    }
}
