/*
 * Tests the utilities that search and edit the JSON form of a document. DOC holds one input field
 * in the header and two in the body, one of them inside a table cell. That cell sits beside a row
 * whose Cells is null and a table with no Rows, so the walks must pass over both. find reloads
 * each result in a JsonDocument to read a field back by ID.
 */
package io.gitee.dcwriter.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.gitee.dcwriter.util.JsonUtil;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class JSONDomUtilTest {

    /**
     * Template for an input field, taking the ID, the name of its one attribute and the source
     * name of its empty item list.
     */
    private static final String INPUT = "{\"Type\":\"InputField\",\"ID\":\"%s\",\"Attributes\":[{\"Name\":\"%s\",\"Value\":\"1\"}],"
            + "\"FieldSettings\":{\"ListSource\":{\"SourceName\":\"%s\",\"Items\":[]}}}";

    private static final String DOC = "{\"Type\":\"DCDocument2022\",\"Elements\":["
            + "{\"Type\":\"Header\",\"Elements\":[" + String.format(INPUT, "h1", "mark", "dept") + "]},"
            + "{\"Type\":\"Body\",\"Elements\":[{\"Type\":\"Table\",\"Rows\":[{\"Cells\":[{\"Elements\":["
            + String.format(INPUT, "b1", "mark", "dept") + "]}]},{\"Cells\":null}]},{\"Type\":\"Table\"},"
            + String.format(INPUT, "b2", "other", "sex") + "]},"
            + "{\"Type\":\"Footer\",\"Elements\":[]}]}";

    private static JSONObject find(String json, String id) {
        JsonDocument doc = new JsonDocument();
        doc.loadDocumentFromString(json);
        // A one-slot array lets the lambda store a result, since captured locals must be
        // effectively final; a later match overwrites an earlier one.
        JSONObject[] found = new JSONObject[1];
        for (JSONObject part : new JSONObject[]{doc.getHeader(), doc.getBody()}) {
            doc.child(part, item -> {
                if (id.equals(item.getString("ID"))) {
                    found[0] = item;
                }
                return null;
            });
        }
        return found[0];
    }

    @Test
    void findsAndEditsElementsOfTheJsonForm() {
        JSONArray marked = JSONDomUtil.getByAttr(DOC, "mark");
        String withItems = JSONDomUtil.replaceInputItemsFromString(DOC, JSONArray.parseArray("[{\"Text\":\"外科\",\"Value\":\"wk\"}]"), "dept");
        String withBinding = JSONDomUtil.replaceInputValueBindingFromString(DOC, Collections.singletonList("b1"), JSONObject.parseObject("{\"DataSource\":\"ds\"}"));

        // body matches come before header matches
        assertEquals("b1", marked.getJSONObject(0).getString("ID"));
        assertEquals("h1", marked.getJSONObject(1).getString("ID"));
        assertEquals(2, marked.size());
        // The root keeps Type as its first key after rewriting.
        assertTrue(withItems.startsWith("{\"Type\":\"DCDocument2022\","));
        assertEquals("wk", find(withItems, "b1").getJSONObject("FieldSettings").getJSONObject("ListSource").getJSONArray("Items").getJSONObject(0).getString("Value"));
        // The header field with source dept is replaced too and gets the single new item.
        assertEquals(1, find(withItems, "h1").getJSONObject("FieldSettings").getJSONObject("ListSource").getJSONArray("Items").size());
        // b2 uses the source sex, so its list stays empty.
        assertEquals(0, find(withItems, "b2").getJSONObject("FieldSettings").getJSONObject("ListSource").getJSONArray("Items").size());
        assertEquals("ds", find(withBinding, "b1").getJSONObject("ValueBinding").getString("DataSource"));
        assertNull(find(withBinding, "h1").get("ValueBinding"));
        // With no IDs to bind, the method returns null instead of the document.
        assertNull(JSONDomUtil.replaceInputValueBindingFromString(DOC, List.of(), new JSONObject()));
    }

    @Test
    void collectsTheArraysOfTheSecondLevel() {
        // Arrays are collected from the values of each top-level object under their own keys, rows
        // from patient and items from visit; name is skipped because it is not an array.
        JSONObject tables = JsonUtil.getArray(JSONObject.parseObject("{\"patient\":{\"name\":\"x\",\"rows\":[1,2]},\"visit\":{\"items\":[]}}"));

        assertEquals(2, tables.size());
        assertEquals(2, tables.getJSONArray("rows").size());
    }
}
