/*
 * Tests DcXmlParser against a DOM built from TestXml's string helpers: a plain field, a dropdown
 * field, a multi-select field, and a table cell holding a radio box and a check box. Each test
 * collects nodes by element type with getXmlNodes, changes them through the setter methods, then
 * reads them back with the parserTo methods, so a pass shows that the changed DOM parses to the
 * expected values. JUnit creates a new instance for each test method, so the doc field is rebuilt
 * every time.
 */
package io.gitee.dcwriter;

import static io.gitee.dcwriter.TestXml.cell;
import static io.gitee.dcwriter.TestXml.doc;
import static io.gitee.dcwriter.TestXml.dom;
import static io.gitee.dcwriter.TestXml.dropdown;
import static io.gitee.dcwriter.TestXml.el;
import static io.gitee.dcwriter.TestXml.field;
import static io.gitee.dcwriter.TestXml.row;
import static io.gitee.dcwriter.TestXml.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.gitee.dcwriter.element.XInputField;
import io.gitee.dcwriter.element.XTextBody;
import io.gitee.dcwriter.element.XTextDocument;
import io.gitee.dcwriter.util.W3cDomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The parser of the older version, io.gitee.dcwriter.DcXmlParser.
 */
class DcXmlParserTest {

    /**
     * A multi-select dropdown whose items sit at positions 0, 1 and 2.
     */
    private static final String MULTI = "<FieldSettings><EditStyle>DropdownList</EditStyle><MultiSelect>true</MultiSelect><ListSource><Items>"
            + "<Item><Text>Apple</Text><Value>a</Value></Item><Item><Text>Banana</Text><Value>b</Value></Item>"
            + "<Item><Text>Cherry</Text><Value>c</Value></Item></Items></ListSource></FieldSettings>";

    private final Document doc = dom(doc(field("plain", "<InnerValue>x</InnerValue>")
            + dropdown("one", "<PropertyExpressions><Item Name=\"Visible\">true</Item></PropertyExpressions>")
            + field("many", MULTI)
            + table(row("", cell("", el("XTextRadioBox", "<ID>r</ID><Caption>R</Caption>")
            + el("XTextCheckBox", "<ID>c</ID><GroupName>g</GroupName><Checked>true</Checked>"))), "300")));

    /**
     * Seeds an empty list for each element type the tests read, then lets getXmlNodes fill the map
     * in place.
     */
    private static Map<String, List<Node>> nodes(Document doc) {
        Map<String, List<Node>> map = new HashMap<>();
        map.put("XInputField", new ArrayList<>());
        map.put("XTextRadioBox", new ArrayList<>());
        map.put("XTextCheckBox", new ArrayList<>());
        DcXmlParser.getXmlNodes(doc, map);
        return map;
    }

    @Test
    void setsFieldValuesAndBoxStates() {
        Map<String, List<Node>> map = nodes(doc);
        List<Node> fields = map.get("XInputField");

        DcXmlParser.setXInputFieldValue(fields.get(0), "new");
        DcXmlParser.setXInputFieldValue(fields.get(1), "ck");
        // A JSON array string selects several values at once; a and c are at positions 0 and 2 of
        // MULTI.
        DcXmlParser.setXInputFieldValue(fields.get(2), "[\"a\",\"c\"]");
        DcXmlParser.setXTextRadioBoxStatus(map.get("XTextRadioBox").get(0), true);
        DcXmlParser.setXTextCheckBoxStatus(map.get("XTextCheckBox").get(0), false);

        assertEquals("new", DcXmlParser.parserToXInputField(fields.get(0)).getText());
        XInputField one = DcXmlParser.parserToXInputField(fields.get(1));
        // Setting the value ck makes the field show the matching item's text from the dropdown
        // helper's list, while the raw value goes into InnerValue.
        assertEquals("产科", one.getText());
        assertEquals("ck", one.getInnerValue());
        assertEquals("Visible", one.getPropertyExpressions().get(0).getName());
        XInputField many = DcXmlParser.parserToXInputField(fields.get(2));
        // The chosen items' texts and values are joined with commas; SelectedIndex comes out as 2,
        // Cherry's position.
        assertEquals("Apple,Cherry", many.getText());
        assertEquals("a,c", many.getInnerValue());
        assertEquals("2", many.getSelectedIndex());
        assertEquals("true", DcXmlParser.parserToXTextRadioBox(map.get("XTextRadioBox").get(0)).getChecked());
        // After the box is unchecked, Checked reads back as null, while siblings such as GroupName
        // remain.
        assertNull(DcXmlParser.parserToXTextCheckBox(map.get("XTextCheckBox").get(0)).getChecked());
        assertEquals("g", DcXmlParser.parserToXTextCheckBox(map.get("XTextCheckBox").get(0)).getGroupName());
    }

    @Test
    void keepsTheFieldsOtherPropertiesWhenSettingAValue() {
        // These fields have a width, validation rules and two property expressions, to check that
        // setting a value leaves them alone.
        List<Node> fields = nodes(dom(doc(field("f", "<SpecifyWidth>300</SpecifyWidth><PropertyExpressions/>"
                + "<ValidateStyle><MinLength>2</MinLength></ValidateStyle>") + dropdown("d", "<SelectedIndex>0</SelectedIndex>"
                + "<PropertyExpressions><Item Name=\"Visible\">a</Item><Item Name=\"Readonly\">b</Item></PropertyExpressions>")))).get("XInputField");

        DcXmlParser.setXInputFieldValue(fields.get(0), "new");
        // A value that matches no list item.
        DcXmlParser.setXInputFieldValue(fields.get(1), "none");

        assertEquals("2", DcXmlParser.parserToXInputField(fields.get(0)).getValidateStyle().getMinLength());
        assertEquals("300", W3cDomUtil.getChildNodes(fields.get(0), node -> node.getNodeName().equals("SpecifyWidth") ? node : null).get(0).getTextContent());
        XInputField unmatched = DcXmlParser.parserToXInputField(fields.get(1));
        // With no match, the starting SelectedIndex of 0 is cleared, but the property expressions
        // and the list source name remain.
        assertNull(unmatched.getSelectedIndex());
        assertEquals("Readonly", unmatched.getPropertyExpressions().get(1).getName());
        assertEquals("dept", unmatched.getFieldSettings().getListSource().getSourceName());
    }

    @Test
    void parsesTheDocumentIntoTheElementModel() {
        XTextDocument parsed = DcXmlParser.parserToXTextDocument(doc.getDocumentElement());

        XTextBody body = parsed.getBody();
        // The body's four children are the three fields and the table, in document order; the
        // second is the dropdown, whose text starts as 妇科.
        assertEquals(4, body.getXElements().size());
        assertEquals("妇科", ((XInputField) body.getXElements().get(1)).getText());
        assertEquals("R", DcXmlParser.parserToXTextRadioBox(nodes(doc).get("XTextRadioBox").get(0)).getCaption());
    }
}
