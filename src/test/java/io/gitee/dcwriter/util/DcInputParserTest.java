/*
 * Tests the input-field side of the document model. Each test builds a document from TestXml
 * fragments and collects its XInputField nodes with DcInputParser.getAllNode. It then calls one
 * reader, binder or editor on those DOM nodes and reparses the same nodes through DcXmlParser to
 * check what was written. Binders change the live nodes, so assertions read the list after the
 * call. Readers return maps keyed by ID, name or attribute, and binders take JSON by ID, by
 * DataSource plus BindingPath, or by a dotted DataSource.
 */
package io.gitee.dcwriter.util;

import static io.gitee.dcwriter.TestXml.cell;
import static io.gitee.dcwriter.TestXml.doc;
import static io.gitee.dcwriter.TestXml.dom;
import static io.gitee.dcwriter.TestXml.dropdown;
import static io.gitee.dcwriter.TestXml.field;
import static io.gitee.dcwriter.TestXml.png;
import static io.gitee.dcwriter.TestXml.row;
import static io.gitee.dcwriter.TestXml.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.gitee.dcwriter.element.InputFieldSettings;
import io.gitee.dcwriter.element.XImage;
import io.gitee.dcwriter.element.XInputField;
import io.gitee.dcwriter.element.XTextElement;
import io.gitee.dcwriter.enums.InputFieldEditStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class DcInputParserTest {

    /**
     * A data URI holding a generated 96 by 48 pixel PNG, used wherever an image must be accepted;
     * its pixel size drives the width and height checks below.
     */
    private static final String PNG = "data:image/png;base64," + png(96, 48);

    /**
     * Parses a full document around the given body markup and returns its input-field nodes in
     * document order, the list every DcInputParser call here works on.
     */
    private static List<Node> fields(String body) {
        return DcInputParser.getAllNode(dom(doc(body)));
    }

    /**
     * Reparses a field node into the element model so each assertion sees the node's state after
     * the call under test.
     */
    private static XInputField parse(Node field) {
        return DcXmlParser.parserToXInputField(field);
    }

    @Test
    void readsTextValuesAndImagesAsBase64() {
        // The name field has a text InnerValue and a code attribute; the photo field has no
        // InnerValue, only a nested XImage, so getAllValue must report the image's base64 data for
        // it.
        List<Node> fields = fields(field("name", "<Name>姓名</Name><InnerValue>张三</InnerValue>"
                + "<Attributes><Attribute><Name>code</Name><Value>x1</Value></Attribute></Attributes>")
                + field("photo", "<Name>照片</Name><XElements><Element xsi:type=\"XImage\"><Image>"
                + "<ImageDataBase64String>QUJD</ImageDataBase64String></Image></Element></XElements>"));

        assertEquals(Map.of("name", "张三", "photo", "QUJD"), DcInputParser.getAllValue(fields));
        // An unknown ID is left out of the result rather than mapped to anything, so the map holds
        // only photo.
        assertEquals(Map.of("photo", "QUJD"), DcInputParser.getValueByIds(fields, List.of("photo", "nobody")));
        // Lookup by Name keys the result by the field's Name, not by its ID.
        assertEquals(Map.of("姓名", "张三"), DcInputParser.getValueByNames(fields, List.of("姓名")));
        // Matching by attribute keys the result by ID; name matches because its code attribute
        // equals x1.
        assertEquals(Map.of("name", "张三"), DcInputParser.getValueByAttribute(fields, JSONObject.parseObject("{\"code\":\"x1\"}")));
    }

    @Test
    void findsFieldsNestedInTablesAndInOtherFields() {
        // One field sits in a table cell and one inside another field's XElements, so getAllNode
        // must descend into both; the expected order is document order, with the outer field
        // before its inner one.
        List<Node> fields = fields(table(row("", cell("", field("inCell", ""))), "300")
                + field("outer", "<XElements>" + field("inner", "") + "</XElements>"));

        assertEquals(List.of("inCell", "outer", "inner"),
                fields.stream().map(node -> parse(node).getId()).collect(Collectors.toList()));
    }

    @Test
    void bindsJsonByDataSourceAndBindingPath() {
        // Template for a ValueBinding with the shared DataSource patient and a BindingPath that
        // differs per field.
        String binding = "<ValueBinding><DataSource>patient</DataSource><BindingPath>%s</BindingPath></ValueBinding>";
        List<Node> fields = fields(field("name", String.format(binding, "name"))
                + dropdown("dept", String.format(binding, "dept"))
                + field("other", String.format(binding, "missing")));

        // Each field's value is looked up under its DataSource, then its BindingPath: patient then
        // name yields 王五.
        DcInputParser.bindInputByPath(fields, JSONObject.parseObject("{\"patient\":{\"name\":\"王五\",\"dept\":\"ck\"}}"));

        assertEquals("王五", parse(fields.get(0)).getInnerValue());
        // a dropdown takes the value and shows the item's text
        assertEquals("ck", parse(fields.get(1)).getInnerValue());
        assertEquals("产科", parse(fields.get(1)).getText());
        // A path missing from the JSON leaves the field untouched, so its InnerValue stays null.
        assertNull(parse(fields.get(2)).getInnerValue());
    }

    @Test
    void bindsJsonByADottedDataSource() {
        // Here the DataSource alone carries the whole dotted path, and there is no BindingPath.
        List<Node> fields = fields(field("age", "<ValueBinding><DataSource>patient.age</DataSource></ValueBinding>"));

        // bindInputBySource walks patient then age; the number 30 is read back as the string 30.
        DcInputParser.bindInputBySource(fields, JSONObject.parseObject("{\"patient\":{\"age\":30}}"));

        assertEquals("30", parse(fields.get(0)).getInnerValue());
    }

    @Test
    void bindsAnArrayOfImagesByPathAndBySource() {
        // Field a names the array by DataSource plus BindingPath, and field b by one dotted
        // DataSource, so both binders reach the same two-entry pics array.
        List<Node> fields = fields(field("a", "<ValueBinding><DataSource>p</DataSource><BindingPath>pics</BindingPath></ValueBinding>")
                + field("b", "<ValueBinding><DataSource>p.pics</DataSource></ValueBinding>"));
        JSONObject json = JSONObject.parseObject("{\"p\":{\"pics\":[\"" + PNG + "\",\"" + PNG + "\"]}}");

        // Each binder gets a one-field sublist, so neither touches the other's field.
        DcInputParser.bindInputByPath(fields.subList(0, 1), json);
        DcInputParser.bindInputBySource(fields.subList(1, 2), json);

        // An array of data URIs becomes one child element per entry instead of a single
        // InnerValue.
        assertEquals(2, parse(fields.get(0)).getXElements().size());
        assertEquals(2, parse(fields.get(1)).getXElements().size());
    }

    @Test
    void bindsDataUriImagesById() {
        // photo starts with an InnerValue so the test can see it replaced; pics starts empty.
        List<Node> fields = fields(field("photo", "<InnerValue>old</InnerValue>") + field("pics", ""));
        JSONObject json = new JSONObject();
        json.put("photo", PNG);
        json.put("pics", JSONArray.parseArray("[\"" + PNG + "\",\"" + PNG + "\"]"));

        // JSON keys are field IDs: a single data URI sets photo, and an array fills pics with
        // images.
        DcInputParser.bindInputById(fields, json);

        // getAllValue now reports the bare base64 payload, without the data:image/png;base64,
        // prefix.
        assertEquals(png(96, 48), DcInputParser.getAllValue(fields).get("photo"));
        List<XTextElement> images = parse(fields.get(1)).getXElements();
        assertEquals(2, images.size());
        // 96 x 48 pixels at 96 DPI in units of 1/300 inch
        assertEquals("300", ((XImage) images.get(0)).getWidth());
        // 96 px / 96 DPI is one inch, or 300 units; 48 px is half an inch, or 150.
        assertEquals("150", ((XImage) images.get(0)).getHeight());
    }

    @Test
    void skipsImagesOfAnUnsupportedType() {
        List<Node> fields = fields(field("photo", "<InnerValue>old</InnerValue>") + field("pics", ""));
        JSONObject json = new JSONObject();
        // A webp data URI for a single field is ignored, so photo keeps old.
        json.put("photo", "data:image/webp;base64,AAAA");
        // webp is not taken, and AAAA is no image any reader knows
        json.put("pics", JSONArray.parseArray("[\"data:image/webp;base64,AAAA\",\"data:image/png;base64,AAAA\",\"" + PNG + "\"]"));

        DcInputParser.bindInputById(fields, json);

        assertEquals("old", DcInputParser.getAllValue(fields).get("photo"));
        // Of the three entries, the webp one is rejected by type and the png-typed AAAA by its
        // content, so only the real PNG becomes an element.
        assertEquals(1, parse(fields.get(1)).getXElements().size());
    }

    @Test
    void matchesADropdownByValueInOneSetterAndByTextInTheOther() {
        // Three identical dropdowns compare the two setters and their matching rules, the plain
        // field checks setting text without a list, and kept carries extra properties that must
        // survive a set.
        List<Node> fields = fields(dropdown("a", "") + dropdown("b", "") + dropdown("c", "") + field("plain", "")
                + dropdown("kept", "<SpecifyWidth>300</SpecifyWidth><DisPlayFormat>f</DisPlayFormat>"));

        // setXInputFieldValue matches an item by value: ck selects the item whose text is 产科.
        DcInputParser.setXInputFieldValue(fields.get(0), "ck");
        // setXInputFieldValueTwo matches by text instead: 产科 finds the same item, while ck on the
        // next line finds none.
        DcInputParser.setXInputFieldValueTwo(fields.get(1), "产科", null);
        DcInputParser.setXInputFieldValueTwo(fields.get(2), "ck", null);
        DcInputParser.setXInputFieldValueTwo(fields.get(4), "t", null);
        // A field without list items simply shows the given text.
        DcInputParser.setXInputFieldValue(fields.get(3), "text");

        for (Node field : fields.subList(0, 2)) {
            assertEquals("ck", parse(field).getInnerValue());
            assertEquals("产科", parse(field).getText());
            // Both matching setters leave the same state: value ck, text 产科 and SelectedIndex 1
            // for the matched item.
            assertEquals("1", parse(field).getSelectedIndex());
        }
        // "ck" is no item's text, so it stays as given
        assertEquals("ck", parse(fields.get(2)).getText());
        assertEquals("text", parse(fields.get(3)).getText());
        // the other properties stay, so a later replaceItems still finds the list source
        assertEquals("300", parse(fields.get(4)).getSpecifyWidth());
        assertEquals("f", parse(fields.get(4)).getDisPlayFormat());
        assertEquals("dept", parse(fields.get(4)).getFieldSettings().getListSource().getSourceName());
    }

    @Test
    void editsTheFieldWithAnIdInAnXmlString() {
        // Two fields with values, so the test can check that only the field with the given ID
        // changes and that an edit keeps its InnerValue.
        String xml = doc(field("f1", "<InnerValue>a</InnerValue>") + field("f2", "<InnerValue>b</InnerValue>"));
        // Edit parameters use the model's property names; EditStyle and ListItems end up in
        // FieldSettings and its ListSource, and ValidateStyle in its own child.
        String param = "{\"Name\":\"新名\",\"DataSource\":\"ds\",\"BindingPath\":\"bp\",\"EditStyle\":\"DropdownList\","
                + "\"ListItems\":[{\"Text\":\"是\",\"Value\":\"1\"}],\"ValidateStyle\":{\"Required\":\"true\"},"
                + "\"DisPlayFormat\":\"yyyy\",\"BorderElementColor\":\"red\",\"ValueExpression\":\"x+1\"}";

        // editInputFromString returns the whole document as a new XML string, so it is parsed
        // again to read the result.
        List<Node> fields = DcInputParser.getAllNode(dom(DcInputParser.editInputFromString(xml, param, "f1")));

        XInputField edited = parse(fields.get(0));
        assertEquals("新名", edited.getName());
        // InnerValue is not among the parameters, so it stays a.
        assertEquals("a", edited.getInnerValue());
        // BindingPath is given flat in the JSON but read back under ValueBinding.
        assertEquals("bp", edited.getValueBinding().getBindingPath());
        InputFieldSettings settings = edited.getFieldSettings();
        assertEquals(InputFieldEditStyle.DropdownList, settings.getEditStyle());
        assertEquals("1", settings.getListSource().getItems().get(0).getValue());
        assertEquals("true", edited.getValidateStyle().getRequired());
        assertEquals("yyyy", edited.getDisPlayFormat());
        assertEquals("red", edited.getBorderElementColor());
        assertEquals("x+1", edited.getValueExpression());
        // f2 is not edited and still has no Name.
        assertNull(parse(fields.get(1)).getName());
        // An ID with no matching field yields null instead of the unchanged XML.
        assertNull(DcInputParser.editInputFromString(xml, param, "nobody"));
    }

    @Test
    void replacesValueBindingsAndTheItemsOfOneListSource() {
        // One bound field and one dropdown whose FieldSettings holds the list source the helper
        // names dept.
        Document doc = dom(doc(field("f1", "<ValueBinding><DataSource>old</DataSource><BindingPath>p</BindingPath></ValueBinding>")
                + dropdown("d1", "")));
        List<Node> fields = DcInputParser.getAllNode(doc);
        List<Node> settings = new ArrayList<>();
        // replaceItems works on FieldSettings nodes rather than on fields, so they are gathered by
        // element name.
        W3cDomUtil.getByNodeName(doc.getDocumentElement(), settings, "FieldSettings");
        JSONArray items = JSONArray.parseArray("[{\"Text\":\"外科\",\"Value\":\"wk\"}]");

        // Only the keys given are replaced: DataSource becomes new while BindingPath p stays, as
        // checked below.
        assertTrue(DcInputParser.replaceValueBinding(fields, JSONObject.parseObject("{\"DataSource\":\"new\"}")));
        // replaceItems returns false when no FieldSettings has a list source of that name, and
        // true once dept is found.
        assertFalse(DcInputParser.replaceItems(settings, items, "other"));
        assertTrue(DcInputParser.replaceItems(settings, items, "dept"));

        assertEquals("new", parse(fields.get(0)).getValueBinding().getDataSource());
        assertEquals("p", parse(fields.get(0)).getValueBinding().getBindingPath());
        List<?> newItems = parse(fields.get(1)).getFieldSettings().getListSource().getItems();
        // The new array replaces the old items instead of being appended, leaving exactly one.
        assertEquals(1, newItems.size());
        assertEquals("外科", parse(fields.get(1)).getFieldSettings().getListSource().getItems().get(0).getText());
    }
}
